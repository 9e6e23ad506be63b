/*
 * Shows five fixed grey rows and reads none of the shimmer attributes, whereas the library's view
 * inflates shimmering placeholder rows from a demo layout named in XML.
 */
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the shimmer library's list, written from its callers: a RecyclerView whose
 * showShimmerAdapter() shows a few blank grey placeholder rows in place of the adapter the app set,
 * and whose hideShimmerAdapter() brings that adapter back. The placeholders do not animate.
 */
public class ShimmerRecyclerView extends RecyclerView {

    /**
     * Fixed in this stub, whereas the library's view takes the placeholder row count from an XML
     * attribute.
     */
    private static final int PLACEHOLDER_ROWS = 5;
    private static final int PLACEHOLDER_HEIGHT_DP = 72;
    private static final int PLACEHOLDER_MARGIN_DP = 8;
    private static final int PLACEHOLDER_COLOR = 0xFFE0E0E0;

    /** The app's adapter, kept while the placeholders show. */
    private Adapter appAdapter;
    private boolean shimmerShowing;
    private final Adapter<ViewHolder> placeholderAdapter = new PlaceholderAdapter();

    public ShimmerRecyclerView(Context context) {
        super(context);
        init();
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** The placeholder rows need a layout manager even where the app sets none. */
    private void init() {
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    public void showShimmerAdapter() {
        if (shimmerShowing) {
            return;
        }
        shimmerShowing = true;
        super.setAdapter(placeholderAdapter);
    }

    public void hideShimmerAdapter() {
        if (!shimmerShowing) {
            return;
        }
        shimmerShowing = false;
        super.setAdapter(appAdapter);
    }

    /** An adapter set while the placeholders show is kept and shown by hideShimmerAdapter(). */
    @Override
    public void setAdapter(Adapter adapter) {
        appAdapter = adapter;
        if (!shimmerShowing) {
            super.setAdapter(adapter);
        }
    }

    private static class PlaceholderAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            float density = parent.getResources().getDisplayMetrics().density;
            int margin = Math.round(PLACEHOLDER_MARGIN_DP * density);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(PLACEHOLDER_HEIGHT_DP * density));
            params.setMargins(margin, margin, margin, margin);
            View row = new View(parent.getContext());
            row.setLayoutParams(params);
            row.setBackgroundColor(PLACEHOLDER_COLOR);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return PLACEHOLDER_ROWS;
        }
    }
}
