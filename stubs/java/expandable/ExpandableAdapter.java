package expandable;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import holder.BaseViewHolder;

/**
 * Stand-in for the expandable-list library's adapter, written from its callers
 * (app.adapters.SimpleItemAdapter). One row per group, so the adapter position is the group
 * position. An expandable group's row shows its child inside it (childPosition 0) while expanded;
 * a tap on the row expands or collapses it and rebinds it with the new state. Rows that are not
 * expandable use the non-expandable hooks.
 */
public abstract class ExpandableAdapter<G extends View, C, VH extends BaseViewHolder<G, C>>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_NON_EXPANDABLE = 1;

    private final Set<Integer> expandedGroups = new HashSet<>();

    /**
     * RecyclerView asks a position's view type right before creating a holder for it, so this is
     * the group the create hooks are called for.
     */
    private int lastTypedPosition = RecyclerView.NO_POSITION;

    protected abstract boolean isExpandable(int groupPosition);

    protected abstract void onBindNonExpandableViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    protected abstract RecyclerView.ViewHolder onCreateNonExpandableViewHolder(ViewGroup parent, int groupPosition);

    protected abstract void onBindChildViewHolder(VH holder, boolean expand, int groupPosition, int childPosition);

    protected abstract VH onCreateGroupViewHolder(ViewGroup parent, int groupPosition);

    @Override
    public int getItemViewType(int position) {
        lastTypedPosition = position;
        return isExpandable(position) ? TYPE_GROUP : TYPE_NON_EXPANDABLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_GROUP) {
            return onCreateNonExpandableViewHolder(parent, lastTypedPosition);
        }
        final VH holder = onCreateGroupViewHolder(parent, lastTypedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (!expandedGroups.remove(position)) {
                    expandedGroups.add(position);
                }
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_GROUP) {
            onBindChildViewHolder((VH) holder, expandedGroups.contains(position), position, 0);
        } else {
            onBindNonExpandableViewHolder(holder, position);
        }
    }
}
