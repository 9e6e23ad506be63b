/*
 * Shows one incoming restaurant order, fetched by the id in the "mOrderID" extra, and lets staff
 * accept it with a preparation time or reject it as out of stock. Each onResume registers a
 * broadcast receiver and fetches the order details through Retrofit. The receiver refetches on
 * broadcasts, and the action it stores decides whether the accept and reject buttons or the
 * cancelled layout are shown. Accepting opens a dialog that changes the minutes in steps of 5 and
 * then posts a status update; rejecting asks for confirmation first. Every reply is routed by the
 * status code in its body, and several paths stop the notification sound held in
 * MyFirebaseInstanceService.
 */
package com.cytatra.restaurant.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

import org.json.JSONObject;

import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All network work runs through Retrofit's enqueue, so each callback runs after the request
 * finishes and acts on whatever views and fields the activity holds at that moment.
 */
public class NewOrderViewActivity extends AppCompatActivity {

    Button confirmButton, outOfStockButton;
    TextView orderIdView, itemCountView, orderAmountView, foodTotalView, customerMessageView, itemLabel,
            customerMessageLabel, orderStatusView, orderDateView, deliveryTypeView;
    RecyclerView itemsRecyclerView;
    OrderDetailsAdapter itemsAdapter;
    private ArrayList<OrderViewDetailsModel.ItemDetail> itemDetails;
    /**
     * Working value edited by the preparation dialog. It is reset from preparationTime each time
     * the dialog opens and is sent as the minutes argument when Done is pressed.
     */
    int preparationMinutes;
    LinearLayout backArrowLayout, orderLayout, buttonLayout, detailsLayout, cancelledLayout;
    /**
     * orderId comes from the launching intent. preparationTime is filled only by a successful
     * details load, so the dialog depends on that load having finished. apiToken is read from
     * preferences in onCreate and is sent with every request.
     */
    String orderId = "", preparationTime, apiToken;
    private ProgressBar progressBar;
    private ShimmerRecyclerView shimmerList;
    /**
     * Last action received by the broadcast receiver. It stays empty until the first broadcast, so
     * the first load shows the buttons rather than the cancelled layout.
     */
    private String action = "";
    /**
     * Guards unregisterReceiver, so the two lifecycle callbacks that unregister never do it twice
     * for one registration.
     */
    private boolean receiverRegistered = false;
    /**
     * Static, so other classes can read it without a reference to this activity. It is set true in
     * onStart and onResume and false in onPause, onStop and onDestroy.
     */
    public static boolean isActivityVisible;

