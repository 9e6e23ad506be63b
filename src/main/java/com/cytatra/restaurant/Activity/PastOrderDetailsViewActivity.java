/*
 * Shows the details of one order fetched from the server by its ID. onCreate binds the views,
 * hides the dispatch button, reads the order ID from the "mOrderID" intent extra and then calls
 * loadOrderDetails. That method checks connectivity, shows a shimmer placeholder and sends an
 * asynchronous Retrofit request with the API token stored in SplashScreenActivity.userPreferences.
 * A successful reply fills the header, status badge, delivery type, item list and totals. A 401,
 * whether in the reply body or in the error body, marks the user as logged out and moves to
 * LoginActivity.
 */
package com.cytatra.restaurant.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.cytatra.restaurant.Model.OrderViewDetailsModel;
import com.cytatra.restaurant.R;

import app.adapters.OrderDetailsAdapter;
import api.ApiClient;
import api.RestaurantApi;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;
import retrofit2.Retrofit;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Every view field is bound in onCreate before loadOrderDetails runs, and the response callback
 * writes to those fields.
 */
public class PastOrderDetailsViewActivity extends AppCompatActivity {
    LinearLayout backArrowLayout,itemsLayout,dispatchDetailsLayout;
    Button foodDispatchButton;
    private String orderId;

