/*
 * Shows a count of delivered orders for today, the current week or the current month, chosen by
 * three buttons, with the covered date range written in labels. onCreateView sets up today's
 * labels and requests today's count at once. Each button, when a network is connected, highlights
 * itself, rewrites the date labels and calls loadOrderCount with "0", "1" or "2". A local
 * broadcast receiver, registered in onAttach and removed in onDetach, swaps this screen for the
 * orders screen. As in the food list, the lifecycle callbacks record in shared preferences whether
 * this screen is in front, and back switches to the orders tab.
 */
package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import api.ApiClient;
import api.RestaurantApi;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.cytatra.restaurant.Activity.LoginActivity;
import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.Model.OrderCountModel;
import com.cytatra.restaurant.R;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;

/**
 * The view fields are bound in onCreateView before any button listener or request callback can use
 * them.
 */
public class ReportFragment extends Fragment {

    TextView deliveredOrdersText;
    /**
     * Shown by each button tap and hidden by the request callbacks. The shimmer covers only the
     * first load started from onCreateView.
     */
    private ProgressBar progressBar;
    /**
     * The Api token
     */
    public static String apiToken;
    /**
     * The Button today.
     */
    Button todayButton, /**
     * The Button week.
     */
    weekButton, /**
     * The Button month.
     */
    monthButton;

    /**
     * The Date range text.
     */
    TextView dateRangeText;
    private ShimmerRecyclerView shimmerView;
    private LinearLayout reportLayout;
    /**
     * Set in onAttach; onDetach uses the same instance to unregister the receiver.
     */
    LocalBroadcastManager localBroadcastManager;

    /**
     * The Start label text.
     */
    private TextView startLabelText,/**
     * The Start date text.
     */
    startDateText,/**
     * The To label text.
     */
    toLabelText,/**
     * The End date text.
     */
    endDateText;


