/*
 * Feeds an expandable list in which every group is expandable and is shown as one SimpleItemView
 * per item. onCreateGroupViewHolder inflates the item layout and wraps it in an
 * api.ItemViewHolder. onBindChildViewHolder binds the item at the group position together with the
 * expand flag. setItems replaces the list and redraws every row, and getItemCount counts that same
 * list.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatra.restaurant.R;
import com.cytatra.restaurant.Utils.SimpleItemView;

import java.util.List;

public class SimpleItemAdapter extends expandable.ExpandableAdapter<SimpleItemView, SimpleItemView, api.ItemViewHolder> {

    private Context context;
    private List<SimpleItemView.Item> items;

    public SimpleItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected boolean isExpandable(int groupPosition) {
        return true;
    }

    @Override
    protected void onBindNonExpandableViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        //We don't have non expandable items
        //Cause this.isExpandable is always true
        throw new RuntimeException("Unreachable cause we don't have nonexpandableitems");
    }

    @Override
    protected RecyclerView.ViewHolder onCreateNonExpandableViewHolder(ViewGroup parent, int groupPosition) {
        //We don't have non expandable items
        //Cause this.isExpandable is always true
        throw new RuntimeException("Unreachable cause we don't have nonexpandableitems");
    }

    @Override
    protected void onBindChildViewHolder(api.ItemViewHolder holder, boolean expand
            , int groupPosition, int childPosition) {
        // The item is chosen by groupPosition alone, so each group maps to exactly one item; the
        // view receives that item, the expand flag and the group index.
        holder.getView().bind(items.get(groupPosition), expand, groupPosition);
    }




    @Override
    protected api.ItemViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupPosition) {
        // The cast requires the root of the item layout to be a SimpleItemView.
        SimpleItemView itemView = (SimpleItemView) LayoutInflater.from(context).inflate(R.layout.item, parent, false);
        return new api.ItemViewHolder(itemView);
    }

    public void setItems(List<SimpleItemView.Item> items) {
        // The list is kept by reference, so later changes to it show only after another notify
        // call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
