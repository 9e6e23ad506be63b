/*
 * RecyclerView that gives itself a vertical, non-reversed LinearLayoutManager whenever none is
 * set, so its rows lay out without the host screen choosing a layout. All three constructors run
 * the same check after the superclass constructor.
 */
package com.cytatra.restaurant.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The FAQ list. It lays its rows out in a vertical list itself, since MainActivityHelp sets no
 * layout manager.
 */
public class SimpleExpandableRecyclerView extends RecyclerView {

    public SimpleExpandableRecyclerView(Context context) {
        super(context);
        init();
    }

    public SimpleExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Keeps a layout manager named in the layout XML, if any. */
    private void init() {
        // The superclass constructors taking attrs may already have built a manager from the XML.
        // Only when they left none does the default go in, because a RecyclerView without a
        // manager lays out no rows.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
    }
}