    /**
     * Only onResume writes "Report" to fragmentKey; onPause, onStop and onDestroy write "Others". commit() stores
     * the value before the method returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor editor_s = SplashScreenActivity.restaurantPreferences.edit();
        editor_s.putString("fragmentKey", "Others");
        editor_s.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences.Editor editor_s = SplashScreenActivity.restaurantPreferences.edit();
        editor_s.putString("fragmentKey", "Report");
        editor_s.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences.Editor editor_s = SplashScreenActivity.restaurantPreferences.edit();
        editor_s.putString("fragmentKey", "Others");
        editor_s.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences.Editor editor_s = SplashScreenActivity.restaurantPreferences.edit();
        editor_s.putString("fragmentKey", "Others");
        editor_s.commit();
    }

    /**
     * Requests the delivered-order count for one day type: "0" from the today button and the first
     * load, "1" from the week button, "2" from the month button. The last two request arguments
     * are always empty strings here.
     */
    private void loadOrderCount(String daytype) {

        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");
        Call<OrderCountModel> call = ApiClient.getRetrofit().create(RestaurantApi.class).getOrderReports(apiToken, getActivity().getResources().getString(R.string.send_language), daytype, "", "");
        call.enqueue(new Callback<OrderCountModel>() {
            @Override
            public void onResponse(Call<OrderCountModel> call, Response<OrderCountModel> response) {
                // A fragment already detached from its activity has nothing left to show.
                if (!isAdded()) {
                    return;
                }
                // Both indicators are null-checked, so this callback tolerates whichever of them
                // was not bound.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (shimmerView != null)
                    shimmerView.hideShimmerAdapter();
                // The report area is made visible on any response, successful or not, once the
                // fragment is still added.
                reportLayout.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    // The body status is compared as text. A 200 fills the count. A 401 inside a
                    // successful response also logs the user out; any other value changes nothing
                    // beyond the indicators.
                    String statuscode = response.body().getStatusCode().toString();
                    if (statuscode.equalsIgnoreCase("200")) {

                        // Builds the label as the count, a space, then the localized suffix, e.g.
                        // a count of 12 gives "12 " followed by the delivered_orders string.
                        String deliveredOrders = response.body().getData().getOrderCount().toString();
                        deliveredOrdersText.setText(deliveredOrders + " " + getActivity().getResources().getString(R.string.delivered_orders));

                    } else if (statuscode.equalsIgnoreCase("401")) {
                        // Setting loggedKey to "false" and committing before starting
                        // LoginActivity means the stored state is already logged out when the
                        // login screen opens. The host activity is then finished.
                        SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                        editor.putString("loggedKey", "false");
                        editor.commit();

                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                } else {
                    // Error bodies are parsed as JSON, and only a status_code of 401 triggers the
                    // same logout path. A parse failure or a missing field only prints a stack
                    // trace.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Object msgcode = jObjError.get("status_code");
                        String msgStatuscode = msgcode.toString();
                        if (msgStatuscode.equalsIgnoreCase("401")) {
                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();

                            Intent i = new Intent(getActivity(), LoginActivity.class);
                            startActivity(i);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<OrderCountModel> call, Throwable t) {
                // On a network failure only the indicators are hidden; the report area keeps
                // whatever visibility it had and the count text is unchanged.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (shimmerView != null)
                    shimmerView.hideShimmerAdapter();
            }
        });
    }


    /**
     * Overwrites the passed calendar with the current time, moves it to Monday of this week and
     * then to the following Sunday. It formats both dates and returns "Monday - Sunday". The
     * labels it sets, however, run from Monday to today. The calendar is left pointing at that
     * Sunday.
     */
    public String showWeekRange(Calendar c) {
        Date today = new Date();
        c.setTime(today);
        String dayFrom, dayTo;

        //set the week start day (Monday)
        int day = c.get(Calendar.DAY_OF_WEEK);
        // Calendar.SUNDAY is 1 and MONDAY is 2. On a Wednesday (4) the shift is 2 - 4 = -2, which
        // lands on Monday. On a Sunday the shift is -6, which goes back to the Monday before, so
        // Sunday counts as the last day of the week.
        c.add(Calendar.DAY_OF_YEAR, day == Calendar.SUNDAY ? -6 : 2 - day);

        //holds the start date for a week
        Date date = c.getTime();

        //format the start date
        Format formatter = new SimpleDateFormat("MMM dd, yyyy");
        dayFrom = formatter.format(date);


        //set the week last day
        c.add(Calendar.DAY_OF_YEAR, 6);

        //holds the week last date
        date = c.getTime();
        Format f = new SimpleDateFormat("MMM dd, yyyy");
        dayTo = f.format(date);


        Log.e("date_before", dayFrom + " - " + dayTo);

        String currentDateinfinalformat = null;
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy",
                Locale.getDefault());
        // Today's date, formatted with the default locale, becomes the end label, so the shown
        // week range stops at today rather than at Sunday.
        currentDateinfinalformat = displayFormat.format(new Date());
        Log.e("T date", currentDateinfinalformat);


        Log.e("date", dayFrom + " - " + dayTo);


        dateRangeText.setText(getActivity().getResources().getString(R.string.this_week) + " " + dayFrom + " to " + currentDateinfinalformat);
        startLabelText.setText(getActivity().getResources().getString(R.string.this_week));
        startDateText.setText(dayFrom);
        // The "to" label and end date are made visible here because the today view hides them.
        toLabelText.setVisibility(View.VISIBLE);
        endDateText.setVisibility(View.VISIBLE);
        endDateText.setText(currentDateinfinalformat);
        // The returned range ends on Sunday, while the labels above end on today.
        return (dayFrom + " - " + dayTo);
    }


    /**
     * Returns true only when an active network exists and reports both available and connected;
     * any exception is logged and yields false.
     */
    public boolean isNetworkAvailable() {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                isAvailable = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isAvailable;
    }


    /**
     * Starts in the "today" state: today's date in the labels, no end date, the today button bold
     * and highlighted, the shimmer running and today's count requested.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inventory, container, false);

        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");


        deliveredOrdersText = view.findViewById(R.id.tv_today_delivered_orders);
        progressBar = view.findViewById(R.id.progress_reports);
        shimmerView = view.findViewById(R.id.report_shimmer);
        dateRangeText = view.findViewById(R.id.tv_reportDate);
        reportLayout = view.findViewById(R.id.ll_reportView);

        startLabelText = view.findViewById(R.id.tv_startText);
        startDateText = view.findViewById(R.id.tv_startDate);
        toLabelText = view.findViewById(R.id.tv_to);
        endDateText = view.findViewById(R.id.tv_endDate);

        String currentDateTimeString = null;
        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        currentDateTimeString = displayFormat.format(new Date());
        // The date is formatted once with the default locale and written both to the combined
        // range text and to the separate start label.
        dateRangeText.setText(getActivity().getResources().getString(R.string.today_date) + "  " + currentDateTimeString);
        startLabelText.setText(getActivity().getResources().getString(R.string.today_date));
        startDateText.setText(currentDateTimeString);
        toLabelText.setVisibility(View.GONE);
        endDateText.setVisibility(View.GONE);
        // The shimmer stays until the first request's callback hides it.
        shimmerView.showShimmerAdapter();

        todayButton = view.findViewById(R.id.btn_today);
        weekButton = view.findViewById(R.id.btn_week);
        monthButton = view.findViewById(R.id.btn_month);
        RelativeLayout relativeLayout = view.findViewById(R.id.ll_parent);

        // Only the today button's background is set here. The week and month buttons keep the
        // background from the layout until one of the listeners recolours them.
        todayButton.setBackgroundColor(requireContext().getColor(R.color.orange_dark));

        todayButton.setTypeface(todayButton.getTypeface(), Typeface.BOLD);
        monthButton.setTypeface(Typeface.DEFAULT);
        weekButton.setTypeface(Typeface.DEFAULT);
        // The first load is sent without a network check, unlike the button taps, which show a
        // snackbar instead when offline.
        loadOrderCount("0");

        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    // Each listener recolours all three buttons and resets their typefaces, so
                    // exactly one button appears selected after any tap.
                    todayButton.setBackgroundColor(requireContext().getColor(R.color.orange_dark));
                    weekButton.setBackgroundColor(requireContext().getColor(R.color.orange_light));
                    monthButton.setBackgroundColor(requireContext().getColor(R.color.orange_light));
                    todayButton.setTypeface(todayButton.getTypeface(), Typeface.BOLD);
                    monthButton.setTypeface(Typeface.DEFAULT);
                    weekButton.setTypeface(Typeface.DEFAULT);

                    SimpleDateFormat style = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                    String displayDateTimeString = style.format(new Date());


                    dateRangeText.setText(getActivity().getResources().getString(R.string.today_date) + "  " + displayDateTimeString);
                    startLabelText.setText(getActivity().getResources().getString(R.string.today_date));
                    startDateText.setText(displayDateTimeString);
                    toLabelText.setVisibility(View.GONE);
                    endDateText.setVisibility(View.GONE);
                    // The progress bar, not the shimmer, signals reloads started by a button.
                    progressBar.setVisibility(View.VISIBLE);

                    loadOrderCount("0");
                } else {
                    // If Internet is not connected show a Snackbar message
                    Snackbar.make(getActivity().findViewById(R.id.ll_parent), getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    weekButton.setBackgroundColor(requireContext().getColor(R.color.orange_dark));
                    monthButton.setBackgroundColor(requireContext().getColor(R.color.orange_light));
                    todayButton.setBackgroundColor(requireContext().getColor(R.color.orange_light));
                    todayButton.setTypeface(Typeface.DEFAULT);
                    weekButton.setTypeface(weekButton.getTypeface(), Typeface.BOLD);
                    monthButton.setTypeface(Typeface.DEFAULT);

                    // The fresh calendar's time does not matter, since showWeekRange resets it to
                    // now before shifting it.
                    Calendar c = Calendar.getInstance();
                    showWeekRange(c);
                    progressBar.setVisibility(View.VISIBLE);


                    // The date labels are updated before the request is sent, so they change even
                    // if the count request later fails.
                    loadOrderCount("1");
                } else {
                    // If Internet is not connected show a Snackbar message
                    Snackbar.make(getActivity().findViewById(R.id.ll_parent), getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    monthButton.setBackgroundColor(requireContext().getColor(R.color.orange_dark));
                    weekButton.setBackgroundColor(requireContext().getColor(R.color.orange_light));
                    todayButton.setBackgroundColor(requireContext().getColor(R.color.orange_light));
                    weekButton.setTypeface(Typeface.DEFAULT);
                    todayButton.setTypeface(Typeface.DEFAULT);
                    monthButton.setTypeface(monthButton.getTypeface(), Typeface.BOLD);


                    // Today's date is the end of the month range. The start is the first day of
                    // the current month.
                    SimpleDateFormat style = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                    String today = style.format(new Date());
                    //display month date

                    final Calendar cal = Calendar.getInstance();
                    // Only the day field changes, so on the 17th of a month the calendar moves to
                    // the 1st of that same month and year.
                    cal.set(Calendar.DAY_OF_MONTH, 1);


                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");

                    String startDate = sdf.format(cal.getTime());

                    // The range text reads from the first of the month to today, e.g. the month
                    // label, then the 1st, " to ", and today's date.
                    dateRangeText.setText(getActivity().getResources().getString(R.string.this_month) + " " + startDate + " to " + today);
                    startLabelText.setText(getActivity().getResources().getString(R.string.this_month));
                    startDateText.setText(startDate);
                    toLabelText.setVisibility(View.VISIBLE);
                    endDateText.setVisibility(View.VISIBLE);
                    endDateText.setText(today);
                    progressBar.setVisibility(View.VISIBLE);


                    loadOrderCount("2");
                } else {
                    // If Internet is not connected show a Snackbar message
                    Snackbar.make(getActivity().findViewById(R.id.ll_parent), getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();

                }
            }
        });

        // This is for back press press from fragment
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are acted on, so a key-up cannot repeat the tab switch.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {


                    // Back selects the orders item in MainActivity's navigation view. Returning
                    // true consumes the event, so the activity's own back handling is skipped.
                    MainActivity.navView.setSelectedItemId(R.id.navigation_orders);

                    return true;
                }
                return false;
            }
        });


        return view;
    }

    /**
     * Replaces whatever fragment is in R.id.container with the given one and adds the change to
     * the back stack, so back returns to the previous screen.
     */
    public void replaceFragment(OrdersFragment fragment) {
        FragmentTransaction ft = getActivity()
                .getSupportFragmentManager().beginTransaction();
        ft.replace(
                R.id.container,
                fragment);
        ft.addToBackStack(null);
        // A push can arrive after the activity saved its state, where a plain commit throws.
        ft.commitAllowingStateLoss();

    }

    /**
     * On each broadcast carrying the action registered in onAttach, this receiver opens a fresh
     * OrdersFragment through replaceFragment. It only runs between onAttach and onDetach, while
     * the fragment has an activity to get the fragment manager from.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                // The extras are read before the swap, so a broadcast without extras fails here
                // before any fragment is replaced.
                String order_info = intent.getExtras().getString("json");
                replaceFragment(new OrdersFragment());

            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The receiver is registered here and unregistered in onDetach, which relies on
        // localBroadcastManager having been set here.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter actionReceiver = new IntentFilter();
        // Only broadcasts sent through LocalBroadcastManager with this exact action string reach
        // the receiver.
        actionReceiver.addAction("nameOfTheAction");
        localBroadcastManager.registerReceiver(refreshReceiver, actionReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering on detach stops later broadcasts from reaching a fragment that no longer
        // has an activity.
        localBroadcastManager.unregisterReceiver(refreshReceiver);
    }
}
