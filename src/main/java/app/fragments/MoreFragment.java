/*
 * Shows the restaurant's "more" screen: its name and city, an online/offline switch, rows that
 * open other screens, a language chooser and a logout flow. State is shared through
 * SplashScreenActivity's preference stores. "restonline", "restname" and "restcity" cache what the
 * server last reported, "selectlanguageKey" holds the chosen language, and "loggedKey" is set to
 * "false" whenever a response means the session has ended. onResume first applies the cached
 * online state and then refreshes it from the server. Touching the switch sends the opposite
 * status to the server. Going offline only takes effect in the UI and cache after the user
 * confirms the kitchen-closed dialog.
 */
package app.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.cytatra.restaurant.R;
import com.cytatra.restaurant.Activity.ChangePassword;
import com.cytatra.restaurant.Activity.LoginActivity;
import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.MainActivityHelp;
import com.cytatra.restaurant.Activity.PastOrderActivity;
import com.cytatra.restaurant.Activity.PrinterSettingsActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.FirebaseList.MyFirebaseInstanceService;
import com.cytatra.restaurant.Model.LogoutModelNew;
import com.cytatra.restaurant.Model.RestOnlineStatus;
import com.cytatra.restaurant.Model.RestaurantSettingsModel;

import api.ApiClient;
import api.RestaurantApi;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import com.google.gson.Gson;

import retrofit2.Response;

/**
 * Every server call here is asynchronous through Retrofit. Callbacks touch the views and call
 * getActivity() without checking whether the fragment is still attached.
 */
public class MoreFragment extends Fragment {

    /**
     * Holds the offline notice. It is shown exactly when lineView is hidden, and each code path
     * that changes one also changes the other.
     */
    public LinearLayout offlineLayout;
    /**
     * Static, so each onCreateView replaces it with the newest inflated switch. The callbacks and
     * dialogs below all act on that latest instance.
     */
    public static SwitchCompat onlineSwitch;
    public TextView restNameView;
    public TextView restLocationView;
    /**
     * Shown while the restaurant is online and hidden while it is offline, always the opposite of
     * offlineLayout.
     */
    public View lineView;
    LinearLayout printerSettingsLayout;
    LinearLayout chooseLanguageLayout;
    LinearLayout logoutLayout;
    LinearLayout pastOrdersLayout;
    LinearLayout faqsLayout;
    LinearLayout changePasswordLayout;
    LinearLayout manageOrdersLayout;

    /**
     * Read in onCreateView and read again before logout and the settings load, so those two calls
     * use the token as stored at that moment.
     */
    String apiToken;
    String userId, storedOnlineState;

    /**
     * Checked state captured when the switch is touched, before the switch itself toggles. It is
     * null until the first touch.
     */
    Boolean onlineChecked;
    private TextView versionView;

