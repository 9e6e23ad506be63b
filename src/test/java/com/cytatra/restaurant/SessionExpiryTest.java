/*
 * Runs every screen that calls the server, one after another within a single test, with a token
 * the server rejects. Each one must log out, start LoginActivity and finish itself. endsOnLogin()
 * installs the bad session, empties the started-activity queue, opens the step's screen and waits
 * on the logged flag. tab() opens MainActivity offline so that its start-up cannot be what logs
 * out, then restores the network and picks the tab. The connectivity fields are set once at the
 * start and shared by all the steps.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cytatra.restaurant.Activity.FoodReadyViewActivity;
import com.cytatra.restaurant.Activity.LoginActivity;
import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.MainActivityHelp;
import com.cytatra.restaurant.Activity.NewOrderViewActivity;
import com.cytatra.restaurant.Activity.OrderDispatchedCustomerActivity;
import com.cytatra.restaurant.Activity.PastOrderActivity;
import com.cytatra.restaurant.Activity.PastOrderDetailsViewActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;

import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SessionExpiryTest extends AppTest {

    /**
     * Saved at the start of the test so that tab() can switch the network off and then hand the
     * same NetworkInfo back.
     */
    private ConnectivityManager connectivity;
    private NetworkInfo network;

    /** With a token the server does not know, the step must end on the login screen, logged out. */
    private void endsOnLogin(String step, Supplier<Activity> open) throws Exception {
        settle();
        // commit() rather than apply(), so the revoked token and the logged flag are written
        // before the screen reads them.
        SplashScreenActivity.userPreferences.edit().putString("apitokenKey", "revoked").putString("loggedKey", "true").commit();
        // Drains the queue so that the LoginActivity checked below is the one this step started,
        // not one left by an earlier step.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
        Activity screen = open.get();
        try {
            // The flag turning "false" is the sign that the rejection was handled. A timeout is
            // rethrown naming the step, because a bare failure would not say which screen kept the
            // session.
            idleUntil(() -> "false".equals(SplashScreenActivity.userPreferences.getString("loggedKey", "")));
        } catch (AssertionError e) {
            throw new AssertionError(step + ": still logged in");
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(step, LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(step, screen.isFinishing());
    }

    /** The main screen opened offline (no call), back online, then the tab chosen. */
    private MainActivity tab(int item) {
        // Offline, so building MainActivity makes no call. Only the chosen tab's request meets the
        // revoked token.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        MainActivity.navView.setSelectedItemId(item);
        return main;
    }

    private static <T extends Activity> T open(Class<T> screen, String orderId) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("mOrderID", orderId)).setup().get();
    }

    @Test
    public void a401FromAnyCallLogsOutToTheLoginScreen() throws Exception {
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        network = connectivity.getActiveNetworkInfo();
        MainActivity[] main = new MainActivity[1];
        // The one-slot array keeps this step's activity so that the next step can click refresh on
        // the same screen.
        endsOnLogin("orders tab", () -> main[0] = tab(R.id.navigation_orders));
        endsOnLogin("orders refresh", () -> {
            main[0].findViewById(R.id.order_refresh).performClick();
            return main[0];
        });
        endsOnLogin("inventory tab", () -> tab(R.id.navigation_inventory));
        endsOnLogin("reports tab", () -> tab(R.id.navigation_reports));
        endsOnLogin("more tab", () -> Robolectric.buildActivity(MainActivity.class).setup().get());
        endsOnLogin("faq", () -> Robolectric.buildActivity(MainActivityHelp.class).setup().get());
        endsOnLogin("past orders", () -> Robolectric.buildActivity(PastOrderActivity.class).setup().get());
        // Each order screen gets an existing order id so that its details request is actually
        // sent.
        endsOnLogin("past order details", () -> open(PastOrderDetailsViewActivity.class, "1007"));
        endsOnLogin("new order", () -> open(NewOrderViewActivity.class, "1001"));
        endsOnLogin("preparing order", () -> open(FoodReadyViewActivity.class, "1003"));
        endsOnLogin("pickup order", () -> open(OrderDispatchedCustomerActivity.class, "1005"));
    }
}
