/*
 * Row view for one FAQ entry. bind fills the question, joins the answers one per line and hides
 * them unless expand is true. The adapter decides expand and calls bind again to open or close a
 * row, because the view keeps no expanded state of its own.
 */
package com.cytatra.restaurant.Utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytatra.restaurant.R;

import java.util.List;

/**
 * Root view of R.layout.item: one FAQ question, with its answers shown only while expanded.
 */
public class SimpleItemView extends LinearLayout {

    /** One FAQ entry; MainActivityHelp fills the fields directly. */
    public static class Item {
        public String title;
        public List<String> answers;
    }

    /**
     * Both are null until the first bind and then kept, so later binds of a recycled row skip the
     * lookup.
     */
    private TextView questionText;
    private TextView answersText;

    public SimpleItemView(Context context) {
        super(context);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Item item, boolean expand, int groupPosition) {
        // Looked up here, so a view built in code without the layout's children is only a
        // problem once bound.
        if (questionText == null) {
            questionText = findViewById(R.id.tv_question);
            answersText = findViewById(R.id.tv_answers);
        }
        questionText.setText(item.title);
        // A null list shows as empty text. A list of "A" and "B" shows as two lines.
        answersText.setText(item.answers == null ? "" : TextUtils.join("\n", item.answers));
        // GONE rather than INVISIBLE, so a collapsed row takes only the question's height.
        answersText.setVisibility(expand ? View.VISIBLE : View.GONE);
    }
}
