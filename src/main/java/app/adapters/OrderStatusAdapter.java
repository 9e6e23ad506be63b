/*
 * Shows a list of orders in a RecyclerView, one row per entry of the other-orders list passed to
 * the constructor. onCreateViewHolder inflates a row, and the holder looks up its views.
 * onBindViewHolder then fills them from the order at that position: the status text, the
 * delivery-type label, the badge colour, and whether the food-ready action is visible. Both click
 * listeners check connectivity through isNetworkAvailable. They then open FoodReadyViewActivity or
 * OrderDispatchedCustomerActivity with the order id, or show a Snackbar when offline. The
 * adapter's context field is shared by binding and the listeners, and it is replaced each time a
 * holder is created.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.cytatra.restaurant.Activity.FoodReadyViewActivity;
import com.cytatra.restaurant.Activity.OrderDispatchedCustomerActivity;
import com.cytatra.restaurant.Model.OrderStatusListModel;
import com.cytatra.restaurant.R;

import java.util.ArrayList;

public class OrderStatusAdapter extends RecyclerView.Adapter<OrderStatusAdapter.OrderViewHolder> {

    Context context;
    /**
     * Backing list, held by reference as passed in: its size is the row count, and each position
     * reads one order from it at bind and click time.
     */
    private ArrayList<OrderStatusListModel.OtherOrder> orders;



    /**
     * Rows come from otherOrderItems. The context given here is used only until the first holder
     * is created, which overwrites it.
     */
    public OrderStatusAdapter(Context context, ArrayList<OrderStatusListModel.NewOrder> newOrderItems, ArrayList<OrderStatusListModel.OtherOrder> otherOrderItems) {
        this.context = context;
        this.orders = otherOrderItems;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Returns true only when an active network exists and reports both available and connected. A
     * null active network, or any exception thrown during the lookup, gives false, and the
     * exception message is logged.
     */
    public boolean isNetworkAvailable() {
        boolean connected;
        try {
            // The application context is used so the lookup does not depend on the row's context.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                connected = false;
            } else {
                connected = true;
            }
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    /**
     * Status and type are turned into strings with toString and compared case-insensitively, so
     * any model value whose string form is "1", "2", "4" or "5" picks the matching branch.
     */
    @Override
    public void onBindViewHolder(OrderViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Rows are recycled. A status other than 1, 2, 4 or 5 clears the status text and hides
        // the food-ready views, so nothing of the previous order stays.
        String orderStatusId = orders.get(position).getOrderStatus().toString();
        String orderType = orders.get(position).getOrderType().toString();
        // Type "1" gets the self-pickup label; every other value, including "0", gets the delivery
        // label.
        if (orderType.equalsIgnoreCase("1")) {
            holder.tvOrderDeliveryType.setText(" : " + this.context.getResources().getString(R.string.self_pickup));
        } else {
            holder.tvOrderDeliveryType.setText(" : " + this.context.getResources().getString(R.string.delivery));
        }
        String colorCode = orders.get(position).getOrder_status_color_code().toString();
        ((GradientDrawable) holder.tvOrderCurrentStatus.getBackground()).setColor(Color.parseColor(colorCode));
        if (orderStatusId.equalsIgnoreCase("1")) {
            holder.tvOrderCurrentStatus.setText("New");
            holder.tvOrderFoodReady.setVisibility(View.GONE);
            holder.llOrderFoodReady.setVisibility(View.GONE);
        } else if (orderStatusId.equalsIgnoreCase("2")) {
            holder.tvOrderCurrentStatus.setText(this.context.getResources().getString(R.string.preparing));
            holder.tvOrderFoodReady.setVisibility(View.VISIBLE);
            holder.llOrderFoodReady.setVisibility(View.VISIBLE);
            holder.tvOrderFoodReady.setText(this.context.getResources().getString(R.string.food_ready_mark));
        } else if (orderStatusId.equalsIgnoreCase("4")) {
            if (orderType.equalsIgnoreCase("1")) {
                holder.tvOrderCurrentStatus.setText(this.context.getResources().getString(R.string.ready_view));
                holder.tvOrderFoodReady.setVisibility(View.VISIBLE);
                holder.tvOrderFoodReady.setText(this.context.getResources().getString(R.string.pickup_complete));
                holder.llOrderFoodReady.setVisibility(View.VISIBLE);
            } else {
                holder.tvOrderCurrentStatus.setText(this.context.getResources().getString(R.string.ready_view));
                holder.tvOrderFoodReady.setVisibility(View.GONE);
                holder.llOrderFoodReady.setVisibility(View.GONE);
            }
        } else if (orderStatusId.equalsIgnoreCase("5")){
            holder.tvOrderCurrentStatus.setText(this.context.getResources().getString(R.string.order_dispatched));
            holder.tvOrderFoodReady.setVisibility(View.VISIBLE);
            holder.tvOrderFoodReady.setText(this.context.getResources().getString(R.string.food_ready_correct));
            holder.llOrderFoodReady.setVisibility(View.GONE);
        } else {
            holder.tvOrderCurrentStatus.setText("");
            holder.tvOrderFoodReady.setVisibility(View.GONE);
            holder.llOrderFoodReady.setVisibility(View.GONE);
        }
        // Each bind writes this order's id to a static field of OrdersFragment before showing it.
        // That field therefore holds the id of whichever row was bound last, not of any particular
        // visible row.
        app.fragments.OrdersFragment.lastBoundOrderId = orders.get(position).getOrderId().toString();
        holder.tvOrderId.setText("#" + app.fragments.OrdersFragment.lastBoundOrderId);
        holder.tvOrderAmount.setText(this.context.getResources().getString(R.string.currency) + orders.get(position).getItemAmount().toString());
        holder.tvOrderTime.setText(orders.get(position).getOrderDateTime().toString());
        // The listener captures position, so a click reads the order currently at that index in
        // orders; status and type are read again at click time rather than taken from the values
        // used when binding.
        holder.llOrderStatusDetails.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    String orderId = orders.get(position).getOrderId().toString();
                    String type = orders.get(position).getOrderType().toString();
                    String status = orders.get(position).getOrderStatus().toString();

                    Intent intent;
                    // Status "2" opens FoodReadyViewActivity with only the order id. Otherwise,
                    // type "1" opens OrderDispatchedCustomerActivity and returns early; any type
                    // other than "0" or "1" does nothing; and type "0" falls through to
                    // FoodReadyViewActivity with an mView extra.
                    if (status.equalsIgnoreCase("2")) {
                            intent = new Intent(context, FoodReadyViewActivity.class);
                            intent.putExtra("mOrderID", orderId );
                    }
                        else {
                            if (type.equalsIgnoreCase("1")) {
                                Intent intent2 = new Intent(context, OrderDispatchedCustomerActivity.class);
                                intent2.putExtra("mOrderID", orderId);
                                context.startActivity(intent2);
                                return;
                            } else if (!type.equalsIgnoreCase("0")) {
                                return;
                            }
                            // Driver id "0" selects the food-ready view; any other driver id
                            // selects the driver-assigned view.
                            if (orders.get(position).getOrder_driver_id().toString().equalsIgnoreCase("0")) {
                                intent = new Intent(context, FoodReadyViewActivity.class);
                                intent.putExtra("mOrderID",  orderId);
                                intent.putExtra("mView", "Food Ready View");
                            } else {
                                intent = new Intent(context, FoodReadyViewActivity.class);
                                intent.putExtra("mOrderID",  orderId);
                                intent.putExtra("mView", "Driver Assigned View");
                            }
                    }
                    context.startActivity(intent);
                }
                else {
                    // The Snackbar is anchored to the clicked view, so it appears in the screen
                    // that hosts the list.
                    Snackbar.make(view, context.getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // Routes the same way as the row click, except that for type "0" the mView extra is always
        // the food-ready view, with no driver-id check.
        holder.tvOrderFoodReady.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    String orderId = orders.get(position).getOrderId().toString();
                    String type = orders.get(position).getOrderType().toString();
                    String status = orders.get(position).getOrderStatus().toString();

                    Intent intent;
                    if (status.equalsIgnoreCase("2")) {
                        intent = new Intent(context, FoodReadyViewActivity.class);
                        intent.putExtra("mOrderID", orderId );
                    }
                    else {
                        if (type.equalsIgnoreCase("1")) {
                            Intent intent2 = new Intent(context, OrderDispatchedCustomerActivity.class);
                            intent2.putExtra("mOrderID", orderId);
                            context.startActivity(intent2);
                            return;
                        } else if (!type.equalsIgnoreCase("0")) {
                            return;
                        }
                        intent = new Intent(context, FoodReadyViewActivity.class);
                        intent.putExtra("mOrderID",  orderId);
                        intent.putExtra("mView", "Food Ready View");
                    }
                    context.startActivity(intent);
                }
                else {
                    Snackbar.make(view, context.getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_status_list_view, parent, false);
        OrderViewHolder viewHolder = new OrderViewHolder(view);
        return viewHolder;
    }

    /**
     * Declared as an inner (non-static) class so its constructor can write the enclosing adapter's
     * context field.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderCurrentStatus;
        TextView tvOrderId;
        TextView tvOrderFoodReady;
        TextView tvOrderAmount;
        TextView tvOrderTime;
        TextView tvOrderDeliveryType;
        LinearLayout llOrderStatusDetails;
        LinearLayout llOrderFoodReady;

        public OrderViewHolder(View itemView) {
            super(itemView);
            // Replaces the adapter's context with this row view's context. From then on, binding
            // and both click listeners use it for string resources and for starting activities.
            context = itemView.getContext();
            tvOrderCurrentStatus = (TextView) itemView.findViewById(R.id.tv_orderCurrentStatus);
            tvOrderId = (TextView) itemView.findViewById(R.id.tv_orderId);
            llOrderStatusDetails = (LinearLayout) itemView.findViewById(R.id.orderstatusDetails);
            tvOrderFoodReady = (TextView) itemView.findViewById(R.id.tv_orderfoodReady);
            tvOrderAmount = (TextView) itemView.findViewById(R.id.tv_OrderAmt);
            tvOrderTime = (TextView) itemView.findViewById(R.id.tv_OrderTime);
            tvOrderDeliveryType = (TextView) itemView.findViewById(R.id.tv_OrderDeliveryType);
            llOrderFoodReady = (LinearLayout) itemView.findViewById(R.id.ll_orderFoodReady);
        }
    }
}
