/*
 * Shows one restaurant order and lets staff mark it ready, mark it out of stock, or pick a
 * delivery driver for it. Each onResume loads the order over Retrofit, fills the views and starts
 * a one-minute countdown from the preparation time. The "mView" extra chooses which action buttons
 * show, and the loaded order can hide them again once a driver id is set. Each action sends one
 * request, and on a 200 body code goes back to MainActivity. A 401 sets "loggedKey" to "false" in
 * SplashScreenActivity.userPreferences and opens LoginActivity.
 */
package com.cytatra.restaurant.Activity;

import androidx.appcompat.app.AppCompatActivity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.cytatra.restaurant.FirebaseList.MyFirebaseInstanceService;
import com.cytatra.restaurant.Model.DriverMgmtModel;
import com.cytatra.restaurant.Model.LoginModel;
import com.cytatra.restaurant.Model.OrderStatusUpdateModel;
import com.cytatra.restaurant.Model.OrderViewDetailsModel;
import com.cytatra.restaurant.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Response;

import api.ApiClient;
import api.RestaurantApi;
import app.adapters.DriverListAdapter;
import app.adapters.OrderDetailsAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import com.google.gson.Gson;

public class FoodReadyViewActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and used by markFoodReady, markOutOfStock and loadOrderDetails;
     * openDriverDialog and assignDriver read the same preference again themselves.
     */
    String apiToken;
    private String orderId;
    TextView orderIdText,orderDateText,orderAmountText,orderStatusText;
    LinearLayout prefTimeLayout,orderStatusLayout;
    TextView prefTimeText,driverAssignedMessage,customerMessageText,customerMessageLabel,foodTotalAmountText,foodTotalItemText,itemText,driverAssignedWaiting,deliveryTypeText;
    Button foodReadyButton,outOfStockButton,assignDriverButton;
    LinearLayout backArrowLayout;
    ShimmerRecyclerView foodReadyShimmer;
    RecyclerView orderFoodRecycler;
    ScrollView orderFoodScrollView;
    OrderDetailsAdapter orderFoodAdapter;
    private ArrayList<OrderViewDetailsModel.ItemDetail> itemDetails;
    /**
     * Minutes last shown by the countdown; 0 means no tick has run yet. It is never reset, so it
     * carries over between startCountdown calls.
     */
    int countdownMinutes = 0;
    /**
     * The no-argument Handler binds to the thread that builds the activity, which is the main
     * thread, so every countdown tick may touch views directly.
     */
    Handler handler = new Handler();
    Runnable timeRunnable;
    /**
     * One tick per minute: each run of timeRunnable takes one minute off the shown preparation
     * time.
     */
    int delayMillis = 60000;
    private ProgressBar progressBar;
    private Dialog driverDialog;
    /**
     * Filled from the driver list response each time the picker opens and handed to
     * DriverListAdapter.
     */
    private ArrayList<DriverMgmtModel.Datum> drivers;
    /**
     * Taken from the "mView" extra. "Food Ready View" and "Driver Assigned View" are matched
     * ignoring case; any other value gets the preparing layout.
     */
    private String viewMode;
    private CardView driverMessageCard;
    /**
     * Preparation time in minutes from the last order load; only values above 0 start a countdown.
     */
    int preparationTime;
    private DriverListAdapter driverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_ready_view);


        // Falls back to an empty token when "apitokenKey" has never been stored.
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey","");
        orderIdText = (TextView) findViewById(R.id.tv_orderId);
        prefTimeLayout = (LinearLayout) findViewById(R.id.ll_prefTime);
        prefTimeText = (TextView) findViewById(R.id.tv_prefTime);
        progressBar = (ProgressBar) findViewById(R.id.progress_foodReadyView);
        TextView deliverItemTotalText = (TextView) findViewById(R.id.tv_deliver_item_total);
        foodTotalAmountText =  (TextView) findViewById(R.id.tv_foodTotalAmt);
        foodTotalItemText =  (TextView) findViewById(R.id.tv_foodTotalItem);
        outOfStockButton = (Button) findViewById(R.id.btn_outofStock);

        backArrowLayout = (LinearLayout) findViewById(R.id.ll_backArrow);
        customerMessageText = (TextView) findViewById(R.id.tv_customerMessage);
        itemText = (TextView) findViewById(R.id.tv_itemText);
        RelativeLayout foodReadyLayout = (RelativeLayout) findViewById(R.id.rl_food_ready);
        customerMessageLabel  = (TextView) findViewById(R.id.tv_customerMessageText);
        orderFoodScrollView = (ScrollView) findViewById(R.id.scrollView_orderFood);
        foodReadyShimmer = (ShimmerRecyclerView) findViewById(R.id.foodReadyView_shimmer);
        orderStatusText   = (TextView) findViewById(R.id.tv_orderStatus);
        orderDateText   = (TextView) findViewById(R.id.tv_orderDate);
        orderAmountText  = (TextView) findViewById(R.id.tv_orderAmt);
        orderStatusLayout = (LinearLayout) findViewById(R.id.ll_OrderStatus);
        deliveryTypeText = (TextView) findViewById(R.id.tv_OrderDeliveryType);
        assignDriverButton = (Button) findViewById(R.id.btn_assignDriver);
        driverAssignedMessage = (TextView) findViewById(R.id.tv_driver_assigned_message);
        driverMessageCard = (CardView) findViewById(R.id.cv_driverMessage);
        driverAssignedWaiting  = (TextView) findViewById(R.id.tv_driver_assigned_waiting);
         foodReadyButton = (Button) findViewById(R.id.btn_foodReady);
        // Back opens MainActivity with the same "FromActivity" extra the success paths use, then
        // finishes, instead of only popping this screen.
        backArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent refreshIntent = new Intent(FoodReadyViewActivity.this, MainActivity.class);
                refreshIntent.putExtra("FromActivity","Order Confirmed");
                startActivity(refreshIntent);
                finish();
            }
        });

        Intent intent = getIntent();
        try {
            // If "mView" is missing, viewMode is null and the equalsIgnoreCase call below throws.
            // The catch logs it, and the three views keep the visibility set in the layout.
            orderId = intent.getStringExtra("mOrderID");
            viewMode = intent.getStringExtra("mView");

            // Ready view shows only the assign-driver button. Driver-assigned view shows no action
            // button and no preparation time. Any other mode shows the preparation time and the
            // food-ready button.
            if (viewMode.equalsIgnoreCase("Food Ready View")){
                assignDriverButton.setVisibility(View.VISIBLE);
               prefTimeLayout.setVisibility(View.GONE);
                foodReadyButton.setVisibility(View.GONE);
            }  else if(viewMode.equalsIgnoreCase("Driver Assigned View")){
                prefTimeLayout.setVisibility(View.GONE);
                foodReadyButton.setVisibility(View.GONE);
                 assignDriverButton.setVisibility(View.GONE);
            }else{
                prefTimeLayout.setVisibility(View.VISIBLE);
                foodReadyButton.setVisibility(View.VISIBLE);
                assignDriverButton.setVisibility(View.GONE);
            }



        }catch (Exception e){
            e.printStackTrace();
        }

        // The button is disabled until the driver list request answers, so repeated taps cannot
        // queue several list requests or dialogs.
        assignDriverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetworkConnected =  isNetworkAvailable();
                if(isNetworkConnected) {
                    assignDriverButton.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    openDriverDialog();
                }else{
                    Snackbar snackBar = Snackbar.make(findViewById(R.id.rl_food_ready), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
                    snackBar.show();
                }

            }

        });

        // Marking food ready asks for confirmation first; only "yes" calls markFoodReady, and
        // cancel or a back press just closes the dialog.
        foodReadyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetworkConnected = isNetworkAvailable();
                if (isNetworkConnected) {
                    final Dialog readyDialog = new Dialog(FoodReadyViewActivity.this);
                    readyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    readyDialog.setCancelable(true);
                    readyDialog.setContentView(R.layout.food_ready_alert);
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(readyDialog.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    readyDialog.getWindow().setAttributes(lp);
                    final TextView cancelText = (TextView) readyDialog.findViewById(R.id.tv_cancel);
                    TextView yesText = (TextView) readyDialog.findViewById(R.id.tv_yes);
                    yesText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            readyDialog.dismiss();
                            markFoodReady();
                        }
                    });

                    cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            readyDialog.dismiss();
                        }
                    });
                    readyDialog.show();
                } else {
                    Snackbar snackBar = Snackbar.make(findViewById(R.id.rl_food_ready), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
                    snackBar.show();
                }
            }

        });

        // Out of stock goes straight to markOutOfStock with no confirmation; the network check
        // happens inside that method.
        outOfStockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markOutOfStock();
            }
        });
    }

    /**
     * Builds the picker dialog but does not show it. It is shown from the list callback, so the
     * user never sees an empty picker while the request is in flight.
     */
    private void openDriverDialog() {
        driverDialog = new Dialog(this, R.style.CustomAlertDialog);
        driverDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        driverDialog.setCancelable(true);
        driverDialog.setContentView(R.layout.driver_choose_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(driverDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        driverDialog.getWindow().setAttributes(lp);

        Button driverSubmitButton = (Button) driverDialog.findViewById(R.id.btn_driverSubmit);
        RecyclerView driverRecycler = (RecyclerView) driverDialog.findViewById(R.id.recyclerView_driverList);
        LinearLayout hideTextLayout = (LinearLayout) driverDialog.findViewById(R.id.ll_noDriver);
        LinearLayout driverLayout = (LinearLayout) driverDialog.findViewById(R.id.ll_availableView);
        LinearLayout noDriverLayout = (LinearLayout) driverDialog.findViewById(R.id.ll_noDriversView);
        TextView noDriverText = (TextView) driverDialog.findViewById(R.id.tv_noDriver);
        TextView closeText = (TextView) driverDialog.findViewById(R.id.btn_close);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driverDialog.dismiss();
            }
        });

        final String authKey = SplashScreenActivity.userPreferences.getString("apitokenKey","");
        final String language_slug = getResources().getString(R.string.send_language);
        // The picker's content depends on this asynchronous call; the views looked up above are
        // captured by the callback and filled when it answers.
        final Call<DriverMgmtModel> driverListCall = ApiClient.getRetrofit().create(RestaurantApi.class).getAvailableDrivers(authKey,language_slug);
        driverListCall.enqueue(new Callback<DriverMgmtModel>() {
            @Override
            public void onResponse(Call<DriverMgmtModel> call, Response<DriverMgmtModel> response) {
                // A screen the user has already left shows no picker.
                if (isFinishing()) {
                    return;
                }

                // Re-enabled and the progress bar hidden on every response, whatever the outcome,
                // so the user can retry.
                assignDriverButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    // Only a body status code of "200" fills and shows the picker. Any other body
                    // code leaves the dialog built but never shown, with the button already
                    // re-enabled above.
                    String statusCode = response.body().getStatusCode().toString();
                    if (statusCode.equalsIgnoreCase("200")){
                        drivers = new ArrayList<DriverMgmtModel.Datum>(Arrays.asList(response.body().getData()));

                        // With drivers, the list and its header are shown and a fresh adapter is
                        // set on each open. With none, the dialog still opens and shows only the
                        // no-driver message.
                        if(drivers.size() > 0) {

                            driverLayout.setVisibility(View.VISIBLE);
                            noDriverLayout.setVisibility(View.GONE);
                            driverRecycler.setVisibility(View.VISIBLE);
                            hideTextLayout.setVisibility(View.VISIBLE);
                            noDriverText.setVisibility(View.GONE);
                            driverRecycler.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(FoodReadyViewActivity.this, LinearLayoutManager.VERTICAL, false);
                            driverRecycler.setLayoutManager(layoutManager);
                            driverAdapter = new DriverListAdapter(drivers, FoodReadyViewActivity.this);
                            driverRecycler.setAdapter(driverAdapter);

                            progressBar.setVisibility(View.GONE);
                            driverDialog.show();
                        }else{
                            driverLayout.setVisibility(View.GONE);
                            noDriverLayout.setVisibility(View.VISIBLE);
                            driverDialog.show();
                            driverRecycler.setVisibility(View.GONE);
                            hideTextLayout.setVisibility(View.GONE);
                            noDriverText.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }



                    }

                }else{
                    // An HTTP error is parsed from the error body as JSON with a "status_code"
                    // field. Only 401 logs the user out; parse errors and other codes are just
                    // printed.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String statusCode = jObjError.get("status_code").toString();

                        if(statusCode.equalsIgnoreCase("401")) {
                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();
                            Intent refreshIntent = new Intent(FoodReadyViewActivity.this, LoginActivity.class);
                            startActivity(refreshIntent);
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<DriverMgmtModel> call, Throwable t) {
                // A transport failure shows nothing to the user; it only hides the progress bar
                // and lets the button be tapped again.
                progressBar.setVisibility(View.GONE);
                assignDriverButton.setEnabled(true);
            }
        });
        // The chosen driver is passed through the "selecteddriveridKey" preference rather than
        // read from the adapter. An empty value means no driver was selected, and a red snackbar
        // asks for one.
        driverSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetworkConnected = isNetworkAvailable();
                if (isNetworkConnected) {
                    String driverId = SplashScreenActivity.userPreferences.getString("selecteddriveridKey","");
                    if(!driverId.equalsIgnoreCase("")) {
                        // The picker is closed before the request so the progress bar on the
                        // screen behind it is visible.
                        driverDialog.dismiss();
                        progressBar.setVisibility(View.VISIBLE);
                        assignDriver(driverId);
                    }else{
                        Snackbar snackBar = Snackbar.make(v, getResources().getString(R.string.select_driver), Snackbar.LENGTH_LONG);
                        snackBar.setTextColor(Color.parseColor("#FFFFFFFF"));
                        View snackbarView = snackBar.getView();
                        snackbarView.setBackgroundColor(getResources().getColor(R.color.snackbar_alert));
                        snackBar.show();
                    }
                }else{
                    Snackbar snackBar = Snackbar.make(v, getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
                    snackBar.setTextColor(Color.parseColor("#FFFFFFFF"));
                    View snackbarView = snackBar.getView();
                    snackbarView.setBackgroundColor(getResources().getColor(R.color.snackbar_alert));
                    snackBar.show();
                }
            }

        });
    }


    /**
     * Sends the order id and the chosen driver id. On a body code of "200" it clears the stored
     * selection, so the next picker starts with nothing chosen, and returns to MainActivity.
     */
    private void assignDriver(String driverId) {
        final String authKey = SplashScreenActivity.userPreferences.getString("apitokenKey","");
        final String language_slug = getResources().getString(R.string.send_language);
        final Call<LoginModel> assignDriverCall = ApiClient.getRetrofit().create(RestaurantApi.class).assignDriver(authKey,language_slug,orderId,driverId);
        assignDriverCall.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                progressBar.setVisibility(View.GONE);
                Gson driverConverter = new Gson();
                // Logs the response body as JSON; for an unsuccessful response the body is null
                // and Gson writes "null".
                Log.e("driver",driverConverter.toJson(response.body()) );
                // Any other outcome, whether an HTTP error or a body code other than 200, only
                // hides the progress bar and keeps the user on this screen.
                if (response.isSuccessful()) {
                    String responseStatusCode = response.body().getStatusCode().toString();

                    if(responseStatusCode.equalsIgnoreCase("200")) {
                        SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                        editor.putString("selecteddriveridKey","");
                        editor.commit();
                        Intent refreshIntent = new Intent(FoodReadyViewActivity.this, MainActivity.class);
                        refreshIntent.putExtra("FromActivity","Order Confirmed");
                        startActivity(refreshIntent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                Log.e("driverfail",String.valueOf(t.getMessage()));
                progressBar.setVisibility(View.GONE);
            }


        });

    }

    /**
     * Checks the network again because this is reached from the dialog, which may have stayed open
     * while the connection dropped.
     */
    private void markFoodReady(){
        boolean isNetworkConnected =  isNetworkAvailable();
        if(isNetworkConnected){
            progressBar.setVisibility(View.VISIBLE);
            // Markfoodready....
            final String authKey = apiToken;
            final String language_slug = getResources().getString(R.string.send_language);
            // Sends status "4" with an empty reason. loadOrderDetails shows status "4" as the
            // ready label; markOutOfStock sends "3" with the reason "Out Of Stock".
            final Call<OrderStatusUpdateModel> getFoodReadyCall = ApiClient.getRetrofit().create(RestaurantApi.class).updateOrderStatus(authKey,language_slug,orderId,"","4","0","");


            getFoodReadyCall.enqueue(new Callback<OrderStatusUpdateModel>() {
                @Override
                public void onResponse(Call<OrderStatusUpdateModel> call, Response<OrderStatusUpdateModel> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        String statusCode = response.body().getStatusCode().toString();

                        if(statusCode.equalsIgnoreCase("200")) {

                            Intent refreshIntent = new Intent(FoodReadyViewActivity.this, MainActivity.class);
                            refreshIntent.putExtra("FromActivity","Order Confirmed");
                            startActivity(refreshIntent);
                            finish();
                            // Stops the notification sound shared with MyFirebaseInstanceService,
                            // but only while it is playing, then releases it and clears the static
                            // field. This runs after finish(), which does not end the method.
                            if(MyFirebaseInstanceService.mediaPlayer !=null){
                                if(MyFirebaseInstanceService.mediaPlayer.isPlaying()){
                                    MyFirebaseInstanceService.mediaPlayer.stop();
                                    MyFirebaseInstanceService.mediaPlayer.release();
                                    MyFirebaseInstanceService.mediaPlayer = null;
                                }
                            }

                        }else if(statusCode.equalsIgnoreCase("401")) {
                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();
                            Intent refreshIntent = new Intent(FoodReadyViewActivity.this, LoginActivity.class);
                            startActivity(refreshIntent);
                            finish();
                        }else if(statusCode.equalsIgnoreCase("422")) {

                            Intent refreshIntent = new Intent(FoodReadyViewActivity.this, MainActivity.class);
                            refreshIntent.putExtra("FromActivity","Order Confirmed");
                            startActivity(refreshIntent);
                            finish();
                        }

                    }else{
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String statusCode = jObjError.get("status_code").toString();

                            if(statusCode.equalsIgnoreCase("401")) {
                                SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                                editor.putString("loggedKey", "false");
                                editor.commit();
                                Intent refreshIntent = new Intent(FoodReadyViewActivity.this, LoginActivity.class);
                                startActivity(refreshIntent);
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderStatusUpdateModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }


            });
        }else{
            Snackbar snackBar = Snackbar.make(findViewById(R.id.rl_food_ready), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
            snackBar.show();
        }

    }

    /**
     * Mirrors markFoodReady with status "3" and reason "Out Of Stock". Body codes other than 200
     * and 401 leave the user on this screen with the progress bar hidden.
     */
    private void markOutOfStock(){
        boolean isNetworkConnected =  isNetworkAvailable();
        if(isNetworkConnected){
            progressBar.setVisibility(View.VISIBLE);
            final String authKey = apiToken;
            final String language_slug = getResources().getString(R.string.send_language);
            final Call<OrderStatusUpdateModel> getFoodNotReadyCall = ApiClient.getRetrofit().create(RestaurantApi.class).updateOrderStatus(authKey,language_slug,orderId,"Out Of Stock","3","0","");


            getFoodNotReadyCall.enqueue(new Callback<OrderStatusUpdateModel>() {
                @Override
                public void onResponse(Call<OrderStatusUpdateModel> call, Response<OrderStatusUpdateModel> response) {
                   progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        String statusCode = response.body().getStatusCode().toString();

                       if(statusCode.equalsIgnoreCase("200")) {

                            Intent refreshIntent = new Intent(FoodReadyViewActivity.this, MainActivity.class);
                           refreshIntent.putExtra("FromActivity","Order Confirmed");
                           startActivity(refreshIntent);
                            finish();
                            // Same sound shutdown as in markFoodReady; the player is released and
                            // cleared only when it is currently playing.
                            if(MyFirebaseInstanceService.mediaPlayer !=null){
                                if(MyFirebaseInstanceService.mediaPlayer.isPlaying()){
                                    MyFirebaseInstanceService.mediaPlayer.stop();
                                    MyFirebaseInstanceService.mediaPlayer.release();
                                    MyFirebaseInstanceService.mediaPlayer = null;
                                }
                            }
                        }else if(statusCode.equalsIgnoreCase("401")) {
                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();
                            Intent refreshIntent = new Intent(FoodReadyViewActivity.this, LoginActivity.class);
                            startActivity(refreshIntent);
                            finish();
                        }

                    }else{
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String statusCode = jObjError.get("status_code").toString();

                            if(statusCode.equalsIgnoreCase("401")) {
                                SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                                editor.putString("loggedKey", "false");
                                editor.commit();
                                Intent refreshIntent = new Intent(FoodReadyViewActivity.this, LoginActivity.class);
                                startActivity(refreshIntent);
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderStatusUpdateModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }


            });
        }else{
            Snackbar snackBar = Snackbar.make(findViewById(R.id.rl_food_ready), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
            snackBar.show();
        }
    }

    /**
     * Called from every onResume. The content is hidden behind shimmer rows until the reply
     * arrives. Without a network it does nothing at all: no shimmer and no message.
     */
    private void loadOrderDetails() {
        boolean isNetworkConnected =  isNetworkAvailable();
        if(isNetworkConnected){
            orderFoodScrollView.setVisibility(View.GONE);
            foodReadyShimmer.showShimmerAdapter();
            // Load order details....
            final String authKey = apiToken;
            final String language_slug = getResources().getString(R.string.send_language);
            // "0" is the fixed view flag this screen sends with every details request.
            final String viewFlag = "0";
            final Call<OrderViewDetailsModel> getOrderDetailsCall = ApiClient.getRetrofit().create(RestaurantApi.class).getOrderDetails(authKey,language_slug,orderId,viewFlag);
            getOrderDetailsCall.enqueue(new Callback<OrderViewDetailsModel>() {
                @Override
                public void onResponse(Call<OrderViewDetailsModel> call, Response<OrderViewDetailsModel> response) {
                    foodReadyShimmer.hideShimmerAdapter();
                    Gson codeConverter = new Gson();
                    // The body is logged only when present, since an HTTP error response has a
                    // null body.
                    if (response.body() != null) {
                        Log.e("foodReadyView", codeConverter.toJson(response.body().getData()));
                    }
                    if (response.isSuccessful()) {
                        String statusCode = response.body().getStatusCode().toString();

                        if(statusCode.equalsIgnoreCase("200")) {
                            orderFoodScrollView.setVisibility(View.VISIBLE);
                            orderStatusLayout.setVisibility(View.VISIBLE);
                            orderIdText.setText("#"+response.body().getData().getOrderId().toString());
                            String statusText = response.body().getData().getOrderStatus().toString();
                            String statusColorCode = response.body().getData().getOrder_status_color_code().toString();
                            ((GradientDrawable) orderStatusText.getBackground()).setColor(Color.parseColor(statusColorCode));
                            // An order type of "1" is shown as self pickup, and every other value
                            // is shown as delivery.
                            if(response.body().getData().getOrderType().toString().equalsIgnoreCase("1")){
                                deliveryTypeText.setText(" : "+getResources().getString(R.string.self_pickup));
                            }else{
                                deliveryTypeText.setText(" : "+getResources().getString(R.string.delivery));
                            }
                            // Status mapping: "1" shows the literal "New", "2" preparing, "4"
                            // ready, "5" picked up. Every other value, "3" included, is shown as
                            // completed.
                            if(statusText.equalsIgnoreCase("1")){
                                orderStatusText.setText("New");
                                driverMessageCard.setVisibility(View.GONE);
                            }else if(statusText.equalsIgnoreCase("2")){
                                orderStatusText.setText(getResources().getString(R.string.preparing));
                                driverMessageCard.setVisibility(View.GONE);

                            }else if(statusText.equalsIgnoreCase("4")){
                                orderStatusText.setText(getResources().getString(R.string.ready_view));
                                // For status "4" the driver card is shown only in the
                                // driver-assigned view, with the driver's name and a waiting line.
                                if("Driver Assigned View".equalsIgnoreCase(viewMode)){
                                    driverMessageCard.setVisibility(View.VISIBLE);
                                    String driverName = response.body().getData().getAssigned_driver_name().toString();
                                    driverAssignedMessage.setText(getResources().getString(R.string.the_driver)+" "+driverName+" "+getResources().getString(R.string.driver_assigned_msg));
                                    driverAssignedWaiting.setText(getResources().getString(R.string.driver_assigned_msg1));
                                }else{
                                    driverMessageCard.setVisibility(View.GONE);
                                }

                            }else if(statusText.equalsIgnoreCase("5")){
                                // For status "5" the card is always shown and the waiting line is
                                // hidden; nothing here makes it visible again.
                                String driverName = response.body().getData().getAssigned_driver_name().toString();
                                orderStatusText.setText(getResources().getString(R.string.picked_up));
                                driverMessageCard.setVisibility(View.VISIBLE);
                                driverAssignedWaiting.setVisibility(View.GONE);
                                driverAssignedMessage.setText(getResources().getString(R.string.the_driver)+" "+driverName+" "+getResources().getString(R.string.driver_assigned_msg));
                            }
                            else{
                                orderStatusText.setText(getResources().getString(R.string.order_completed));
                                driverMessageCard.setVisibility(View.GONE);
                            }

                            // An empty customer message hides both the label and the text, so no
                            // empty heading is left behind.
                            String customerMessageTextString = response.body().getData().getCustomerMessage().toString();
                            if(customerMessageTextString.equalsIgnoreCase("")){
                            customerMessageText.setVisibility(View.GONE);
                            customerMessageLabel.setVisibility(View.GONE);
                            }else{
                                customerMessageText.setVisibility(View.VISIBLE);
                                customerMessageLabel.setVisibility(View.VISIBLE);
                                customerMessageText.setText(" "+customerMessageTextString);
                            }
                            // Any driver id other than "0" hides the preparation time and all
                            // three action buttons, whatever mode the screen was opened in.
                            if(!response.body().getData().getOrder_driver_id().toString().equalsIgnoreCase("0")){
                                prefTimeLayout.setVisibility(View.GONE);
                               foodReadyButton.setVisibility(View.GONE);
                                assignDriverButton.setVisibility(View.GONE);
                            }

                            String orderDate = response.body().getData().getOrderDateTime().toString();
                            orderDateText.setText(orderDate);
                            // The list is looked up and given a new adapter on every load, so each
                            // resume replaces the previous rows.
                            orderFoodRecycler = (RecyclerView)findViewById(R.id.recyclerview_orderFood);
                            orderFoodRecycler.setHasFixedSize(true);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                            orderFoodRecycler.setLayoutManager(layoutManager);
                            itemDetails = new ArrayList<OrderViewDetailsModel.ItemDetail>(Arrays.asList(response.body().getData().getItemDetails()));
                            orderFoodAdapter= new OrderDetailsAdapter(itemDetails, FoodReadyViewActivity.this);
                            orderFoodRecycler.setAdapter(orderFoodAdapter);
                            // Counts the item entries in the order, not summed quantities. For
                            // example, three entries give "3".
                            String itemCount =String.valueOf(itemDetails.size());


                            orderAmountText.setText(getResources().getString(R.string.currency)+ " "+response.body().getData().getItemAmount().toString());
                            foodTotalAmountText.setText(getResources().getString(R.string.currency)+ " "+response.body().getData().getItemAmount().toString());
                            // Only a count of exactly 1 uses the singular word, so 0 and 2 or more
                            // use the plural.
                            if (itemCount.equalsIgnoreCase("1")){
                                itemText.setText(getResources().getString(R.string.item));
                            }else{
                                itemText.setText(getResources().getString(R.string.items));
                            }
                            foodTotalItemText.setText(itemCount);

                            // The server's minutes are shown at once. The countdown changes the
                            // text only after its first tick, one minute later.
                            prefTimeText.setText(response.body().getData().getPreparation_time().toString()+" "+"Mins");
                            preparationTime = response.body().getData().getPreparation_time();
                            // A preparation time of 0 or less starts no countdown and turns the
                            // text red straight away.
                            if(preparationTime > 0) {
                                startCountdown(preparationTime);
                            }else{
                            prefTimeText.setTextColor(getResources().getColor(R.color.red));
                            }

                        }else if(statusCode.equalsIgnoreCase("401")) {
                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();
                            Intent refreshIntent = new Intent(FoodReadyViewActivity.this, LoginActivity.class);
                            startActivity(refreshIntent);
                            finish();
                        }

                    }else{
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            String statusCode = jObjError.get("status_code").toString();

                            if(statusCode.equalsIgnoreCase("401")) {
                                SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                                editor.putString("loggedKey", "false");
                                editor.commit();
                                Intent refreshIntent = new Intent(FoodReadyViewActivity.this, LoginActivity.class);
                                startActivity(refreshIntent);
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // On a transport failure the shimmer goes away, but the content stays hidden
                // because the scroll view was set to GONE before the call.
                @Override
                public void onFailure(Call<OrderViewDetailsModel> call, Throwable t) {
                    foodReadyShimmer.hideShimmerAdapter();
                }

            });
        }
    }

    /**
     * Counts the shown preparation time down one minute per tick. The first tick starts from Mins,
     * and later ticks start from countdownMinutes. Because countdownMinutes is kept across calls,
     * a reload after the first tick continues from the stored value, not from the newly loaded
     * time.
     */
    private void startCountdown(int Mins){
        final int minsNew = Mins;

        // A countdown started by an earlier load, for example one that answered while the screen
        // was paused, is removed first, so only one countdown ever ticks.
        handler.removeCallbacks(timeRunnable);
        // The field is assigned inside the call, so run() can repost itself through timeRunnable.
        // Each call replaces the runnable that onPause, onStop and onDestroy remove.
        handler.postDelayed(timeRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace with Mins = 10: the first tick takes the branch below, shows 9 and stores
                // 9. Later ticks show 8, 7 and so on until the stored value is 1.
                int mins = minsNew;
                if(countdownMinutes == 0) {
                    mins = mins - 1;
                    Log.e("pref_time", String.valueOf(mins));
                    if(mins !=0) {
                        prefTimeText.setText(mins + " Mins");
                        countdownMinutes = mins;
                        handler.postDelayed(timeRunnable, delayMillis);
                    }else{
                        // At zero the text turns red, and the runnable is posted again, so ticks
                        // keep running each minute. countdownMinutes stays 1, so every later tick
                        // computes 0 again and redraws "0 Mins".
                        handler.removeCallbacks(timeRunnable);
                        prefTimeText.setText("0 Mins");
                        prefTimeText.setTextColor(getResources().getColor(R.color.red));
                        handler.postDelayed(timeRunnable, delayMillis);
                    }
                }else{
                    // From the second tick on, the count comes from the stored value. With Mins =
                    // 1, the first tick goes straight to zero through the branch above.
                    mins = countdownMinutes - 1;
                    Log.e("pref_time1", String.valueOf(mins));
                    if(mins !=0) {
                        prefTimeText.setText(mins + " Mins");
                        countdownMinutes = mins;
                        handler.postDelayed(timeRunnable, delayMillis);
                    }else{
                        handler.removeCallbacks(timeRunnable);
                        prefTimeText.setText("0 Mins");
                        prefTimeText.setTextColor(getResources().getColor(R.color.red));
                        handler.postDelayed(timeRunnable, delayMillis);
                    }
                }
            }
        }, delayMillis);

    }

    /**
     * Counts the device as online only when an active network exists, is available and is
     * connected. Any exception during the lookup gives false.
     */
    public boolean isNetworkAvailable() {

        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager c = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = c.getActiveNetworkInfo();
            if (nInfo != null && nInfo.isAvailable() && nInfo.isConnected()) {
                isNetworkAvailable = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isNetworkAvailable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // NewOrderViewActivity.isActivityVisible is true only between onStart/onResume and
        // onPause/onStop/onDestroy of this screen.
        NewOrderViewActivity.isActivityVisible = false;
        // Stops pending ticks so no runnable touches the views of a destroyed screen.
        handler.removeCallbacks(timeRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NewOrderViewActivity.isActivityVisible = false;
        // The countdown pauses while the screen is hidden; onResume reloads the order and starts
        // it again.
        handler.removeCallbacks(timeRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NewOrderViewActivity.isActivityVisible = true;
        // Closes any picker left open before the pause, since the reload may change whether a
        // driver can still be assigned.
        if(driverDialog !=null){
            driverDialog.dismiss();
        }
        // Reload the order details
        loadOrderDetails();
    }

    @Override
    public void onStart() {
        super.onStart();
        NewOrderViewActivity.isActivityVisible=true;
    }

    @Override
    public void onStop() {
        super.onStop();
        NewOrderViewActivity.isActivityVisible=false;
        // Removing the callbacks again is harmless; the countdown is not started again until
        // onResume loads the order.
        handler.removeCallbacks(timeRunnable);
    }
}
