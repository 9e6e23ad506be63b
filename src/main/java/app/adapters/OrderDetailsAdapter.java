/*
 * Shows the line items of one order. Each row has the food name with an optional size in
 * parentheses, the quantity, the total amount and a veg or non-veg icon. Any add-on names are
 * joined with commas inside parentheses. The divider under each row is hidden for the last row
 * only.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatra.restaurant.Model.OrderViewDetailsModel;
import com.cytatra.restaurant.R;

import java.util.ArrayList;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailViewHolder> {

    public class OrderDetailViewHolder extends RecyclerView.ViewHolder {
        TextView foodName, quantityText, amountText,addonsText;
        ImageView foodImage;
        View divider;

        public OrderDetailViewHolder(View itemView) {
            super(itemView);

            foodName = (TextView) itemView.findViewById(R.id.tv_FoodName);
            quantityText = (TextView) itemView.findViewById(R.id.tv_foodQuantity);
            amountText = (TextView) itemView.findViewById(R.id.tv_foodAmount);
            TextView totalAmtText = (TextView) itemView.findViewById(R.id.tv_totalFoodAmount);
            addonsText = (TextView) itemView.findViewById(R.id.tv_addons);
            foodImage = (ImageView) itemView.findViewById(R.id.view_order_food_image);
            divider = itemView.findViewById(R.id.viewLine);

        }
    }

    Context context;
    private ArrayList<OrderViewDetailsModel.ItemDetail> items;

    public OrderDetailsAdapter(ArrayList<OrderViewDetailsModel.ItemDetail> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public OrderDetailsAdapter.OrderDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_view_details, parent, false);
        OrderDetailViewHolder viewHolder = new OrderDetailViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrderDetailViewHolder holder, final int position) {

        // The size is appended only when it is non-null and not empty. For example, "Pizza" with
        // size "Large" gives "Pizza(Large)".
        if (items.get(position).getFoodSizeName() != null && !items.get(position).getFoodSizeName().toString().equalsIgnoreCase("")) {
            holder.foodName.setText(items.get(position).getOrderFoodName().toString() + "(" + items.get(position).getFoodSizeName().toString() + ")");
        } else {
            holder.foodName.setText(items.get(position).getOrderFoodName().toString());
        }
        holder.quantityText.setText("\u2715 " + items.get(position).getFoodQuantity().toString());
        holder.amountText.setText(context.getResources().getString(R.string.currency) + items.get(position).getFoodTotalAmount().toString());
        // A food type of 0 shows the non-veg icon, and any other value shows the veg icon.
        holder.foodImage.setImageDrawable(context.getResources().getDrawable(items.get(position).getFood_type() == 0 ? R.drawable.non_veg : R.drawable.veg));

        String foodType = items.get(position).getFood_type().toString();
        // Each add-on appends "name, " to the builder, and after each append the trailing ", " is
        // cut for display. For example, add-ons Cheese and Olives end as "(Cheese, Olives)".
        StringBuilder addonString = new StringBuilder("");
        // If the add-on list or a name is null, the exception is only printed. The add-on view
        // then keeps whatever visibility and text it had from an earlier bind.
        try {
            if (items.get(position).getAddonDetails().size() > 0) {
                holder.addonsText.setVisibility(View.VISIBLE);
                for (int i = 0; i < items.get(position).getAddonDetails().size(); i++) {
                    addonString.append(items.get(position).getAddonDetails().get(i).getAddonName().toString() + ", ");
                    String strNew = addonString.toString();
                    if (strNew.length() > 0)
                        strNew = strNew.substring(0, strNew.length() - 2);


                    holder.addonsText.setText("(" + strNew + ")");
                }


            } else {

                // GONE makes rows without add-ons take no space for that text.
                holder.addonsText.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // INVISIBLE hides the last row's divider but keeps its space. For example, with 3 items
        // only position 2 matches.
        if (position + 1 == items.size()) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {

        return items.size();
    }
}
