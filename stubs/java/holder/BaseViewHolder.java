package holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the expandable-list library's view holder, written from its callers
 * (api.ItemViewHolder): a RecyclerView holder that hands back its row view with its own type.
 * V is the row view, C the child view type it shows.
 */
public class BaseViewHolder<V extends View, C> extends RecyclerView.ViewHolder {

    private final V view;

    public BaseViewHolder(V itemView) {
        super(itemView);
        this.view = itemView;
    }

    public V getView() {
        return view;
    }
}
