/*
 * Shows order history for today, the current week, the current month or a picked date range,
 * fetched from the order-history endpoint with the stored API token. Tapping a preset tab restyles
 * the four tab buttons, rewrites the range labels and calls fetchOrders with option "0", "1" or
 * "2". The picked-range tab only reveals the date pickers; its submit button runs
 * submitCustomRange, which checks both dates before fetchCustomOrders sends option "3". Preset
 * replies fill one adapter shared by three lists, of which the tab logic leaves one visible, while
 * custom replies go to a fourth list. A status code of 401, in either the reply body or the error
 * body, sets the stored loggedKey flag to "false" and opens the login screen.
 */
package com.cytatra.restaurant.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.cytatra.restaurant.Model.OrderHistoryModel;
import com.cytatra.restaurant.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import app.adapters.OrderHistoryAdapter;

import api.ApiClient;
import api.RestaurantApi;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;

public class PastOrderActivity extends AppCompatActivity {
    TextView dateView, startDateText, endDateText;
    Button todayButton, weekButton, dateButton, monthButton;
    /**
     * Three of these four lists show the preset ranges and share the one adapter built in
     * fetchOrders; customRecycler gets its own adapter from fetchCustomOrders. Each tab handler
     * sets exactly one of the four VISIBLE and the other three GONE.
     */
    RecyclerView orderRecycler;
    RecyclerView weekRecycler;
    RecyclerView monthRecycler;
    RecyclerView customRecycler;
    LinearLayout dateViewLayout;
    View dateLine;

    /**
     * Static, so it holds whatever the most recent onCreate read. When the preference is unset it
     * is the empty default, and that value is passed to the API as is.
     */
    public static String apiToken;
    /**
     * Today in "MMM dd, yyyy" form for the default locale. It is set once in onCreate, and
     * fetchOrders sends it as both the start and the end date for every preset option.
     */
    String currentDate;
    private LinearLayout backArrow;
    LinearLayout noOrderLayout;
    /**
     * The latest list from either fetch, copied from the reply data on a 200 body status.
     * fetchCustomOrders clears it before sending.
     */
    private ArrayList<OrderHistoryModel.Datum> orders;
    /**
     * Rebuilt on every 200 reply. fetchOrders attaches the same instance to all three preset
     * lists.
     */
    OrderHistoryAdapter adapter;

    /**
     * The picked range as the picker texts show it, in year-month-day form with unpadded parts.
     * submitCustomRange copies the texts in, and fetchCustomOrders sends them unchanged.
     */
    String endDate;
    String startDate;
    /**
     * Range summary: startLabel names the range and startValue shows its first day. toLabel and
     * endValue are shown only for week and month, where endValue is today.
     */
    private TextView startLabel, startValue, toLabel, endValue;

    /**
     * Reset to today every time either picker opens, so both dialogs start on the current date
     * rather than on the last pick.
     */
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;

    private ProgressBar progressBar;

    private ShimmerRecyclerView shimmerList;
    /** The last preset-range request sent; only its reply fills the lists. */
    private Call<OrderHistoryModel> presetCall;

