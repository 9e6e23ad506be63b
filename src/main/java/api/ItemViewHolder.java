/*
 * Wraps a SimpleItemView in BaseViewHolder, using that type for both generic parameters.
 */
package api;

import com.cytatra.restaurant.Utils.SimpleItemView;

import holder.BaseViewHolder;

public class ItemViewHolder extends BaseViewHolder<SimpleItemView, SimpleItemView> {
  public ItemViewHolder(SimpleItemView itemView) {
    super(itemView);
  }
}
