/*
 * Shows the restaurant's incoming and other orders in a list, with a banner for new orders and an
 * online or offline status strip. onCreateView binds the views, reads cached values from the
 * splash screen's preferences and wires the refresh, swipe, banner and back-key handlers. onResume
 * starts two asynchronous Retrofit calls: one for restaurant settings, which are written to
 * preferences, and one for orders, which rebuild the adapter. A broadcast receiver is registered
 * in onResume and unregistered in onPause or onStop, and it triggers either a full fetch or an
 * in-place refresh. Shared preferences record which screen is in front and whether new orders
 * exist, and a 401 from any call logs the user out.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.cytatra.restaurant.Activity.LoginActivity;
import com.cytatra.restaurant.Activity.NewOrderViewActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.FirebaseList.MyFirebaseInstanceService;
import com.cytatra.restaurant.Model.OrderStatusListModel;
import com.cytatra.restaurant.Model.RestaurantSettingsModel;
import com.cytatra.restaurant.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import api.ApiClient;
import api.RestaurantApi;
import app.adapters.OrderStatusAdapter;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;

public class OrdersFragment extends Fragment {
    /**
     * Set by the first back press and cleared 2000 ms later by a posted runnable, so only a second
     * press inside that window closes the app.
     */
    boolean exitPressed = false;
    /**
     * Static, and reassigned on every onCreateView, so it always points at the recycler of the
     * most recently created view.
     */
    public static RecyclerView orderRecyclerView;//RecyclerView
    /**
     * Static so the lists outlive this fragment instance. fetchOrders assigns new lists, and the
     * adapter keeps the lists it was created with; refreshOrders refills that otherOrders in place.
     */
    public static ArrayList<OrderStatusListModel.NewOrder> newOrders = new ArrayList<>();
    public static ArrayList<OrderStatusListModel.OtherOrder> otherOrders = new ArrayList<>();

    /**
     * Shared static values. apiToken is read again from userPreferences before every call, so a token
     * saved after login is always the one sent.
     */
    public static String apiToken, restaurantCity, restaurantName, orderAlert, restaurantOnline;
    public static String lastBoundOrderId = "";

    /**
     * Created anew by each successful fetchOrders response. refreshOrders only notifies it, so a
     * refresh before any fetch has no adapter to update.
     */
    public OrderStatusAdapter orderAdapter;

    public TextView cityTextView, restaurantNameTextView, onlineStatusTextView, receivingOrderCountTextView;
    public LinearLayout newOrderLayout;
    Button onOffButton;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView refreshButton;
    private ProgressBar progressBar;
    private ShimmerRecyclerView shimmerList;
    private LinearLayout noNetworkLayout;
    private TextView noOrderText;

    /**
     * Builds the view from cached preferences only, with no network call. Data loading starts in
     * onResume, after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View inflatedView = inflater.inflate(R.layout.fragment_orders, container, false);
        newOrderLayout = inflatedView.findViewById(R.id.ll_newOrder);
        cityTextView = inflatedView.findViewById(R.id.tv_restaurantCity);
        restaurantNameTextView = inflatedView.findViewById(R.id.tv_restaurantName);
        onlineStatusTextView = inflatedView.findViewById(R.id.tv_online);
        receivingOrderCountTextView = inflatedView.findViewById(R.id.tv_receivingOrderCount);
        onOffButton = inflatedView.findViewById(R.id.btn_onOff);
        swipeRefreshLayout = inflatedView.findViewById(R.id.swife);
        refreshButton = inflatedView.findViewById(R.id.order_refresh);
        RelativeLayout myLayout = inflatedView.findViewById(R.id.ll_orders);
        progressBar = inflatedView.findViewById(R.id.progress_orders);
        shimmerList = inflatedView.findViewById(R.id.Orders_shimmer);
        noOrderText = inflatedView.findViewById(R.id.tv_noOrderText);
        noNetworkLayout = inflatedView.findViewById(R.id.ll_noNetworkConnection);

        // These three values are read once, when the view is created. The offline and empty-list
        // branches below keep using this restaurantOnline until the next onCreateView, even after
        // fetchRestaurantSettings stores a newer value.
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");
        orderAlert = SplashScreenActivity.restaurantPreferences.getString("orderAlert", "");
        restaurantOnline = SplashScreenActivity.restaurantPreferences.getString("restonline", "");
        // Both branches set the same background and differ only in the label. Any stored value
        // other than "true", including the empty default, shows the off label.
        if (restaurantOnline.equalsIgnoreCase("true")) {
            onOffButton.setBackground(getResources().getDrawable(R.drawable.button_onoff));
            onOffButton.setText(getActivity().getResources().getString(R.string.on));
        } else {
            onOffButton.setBackground(getResources().getDrawable(R.drawable.button_onoff));
            onOffButton.setText(getActivity().getResources().getString(R.string.off));
        }
        // An orderAlert of "NewOrderAlert" shows the banner before any order data arrives, and
        // newOrderavailableKey mirrors the choice as "1" or "0". commit writes synchronously on
        // the UI thread.
        try {
            if (orderAlert.equalsIgnoreCase("NewOrderAlert")) {
                newOrderLayout.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor1 = SplashScreenActivity.restaurantPreferences.edit();
                editor1.putString("newOrderavailableKey", "1");
                editor1.commit();

            } else {
                newOrderLayout.setVisibility(View.GONE);
                SharedPreferences.Editor editor1 = SplashScreenActivity.restaurantPreferences.edit();
                editor1.putString("newOrderavailableKey", "0");
                editor1.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Normal recyclerView to show the Orders list
        orderRecyclerView = inflatedView.findViewById(R.id.recyclerview_OrderstatusList);

        //Open the first new order on click
        newOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // The size check is needed because the banner can be visible from orderAlert
                    // while newOrders is still empty. In that case the click does nothing.
                    // Otherwise the first entry, in the order the server returned, is opened.
                    if (newOrders.size() > 0) {
                        openOrderView(newOrders.get(0).getOrderId().toString());
                    }
                } else {
                    Snackbar.make(getActivity().findViewById(R.id.ll_orders), getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a connection, a full fetchOrders runs, which shows the shimmer and builds a
                // new adapter. Without one, the list is hidden and the no-network layout shown.
                if (isNetworkAvailable()) {

                    onlineStatusTextView.setVisibility(View.GONE);

                    noNetworkLayout.setVisibility(View.GONE);
                    fetchOrders();

                } else {
                    // The offline state hides the list, banner and empty text. The status strip
                    // shows green when restaurantOnline is "true" (case-insensitive) and red
                    // otherwise.
                    orderRecyclerView.setVisibility(View.GONE);
                    Snackbar.make(getActivity().findViewById(R.id.ll_orders), getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                    onlineStatusTextView.setVisibility(View.VISIBLE);
                    if (restaurantOnline.equalsIgnoreCase("true")) {
                        onlineStatusTextView.setText(getActivity().getResources().getString(R.string.you_are_online));
                        onlineStatusTextView.setBackgroundColor(getResources().getColor(R.color.green_dark));
                    } else {
                        onlineStatusTextView.setText(getActivity().getResources().getString(R.string.you_are_offline));
                        onlineStatusTextView.setBackgroundColor(getResources().getColor(R.color.red_medium));
                    }
                    newOrderLayout.setVisibility(View.GONE);
                    noOrderText.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The swipe spinner is stopped at once, so no indicator shows while refreshOrders
                // waits for its response.
                swipeRefreshLayout.setRefreshing(false);
                if (isNetworkAvailable()) {

                    onlineStatusTextView.setVisibility(View.GONE);
                    orderRecyclerView.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                    // refreshOrders keeps the existing adapter, unlike the refresh button, which
                    // rebuilds it through fetchOrders.
                    refreshOrders();

                } else {
                    orderRecyclerView.setVisibility(View.GONE);
                    onlineStatusTextView.setVisibility(View.VISIBLE);
                    if (restaurantOnline.equalsIgnoreCase("true")) {
                        onlineStatusTextView.setText(getActivity().getResources().getString(R.string.you_are_online));
                        onlineStatusTextView.setBackgroundColor(getResources().getColor(R.color.green_dark));
                    } else {
                        onlineStatusTextView.setText(getActivity().getResources().getString(R.string.you_are_offline));
                        onlineStatusTextView.setBackgroundColor(getResources().getColor(R.color.red_medium));
                    }
                    newOrderLayout.setVisibility(View.GONE);
                    noOrderText.setVisibility(View.GONE);
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        try {
            // restcity and restname are written by fetchRestaurantSettings, so these labels show
            // what the previous settings response stored, or empty text before any response.
            restaurantCity = SplashScreenActivity.restaurantPreferences.getString("restcity", "");
            restaurantName = SplashScreenActivity.restaurantPreferences.getString("restname", "");
            cityTextView.setText(restaurantCity);
            restaurantNameTextView.setText(restaurantName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Press back twice to exit the app
        inflatedView.setFocusableInTouchMode(true);
        // The root view must hold focus for this key listener to receive the back key.
        inflatedView.requestFocus();
        inflatedView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Trace: a back press at 0 ms sets the flag and shows the snackbar. A second press
                // at 1500 ms finds the flag set and calls finishAffinity. A press at 2500 ms,
                // after the reset, only shows the snackbar again.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (exitPressed) {
                            // finishAffinity finishes this activity and any below it in the task
                            // that share its affinity. The code still continues to the snackbar
                            // and returns true.
                            getActivity().finishAffinity();
                        }
                        exitPressed = true;
                        Snackbar snackbar = Snackbar
                                .make(getActivity().findViewById(R.id.ll_orders), getActivity().getResources().getString(R.string.again_exit), Snackbar.LENGTH_LONG);
                        snackbar.setTextColor(Color.parseColor("#FFFFFFFF"));
                        View sbView = snackbar.getView();
                        sbView.setBackgroundColor(getResources().getColor(R.color.red));
                        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                        textView.setGravity(Gravity.START);
                        textView.setTextSize(18);
                        snackbar.show();
                        // Each press posts its own reset runnable, so a reset posted by an earlier
                        // press can clear the flag less than 2000 ms after a later press.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                //after 2000ms reset the double press flag
                                exitPressed = false;
                            }
                        }, 2000);
                        // Returning true consumes ACTION_DOWN of the back key, so the default back
                        // handling never runs. Other keys and actions fall through to false.
                        return true;
                    }

                }
                return false;
            }
        });

        return inflatedView;
    }

    /**
     * Passes the order id under the extra key mOrderID to NewOrderViewActivity.
     */
    private void openOrderView(String orderID) {
        Intent intent = new Intent(getActivity(), NewOrderViewActivity.class);
        intent.putExtra("mOrderID", orderID);
        startActivity(intent);
    }

    /**
     * Full load: shows the shimmer, requests all orders, replaces both static lists, creates a new
     * adapter, and then sets the banner, empty text and status strip from the counts.
     */
    private void fetchOrders() {
        // show shimmer loading
        shimmerList.showShimmerAdapter();
        //Normal recyclerview to show orders
        orderRecyclerView.setHasFixedSize(true);
        // A new layout manager is attached on every call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        orderRecyclerView.setLayoutManager(layoutManager);
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", ""); //get token
        RestaurantApi apiService = ApiClient.getRetrofit().create(RestaurantApi.class);//initialize api services
        // The token is re-read from preferences just before the call, and the language value comes
        // from a string resource.
        Call<OrderStatusListModel> call = apiService.getAllNewOrders(apiToken, getResources().getString(R.string.send_language));//assign token, language & call the Orders list API
        call.enqueue(new Callback<OrderStatusListModel>() {

            @Override
            public void onFailure(Call<OrderStatusListModel> call, Throwable t) {
                // hide loading
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // On failure the loading views are hidden but the list, banner and status strip
                // are left unchanged.
                shimmerList.hideShimmerAdapter();
            }

            @Override
            public void onResponse(Call<OrderStatusListModel> call, Response<OrderStatusListModel> response) {
                // A fragment already detached from its activity has nothing left to show.
                if (!isAdded()) {
                    return;
                }

                // hide loading
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                shimmerList.hideShimmerAdapter();
                if (response.isSuccessful()) {//on successful response of api call
                    // Serialises the response data with Gson only for the log.
                    Log.e("order_list", new Gson().toJson(response.body().getData()));
                    // HTTP success is not enough: the body's own status code must also read "200".
                    // Any other code leaves the screen as it was, apart from the hidden loading
                    // views.
                    if (response.body().getStatusCode().toString().equalsIgnoreCase("200")) {//on api response code 200 success
                        try {
                            // This assignment sits inside the try, so an exception there keeps the
                            // previous newOrders. otherOrders is assigned outside it.
                            newOrders = new ArrayList<>(Arrays.asList(response.body().getData().getNewOrders()));//initialize array list of orders from received model data
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        otherOrders = new ArrayList<>(Arrays.asList(response.body().getData().getOtherOrders()));//initialize array list of orders from received model data
                        // The adapter receives these exact list objects. refreshOrders later
                        // relies on otherOrders being the same list the adapter holds.
                        orderAdapter = new OrderStatusAdapter(getActivity(), newOrders, otherOrders);//create the adapter with the received orders
                        orderRecyclerView.setAdapter(orderAdapter);//set the adapter to the recycler view
                        String newOrderCount = String.valueOf(newOrders.size());//new orders count in array list
                        // Comparing the count's text with "0" is the same as checking size is
                        // non-zero. With 3 new orders, for example, the label reads "you_have 3
                        // new_order" using the two string resources.
                        if (!newOrderCount.equalsIgnoreCase("0")) {//condition new orders count is available
                            newOrderLayout.setVisibility(View.VISIBLE);
                            receivingOrderCountTextView.setText(getActivity().getString(R.string.you_have) + " " + newOrderCount + " " + getString(R.string.new_order));// set the new orders count in the view
                            SharedPreferences.Editor editor1 = SplashScreenActivity.restaurantPreferences.edit();
                            editor1.putString("newOrderavailableKey", "1");
                            editor1.commit();
                        } else {//new orders count is unavailable
                            newOrderLayout.setVisibility(View.GONE);
                            SharedPreferences.Editor editor1 = SplashScreenActivity.restaurantPreferences.edit();
                            editor1.putString("newOrderavailableKey", "0");
                            editor1.commit();
                        }

                        // The empty state needs both lists to be empty. The no-orders text then
                        // shows only when restaurantOnline is "true".
                        if (newOrders.size() <= 0 && otherOrders.size() <= 0) {// no new orders and no other orders
                            orderRecyclerView.setVisibility(View.GONE);
                            Log.e("you online", "yes4");
                            onlineStatusTextView.setVisibility(View.VISIBLE);
                            if (restaurantOnline.equalsIgnoreCase("true")) {
                                noOrderText.setVisibility(View.VISIBLE);
                                onlineStatusTextView.setText(getActivity().getResources().getString(R.string.you_are_online));
                                onlineStatusTextView.setBackgroundColor(getResources().getColor(R.color.green_dark));
                            } else {
                                noOrderText.setVisibility(View.GONE);
                                onlineStatusTextView.setText(getActivity().getResources().getString(R.string.you_are_offline));
                                onlineStatusTextView.setBackgroundColor(getResources().getColor(R.color.red_medium));
                            }
                        } else {
                            orderRecyclerView.setVisibility(View.VISIBLE);
                            onlineStatusTextView.setVisibility(View.GONE);
                            noOrderText.setVisibility(View.GONE);
                        }
                    }
                } else {//response failed
                    try {
                        // A failed HTTP response is parsed as JSON from its error body. An
                        // unreadable body or a missing status_code is caught and only printed.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String status = jObjError.get("status_code").toString();
                        // 401 marks the user as logged out in userPreferences, opens the login
                        // screen and finishes the host activity. Other error codes are ignored.
                        if (status.equalsIgnoreCase("401")) {
                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();
                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(loginIntent);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Light reload used by the swipe and the broadcast receiver. It shows no shimmer and reuses
     * orderAdapter instead of creating one.
     */
    private void refreshOrders() {
        //Normal recyclerView to show the Orders list
        orderRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        orderRecyclerView.setLayoutManager(layoutManager);
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");
        RestaurantApi apiService = ApiClient.getRetrofit().create(RestaurantApi.class);//initialize api services
        Call<OrderStatusListModel> call = apiService.getAllNewOrders(apiToken, getResources().getString(R.string.send_language));//assign token & call the Orders list API
        // Unlike fetchOrders' callback, this onFailure hides only the progress bar, because this
        // path never shows the shimmer.
        call.enqueue(new Callback<OrderStatusListModel>() {

            @Override
            public void onFailure(Call<OrderStatusListModel> call, Throwable t) {

                // hide loading
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<OrderStatusListModel> call, Response<OrderStatusListModel> response) {
                // Returns early once the fragment is detached, because the steps below need
                // getActivity and resources.
                if (!isAdded()) {
                    return;
                }

                // hide loading
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    // Same two-level success check as fetchOrders: HTTP success and then a body
                    // status code of "200".
                    if (response.body().getStatusCode().toString().equalsIgnoreCase("200")) {
                        try {
                            // otherOrders is refilled in place, because the adapter that
                            // fetchOrders created holds that list, and the rows are then rebound.
                            newOrders = new ArrayList<>(Arrays.asList(response.body().getData().getNewOrders()));
                            otherOrders.clear();
                            otherOrders.addAll(Arrays.asList(response.body().getData().getOtherOrders()));
                            // Any exception in this block, including a missing adapter, is caught
                            // and printed. The count and status steps below still run with
                            // whatever newOrders holds.
                            orderAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Same banner rule as fetchOrders: non-zero count shows the banner and
                        // stores "1", zero hides it and stores "0".
                        String newOrderCount = String.valueOf(newOrders.size());
                        if (!newOrderCount.equalsIgnoreCase("0")) {
                            newOrderLayout.setVisibility(View.VISIBLE);
                            receivingOrderCountTextView.setText(getActivity().getString(R.string.you_have) + " " + newOrderCount + " " + getString(R.string.new_order));
                            SharedPreferences.Editor editor1 = SplashScreenActivity.restaurantPreferences.edit();
                            editor1.putString("newOrderavailableKey", "1");
                            editor1.commit();
                        } else {
                            newOrderLayout.setVisibility(View.GONE);
                            SharedPreferences.Editor editor1 = SplashScreenActivity.restaurantPreferences.edit();
                            editor1.putString("newOrderavailableKey", "0");
                            editor1.commit();
                        }
                        // Trace for the empty case: onlineStatus "1" shows the no-orders text and
                        // then the green strip. With "0" and restaurantOnline "true" the text is
                        // hidden and the strip is green. With "0" and restaurantOnline "false" the
                        // strip is red and the method returns.
                        if (newOrders.size() <= 0 && otherOrders.size() <= 0) {
                            Log.e("you online", "yes5");
                            onlineStatusTextView.setVisibility(View.VISIBLE);
                            // onlineStatus is set only by a settings response. Until one arrives
                            // it is empty, so this test fails and the decision falls to
                            // restaurantOnline.
                            if (onlineStatus.equalsIgnoreCase("1")) {
                                noOrderText.setVisibility(View.VISIBLE);
                            } else {
                                noOrderText.setVisibility(View.GONE);
                                // offline: show red status and stop here
                                if (!restaurantOnline.equalsIgnoreCase("true")) {
                                    onlineStatusTextView.setText(getActivity().getResources().getString(R.string.you_are_offline));
                                    onlineStatusTextView.setBackgroundColor(getResources().getColor(R.color.red_medium));
                                    return;
                                }
                            }

                            // online: show green status
                            onlineStatusTextView.setText(getActivity().getResources().getString(R.string.you_are_online));
                            onlineStatusTextView.setBackgroundColor(getResources().getColor(R.color.green_dark));
                        } else {
                            // Unlike fetchOrders, this branch does not change the recycler's
                            // visibility. The swipe handler has already made it visible.
                            onlineStatusTextView.setVisibility(View.GONE);
                            noOrderText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    try {
                        // Same error-body handling as fetchOrders: only a status_code of 401 logs
                        // the user out.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String status = jObjError.get("status_code").toString();
                        if (status.equalsIgnoreCase("401")) {
                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();
                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(loginIntent);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Stores city, name and restonline in restaurantPreferences only. The text views and the static
     * restaurantOnline field are not updated here; they pick the values up the next time
     * onCreateView reads the preferences.
     */
    private void fetchRestaurantSettings() {
        // Called from onResume alongside fetchOrders. Both calls run at once, so the order list
        // can arrive before these settings are stored.
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");
        RestaurantApi apiService = ApiClient.getRetrofit().create(RestaurantApi.class);//initialize api services
        Call<RestaurantSettingsModel> call = apiService.getRestaurantSettings(apiToken, getActivity().getResources().getString(R.string.send_language));//assign token & call the restaurant settings API
        call.enqueue(new Callback<RestaurantSettingsModel>() {
            @Override
            public void onResponse(Call<RestaurantSettingsModel> call, Response<RestaurantSettingsModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode().toString().equalsIgnoreCase("200")) {
                        String name = response.body().getData().getRestaurantData().getRestaurantName();
                        String city = response.body().getData().getRestaurantData().getCity();
                        // Kept in the onlineStatus field as a string, so refreshOrders can test it
                        // against "1".
                        onlineStatus = response.body().getData().getRestaurantData().getOnlineStatus().toString();
                        SharedPreferences.Editor editor = SplashScreenActivity.restaurantPreferences.edit();
                        editor.putString("restcity", city);
                        editor.putString("restname", name);
                        editor.commit();
                        // An online status of "1" is stored as "true", and anything else as
                        // "false". That is the form onCreateView and the status strip compare
                        // against.
                        if (response.body().getData().getRestaurantData().getOnlineStatus().toString().equalsIgnoreCase("1")) {
                            SharedPreferences.Editor editor2 = SplashScreenActivity.restaurantPreferences.edit();
                            editor2.putString("restonline", "true");
                            editor2.commit();
                        } else {
                            SharedPreferences.Editor editor2 = SplashScreenActivity.restaurantPreferences.edit();
                            editor2.putString("restonline", "false");
                            editor2.commit();
                        }


                    } else {
                        // Here a successful HTTP response whose body code is not "200" logs the
                        // user out, whatever that code is.
                        SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                        editor.putString("loggedKey", "false");
                        editor.commit();
                        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(loginIntent);
                        getActivity().finish();
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String status = jObjError.get("status_code").toString();
                        if (status.equalsIgnoreCase("401")) {
                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();
                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(loginIntent);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network failures for settings are ignored, so the cached preferences stay as they
            // were.
            @Override
            public void onFailure(Call<RestaurantSettingsModel> call, Throwable t) {

            }
        });
    }

    /**
     * Listens for the FBR-IMAGE action while the fragment is resumed, between registration in
     * onResume and unregistration in onPause or onStop.
     */
    public BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            lastAction = intent.getStringExtra("action");
            Log.e("receiver", lastAction);
            // An action extra of "message" causes a full reload with a new adapter. Any other
            // value refills the lists in place.
            if (lastAction.equalsIgnoreCase("message")) {
                fetchOrders();
            } else {
                //refresh page with existing order list
                refreshOrders();
            }
        }
    };

    /**
     * Holds the action extra of the most recent broadcast.
     */
    private String lastAction = "";

    /**
     * Guards unregisterReceiver. onPause and onStop both try to unregister, and calling it for a
     * receiver that is not registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;

    /**
     * Each time the screen returns to the front, this reloads settings and orders, clears
     * notifications, stops any alert sound and starts listening for order broadcasts.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Connectivity is checked separately for the settings call and the orders call, so the
        // state can differ between the two checks.
        if (isNetworkAvailable()) {
            //condition net connection is available
            fetchRestaurantSettings();
        } else {
            //net connection is not available
            noOrderText.setVisibility(View.GONE);
        }

        if (isNetworkAvailable()) {//condition to get network connectivity status
            onlineStatusTextView.setVisibility(View.GONE);
            fetchOrders();
        } else {//net connectivity is inactive
            Log.e("you online", "yes3");
            // Offline state: the strip colour uses the restaurantOnline value read in
            // onCreateView.
            if (restaurantOnline.equalsIgnoreCase("true")) {
                onlineStatusTextView.setText(getActivity().getResources().getString(R.string.you_are_online));
                onlineStatusTextView.setBackgroundColor(getResources().getColor(R.color.green_dark));
            } else {
                onlineStatusTextView.setText(getActivity().getResources().getString(R.string.you_are_offline));
                onlineStatusTextView.setBackgroundColor(getResources().getColor(R.color.red_medium));
            }
            noOrderText.setVisibility(View.GONE);
        }


        // Any exception from the shared notificationManager, such as when it has not been set, is
        // caught so that resuming continues.
        try {//clear pending push notifications
            MyFirebaseInstanceService.notificationManager.cancelAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = SplashScreenActivity.restaurantPreferences.edit();
        // Marks this screen as in front. onPause, onStop and onDestroy overwrite it with "Others".
        editor.putString("fragmentKey", "Orders");
        editor.commit();
        MediaPlayer mediaPlayer = MyFirebaseInstanceService.mediaPlayer;
        //check if alarm sound is running already
        if (mediaPlayer != null) {
            // The player is stopped only while it is playing, then released and cleared so that a
            // released player is not reused.
            if (mediaPlayer.isPlaying()) {//alarm sound stop
                MyFirebaseInstanceService.mediaPlayer.stop();
                MyFirebaseInstanceService.mediaPlayer.release();
                MyFirebaseInstanceService.mediaPlayer = null;

            }
        }

        // Registered on every resume and paired with the unregister in onPause, so the receiver is
        // never registered twice.
        getActivity().registerReceiver(orderReceiver, new IntentFilter("FBR-IMAGE"));
        receiverRegistered = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("orders", "onpause3");
        SharedPreferences.Editor editor = SplashScreenActivity.restaurantPreferences.edit();
        editor.putString("fragmentKey", "Others");
        editor.commit();

        // Clearing orderAlert means the next onCreateView hides the banner unless a new alert has
        // been stored.
        SharedPreferences.Editor editor1 = SplashScreenActivity.restaurantPreferences.edit();
        editor1.putString("orderAlert", "");
        editor1.commit();

        // After onPause has unregistered the receiver, this flag makes the same check in onStop a
        // no-op.
        if (orderReceiver != null && receiverRegistered) {
            getActivity().unregisterReceiver(orderReceiver);
            receiverRegistered = false;
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("orders", "onstop3");
        SharedPreferences.Editor editor = SplashScreenActivity.restaurantPreferences.edit();
        editor.putString("fragmentKey", "Others");
        editor.commit();

        SharedPreferences.Editor editor1 = SplashScreenActivity.restaurantPreferences.edit();
        editor1.putString("orderAlert", "");
        editor1.commit();

        if (orderReceiver != null && receiverRegistered) {
            getActivity().unregisterReceiver(orderReceiver);
            receiverRegistered = false;
        }


    }

    /**
     * Returns true only if an active network exists and reports both available and connected. Any
     * exception, such as getContext returning null after detach, yields false.
     */
    public boolean isNetworkAvailable() {
        boolean result = false;
        try {
            ConnectivityManager mgr = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = mgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    /**
     * Filled by fetchRestaurantSettings and read only by refreshOrders' empty-list branch.
     */
    private String onlineStatus = "";

    /**
     * Writes "Others" again, so the flag is also correct when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("orders", "ondestroy3");
        SharedPreferences.Editor editor = SplashScreenActivity.restaurantPreferences.edit();
        editor.putString("fragmentKey", "Others");
        editor.commit();
    }

}