    /**
     * Binds the views, reads the token, wires the tab and date-range handlers, and starts on the
     * today tab with its orders loading. All four tab handlers check the network first; offline,
     * they only show a snackbar and leave the selected tab as it was. Otherwise each one
     * highlights its own button in orange_dark and bold, resets the other three to orange and the
     * default typeface, and switches which list is visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_order);
        backArrow = findViewById(R.id.back_arrow);
        orderRecycler = findViewById(R.id.recyclerview_order);
        weekRecycler = findViewById(R.id.recyclerview_order_week);
        monthRecycler = findViewById(R.id.recyclerview_order_month);
        customRecycler = findViewById(R.id.recyclerview_order_custom);
        dateView = findViewById(R.id.tv_dateView);
        noOrderLayout = findViewById(R.id.tv_noOrder);
        dateLine = findViewById(R.id.date_line);
        dateViewLayout = findViewById(R.id.ll_dateView);
        progressBar = findViewById(R.id.progress_PastOrder);
        shimmerList = findViewById(R.id.history_shimmer);

        // Reads SplashScreenActivity's static preferences, so that field must already be set when
        // this screen starts.
        SharedPreferences prefs = SplashScreenActivity.userPreferences;
        apiToken = prefs.getString("apitokenKey", "");

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PastOrderActivity.this.finish();
            }
        });

        // Custom-range controls: tapping either date row opens its picker, and submit validates
        // the two dates before fetching.
        LinearLayout startDateLayout = findViewById(R.id.ll_startDate);
        LinearLayout endDateLayout = findViewById(R.id.ll_endDate);
        startDateText = findViewById(R.id.tv_start_date);
        endDateText = findViewById(R.id.tv_end_date);
        Button submitButton = findViewById(R.id.btn_date_submit);

        startDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStartDatePicker();
            }
        });

        endDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndDatePicker();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCustomRange();
            }
        });

        todayButton = findViewById(R.id.btn_today);
        weekButton = findViewById(R.id.btn_week);
        dateButton = findViewById(R.id.btn_date);
        monthButton = findViewById(R.id.btn_month);
        RelativeLayout parentLayout = findViewById(R.id.ll_parent);

        startLabel = findViewById(R.id.tv_startText);
        startValue = findViewById(R.id.tv_startDate);
        toLabel = findViewById(R.id.tv_to);
        endValue = findViewById(R.id.tv_endDate);

        // Start on the today tab, with only the today list visible.
        orderRecycler.setVisibility(View.VISIBLE);
        weekRecycler.setVisibility(View.GONE);
        monthRecycler.setVisibility(View.GONE);
        customRecycler.setVisibility(View.GONE);

        // Uses the same pattern and locale as the tab handlers, so the labels look alike whichever
        // tab set them last.
        DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        Date date = new Date();
        currentDate = dateFormat.format(date);
        dateView.setText(getResources().getString(R.string.today_date) + "  " + currentDate);
        startLabel.setText(getResources().getString(R.string.today_date));
        startValue.setText(currentDate);
        toLabel.setVisibility(View.GONE);
        endValue.setVisibility(View.GONE);

        // The shimmer placeholder stays up until the first fetchOrders call returns or fails. Both
        // callbacks hide it, and so does fetchOrders when it finds no network.
        shimmerList.showShimmerAdapter();

        // Option "0" is the today range. fetchOrders adds currentDate for both ends of the
        // request.
        fetchOrders("0");

        // Marks the today tab as selected, matching the request just sent; the custom-range row
        // stays hidden.
        todayButton.setTypeface(todayButton.getTypeface(), Typeface.BOLD);
        todayButton.setBackgroundColor(getResources().getColor(R.color.orange_dark));
        dateViewLayout.setVisibility(View.GONE);

        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network is checked before any restyling, so an offline tap changes nothing
                // on screen except the snackbar.
                if (isNetworkAvailable()) {
                    dateLine.setVisibility(View.VISIBLE);
                    todayButton.setBackgroundColor(getResources().getColor(R.color.orange_dark));
                    weekButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    dateButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    monthButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    dateView.setVisibility(View.GONE);

                    // Formats the current date afresh for the labels; the request itself still
                    // carries currentDate from onCreate.
                    DateFormat dft = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                    Date date = new Date();
                    String dateString = dft.format(date);
                    dateView.setText(getResources().getString(R.string.today_date) + "  " + dateString);
                    startLabel.setText(getResources().getString(R.string.today_date));
                    startValue.setText(dateString);
                    toLabel.setVisibility(View.GONE);
                    endValue.setVisibility(View.GONE);
                    todayButton.setTypeface(todayButton.getTypeface(), Typeface.BOLD);
                    monthButton.setTypeface(Typeface.DEFAULT);
                    weekButton.setTypeface(Typeface.DEFAULT);
                    dateButton.setTypeface(Typeface.DEFAULT);
                    dateViewLayout.setVisibility(View.GONE);
                    orderRecycler.setVisibility(View.VISIBLE);
                    weekRecycler.setVisibility(View.GONE);
                    monthRecycler.setVisibility(View.GONE);
                    customRecycler.setVisibility(View.GONE);
                    // The progress bar stays up until fetchOrders' callback hides it, either in
                    // onResponse or in onFailure.
                    progressBar.setVisibility(View.VISIBLE);
                    fetchOrders("0");
                } else {
                    // Display a warning message and ask to check for an active data connection.
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.ll_parent), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });

        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    dateLine.setVisibility(View.VISIBLE);
                    weekButton.setBackgroundColor(getResources().getColor(R.color.orange_dark));
                    dateButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    monthButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    todayButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    dateView.setVisibility(View.GONE);
                    Calendar week = Calendar.getInstance();
                    // setThisWeekRange only writes the week labels here; its returned range string
                    // is not used.
                    setThisWeekRange(week);
                    todayButton.setTypeface(Typeface.DEFAULT);
                    weekButton.setTypeface(weekButton.getTypeface(), Typeface.BOLD);
                    dateButton.setTypeface(Typeface.DEFAULT);
                    monthButton.setTypeface(Typeface.DEFAULT);
                    dateViewLayout.setVisibility(View.GONE);
                    orderRecycler.setVisibility(View.GONE);
                    weekRecycler.setVisibility(View.VISIBLE);
                    monthRecycler.setVisibility(View.GONE);
                    customRecycler.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // Option "1" is the week range; the dates sent are still currentDate for both
                    // ends.
                    fetchOrders("1");
                } else {
                    // Display a warning message and ask to check for an active data connection.
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.ll_parent), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });

        // The picked-range tab sends no request. It reveals the date row and the custom list and
        // hides the divider line that the other tabs show; loading waits until the submit button
        // is pressed.
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    dateView.setVisibility(View.GONE);
                    dateLine.setVisibility(View.GONE);
                    dateButton.setBackgroundColor(getResources().getColor(R.color.orange_dark));
                    monthButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    weekButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    todayButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    todayButton.setTypeface(Typeface.DEFAULT);
                    weekButton.setTypeface(Typeface.DEFAULT);
                    dateButton.setTypeface(dateButton.getTypeface(), Typeface.BOLD);
                    monthButton.setTypeface(Typeface.DEFAULT);
                    dateViewLayout.setVisibility(View.VISIBLE);
                    orderRecycler.setVisibility(View.GONE);
                    weekRecycler.setVisibility(View.GONE);
                    monthRecycler.setVisibility(View.GONE);
                    customRecycler.setVisibility(View.VISIBLE);
                } else {
                    // Display a warning message and ask to check for an active data connection.
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.ll_parent), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });

        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    dateLine.setVisibility(View.VISIBLE);
                    monthButton.setBackgroundColor(getResources().getColor(R.color.orange_dark));
                    weekButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    todayButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    dateButton.setBackgroundColor(getResources().getColor(R.color.orange));
                    dateView.setVisibility(View.GONE);

                    DateFormat dft = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                    Date date = new Date();
                    String endDate = dft.format(date);
                    // Setting DATE to 1 on a calendar for now gives the first day of the current
                    // month, which becomes the start label. The end label is today.
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DATE, 1);
                    Date strDate = cal.getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
                    String dateDisplay = simpleDateFormat.format(strDate);
                    dateView.setText(getResources().getString(R.string.this_month) + " " + dateDisplay + " to " + endDate);
                    startLabel.setText(getResources().getString(R.string.this_month));
                    startValue.setText(dateDisplay);
                    toLabel.setVisibility(View.VISIBLE);
                    endValue.setVisibility(View.VISIBLE);
                    endValue.setText(endDate);
                    weekButton.setTypeface(Typeface.DEFAULT);
                    dateButton.setTypeface(Typeface.DEFAULT);
                    todayButton.setTypeface(Typeface.DEFAULT);
                    monthButton.setTypeface(monthButton.getTypeface(), Typeface.BOLD);
                    dateViewLayout.setVisibility(View.GONE);
                    orderRecycler.setVisibility(View.GONE);
                    weekRecycler.setVisibility(View.GONE);
                    monthRecycler.setVisibility(View.VISIBLE);
                    customRecycler.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    // Option "2" is the month range, again sent with currentDate as both dates.
                    fetchOrders("2");
                } else {
                    // Display a warning message and ask to check for an active data connection.
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.ll_parent), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PastOrderActivity.this.finish();
    }

    /**
     * Reads both date texts into the fields, then checks in order: network, start set, end set,
     * and start on or before end. fetchCustomOrders runs only when every check passes; each
     * failing check shows its own snackbar. The picker texts are unpadded, for example the first
     * month shown as 1, and "yyyy-MM-dd" still parses them because each number ends at a dash. A
     * text that fails to parse throws ParseException, which is only printed, so no message
     * appears.
     */
    private void submitCustomRange() {
        startDate = startDateText.getText().toString();
        endDate = endDateText.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (isNetworkAvailable()) {
                if (startDate.isEmpty()) {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.ll_parent), getResources().getString(R.string.select_from_date), Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (endDate.isEmpty()) {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.ll_parent), getResources().getString(R.string.select_to_date), Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else if (sdf.parse(startDate).before(sdf.parse(endDate)) || sdf.parse(startDate).equals(sdf.parse(endDate))) {
                    fetchCustomOrders();
                } else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(R.id.ll_parent), getResources().getString(R.string.check_date), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

            } else {
                Snackbar snackbar = Snackbar
                        .make(findViewById(R.id.ll_parent), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends option "3" with the picked start and end and keeps customRecycler hidden until an HTTP
     * success arrives. On a 200 body status it shows the orders, or the no-orders view when the
     * list is empty. The call is not stored in presetCall, so the stale-reply check in fetchOrders
     * does not apply to it.
     */
    private void fetchCustomOrders() {
        if (isNetworkAvailable()) {
            customRecycler.setVisibility(View.GONE);
            if (orders != null) {
                orders.clear();
            }
            // A fresh layout manager is set on every fetch, replacing the previous one.
            customRecycler.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getApplicationContext());
            customRecycler.setLayoutManager(linearLayoutManager1);

            progressBar.setVisibility(View.VISIBLE);

            RestaurantApi service = ApiClient.getRetrofit().create(RestaurantApi.class);
            Call<OrderHistoryModel> call = service.getOrderHistory(apiToken, getResources().getString(R.string.send_language), "3", startDate, endDate);
            call.enqueue(new Callback<OrderHistoryModel>() {
                @Override
                public void onResponse(Call<OrderHistoryModel> call, Response<OrderHistoryModel> response) {
                    OrderHistoryModel result = null;
                    progressBar.setVisibility(View.GONE);
                    // HTTP success alone makes the list visible again. The body's own status code
                    // then decides between filling the list and logging out.
                    if (response.isSuccessful()) {
                        customRecycler.setVisibility(View.VISIBLE);
                        result = response.body();
                        String code = result.getStatusCode().toString();
                        // Body codes other than 200 and 401 leave the list visible with whatever
                        // adapter it already had.
                        if (code.equalsIgnoreCase("200")) {
                            orders = new ArrayList<>(result.getData());
                            int size = orders.size();
                            // An empty list shows the no-orders view, and a non-empty one hides
                            // it.
                            noOrderLayout.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
                            adapter = new OrderHistoryAdapter(orders, PastOrderActivity.this);
                            customRecycler.setAdapter(adapter);
                        } else if (code.equalsIgnoreCase("401")) {
                            try {
                                SharedPreferences.Editor edit = SplashScreenActivity.userPreferences.edit();
                                edit.putString("loggedKey", "false");
                                edit.commit();

                                Intent intent = new Intent(PastOrderActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // For an HTTP error, the error body is parsed as JSON and its status_code
                        // field is compared with "401". A body that is not JSON or lacks the field
                        // throws, and the catch only prints it.
                        try {
                            String errorBody = response.errorBody().string();
                            JSONObject error = new JSONObject(errorBody);
                            String message = error.get("status_code").toString();
                            if (message.equalsIgnoreCase("401")) {
                                SharedPreferences.Editor edit = SplashScreenActivity.userPreferences.edit();
                                edit.putString("loggedKey", "false");
                                edit.commit();

                                Intent intent = new Intent(PastOrderActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                // Failure only hides the progress bar. customRecycler stays hidden from the start
                // of the fetch, and no message is shown.
                @Override
                public void onFailure(Call<OrderHistoryModel> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }

            });
        } else {
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.ll_parent), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }

    /**
     * Requests the preset range chosen by option, which the handlers pass as "0" for today, "1"
     * for week and "2" for month, always with currentDate as both dates. On a 200 body status it
     * puts one new adapter on all three preset lists, so whichever one is visible shows the
     * result. Layout managers for all three lists are recreated on each call. Offline, it hides
     * the shimmer and shows the network snackbar without sending anything.
     */
    private void fetchOrders(String option) {
        if (isNetworkAvailable()) {
            orderRecycler.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            orderRecycler.setLayoutManager(linearLayoutManager);

            weekRecycler.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getApplicationContext());
            weekRecycler.setLayoutManager(linearLayoutManager1);

            monthRecycler.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getApplicationContext());
            monthRecycler.setLayoutManager(linearLayoutManager2);

            RestaurantApi service = ApiClient.getRetrofit().create(RestaurantApi.class);
            Call<OrderHistoryModel> call = service.getOrderHistory(apiToken, getResources().getString(R.string.send_language), option, currentDate, currentDate);
            // Stored before enqueue so that the callback's identity check treats this call as the
            // current one.
            presetCall = call;
            call.enqueue(new Callback<OrderHistoryModel>() {
                @Override
                public void onResponse(Call<OrderHistoryModel> call, Response<OrderHistoryModel> response) {
                    // A reply to an earlier tab, overtaken by a later tap, is dropped.
                    if (call != presetCall) {
                        return;
                    }
                    OrderHistoryModel result = null;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (shimmerList != null) {
                        shimmerList.hideShimmerAdapter();
                    }
                    if (response.isSuccessful()) {
                        result = response.body();
                        String code = result.getStatusCode().toString();
                        if (code.equalsIgnoreCase("200")) {
                            // Logs the whole reply body, serialised back to JSON, at error level.
                            Log.e("past_prders", new Gson().toJson(response.body()));
                            orders = new ArrayList<>(result.getData());
                            adapter = new OrderHistoryAdapter(orders, PastOrderActivity.this);
                            if (orders.size() > 0) {
                                noOrderLayout.setVisibility(View.GONE);
                            } else {
                                noOrderLayout.setVisibility(View.VISIBLE);
                            }
                            // Attaching the same adapter to all three lists means the result
                            // appears under whichever preset tab is currently shown.
                            orderRecycler.setAdapter(adapter);
                            weekRecycler.setAdapter(adapter);
                            monthRecycler.setAdapter(adapter);
                        } else if (code.equalsIgnoreCase("401")) {
                            try {
                                SharedPreferences.Editor edit = SplashScreenActivity.userPreferences.edit();
                                edit.putString("loggedKey", "false");
                                edit.commit();

                                Intent intent = new Intent(PastOrderActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // As in fetchCustomOrders, the error body must be JSON with a status_code
                        // field; otherwise the exception is printed and nothing else happens.
                        try {
                            String errorBody = response.errorBody().string();
                            JSONObject error = new JSONObject(errorBody);
                            String message = error.get("status_code").toString();
                            if (message.equalsIgnoreCase("401")) {
                                SharedPreferences.Editor edit = SplashScreenActivity.userPreferences.edit();
                                edit.putString("loggedKey", "false");
                                edit.commit();

                                Intent intent = new Intent(PastOrderActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                // A network or conversion failure only hides the loading indicators. The lists
                // keep their previous adapter, and no message is shown.
                @Override
                public void onFailure(Call<OrderHistoryModel> call, Throwable t) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (shimmerList != null) {
                        shimmerList.hideShimmerAdapter();
                    }
                }

            });
        } else {
            // No callback will run on this path, so the shimmer is hidden here. The progress bar
            // is not touched.
            shimmerList.hideShimmerAdapter();
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.ll_parent), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }

    /**
     * Opens a date dialog that starts on today and is capped at today, then writes the pick into
     * startDateText as year-month-day. DatePicker months count from 0, hence the +1: month index 0
     * becomes 1. The parts are not zero-padded.
     */
    private void showStartDatePicker() {
        final Calendar mCalendar = Calendar.getInstance();
        pickerYear = mCalendar.get(Calendar.YEAR);
        pickerMonth = mCalendar.get(Calendar.MONTH);
        pickerDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(PastOrderActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                month = month + 1;
                String date = year + "-" + month + "-" + dayOfMonth;
                Log.e("fromDate", date);
                startDateText.setText(year + "-" + month + "-" + dayOfMonth);
            }
        }, pickerYear, pickerMonth, pickerDay);
        // The cap is the current moment, so no future day can be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Works like showStartDatePicker but writes endDateText. The two dialogs do not limit each
     * other, so their order is checked later by submitCustomRange.
     */
    private void showEndDatePicker() {
        final Calendar mCalendar = Calendar.getInstance();
        pickerYear = mCalendar.get(Calendar.YEAR);
        pickerMonth = mCalendar.get(Calendar.MONTH);
        pickerDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(PastOrderActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                month = month + 1;
                String date = year + "-" + month + "-" + dayOfMonth;
                Log.e("fromDate", date);
                endDateText.setText(year + "-" + month + "-" + dayOfMonth);
            }
        }, pickerYear, pickerMonth, pickerDay);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Moves the given calendar to the Monday of the current week, formats that day and the Sunday
     * six days later, and writes the week labels. The labels run from Monday to today, while the
     * returned string runs from Monday to Sunday. The passed calendar is first reset to now and is
     * left on that Sunday.
     */
    public String setThisWeekRange(Calendar week) {
        week.setTime(new Date());
        int day_of_week = week.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts Sunday as 1. A Wednesday (4) gives diff = 2 - 4 = -2, landing on
        // Monday; a Sunday gives -6, going back to the Monday before it. A Monday (2) gives 0.
        int diff = day_of_week == 1 ? -6 : 2 - day_of_week;
        week.add(Calendar.DAY_OF_YEAR, diff);
        Date start = week.getTime();
        week.add(Calendar.DAY_OF_YEAR, 6);
        Date end = week.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        String startDate = sdf.format(start);
        String endDate = sdf.format(end);
        Log.e("date_before", startDate + " - " + endDate);

        // The label end is today, formatted separately from the Sunday computed above.
        DateFormat dft = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        Date date = new Date();
        String endDateT = dft.format(date);
        Log.e("T date", endDateT);
        Log.e("date", startDate + " - " + endDate);
        dateView.setText(getResources().getString(R.string.this_week) + " " + startDate + " to " + endDateT);
        startLabel.setText(getResources().getString(R.string.this_week));
        startValue.setText(startDate);
        toLabel.setVisibility(View.VISIBLE);
        endValue.setVisibility(View.VISIBLE);
        endValue.setText(endDateT);
        return startDate + " - " + endDate;
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected. Any exception while querying is logged and treated as offline. The tab handlers
     * and both fetch methods call it before touching the screen or sending a request.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return false;
    }
}