    /**
     * Together with onResume, this keeps "fragmentKey" equal to "More" only while this screen is
     * resumed. commit() writes synchronously before the pause completes.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("orders", "onpause1");
        SplashScreenActivity.restaurantPreferences.edit().putString("fragmentKey", "Others").commit();
    }

    /**
     * The settings request is asynchronous. The cached "restonline" value is applied first, below,
     * so the switch shows something at once, and the server callback may overwrite it later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isNetworkAvailable()) {
            loadRestaurantSettings();
        }

        // A missing key yields "", which fails the comparison and takes the offline branch.
        storedOnlineState = SplashScreenActivity.restaurantPreferences.getString("restonline", "");
        if (storedOnlineState.equalsIgnoreCase("true")) {
            // Both branches make the switch clickable again. This undoes a touch handler that left
            // it disabled, for example when there was no network or the kitchen-closed dialog was
            // dismissed without "Got it".
            onlineSwitch.setClickable(true);
            onlineSwitch.setChecked(true);
            offlineLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            onlineSwitch.setChecked(false);
            onlineSwitch.setClickable(true);
        }
        SplashScreenActivity.restaurantPreferences.edit().putString("fragmentKey", "More").commit();

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("orders", "onstop1");
        // onStop and onDestroy write the same value as onPause, so every exit path leaves
        // "fragmentKey" at "Others".
        SplashScreenActivity.restaurantPreferences.edit().putString("fragmentKey", "Others").commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("orders", "ondestroy1");
        SplashScreenActivity.restaurantPreferences.edit().putString("fragmentKey", "Others").commit();
    }


    /**
     * Returns true only when an active network exists and is both available and connected. Any
     * exception, such as getActivity() returning null after detaching, is logged and yields false.
     */
    public boolean isNetworkAvailable() {
        boolean res = false;
        try {
            ConnectivityManager conManager = (ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                res = true;
            } else {
                res = false;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return res;
    }

    /**
     * Replaces whatever is in R.id.container and records the change on the back stack without a
     * name, so Back pops to the previous fragment.
     */
    public void openFragment(OrdersFragment orderItemsFragment) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, orderItemsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_more, container, false);
        // userId is sent only with the logout request. Both values default to "" when the keys are
        // absent.
        userId = SplashScreenActivity.userPreferences.getString("useridKey", "");
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");
        onlineSwitch = v.findViewById(R.id.switch1);
        lineView = v.findViewById(R.id.view_line);
        RelativeLayout layout = v.findViewById(R.id.rl_more);
        versionView = v.findViewById(R.id.tv_versionName);
        LinearLayout llLayout = v.findViewById(R.id.ll_preparationTime);
        restNameView = v.findViewById(R.id.tv_restName);
        restLocationView = v.findViewById(R.id.tv_restLocation);
        logoutLayout = v.findViewById(R.id.ll_logout);
        offlineLayout = v.findViewById(R.id.ll_offlineText);
        pastOrdersLayout = v.findViewById(R.id.ll_pastOrders);
        faqsLayout = v.findViewById(R.id.ll_faqs);
        printerSettingsLayout = v.findViewById(R.id.ll_printerSettings);
        changePasswordLayout = v.findViewById(R.id.ll_changePwd);
        chooseLanguageLayout = v.findViewById(R.id.ll_chooseLanguage);
        manageOrdersLayout = v.findViewById(R.id.ll_ManageOrders);
        // The version label is the localized prefix plus a fixed literal, not a value read from
        // the package.
        versionView.setText(getResources().getString(R.string.app_version) + " 1.1.28");


        chooseLanguageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageDialog();
            }
        });
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutDialog();
            }
        });
        // Opening orders requires connectivity. The bottom navigation is also set to the orders
        // item so it matches the fragment that was just shown.
        manageOrdersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    openFragment(new OrdersFragment());
                    MainActivity.navView.setSelectedItemId(R.id.navigation_orders);
                } else {
                    // The Snackbar is anchored on rl_more, looked up through the activity, so it
                    // only appears while this fragment's layout is on screen.
                    Snackbar.make(getActivity().findViewById(R.id.rl_more), getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        pastOrdersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), PastOrderActivity.class);
                    startActivity(intent);
                } else {
                    Snackbar.make(getActivity().findViewById(R.id.rl_more),
                            getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }

            }
        });
        faqsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), MainActivityHelp.class);
                    startActivity(intent);
                } else {
                    Snackbar.make(getActivity().findViewById(R.id.rl_more), getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
                }

            }
        });
        // Printer settings and change password open without any connectivity check, unlike the
        // three rows above.
        printerSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PrinterSettingsActivity.class);
                startActivity(intent);

            }
        });
        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChangePassword.class);
                startActivity(intent);

            }
        });

        // A touch listener is used instead of a click or checked-change listener, so the request
        // goes out based on the state before the toggle. Returning false lets the event continue
        // to the switch's own handling.
        onlineSwitch.setOnTouchListener((view, motionEvent) -> {
            if (isNetworkAvailable()) {
                // The switch stays non-clickable while a status request is in flight. Only a
                // successful online response, the "Got it" button of the closed dialog, a failed
                // request, onResume or a settings reload make it clickable again.
                onlineSwitch.setClickable(false);

                // Example: the switch is off, so onlineChecked is false and sendOnlineStatus(true)
                // asks the server to go online. If the switch is on, sendOfflineStatus(false) asks
                // to go offline.
                onlineChecked = onlineSwitch.isChecked();
                if (!onlineChecked) {
                    if (isNetworkAvailable()) {
                        Log.e("Online", "UpdatedOnline");
                        sendOnlineStatus(true);
                        return false;
                    }
                } else {
                    // If the network is lost between these re-checks, the outer else returns
                    // silently. A failure of the innermost check falls through to the Snackbar
                    // below.
                    if (isNetworkAvailable()) {
                        if (isNetworkAvailable()) {
                            Log.e("Online", "UpdatedOffline");
                            sendOfflineStatus(false);
                            return false;
                        }

                    } else {
                        return false;
                    }
                }

            } else {
                // Without a network the switch is left non-clickable. The next onResume, or a
                // successful settings reload, enables it again.
                onlineSwitch.setClickable(false);
            }
            // Reached when the first connectivity check fails, or when a later re-check fails in a
            // branch that does not return early.
            Snackbar.make(getActivity().findViewById(R.id.rl_more), getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();

            return false;
        });

        // Shows the cached name and city straight away. loadRestaurantSettings replaces both views
        // and the cache after a successful response.
        try {
            String cityName = SplashScreenActivity.restaurantPreferences.getString("restcity", "");
            String restaurantName = SplashScreenActivity.restaurantPreferences.getString("restname", "");
            restNameView.setText(restaurantName);
            restLocationView.setText(cityName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The root view must be focusable and focused for its key listener to receive key events.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of Back is consumed, and it switches the bottom navigation to
                // orders instead of leaving. The matching ACTION_UP returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    MainActivity.navView.setSelectedItemId(R.id.navigation_orders);

                    return true;
                } else {
                    return false;
                }
            }
        });


        return v;
    }

    /**
     * Asks the server to set the restaurant online. A network failure shows the network message
     * and makes the switch clickable again.
     */
    private void sendOnlineStatus(Boolean status) {
        ApiClient.getRetrofit().create(RestaurantApi.class).updateRestaurantOnlineStatus(apiToken, status, getActivity().getResources().getString(R.string.send_language)).enqueue(new Callback<RestOnlineStatus>() {
            @Override
            public void onFailure(Call<RestOnlineStatus> call, Throwable e) {
                onlineSwitch.setClickable(true);
                Toast.makeText(onlineSwitch.getContext(), R.string.check_network_connect, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<RestOnlineStatus> call, Response<RestOnlineStatus> response) {
                // On an unsuccessful response body() is null, so this logs "null".
                Log.e("Online status", new Gson().toJson(response.body()));

                if (response.isSuccessful()) {
                    // The status code inside the body is compared as text. Both "200" and "201"
                    // count as success. Any other code leaves the switch unchecked in the cache
                    // and non-clickable until onResume.
                    String statusCode = response.body().getStatusCode().toString();
                    if (statusCode.equalsIgnoreCase("200") || statusCode.equalsIgnoreCase("201")) {
                        onlineSwitch.setChecked(true);
                        onlineSwitch.setClickable(true);
                        // The cache is written only after the server confirms, so onResume and
                        // other readers of "restonline" follow the server rather than the touch.
                        SplashScreenActivity.restaurantPreferences.edit().putString("restonline", String.valueOf(true)).commit();
                        offlineLayout.setVisibility(View.GONE);
                        lineView.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        // The error body is parsed as JSON for its "status_code" field. A "401"
                        // clears "loggedKey", opens the login screen and finishes the host
                        // activity. A body that is not JSON, or lacks the field, is only printed.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String statusCode = jObjError.get("status_code").toString();
                        if (statusCode.equalsIgnoreCase("401")) {
                            SplashScreenActivity.userPreferences.edit().putString("loggedKey", "false").commit();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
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
     * Sends the requested status and, unlike the online path, accepts only a body status of "200".
     * The switch, cache and layouts are not changed here; that happens in the kitchen-closed
     * dialog's "Got it" handler. On network failure the switch becomes clickable again and a toast
     * is shown.
     */
    private void sendOfflineStatus(Boolean status) {
        ApiClient.getRetrofit().create(RestaurantApi.class).updateRestaurantOnlineStatus(apiToken, status, getActivity().getResources().getString(R.string.send_language)).enqueue(new Callback<RestOnlineStatus>() {
            @Override
            public void onFailure(Call<RestOnlineStatus> call, Throwable e) {
                onlineSwitch.setClickable(true);
                Toast.makeText(onlineSwitch.getContext(), R.string.check_network_connect, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<RestOnlineStatus> call, Response<RestOnlineStatus> response) {
                Log.e("OnlinestatusUpdate", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {

                    String statusCode = response.body().getStatusCode().toString();
                    if (statusCode.equalsIgnoreCase("200")) {

                        // The dialog is cancelable. Dismissing it with Back or by tapping outside
                        // skips the "Got it" handler, so the cache and layouts keep their previous
                        // values until the next onResume.
                        showKitchenClosedDialog();
                    }
                } else {
                    try {
                        // The error-body handling matches sendOnlineStatus: only a "401"
                        // status_code ends the session.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String statusCode = jObjError.get("status_code").toString();
                        if (statusCode.equalsIgnoreCase("401")) {
                            SplashScreenActivity.userPreferences.edit().putString("loggedKey", "false").commit();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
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
     * Builds a full-width, centered, untitled dialog with two rows. Tapping the row for a language
     * other than the stored one applies that locale and recreates the activity, which reloads
     * every screen's strings. Tapping the current language only dismisses the dialog.
     */
    private void showLanguageDialog() {
        final Dialog languageDialog = new Dialog(getActivity());
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setCancelable(true);
        languageDialog.setContentView(R.layout.language_choose);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();


        // Copying the current attributes first keeps every window setting except the three
        // overridden below.
        lWindowParams.copyFrom(languageDialog.getWindow().getAttributes());

        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;

        languageDialog.getWindow().setAttributes(lWindowParams);

        final ImageView english_tick = languageDialog.findViewById(R.id.imv_tick_english);
        final ImageView french_tick = languageDialog.findViewById(R.id.imv_tick_german);

        LinearLayout englishLayout = languageDialog.findViewById(R.id.ll_english);
        LinearLayout frenchLayout = languageDialog.findViewById(R.id.ll_german);


        // The ll_german row is tied to the "french" value and the "fr" locale, and its tick follows
        // that value.
        SplashScreenActivity.selectedLanguage = SplashScreenActivity.userPreferences.getString("selectlanguageKey", "");
        // An empty or unknown stored value counts as not French. In that case the English tick is
        // shown, and tapping English still applies the "en" locale, because "" differs from
        // "english".
        boolean selectedLanguage = SplashScreenActivity.selectedLanguage.equalsIgnoreCase("french");
        try {
            if (selectedLanguage) {
                english_tick.setVisibility(View.INVISIBLE);
                french_tick.setVisibility(View.VISIBLE);
            } else {
                english_tick.setVisibility(View.VISIBLE);
                french_tick.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        englishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is read again at tap time rather than reusing the value read when
                // the dialog opened.
                SplashScreenActivity.selectedLanguage = SplashScreenActivity.userPreferences.getString("selectlanguageKey", "");
                if (!SplashScreenActivity.selectedLanguage.equalsIgnoreCase("english")) {
                    Locale locale = new Locale("en");
                    // Setting the default locale and updating the base context's resources means
                    // resource lookups after recreate() resolve in the new language.
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getActivity()
                            .getBaseContext()
                            .getResources()
                            .updateConfiguration(
                                    config,
                                    getActivity()
                                            .getBaseContext()
                                            .getResources()
                                            .getDisplayMetrics());
                    // commit() writes synchronously, so the recreated activity reads the new
                    // "selectlanguageKey" value.
                    SplashScreenActivity.userPreferences.edit().putString("selectlanguageKey", "english").commit();
                    getActivity().recreate();
                }
                // The dialog is dismissed after recreate() has been requested. The dismiss runs in
                // both branches.
                languageDialog.dismiss();
            }
        });
        frenchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SplashScreenActivity.selectedLanguage = SplashScreenActivity.userPreferences.getString("selectlanguageKey", "");
                if (!SplashScreenActivity.selectedLanguage.equalsIgnoreCase("french")) {
                    Locale locale = new Locale("fr");
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    getActivity()
                            .getBaseContext()
                            .getResources()
                            .updateConfiguration(
                                    config,
                                    getActivity()
                                            .getBaseContext()
                                            .getResources()
                                            .getDisplayMetrics());
                    SplashScreenActivity.userPreferences.edit().putString("selectlanguageKey", "french").commit();
                    getActivity().recreate();
                }


                languageDialog.dismiss();

            }
        });

        languageDialog.show();

    }

    /**
     * Confirms that the restaurant went offline. Only its "Got it" button applies the offline
     * state locally.
     */
    private void showKitchenClosedDialog() {
        final Dialog kitchenClosedDialog = new Dialog(getActivity());
        kitchenClosedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        kitchenClosedDialog.setCancelable(true);
        kitchenClosedDialog.setContentView(R.layout.kitchen_closed_dialog);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();


        lWindowParams.copyFrom(kitchenClosedDialog.getWindow().getAttributes());

        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;

        kitchenClosedDialog.getWindow().setAttributes(lWindowParams);
        TextView buttonGotit = kitchenClosedDialog.findViewById(R.id.btn_gotit);
        buttonGotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clickable is restored before the switch is unchecked. onlineChecked is kept in
                // step with the switch, and the cache is set to "false" so onResume shows the
                // offline state.
                onlineSwitch.setClickable(true);
                onlineSwitch.setChecked(false);
                onlineChecked = onlineSwitch.isChecked();
                SplashScreenActivity.restaurantPreferences.edit().putString("restonline", String.valueOf(false)).commit();
                kitchenClosedDialog.dismiss();
                // Stops and releases the shared notification player only when it exists and is
                // playing, then clears the static field so no later call touches the released
                // instance. A player that exists but is not playing is left as it is.
                if (MyFirebaseInstanceService.mediaPlayer != null) {
                    if (MyFirebaseInstanceService.mediaPlayer.isPlaying()) {
                        MyFirebaseInstanceService.mediaPlayer.stop();
                        MyFirebaseInstanceService.mediaPlayer.release();
                        MyFirebaseInstanceService.mediaPlayer = null;
                    }
                }
                offlineLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);

            }
        });
        kitchenClosedDialog.show();
    }

    /**
     * The logout confirmation dialog. The request outcome decides whether the session ends on this
     * device or the user stays logged in.
     */
    private void showLogoutDialog() {
        final Dialog languageDialog = new Dialog(getActivity());
        languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialog.setCancelable(true);
        languageDialog.setContentView(R.layout.logout_alert);
        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();


        lWindowParams.copyFrom(languageDialog.getWindow().getAttributes());

        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lWindowParams.gravity = Gravity.CENTER;

        languageDialog.getWindow().setAttributes(lWindowParams);
        TextView cancelDialog = languageDialog.findViewById(R.id.tv_cancel);
        TextView logout = languageDialog.findViewById(R.id.tv_logout);
        // The token is read again here rather than reusing the value from onCreateView, so the
        // latest stored token is sent.
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");


        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled while the request is in flight, so repeated taps cannot queue more
                // logout calls.
                logout.setEnabled(false);
                ApiClient.getRetrofit().create(RestaurantApi.class).logout(apiToken, userId, getActivity().getResources().getString(R.string.send_language)).enqueue(new Callback<LogoutModelNew>() {
                    @Override
                    public void onFailure(Call<LogoutModelNew> call, Throwable e) {
                        logout.setEnabled(true);
                        languageDialog.dismiss();
                        SplashScreenActivity.userPreferences.edit().putString("loggedKey", "false").commit();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onResponse(Call<LogoutModelNew> call, Response<LogoutModelNew> response) {
                        // The dialog closes on every response. The branches below only decide what
                        // happens afterwards.
                        languageDialog.dismiss();
                        Log.e("logout", new Gson().toJson(response.body()));
                        if (response.isSuccessful()) {

                            String statusCode = response.body().getStatusCode().toString();
                            response.body().getMessage().toString();
                            // A body status of "200" or "401" ends the session: "loggedKey" is
                            // cleared, any playing notification sound is stopped and released, and
                            // the login screen replaces the host activity.
                            if (statusCode.equalsIgnoreCase("200") || statusCode.equalsIgnoreCase("401")) {
                                try {
                                    SplashScreenActivity.userPreferences.edit().putString("loggedKey", "false").commit();
                                    if (MyFirebaseInstanceService.mediaPlayer != null) {
                                        if (MyFirebaseInstanceService.mediaPlayer.isPlaying()) {
                                            MyFirebaseInstanceService.mediaPlayer.stop();
                                            MyFirebaseInstanceService.mediaPlayer.release();
                                            MyFirebaseInstanceService.mediaPlayer = null;
                                        }
                                    }
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (statusCode.equalsIgnoreCase("201")) {
                                logout.setEnabled(true);
                                final Dialog alertDialog = new Dialog(getActivity());
                                alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                alertDialog.setCancelable(true);
                                alertDialog.setContentView(R.layout.online_offline_popup);
                                WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();


                                lWindowParams.copyFrom(alertDialog.getWindow().getAttributes());

                                lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                lWindowParams.gravity = Gravity.CENTER;

                                alertDialog.getWindow().setAttributes(lWindowParams);
                                TextView tvErrorMessage = alertDialog.findViewById(R.id.tv_errorMsg);
                                TextView tvAlert = alertDialog.findViewById(R.id.tv_alert);
                                tvAlert.setText(R.string.offline_confirmation);
                                Button btnOnline = alertDialog.findViewById(R.id.btn_online);
                                String errorMessage = getActivity().getResources().getString(R.string.while_orders_logout);
                                tvErrorMessage.setText(errorMessage);
                                btnOnline.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.show();
                            }

                        } else if (response.code() == 401) {
                            SplashScreenActivity.userPreferences.edit().putString("loggedKey", "false").commit();
                            if (MyFirebaseInstanceService.mediaPlayer != null) {
                                if (MyFirebaseInstanceService.mediaPlayer.isPlaying()) {
                                    MyFirebaseInstanceService.mediaPlayer.stop();
                                    MyFirebaseInstanceService.mediaPlayer.release();
                                    MyFirebaseInstanceService.mediaPlayer = null;
                                }
                            }
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }

                    }

                });

            }
        });
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                languageDialog.dismiss();

            }
        });

        languageDialog.show();


    }

    /**
     * Called from onResume only when the network is available. A network failure is ignored, and
     * the cached values shown earlier stay on screen.
     */
    private void loadRestaurantSettings() {
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");

        ApiClient.getRetrofit().create(RestaurantApi.class).getRestaurantSettings(apiToken, getActivity().getResources().getString(R.string.send_language)).enqueue(new Callback<RestaurantSettingsModel>() {
            @Override
            public void onFailure(Call<RestaurantSettingsModel> call, Throwable e) {


            }

            @Override
            public void onResponse(Call<RestaurantSettingsModel> call, Response<RestaurantSettingsModel> response) {
                if (response.isSuccessful()) {
                    Log.e("rest details2", new Gson().toJson(response.body()));
                    String statusCode = response.body().getStatusCode().toString();
                    // A body status other than "200" on a successful HTTP response is treated as
                    // an ended session, and the user is sent to the login screen.
                    if (statusCode.equalsIgnoreCase("200")) {
                        String restName = response.body().getData().getRestaurantData().getRestaurantName();
                        String cityName = response.body().getData().getRestaurantData().getCity();
                        // The name and city are cached first, so onCreateView can show them on the
                        // next visit before this request returns.
                        SplashScreenActivity.restaurantPreferences.edit().putString("restcity", cityName).commit();
                        SplashScreenActivity.restaurantPreferences.edit().putString("restname", restName).commit();
                        restNameView.setText(restName);
                        restLocationView.setText(cityName);
                        // The online status is compared as text. For example, 1 gives the online
                        // state with the switch checked and "restonline" set to "true", while 0 or
                        // any other value gives the offline state. Both branches make the switch
                        // clickable again.
                        if (response.body().getData().getRestaurantData().getOnlineStatus().toString().equalsIgnoreCase("1")) {
                            onlineSwitch.setChecked(true);
                            onlineSwitch.setClickable(true);
                            SplashScreenActivity.restaurantPreferences.edit().putString("restonline", String.valueOf(true)).commit();
                            offlineLayout.setVisibility(View.GONE);
                            lineView.setVisibility(View.VISIBLE);

                        } else {
                            onlineSwitch.setChecked(false);
                            onlineSwitch.setClickable(true);
                            SplashScreenActivity.restaurantPreferences.edit().putString("restonline", String.valueOf(false)).commit();
                            offlineLayout.setVisibility(View.VISIBLE);
                            lineView.setVisibility(View.GONE);
                        }
                    } else {
                        SplashScreenActivity.userPreferences.edit().putString("loggedKey", "false").commit();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }

                } else {
                    try {
                        // As in the status calls, only an error body whose "status_code" is "401"
                        // ends the session. Parse errors are printed and otherwise ignored.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String statusCode = jObjError.get("status_code").toString();
                        if (statusCode.equalsIgnoreCase("401")) {
                            SplashScreenActivity.userPreferences.edit().putString("loggedKey", "false").commit();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        });

    }
}