    /**
     * Builds and shows the accept dialog. It parses preparationTime, so it must run after
     * loadOrderDetails has stored the server's value.
     */
    private void showPreparationDialog() {

        final Dialog dialog = new Dialog(NewOrderViewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.preparation_time);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the dialog's other window settings, while the lines
        // below override only its size and position.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        Button doneButton = dialog.findViewById(R.id.btn_done);
        ImageView increaseButton = dialog.findViewById(R.id.mIncreaseTime);
        ImageView decreaseButton = dialog.findViewById(R.id.mDecreaseTime);
        TextView preparationTimeView = dialog.findViewById(R.id.tv_preparationTime);

        // Captured as a final copy so the listeners compare against the server's value and not the
        // edited minutes.
        final String assignedTime = preparationTime;
        // For example, "20" becomes 20, shown as "20 Mins".
        preparationMinutes = Integer.valueOf(assignedTime);
        preparationTimeView.setText(preparationTime + " Mins");

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There is no upper bound: 20 goes to 25, then 30, and so on.
                preparationMinutes += 5;
                preparationTimeView.setText(preparationMinutes + " Mins");

            }
        });

        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When the server assigned "0", the decrease button does nothing at all, while
                // increase still works.
                if (!assignedTime.equalsIgnoreCase("0")) {

                    // Acts as a floor. From 15 the value goes to 10 and then 5, and stays at 5
                    // because 5 > 5 is false. A start value below 5 cannot be lowered.
                    if (preparationMinutes > 5) {

                        preparationMinutes -= 5;
                        preparationTimeView.setText(preparationMinutes + " Mins");

                    }
                }
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again at tap time, because the dialog can stay open
                // while the network changes.
                if (isNetworkAvailable()) {

                    progressBar.setVisibility(View.VISIBLE);
                    RestaurantApi restaurantApi = ApiClient.getRetrofit().create(RestaurantApi.class);
                    // Confirm sends an empty reason, status "2" and the chosen minutes as a
                    // string. Out of stock differs only in these arguments.
                    Call<OrderStatusUpdateModel> call = restaurantApi.updateOrderStatus(apiToken, getResources().getString(R.string.send_language),
                            orderId, "", "2", String.valueOf(preparationMinutes),"");
                    call.enqueue(new Callback<OrderStatusUpdateModel>() {
                        @Override
                        public void onResponse(Call<OrderStatusUpdateModel> call, Response<OrderStatusUpdateModel> response) {

                            // The progress bar is hidden before branching, so every HTTP reply
                            // clears it whatever the body says.
                            progressBar.setVisibility(View.GONE);

                            if (response.isSuccessful()) {

                                // isSuccessful only reflects the HTTP code. The app-level outcome
                                // is the status code inside the body, compared as a string.
                                String statusmsg = response.body().getStatusCode().toString();
                                if (statusmsg.equalsIgnoreCase("200")) {

                                    Intent orderConfirmedPage = new Intent(NewOrderViewActivity.this, OrderConfirmedActivity.class);
                                    startActivity(orderConfirmedPage);
                                    // The dialog belongs to this activity's window, so it is
                                    // dismissed explicitly as the activity finishes.
                                    finish();
                                    dialog.dismiss();
                                    // The sound is stopped and released only if it is still
                                    // playing. A player that exists but is not playing is left as
                                    // it is.
                                    if (MyFirebaseInstanceService.mediaPlayer != null) {
                                        if (MyFirebaseInstanceService.mediaPlayer.isPlaying()) {
                                            MyFirebaseInstanceService.mediaPlayer.stop();
                                            MyFirebaseInstanceService.mediaPlayer.release();
                                            MyFirebaseInstanceService.mediaPlayer = null;
                                        }
                                    }
                                } else if (statusmsg.equalsIgnoreCase("401")) {

                                    // commit writes synchronously, so loggedKey is already "false"
                                    // when LoginActivity starts and reads the preferences.
                                    SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                                    editor.putString("loggedKey", "false");
                                    editor.commit();
                                    Intent intent = new Intent(NewOrderViewActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                    dialog.dismiss();

                                } else if (statusmsg.equalsIgnoreCase("422")) {

                                    // Goes back to MainActivity with the same FromActivity extra
                                    // that the back arrow sends. Any body status other than "200",
                                    // "401" or "422" leaves the dialog open with no message.
                                    Intent mainActivity = new Intent(NewOrderViewActivity.this, MainActivity.class);
                                    mainActivity.putExtra("FromActivity", "Order Confirmed");
                                    startActivity(mainActivity);
                                    finish();
                                    dialog.dismiss();
                                }
                            }
                            //Session Expired
                            else {

                                // For non-2xx HTTP replies the error body is parsed as JSON, and
                                // only a status_code of 401 is acted on. A body that cannot be
                                // parsed, or one without status_code, ends in the catch and is
                                // only logged.
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(response.errorBody().string());
                                    String errorMsg = jsonObject.get("status_code").toString();
                                    if (errorMsg.equalsIgnoreCase("401")) {

                                        SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                                        editor.putString("loggedKey", "false");
                                        editor.commit();
                                        Intent intent = new Intent(NewOrderViewActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                        dialog.dismiss();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<OrderStatusUpdateModel> call, Throwable t) {
                            // On a transport failure only the progress bar is hidden. The dialog
                            // stays open, so Done can be pressed again.
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // The offline message is anchored to the root layout, rl_newOrder.
                    Snackbar.make(findViewById(R.id.rl_newOrder), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the same status update as confirm, with reason "Out Of Stock", status "3" and minutes
     * "0". It is called only after the user accepts the confirmation dialog opened in onCreate.
     */
    private void markOutOfStock() {

        if (isNetworkAvailable()) {

            progressBar.setVisibility(View.VISIBLE);
            RestaurantApi restaurantApi = ApiClient.getRetrofit().create(RestaurantApi.class);
            Call<OrderStatusUpdateModel> call = restaurantApi.updateOrderStatus(apiToken, getResources().getString(R.string.send_language),
                    orderId, "Out Of Stock", "3", "0","");
            call.enqueue(new Callback<OrderStatusUpdateModel>() {
                @Override
                public void onResponse(Call<OrderStatusUpdateModel> call, Response<OrderStatusUpdateModel> response) {

                    progressBar.setVisibility(View.GONE);

                    if (response.isSuccessful()) {

                        String statusmsg = response.body().getStatusCode().toString();
                        if (statusmsg.equalsIgnoreCase("200")) {

                            // Unlike confirm, a "200" here returns to MainActivity instead of
                            // opening OrderConfirmedActivity. The "422" branch leads to the same
                            // screen.
                            Intent mainActivity = new Intent(NewOrderViewActivity.this, MainActivity.class);
                            mainActivity.putExtra("FromActivity", "Order Confirmed");
                            startActivity(mainActivity);
                            finish();
                            if (MyFirebaseInstanceService.mediaPlayer != null) {
                                if (MyFirebaseInstanceService.mediaPlayer.isPlaying()) {
                                    MyFirebaseInstanceService.mediaPlayer.stop();
                                    MyFirebaseInstanceService.mediaPlayer.release();
                                    MyFirebaseInstanceService.mediaPlayer = null;
                                }
                            }
                        } else if (statusmsg.equalsIgnoreCase("401")) {

                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();
                            Intent intent = new Intent(NewOrderViewActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                        } else if (statusmsg.equalsIgnoreCase("422")) {

                            Intent mainActivity = new Intent(NewOrderViewActivity.this, MainActivity.class);
                            mainActivity.putExtra("FromActivity", "Order Confirmed");
                            startActivity(mainActivity);
                            finish();

                        }
                    }
                    //Session Expired
                    else {

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.errorBody().string());
                            String errorMsg = jsonObject.get("status_code").toString();
                            if (errorMsg.equalsIgnoreCase("401")) {

                                SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                                editor.putString("loggedKey", "false");
                                editor.commit();
                                Intent intent = new Intent(NewOrderViewActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderStatusUpdateModel> call, Throwable t) {
                    // On failure nothing else changes, so the buttons stay usable for another
                    // attempt.
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {

            Snackbar.make(findViewById(R.id.rl_newOrder), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Runs on every onResume and on each broadcast that is not a message. Details and buttons are
     * hidden first, so old data is not shown during the reload. When offline nothing is shown
     * again and no message appears.
     */
    private void loadOrderDetails() {

        detailsLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);

        if (isNetworkAvailable()) {

            // Paired with hideShimmerAdapter on both the response and failure paths.
            shimmerList.showShimmerAdapter();
            RestaurantApi restaurantApi = ApiClient.getRetrofit().create(RestaurantApi.class);
            Call<OrderViewDetailsModel> call = restaurantApi.getOrderDetails(apiToken, getResources().getString(R.string.send_language), orderId, "1");
            call.enqueue(new Callback<OrderViewDetailsModel>() {
                @Override
                public void onResponse(Call<OrderViewDetailsModel> call, Response<OrderViewDetailsModel> response) {

                    // Logs the serialized body. For an error reply the body is null and Gson
                    // writes "null".
                    Log.e("NewOrder",new Gson().toJson(response.body()));

                    shimmerList.hideShimmerAdapter();
                    if (response.isSuccessful()) {

                        // The order layout and the buttons or cancelled layout are shown as soon
                        // as the HTTP reply succeeds, before the body status is checked. The 401
                        // and 422 branches then leave the screen anyway.
                        orderLayout.setVisibility(View.VISIBLE);

                        // An "OrderCancelled" action from the receiver swaps the accept and reject
                        // buttons for the cancelled layout.
                        if (!action.equalsIgnoreCase("OrderCancelled")) {

                            buttonLayout.setVisibility(View.VISIBLE);
                            cancelledLayout.setVisibility(View.GONE);
                        }
                        else {

                            buttonLayout.setVisibility(View.GONE);
                            cancelledLayout.setVisibility(View.VISIBLE);
                        }

                        String statusmsg = response.body().getStatusCode().toString();
                        if (statusmsg.equalsIgnoreCase("200")) {

                            detailsLayout.setVisibility(View.VISIBLE);

                            orderIdView.setText("#" + response.body().getData().getOrderId().toString());
                            String orderStatus = response.body().getData().getOrderStatus().toString();
                            // Stored in the field, so the next time the confirm dialog opens it
                            // starts from the latest server value.
                            preparationTime = response.body().getData().getPreparation_time().toString();
                            String customerMessage = response.body().getData().getCustomerMessage().toString();

                            // An empty message hides both the label and the text. Otherwise the
                            // text gets a leading space to separate it from the label.
                            if (customerMessage.equalsIgnoreCase("")) {

                                customerMessageView.setVisibility(View.GONE);
                                customerMessageLabel.setVisibility(View.GONE);
                            } else {
                                customerMessageView.setVisibility(View.VISIBLE);
                                customerMessageLabel.setVisibility(View.VISIBLE);
                                customerMessageView.setText(" " + customerMessage);
                            }

                            String statusColorCode = response.body().getData().getOrder_status_color_code().toString();
                            // The cast requires the status view's background to be a
                            // GradientDrawable. The colour set is always green_dark.
                            GradientDrawable mDrawable = (GradientDrawable) orderStatusView.getBackground();
                            mDrawable.setColor(getResources().getColor(R.color.green_dark));

                            // An order type of "1" shows the self-pickup label, and any other
                            // value shows the delivery label.
                            if (response.body().getData().getOrderType().toString().equalsIgnoreCase("1")) {
                                deliveryTypeView.setText(" : " + getResources().getString(R.string.self_pickup));
                            } else {
                                deliveryTypeView.setText(" : " + getResources().getString(R.string.delivery));
                            }

                            String dateTime = response.body().getData().getOrderDateTime().toString();
                            orderDateView.setText(dateTime);

                            // The list is rebuilt with a new adapter on every successful load, so
                            // a reload replaces the whole item list rather than merging into it.
                            itemsRecyclerView = findViewById(R.id.recyclerview_newOrderFood);
                            itemsRecyclerView.setHasFixedSize(true);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            itemsRecyclerView.setLayoutManager(layoutManager);

                            // Wraps the array in a new ArrayList that the adapter receives.
                            itemDetails = new ArrayList<>(Arrays.asList(response.body().getData().getItemDetails()));
                            itemsAdapter = new OrderDetailsAdapter(itemDetails, NewOrderViewActivity.this);
                            itemsRecyclerView.setAdapter(itemsAdapter);

                            // The item count here is the number of item rows, not a sum of
                            // quantities.
                            String foodTotalItem = String.valueOf(itemDetails.size());
                            // Both the food total and the order amount show the item amount from
                            // the response.
                            foodTotalView.setText(getResources().getString(R.string.currency) + " " + response.body().getData().getItemAmount().toString());
                            orderAmountView.setText(getResources().getString(R.string.currency) + " " + response.body().getData().getItemAmount().toString());

                            // Picks the singular label only for exactly one row: 1 gives "item",
                            // while 0 or 3 give "items".
                            if (foodTotalItem.equalsIgnoreCase("1")) {

                                itemLabel.setText(getResources().getString(R.string.item));
                            } else {

                                itemLabel.setText(getResources().getString(R.string.items));
                            }
                            itemCountView.setText(foodTotalItem);

                            // Stops the alert sound once an order has been shown.
                            if (MyFirebaseInstanceService.mediaPlayer != null) {

                                if (MyFirebaseInstanceService.mediaPlayer.isPlaying()) {

                                    MyFirebaseInstanceService.mediaPlayer.stop();
                                    MyFirebaseInstanceService.mediaPlayer.release();
                                    MyFirebaseInstanceService.mediaPlayer = null;
                                }
                            }

                        } else if (statusmsg.equalsIgnoreCase("401")) {

                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();
                            Intent intent = new Intent(NewOrderViewActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();

                        } else if (statusmsg.equalsIgnoreCase("422")) {

                            Intent mainActivity = new Intent(NewOrderViewActivity.this, MainActivity.class);
                            mainActivity.putExtra("FromActivity", "Order Confirmed");
                            startActivity(mainActivity);
                            finish();
                        }

                        //Session Expired
                    } else {

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.errorBody().string());
                            String errorMsg = jsonObject.get("status_code").toString();
                            if (errorMsg.equalsIgnoreCase("401")) {

                                SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                                editor.putString("loggedKey", "false");
                                editor.commit();
                                Intent intent = new Intent(NewOrderViewActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderViewDetailsModel> call, Throwable t) {
                    // The shimmer is hidden on failure too, so a failed request does not leave the
                    // placeholder running.
                    shimmerList.hideShimmerAdapter();
                }
            });
        }
    }

    /**
     * Returns true only when an active network exists and is both available and connected. It
     * returns false when there is none, and also when the lookup throws, in which case the message
     * is logged.
     */
    public boolean isNetworkAvailable() {

        boolean isAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                return true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isAvailable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_order_view);

        // Sets the shared preferences field here, so it is ready before any response handler edits
        // it.
        SplashScreenActivity.userPreferences = getSharedPreferences("loginpref", Context.MODE_PRIVATE);
        // If no token is stored the default is "", and that empty token is what the requests send.
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");

        confirmButton = findViewById(R.id.btn_confirm);
        orderIdView = findViewById(R.id.tv_orderId);
        TextView deliverItemTotalView = findViewById(R.id.tv_deliver_item_total);
        foodTotalView = findViewById(R.id.tv_foodTotalAmt);
        itemCountView = findViewById(R.id.tv_foodTotalItem);
        outOfStockButton = findViewById(R.id.btn_outofStock);
        customerMessageView = findViewById(R.id.tv_customerMessage);
        itemLabel = findViewById(R.id.tv_itemText);
        RelativeLayout layout = findViewById(R.id.rl_newOrder);
        customerMessageLabel = findViewById(R.id.tv_customerMessageText);
        progressBar = findViewById(R.id.progress_neworderView);
        orderLayout = findViewById(R.id.ll_newOrder);
        buttonLayout = findViewById(R.id.ll_newOrderBtn);
        shimmerList = findViewById(R.id.newOrderView_shimmer);
        orderDateView = findViewById(R.id.tv_orderDate);
        orderAmountView = findViewById(R.id.tv_orderAmt);
        detailsLayout = findViewById(R.id.ll_newOrderDetails);
        cancelledLayout = findViewById(R.id.ll_orderCancelled);
        orderStatusView = findViewById(R.id.tv_orderStatus);
        deliveryTypeView = findViewById(R.id.tv_OrderDeliveryType);

        Intent intent = getIntent();

        // getStringExtra returns null when the extra is absent, so orderId then becomes null
        // rather than keeping its "" default.
        try {
            orderId = intent.getStringExtra("mOrderID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opening the order also silences the alert sound if it is still playing.
        if (MyFirebaseInstanceService.mediaPlayer != null) {

            if (MyFirebaseInstanceService.mediaPlayer.isPlaying()) {

                MyFirebaseInstanceService.mediaPlayer.stop();
                MyFirebaseInstanceService.mediaPlayer.release();
                MyFirebaseInstanceService.mediaPlayer = null;
            }
        }

        // The back arrow opens MainActivity and finishes this screen, instead of returning to
        // whatever screen opened it.
        backArrowLayout = findViewById(R.id.ll_backArrow);
        backArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent orderMainPage = new Intent(NewOrderViewActivity.this, MainActivity.class);
                orderMainPage.putExtra("FromActivity", "Order Confirmed");
                startActivity(orderMainPage);
                finish();
            }
        });

        // Connectivity is checked before the dialog opens, and again when Done is pressed.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {

                    showPreparationDialog();

                } else {
                    Snackbar.make(findViewById(R.id.rl_newOrder), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        // Reuses the food_ready_alert layout for the confirmation and replaces its title with the
        // out-of-stock prompt.
        outOfStockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkAvailable()) {

                    final Dialog alertDialog = new Dialog(NewOrderViewActivity.this);
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.setCancelable(true);
                    alertDialog.setContentView(R.layout.food_ready_alert);

                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(alertDialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    alertDialog.getWindow().setAttributes(lp);

                    TextView title = alertDialog.findViewById(R.id.tv_alertTitle);
                    title.setText(R.string.outofstock_alert);

                    TextView cancel_button = alertDialog.findViewById(R.id.tv_cancel);

                    TextView yes_button = alertDialog.findViewById(R.id.tv_yes);
                    yes_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The dialog is dismissed before the request starts, so only the
                            // progress bar is visible while it runs.
                            alertDialog.dismiss();
                            markOutOfStock();

                        }
                    });

                    cancel_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alertDialog.dismiss();

                        }
                    });

                    alertDialog.show();

                } else {
                    Snackbar.make(findViewById(R.id.rl_newOrder), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also cleared here because a destroy can follow without the flag having been reset by
        // onStop.
        isActivityVisible = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityVisible = false;
        // Clearing the flag makes the same check in onStop skip a second unregister, which would
        // throw IllegalArgumentException. The receiver itself stays for the next onResume.
        if (receiver != null && receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * Registering here and unregistering in onPause limits broadcasts to while the screen is in
     * the foreground. Each return to the foreground also refetches the order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
        // Listens only for the "FBR-IMAGE" action. The flag set next is what lets onPause and
        // onStop unregister.
        registerReceiver(receiver, new IntentFilter("FBR-IMAGE"));
        receiverRegistered = true;
        loadOrderDetails();
        try {

            // Clears all notifications from the shared manager while this screen is shown. A
            // manager that was never created is skipped, and exceptions are only logged.
            if (MyFirebaseInstanceService.notificationManager != null) {
                MyFirebaseInstanceService.notificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reloads the order on every broadcast except plain messages
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is stored even for "message" broadcasts, so a later reload from onResume
            // still uses it to choose between the buttons and the cancelled layout.
            action = intent.getStringExtra("action");
            if (!action.equalsIgnoreCase("message")) {
                loadOrderDetails();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Set again in onResume, so the flag is true whichever callback runs last when the screen
        // returns.
        isActivityVisible = true;
    }

    /**
     * Called when you are no longer visible to the user.  You will next
     * receive either {@link #onRestart}, {@link #onDestroy}, or nothing,
     * depending on later user activity.
     *
     * <p>Note that this method may never be called, in low memory situations
     * where the system does not have enough memory to keep your activity's
     * process running after its {@link #onPause} method is called.
     *
     * @see #onStart
     * @see #onSaveInstanceState
     */
    @Override
    public void onStop() {
        super.onStop();
        isActivityVisible = false;
        // Also reached after onPause has already unregistered the receiver, in which case this
        // block is skipped.
        if (receiver != null && receiverRegistered) {

            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
}
