/*
 * Lists past orders, each with a colored status badge, the order type, the order id, the date and
 * the amount. The badge color comes from a color code string supplied with each order. Only some
 * status codes get a label. Tapping a row's details area opens the past order details screen with
 * the order id, but only if isNetworkAvailable reports a connection; otherwise a snackbar asks the
 * user to check the network.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.cytatra.restaurant.Activity.PastOrderDetailsViewActivity;
import com.cytatra.restaurant.Model.OrderHistoryModel;
import com.cytatra.restaurant.R;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryViewHolder> {

    /**
     * A non-static inner class, so its constructor can overwrite the adapter's context field.
     */
    public class OrderHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView statusText, orderIdText, dateText, amountText, typeText;
        LinearLayout detailsLayout;

         public OrderHistoryViewHolder(View itemView) {
            super(itemView);

            ImageView vegIcon = (ImageView) itemView.findViewById(R.id.veg_nonVegIcon);
            statusText = (TextView) itemView.findViewById(R.id.tv_orderStatus);
            orderIdText = (TextView) itemView.findViewById(R.id.tv_orderId);
            dateText = (TextView) itemView.findViewById(R.id.tv_orderDate);
            TextView foodName = (TextView) itemView.findViewById(R.id.tv_foodName);
            amountText = (TextView) itemView.findViewById(R.id.tv_orderAmt);
            detailsLayout = (LinearLayout) itemView.findViewById(R.id.orderstatusDetails);
            typeText = (TextView) itemView.findViewById(R.id.tv_OrderDeliveryType);
            TextView totalAmt = (TextView) itemView.findViewById(R.id.tv_foodAmount);
            // Later resource lookups and the details intent use the row view's context instead of
            // the one passed to the adapter.
            context = itemView.getContext();

        }

    }

    Context context;
    private ArrayList<OrderHistoryModel.Datum> orders;

    public OrderHistoryAdapter(ArrayList<OrderHistoryModel.Datum> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public OrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_view, parent, false);
        OrderHistoryViewHolder viewHolder = new OrderHistoryViewHolder(v);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrderHistoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        String status = orders.get(position).getOrderStatus().toString();
        String colorcodes = orders.get(position).getOrder_status_color_code().toString();
        // The badge background must be a GradientDrawable or the cast throws. Color.parseColor
        // throws IllegalArgumentException for a code it cannot parse, such as one without a
        // leading "#" that is not a known color name.
        GradientDrawable gdDefault = (GradientDrawable) holder.statusText.getBackground();
        gdDefault.setColor(Color.parseColor(colorcodes));
       // Only statuses 6, 7 and 3 get a label. Any other status clears the text, which may come
       // from a recycled row.
       if (status.equalsIgnoreCase("6")) {
           holder.statusText.setText(context.getResources().getString(R.string.order_completed));
       }else if(status.equalsIgnoreCase("7")){

           holder.statusText.setText(context.getResources().getString(R.string.canceled));
       }
       else if(status.equalsIgnoreCase("3")){
           holder.statusText.setText(context.getResources().getString(R.string.outofstock));
       }
       else {
           holder.statusText.setText("");
       }


        // An order type of "1" shows self pickup, and any other value shows delivery.
        if (orders.get(position).getOrderType().toString().equalsIgnoreCase("1")) {
            holder.typeText.setText(" : "+context.getResources().getString(R.string.self_pickup));
        } else {
            holder.typeText.setText(" : "+context.getResources().getString(R.string.delivery));

        }
        // The id is prefixed with "#", so order 42 shows as "#42".
        holder.orderIdText.setText("#"+ orders.get(position).getOrderId().toString());
        holder.dateText.setText(orders.get(position).getOrderDateTime().toString());
        holder.amountText.setText( context.getResources().getString(R.string.currency)+ orders.get(position).getItemAmount().toString());

        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the order details screen
                if (isNetworkAvailable()) {
                    String orderid = orders.get(position).getOrderId().toString();
                    Intent i = new Intent(context, PastOrderDetailsViewActivity.class);
                    // Storing order id in intent
                    i.putExtra("mOrderID", orderid);
                    // Opening view details
                    context.startActivity(i);
                } else {
                    // The snackbar is attached to the tapped view.
                    Snackbar.make(v, context.getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }


            }
        });

    }

    /**
     * Returns true only when there is an active network that is both available and connected. No
     * active network gives false, and any exception is logged and also gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            // Getting Connectivity Manager object
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Getting active network information
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            // checking if network related (e.g. WI-FI) is available
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable() &&
                    activeNetworkInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Counts every order, including those whose status gets no label.
        return orders.size();
    }
}
