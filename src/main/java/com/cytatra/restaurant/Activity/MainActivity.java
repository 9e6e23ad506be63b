/*
 * Hosts the app's four bottom tabs in one container. Each time a tab is picked, it swaps in a new
 * fragment for orders, inventory, reports or more, and every swap is pushed on the back stack.
 * onCreate sets up the navigation bar and the two shared preference files. It then picks the first
 * tab from a pending notification flag or the FromActivity extra, which it keeps in
 * LoginActivity's static field until it is cleared. onResume copies the stored online state into
 * MoreFragment's static switch when a network is up, and registers the broadcast receiver that
 * onDestroy unregisters.
 */
package com.cytatra.restaurant.Activity;

import androidx.appcompat.app.AppCompatActivity;
import app.fragments.FoodItemsFragment;
import app.fragments.MoreFragment;
import app.fragments.OrdersFragment;
import app.fragments.ReportFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.cytatra.restaurant.R;

public class MainActivity extends AppCompatActivity {
    /**
     * Static and reassigned on every onCreate, so it points at the bar of the most recently
     * created instance.
     */
    public static BottomNavigationView navView;
    // Tabs other than "more" need a connection; otherwise a snackbar is shown.
    public NavigationBarView.OnItemSelectedListener navListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            // Every path returns true, so the tab shows as selected even when no fragment is
            // swapped in. For example, picking reports while offline skips the swap, falls through
            // to the snackbar and still returns true. An unknown item id does nothing and returns
            // true.
            int itemId = menuItem.getItemId();
            if (itemId != R.id.navigation_orders) {
                if (itemId != R.id.navigation_inventory) {
                    if (itemId != R.id.navigation_reports) {
                        if (itemId == R.id.navigation_more) {
                            MainActivity.this.showMore(new MoreFragment());
                        }
                        return true;
                    } else if (MainActivity.this.isNetworkAvailable()) {
                        MainActivity.this.showReports(new ReportFragment());
                        return true;
                    }
                } else if (MainActivity.this.isNetworkAvailable()) {
                    MainActivity.this.showInventory(new FoodItemsFragment());
                    return true;
                }
            } else if (MainActivity.this.isNetworkAvailable()) {
                MainActivity.this.showOrders(new OrdersFragment());
                return true;
            }
            // Reached only when one of the three network-bound tabs is picked while offline.
            Snackbar snackbar = Snackbar.make(MainActivity.this.findViewById(R.id.container), MainActivity.this.getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
            snackbar.show();
            return true;
        }
    };
    /**
     * Holds the last "restonline" value read in onResume, and is empty until then.
     */
    String restOnline = "";
    /**
     * Registered in onResume for the "FBR-IMAGE" action and unregistered in onDestroy.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("action").equalsIgnoreCase("message");
        }
    };

    /**
     * Returns true only when an active network exists, is available and is connected. No active
     * network gives false, and any exception from the lookup is logged and also yields false.
     */
    public boolean isNetworkAvailable() {
        boolean connected = false;
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (networkInfo.isConnected()) {
                    connected = true;
                }
            }
            return connected;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    /**
     * Each show method replaces whatever is in the container and adds the swap to the back stack,
     * so Back returns to the previous fragment. Every caller here passes a new instance.
     */
    public void showInventory(FoodItemsFragment foodItemsFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, foodItemsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void showMore(MoreFragment moreFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, moreFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void showOrders(OrdersFragment ordersFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, ordersFragment);
        transaction.addToBackStack(null);
        // Unlike the other three, this commit is allowed after the activity state is saved. It
        // does not throw when orders are opened late in the lifecycle, but the transaction may be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void showReports(ReportFragment reportFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, reportFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.container);
        Log.e("activity", "onCreate");
        navView = findViewById(R.id.nav_view);
        navView.setOnItemSelectedListener(this.navListener);
        // These prefs are stored in SplashScreenActivity's static fields. onResume reads restaurantPreferences,
        // so this must run first.
        SplashScreenActivity.restaurantPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SplashScreenActivity.userPreferences = getSharedPreferences("loginpref", Context.MODE_PRIVATE);
        // An empty default means no flag is stored, which takes the FromActivity branch.
        String notificationFlag = SplashScreenActivity.userPreferences.getString("notificationKey", "");
        Intent intent = getIntent();
        try {
            // Null when MainActivity is started without the extra, which selects the more tab
            // below.
            LoginActivity.fromActivity = intent.getStringExtra("FromActivity");
            // Each fragment below is shown once. Its tab is then checked in the menu, which does
            // not call navListener, so the same fragment is not committed a second time.
            // A pending notification flag takes priority over FromActivity and always opens
            // orders.
            if (notificationFlag.equalsIgnoreCase("true")) {
                showOrders(new OrdersFragment());
                // Only on a fresh start is the tab checked and the flag written back as false, so
                // the next launch does not force orders again. On recreation from saved state the
                // flag stays as it is.
                if (bundle == null) {
                    navView.getMenu().findItem(R.id.navigation_orders).setChecked(true);
                    LoginActivity.fromActivity = "";
                    SharedPreferences.Editor edit = SplashScreenActivity.userPreferences.edit();
                    edit.putString("notificationKey", "false");
                    edit.commit();
                }
            } else {
                if (LoginActivity.fromActivity == null) {
                    showMore(new MoreFragment());
                    // On recreation, the early return skips checking the tab and leaves
                    // fromActivity unchanged.
                    if (bundle != null) {
                        return;
                    }
                    navView.getMenu().findItem(R.id.navigation_more).setChecked(true);
                } else if (LoginActivity.fromActivity.equalsIgnoreCase("Order Confirmed")) {
                    showOrders(new OrdersFragment());
                    if (bundle != null) {
                        return;
                    }
                    navView.getMenu().findItem(R.id.navigation_orders).setChecked(true);
                } else {
                    showOrders(new OrdersFragment());
                    if (bundle != null) {
                        return;
                    }
                    navView.getMenu().findItem(R.id.navigation_orders).setChecked(true);
                }
                // Reached only on a fresh start, and clears the value so a later read sees empty
                // rather than the old extra.
                LoginActivity.fromActivity = "";
            }
        } catch (Exception e) {
            // Any exception in this block is printed and onCreate simply ends.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering keeps a second call from unregistering the same
        // receiver again.
        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reads the prefs set in onCreate. The default empty string counts as offline and
            // unchecks the switch.
            this.restOnline = SplashScreenActivity.restaurantPreferences.getString("restonline", "");
            if (isNetworkAvailable()) {
                if (this.restOnline.equalsIgnoreCase("true")) {
                    MoreFragment.onlineSwitch.setChecked(true);
                } else {
                    MoreFragment.onlineSwitch.setChecked(false);
                }
            } else {
                // Offline, the switch is left as it was and only the snackbar appears.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.container), getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        } catch (Exception e) {
            // Any exception in this block is printed without stopping the registration below.
            e.printStackTrace();
        }
        // Runs on every resume, outside the try, so it happens even if the switch update failed.
        registerReceiver(this.receiver, new IntentFilter("FBR-IMAGE"));
    }
}