    OrderDetailsAdapter adapter;
    RecyclerView itemsRecyclerView;
    private ArrayList<OrderViewDetailsModel.ItemDetail> items;
    TextView itemText;
    TextView orderIdText, orderStatusText;
    TextView orderDateText;
    TextView orderAmountText;
    TextView foodTotalAmountText;
    TextView foodTotalItemText;
    TextView deliveryTypeText,driverAssignedMessageText;
    String apiToken;
    private ShimmerRecyclerView shimmerRecyclerView;
    private CardView driverMessageCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_dispatch);
        // SplashScreenActivity.userPreferences must already be set when this screen opens; a
        // missing token reads as an empty string.
        SharedPreferences shared = SplashScreenActivity.userPreferences;
        apiToken = shared.getString("apitokenKey", "");

        orderIdText = findViewById(R.id.tv_orderId);
        orderStatusText = findViewById(R.id.tv_orderStatus);
        orderDateText = findViewById(R.id.tv_orderDate);
        orderAmountText = findViewById(R.id.tv_orderAmt);
        dispatchDetailsLayout = findViewById(R.id.ll_orderDispatchDetails);
        TextView deliveryItemTotal = findViewById(R.id.tv_deliver_item_total);
        foodTotalAmountText = findViewById(R.id.tv_foodTotalAmt);
        foodTotalItemText = findViewById(R.id.tv_foodTotalItem);
        backArrowLayout = findViewById(R.id.ll_backArrow);
        itemText = findViewById(R.id.tv_itemText);
        shimmerRecyclerView = findViewById(R.id.orderdispatch_shimmer);
        itemsLayout = findViewById(R.id.ll_items);
        itemsRecyclerView = findViewById(R.id.recyclerview_orderFood);
        deliveryTypeText = findViewById(R.id.tv_OrderDeliveryType);
        driverMessageCard = findViewById(R.id.cv_driverMessage);
        driverAssignedMessageText = findViewById(R.id.tv_driver_assigned_message);

        backArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        foodDispatchButton = findViewById(R.id.btn_foodDispatch);
        // The order_dispatch layout carries a dispatch button, and hiding it leaves this screen
        // for viewing only.
        foodDispatchButton.setVisibility(View.GONE);

        Intent in = getIntent();
        try {
            // If the extra is absent, orderId stays null and is passed to the request as it is.
            orderId = in.getStringExtra("mOrderID");
        } catch (Exception e) {
            e.printStackTrace();
        }


        loadOrderDetails();

    }



    /**
     * Sends one request per call and fills the views from the callback. When the device is offline
     * it returns without a request, a placeholder or any message, so the sections keep their
     * layout defaults.
     */
    private void loadOrderDetails() {
        SharedPreferences shared = SplashScreenActivity.userPreferences;
        apiToken = shared.getString("apitokenKey", "");
        Retrofit mRetrofitService;

        if (isNetworkAvailable() == true) {

            // The shimmer stays on until one of the two callbacks hides it.
            shimmerRecyclerView.showShimmerAdapter();

            mRetrofitService = ApiClient.getRetrofit();
            final RestaurantApi apiService = mRetrofitService.create(RestaurantApi.class);


            // The arguments are the token, the language string from resources, the order ID and
            // the literal "0", in that order.
            Call<OrderViewDetailsModel>
                    call_getOrderDetails = apiService.getOrderDetails(apiToken, getResources().getString(R.string.send_language), orderId, "0");

            // Retrofit on Android runs these callbacks on the main thread, so they can touch views
            // directly.
            call_getOrderDetails.enqueue(new Callback<OrderViewDetailsModel>() {

                @Override
                public void onFailure(Call<OrderViewDetailsModel> call, Throwable t) {
                    // On a network or parsing failure only the shimmer is hidden, and the order
                    // sections stay as the layout set them.
                    shimmerRecyclerView.hideShimmerAdapter();
                }

                @Override
                public void onResponse(Call<OrderViewDetailsModel> call, Response<OrderViewDetailsModel> response) {
                    shimmerRecyclerView.hideShimmerAdapter();

                    // Only an HTTP 2xx reply reaches this branch; the status code inside the body
                    // then picks what happens.
                    if (response.isSuccessful()) {

                        Log.e("orderViewHistory", new Gson().toJson(response.body()));
                        // The body's status code is turned into text and compared as a string, so
                        // a numeric 200 and the string "200" act alike.
                        String status_code = response.body().getStatusCode().toString();

                        // The detail sections become visible only on a body status of 200; any
                        // status other than 200 or 401 leaves the screen as it was.
                        if (status_code.equalsIgnoreCase("200")) {
                            dispatchDetailsLayout.setVisibility(View.VISIBLE);
                            itemsLayout.setVisibility(View.VISIBLE);
                            itemsRecyclerView.setVisibility(View.VISIBLE);
                            String orderId_res = response.body().getData().getOrderId().toString();
                            // For an order ID of 1045 the header reads "#1045".
                            orderIdText.setText("#" + orderId_res);
                            String orderStatus = response.body().getData().getOrderStatus().toString();
                            String orderType = response.body().getData().getOrderType().toString();
                            // An orderType of "1" means self pickup and hides the driver card. Any
                            // other value is treated as delivery, whose driver card shows only when
                            // the body names an assigned driver.
                            if(orderType.equalsIgnoreCase("1")){
                                deliveryTypeText.setText(" : "+getResources().getString(R.string.self_pickup));
                                driverMessageCard.setVisibility(View.GONE);
                            }else{
                                deliveryTypeText.setText(" : "+ getResources().getString(R.string.delivery));
                                String driver_name = response.body().getData().getAssigned_driver_name();
                                driverMessageCard.setVisibility(driver_name == null ? View.GONE : View.VISIBLE);
                                driverAssignedMessageText.setText(getResources().getString(R.string.driver_delivered)+" "+driver_name);
                            }

                                // Color.parseColor accepts forms such as "#RRGGBB", and the status
                                // view's background must be a GradientDrawable for the cast to
                                // work.
                                String order_status_color_code = response.body().getData().getOrder_status_color_code().toString();
                                ((GradientDrawable) orderStatusText.getBackground()).setColor(Color.parseColor(order_status_color_code));

                                // Status codes "1" to "7" each map to a label; any other value
                                // leaves the status text as the layout set it.
                                if (orderStatus.equalsIgnoreCase("1")) {
                                    orderStatusText.setText(getResources().getString(R.string.new_text));
                                } else if (orderStatus.equalsIgnoreCase("2")) {
                                    orderStatusText.setText(getResources().getString(R.string.preparing));
                                } else if (orderStatus.equalsIgnoreCase("3")) {
                                    orderStatusText.setText(getResources().getString(R.string.outofstock));
                                } else if (orderStatus.equalsIgnoreCase("4")) {
                                    orderStatusText.setText(getResources().getString(R.string.food_ready));
                                } else if (orderStatus.equalsIgnoreCase("5")) {
                                    orderStatusText.setText(getResources().getString(R.string.order_dispatched));
                                } else if (orderStatus.equalsIgnoreCase("6")) {
                                    orderStatusText.setText(getResources().getString(R.string.order_completed));
                                } else if (orderStatus.equalsIgnoreCase("7")) {
                                    orderStatusText.setText(getResources().getString(R.string.canceled));
                                }

                                String orderDateTime = response.body().getData().getOrderDateTime().toString();
                                orderDateText.setText(orderDateTime);
                                itemsRecyclerView.setHasFixedSize(true);
                                LinearLayoutManager mlayoutmanager = new LinearLayoutManager(getApplicationContext());
                                itemsRecyclerView.setLayoutManager(mlayoutmanager);
                                // The item array from the body is copied into a new list, which
                                // the adapter then holds.
                                items = new ArrayList<>(Arrays.asList(response.body().getData().getItemDetails()));
                                adapter = new OrderDetailsAdapter(items, PastOrderDetailsViewActivity.this);
                                itemsRecyclerView.setAdapter(adapter);
                                // The count is kept as text so it can drive both the label and the
                                // total field; for example, 3 items show "3" beside the plural
                                // label.
                                String itemSize = String.valueOf(items.size());

                                // Only a count of exactly one takes the singular label, so zero
                                // items show the plural.
                                if (itemSize.equalsIgnoreCase("1")) {
                                    itemText.setText(getResources().getString(R.string.item));
                                } else {
                                    itemText.setText(getResources().getString(R.string.items));
                                }
                                // Both totals come from the same item amount; with an amount of
                                // 250, this field shows the currency text followed by "250", and
                                // the header shows it with a space before "250".
                                foodTotalAmountText.setText(getResources().getString(R.string.currency) + response.body().getData().getItemAmount().toString());
                                orderAmountText.setText(getResources().getString(R.string.currency) + " " + response.body().getData().getItemAmount().toString());
                                foodTotalItemText.setText(itemSize);

                            } else if (status_code.equalsIgnoreCase("401")) {
                                // commit writes the flag at once, before the login screen starts
                                // and can read it.
                                SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                                editor.putString("loggedKey", "false");
                                editor.commit();
                                Intent intent = new Intent(PastOrderDetailsViewActivity.this, LoginActivity.class);
                                startActivity(intent);

                                // finish removes this screen, so Back from the login screen does
                                // not return here.
                                finish();
                            }
                        }
                    else{
                        JSONObject jObjerrorvalue;
                        try {
                            // A non-2xx reply is read as JSON with a "status_code" key; a missing
                            // body, unreadable JSON or missing key is caught and only printed, and
                            // any code other than 401 is ignored.
                            jObjerrorvalue = new JSONObject(response.errorBody().string());
                            String status_code =
                                    jObjerrorvalue.get("status_code").toString();
                            if (status_code.equalsIgnoreCase("401")) {
                                SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                                editor.putString("loggedKey", "false");
                                editor.commit();
                                Intent intent = new Intent(PastOrderDetailsViewActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    /**
     * Returns true only when there is an active network that reports itself both available and
     * connected; any exception is logged and counts as offline.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isAvailable() && info.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception",e.getMessage());
        }
        return false;
    }
}
