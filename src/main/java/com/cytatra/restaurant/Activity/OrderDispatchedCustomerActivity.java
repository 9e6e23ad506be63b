/*
 * Shows one order's details fetched from the server and lets staff mark the order dispatched after
 * a confirmation dialog. onCreate wires the views and click handlers and reads the order id from
 * the launching intent. onResume calls loadOrderDetails, so the details are fetched again each
 * time the screen comes back to the foreground. dispatchOrder sends a status update; a 200 or 422
 * returns to MainActivity. A 401 from either request stores the login flag as false and opens
 * LoginActivity. The lifecycle callbacks keep the static NewOrderViewActivity.isActivityVisible
 * flag matched to whether this screen is started or resumed.
 */
package com.cytatra.restaurant.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.RestaurantApi;

import app.adapters.OrderDetailsAdapter;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.cytatra.restaurant.FirebaseList.MyFirebaseInstanceService;
import com.cytatra.restaurant.Model.OrderStatusUpdateModel;
import com.cytatra.restaurant.Model.OrderViewDetailsModel;
import com.cytatra.restaurant.R;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

import retrofit2.Response;

public class OrderDispatchedCustomerActivity extends AppCompatActivity {
    RecyclerView itemsRecycler;
    OrderDetailsAdapter itemsAdapter;
    LinearLayout backArrowLayout,itemsLayout,detailsLayout;
    private String orderId;
    Button dispatchButton;
    private ShimmerRecyclerView shimmerList;
    /**
     * Rebuilt from the response's item-detail array on every 200 from loadOrderDetails, replacing
     * the previous list and adapter.
     */
    private ArrayList<OrderViewDetailsModel.ItemDetail> items;
    /**
     * Read once in onCreate and sent as the first argument of both requests, so a token changed
     * later is only picked up when the activity is created again.
     */
    String apiToken;
    private ProgressBar progressBar;
    TextView orderIdText,itemText,orderStatusText,orderDateText,orderAmountText,foodTotalAmountText,foodTotalItemText,deliveryTypeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_dispatch);
        // The preference store is a static field owned by SplashScreenActivity; if the key is
        // missing, the default from getString is what both requests send.
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");
        orderIdText=findViewById(R.id.tv_orderId);
        orderStatusText=findViewById(R.id.tv_orderStatus);
        orderDateText=findViewById(R.id.tv_orderDate);
        orderAmountText=findViewById(R.id.tv_orderAmt);
        detailsLayout=findViewById(R.id.ll_orderDispatchDetails);
        progressBar=findViewById(R.id.progress_orderDispatch);
        deliveryTypeText=findViewById(R.id.tv_OrderDeliveryType);
        foodTotalAmountText=findViewById(R.id.tv_foodTotalAmt);
        foodTotalItemText=findViewById(R.id.tv_foodTotalItem);
        backArrowLayout = findViewById(R.id.ll_backArrow);
        itemText=findViewById(R.id.tv_itemText);
        itemsLayout=findViewById(R.id.ll_items);
        itemsRecycler = findViewById(R.id.recyclerview_orderFood);
        shimmerList= findViewById(R.id.orderdispatch_shimmer);
        // Back does not just finish: it starts MainActivity with the same "FromActivity" extra a
        // successful dispatch uses, then finishes so this screen leaves the back stack.
        backArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OrderDispatchedCustomerActivity.this,MainActivity.class);
                i.putExtra("FromActivity","Order Confirmed");
                startActivity(i);
                finish();
            }
        });
        Intent orderdispatchIntent = getIntent();
        // If the intent lacks the "mOrderID" extra, orderId stays null, and that null is what both
        // requests pass as the order id.
        try {
            orderId =orderdispatchIntent.getStringExtra("mOrderID");
        }catch (Exception e){
            e.printStackTrace();
        }
        dispatchButton=findViewById(R.id.btn_foodDispatch);
        // Dispatch takes two steps: this button only opens a confirmation dialog, and
        // dispatchOrder runs only from the dialog's yes action.
        dispatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(OrderDispatchedCustomerActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.food_ready_alert);
                // copyFrom keeps the dialog window's existing attributes, and only width, height
                // and gravity are overridden, giving a full-width, content-high dialog centred on
                // screen.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(params);
                TextView alertText = dialog.findViewById(R.id.tv_alertTitle);
                alertText.setText(R.string.food_dispatch_alert);
                TextView cancel=dialog.findViewById(R.id.tv_cancel);
                TextView confirmText=  dialog.findViewById(R.id.tv_yes);
                confirmText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the request starts, so only the
                        // activity's progress bar is visible while the call is in flight.
                        dialog.dismiss();
                        dispatchOrder();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * With no connection, it shows the network snackbar and sends nothing. Otherwise it shows the
     * progress bar and enqueues updateOrderStatus with the token, the language string, orderId and
     * fixed arguments "", "6", "0" and "555555". Both callbacks hide the progress bar first.
     */
    private void dispatchOrder() {
        if(isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            RestaurantApi api = ApiClient.getRetrofit().create(RestaurantApi.class);
            api.updateOrderStatus(apiToken,getResources().getString(R.string.send_language),orderId,"","6","0","555555").enqueue(new Callback<OrderStatusUpdateModel>() {
                @Override
                public void onFailure(Call<OrderStatusUpdateModel> apiCall, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    // Any transport failure, such as a timeout or a parse error, shows the same
                    // network message, and the user stays on this screen.
                    Snackbar.make(findViewById(R.id.rl_order_dispatch), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
                @Override
                public void onResponse(Call<OrderStatusUpdateModel> apiCall, Response<OrderStatusUpdateModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // isSuccessful only means an HTTP 2xx; the outcome is then chosen by the
                        // status code inside the body, compared as a string, so a body code of 500
                        // on an HTTP 200 reaches none of the branches and nothing happens.
                        String statusCode = response.body().getStatusCode().toString();
                        if (statusCode.equalsIgnoreCase("200")) {
                            Intent acceptIntent=new Intent(OrderDispatchedCustomerActivity.this, MainActivity.class);
                            acceptIntent.putExtra("FromActivity","Order Confirmed");
                            startActivity(acceptIntent);
                            finish();
                            // The notification sound lives in a static MediaPlayer on
                            // MyFirebaseInstanceService. Only a player that is playing at this
                            // moment is stopped, released and set to null, so later code sees null
                            // rather than a released player.
                            if(MyFirebaseInstanceService.mediaPlayer!=null) {
                                if (MyFirebaseInstanceService.mediaPlayer.isPlaying()) {
                                    MyFirebaseInstanceService.mediaPlayer.stop();
                                    MyFirebaseInstanceService.mediaPlayer.release();
                                    MyFirebaseInstanceService.mediaPlayer = null;
                                }
                            }
                        }
                        else if (statusCode.equalsIgnoreCase("401")) {
                            // commit writes the flag synchronously before LoginActivity starts, so
                            // the next screen reads "false" rather than the old value.
                            SharedPreferences.Editor user_editor = SplashScreenActivity.userPreferences.edit();
                            user_editor.putString("loggedKey", "false");
                            user_editor.commit();
                            Intent loginIntent = new Intent(OrderDispatchedCustomerActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                            finish();
                        }
                        else  if (statusCode.equalsIgnoreCase("422")) {
                            Intent acceptIntent=new Intent(OrderDispatchedCustomerActivity.this, MainActivity.class);
                            acceptIntent.putExtra("FromActivity","Order Confirmed");
                            startActivity(acceptIntent);
                            finish();
                        }
                    } else {
                        // For a non-2xx response, the error body is parsed as JSON and only a
                        // "status_code" of 401 acts. An unparsable body, a missing key or any
                        // other code is printed and ignored, leaving the user on this screen.
                        try {
                            JSONObject jMainObject = new JSONObject(response.errorBody().string());
                            if (jMainObject.get("status_code").toString().equalsIgnoreCase("401")) {
                                SharedPreferences.Editor user_editor = SplashScreenActivity.userPreferences.edit();
                                user_editor.putString("loggedKey", "false");
                                user_editor.commit();
                                Intent loginIntent = new Intent(OrderDispatchedCustomerActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        else{
            Snackbar.make(findViewById(R.id.rl_order_dispatch), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
        }
    }
    /**
     * Runs from onResume. When offline it does nothing at all: no shimmer and no snackbar, unlike
     * dispatchOrder. Otherwise it fetches the order with a fixed last argument of "0" and fills
     * the views on a body code of 200.
     */
    private void loadOrderDetails() {
        if(isNetworkAvailable()) {
            // The details stay hidden while loading and become visible only on a 200. After a
            // failure or any other status, they remain hidden; a failure shows the network message.
            detailsLayout.setVisibility(View.GONE);
            // A shimmer placeholder stands in for the list during the request; both callbacks hide
            // it before anything else so it never outlives the call.
            shimmerList.showShimmerAdapter();
            RestaurantApi api = ApiClient.getRetrofit().create(RestaurantApi.class);
            api.getOrderDetails(apiToken,getResources().getString(R.string.send_language),orderId,"0").enqueue(new Callback<OrderViewDetailsModel>() {
                @Override
                public void onFailure(Call<OrderViewDetailsModel> apiCall, Throwable t) {
                    shimmerList.hideShimmerAdapter();
                    Snackbar.make(findViewById(R.id.rl_order_dispatch), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
                @Override
                public void onResponse(Call<OrderViewDetailsModel> apiCall, Response<OrderViewDetailsModel> response) {
                    shimmerList.hideShimmerAdapter();
                    if (response.isSuccessful()) {
                        // The data object is turned back into JSON only so it can be written to
                        // the log.
                        String jsonInString = new Gson().toJson(response.body().getData());
                        Log.e("orderdispatch",jsonInString);
                        String statusCode = response.body().getStatusCode().toString();
                        if (statusCode.equalsIgnoreCase("200")) {
                            // These views are only ever made visible here, never hidden in this
                            // class, so their state before the first 200 comes from the layout.
                            itemsLayout.setVisibility(View.VISIBLE);
                            itemsRecycler.setVisibility(View.VISIBLE);
                            dispatchButton.setVisibility(View.VISIBLE);
                            detailsLayout.setVisibility(View.VISIBLE);
                            String OrderColorCodeServer = response.body().getData().getOrder_status_color_code().toString();
                            // The status label's background must be a GradientDrawable.
                            // Color.parseColor takes the server's string such as "#FF9800" and
                            // throws IllegalArgumentException for a value it cannot parse.
                            GradientDrawable shape = (GradientDrawable) orderStatusText.getBackground();
                            shape.setColor(Color.parseColor(OrderColorCodeServer));
                            orderIdText.setText("#"+response.body().getData().getOrderId().toString());
                            String orderStatus = response.body().getData().getOrderStatus().toString();
                            // Only status codes "1", "2" and "4" set a label; "5" and any other
                            // value leave whatever text the view already holds.
                            if (orderStatus.equalsIgnoreCase("1")) {
                                orderStatusText.setText(getResources().getString(R.string.new_text));
                            } else if (orderStatus.equalsIgnoreCase("2")) {
                                orderStatusText.setText(getResources().getString(R.string.preparing));
                            } else if (orderStatus.equalsIgnoreCase("4")) {
                                orderStatusText.setText(getResources().getString(R.string.ready_view));
                            } else if (orderStatus.equalsIgnoreCase("5")) {
                            }
                            String OrderDateTime = response.body().getData().getOrderDateTime().toString();
                            orderDateText.setText(OrderDateTime);
                            String deliveryType = response.body().getData().getOrderType().toString();
                            // Order type "1" shows self pickup; any other value, such as "2",
                            // shows delivery.
                            if (deliveryType.equalsIgnoreCase("1")) {
                                deliveryTypeText.setText(" : " + getResources().getString(R.string.self_pickup));
                            } else {
                                deliveryTypeText.setText(" : " + getResources().getString(R.string.delivery));
                            }
                            // A new layout manager and adapter are set on every 200, so each
                            // resume rebuilds the list from fresh data instead of updating the old
                            // adapter.
                            itemsRecycler.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            itemsRecycler.setLayoutManager(layoutManager);
                            // Arrays.asList gives a fixed-size view of the array, and the copy
                            // into a new ArrayList makes a resizable list for the adapter.
                            items = new ArrayList<>(Arrays.asList(response.body().getData().getItemDetails()));
                            itemsAdapter = new OrderDetailsAdapter(items,OrderDispatchedCustomerActivity.this);
                            itemsRecycler.setAdapter(itemsAdapter);
                            // The count is kept as a string so it can go straight to the view. The
                            // singular label is used only for exactly "1"; for 0 or 3 items the
                            // plural is shown.
                            String mItem = String.valueOf(items.size());
                            foodTotalAmountText.setText(getResources().getString(R.string.currency)+" "+response.body().getData().getItemAmount().toString());
                            // Both the order amount and the food total show the item amount, each
                            // prefixed by the currency string and a space.
                            orderAmountText.setText(getResources().getString(R.string.currency)+" "+response.body().getData().getItemAmount().toString());
                            if (mItem.equalsIgnoreCase("1")) {
                                itemText.setText(getResources().getString(R.string.item));

                            } else {
                                itemText.setText(getResources().getString(R.string.items));
                            }
                            foodTotalItemText.setText(mItem);
                        } else if (statusCode.equalsIgnoreCase("401")) {
                            // Same logout step as in dispatchOrder: the flag is committed
                            // synchronously, then LoginActivity replaces this screen.
                            SharedPreferences.Editor user_editor = SplashScreenActivity.userPreferences.edit();
                            user_editor.putString("loggedKey", "false");
                            user_editor.commit();
                            Intent loginIntent = new Intent(OrderDispatchedCustomerActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                            finish();
                        }

                    } else {
                        try {
                            // Non-2xx handling matches dispatchOrder: only a parsed "status_code"
                            // of 401 logs out, and all other failures are printed and ignored.
                            JSONObject jMainObject = new JSONObject(response.errorBody().string());
                            if (jMainObject.get("status_code").toString().equalsIgnoreCase("401")) {
                                SharedPreferences.Editor user_editor = SplashScreenActivity.userPreferences.edit();
                                user_editor.putString("loggedKey", "false");
                                user_editor.commit();
                                Intent loginIntent = new Intent(OrderDispatchedCustomerActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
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
     * Returns true only when an active network exists and reports itself both available and
     * connected. Any exception while asking ConnectivityManager is logged and yields false, so a
     * failed check counts as offline.
     */
    public boolean isNetworkAvailable() {
        boolean outcome = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                outcome = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return outcome;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The visibility flag is a static field on NewOrderViewActivity, shared with that class:
        // onStart and onResume set it, while onPause, onStop and onDestroy clear it.
        NewOrderViewActivity.isActivityVisible = false;
    }
    @Override
    protected void onPause() {
        super.onPause();
        NewOrderViewActivity.isActivityVisible = false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        NewOrderViewActivity.isActivityVisible = true;
        // Loading here rather than in onCreate means the first display, and each return from
        // another screen or app, fetches the order again. The shown dialog does not pause the
        // activity, so closing it does not reload.
        loadOrderDetails();
    }
    @Override
    public void onStart() {
        super.onStart();
        NewOrderViewActivity.isActivityVisible = true;
    }
    @Override
    public void onStop() {
        super.onStop();
        NewOrderViewActivity.isActivityVisible = false;
    }
}
