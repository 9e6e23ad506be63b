/*
 * Drives the pickup-order screen for ready order 1005 through its hand-over button. open() logs in
 * and builds the screen with the same extra the order list passes, and handOver() clicks through
 * the confirmation alert. Each test then checks both what the screen shows and the order's status,
 * which it reads back through kept() with the logged-in token. The token is held in a field so
 * that the tests can read that order directly and, in the second test, change it.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.OrderDispatchedCustomerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PickupTest extends AppTest {

    /**
     * Set by open(). Both tests pass it to kept(), and the second also passes it to api(), so
     * open() must run first.
     */
    private String token;

    /** Opens ready pickup order 1005 as OrderStatusAdapter does and waits for its details. */
    private OrderDispatchedCustomerActivity open() throws Exception {
        token = logIn();
        OrderDispatchedCustomerActivity screen = Robolectric.buildActivity(OrderDispatchedCustomerActivity.class,
                new Intent(app, OrderDispatchedCustomerActivity.class).putExtra("mOrderID", "1005")).setup().get();
        // The id text appears only once the details have loaded. Waiting on it keeps the reads
        // below off the still-blank layout.
        idleUntil(() -> text(screen, R.id.tv_orderId).equals("#1005"));
        return screen;
    }

    /** Presses hand-over and answers yes in the alert, whose question is checked. */
    private static void handOver(Activity screen) {
        screen.findViewById(R.id.btn_foodDispatch).performClick();
        // getLatestDialog() returns whatever dialog was shown last. This works only because the
        // click above shows the alert at once.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.food_dispatch_alert),
                ((TextView) alert.findViewById(R.id.tv_alertTitle)).getText().toString());
        alert.findViewById(R.id.tv_yes).performClick();
    }

    @Test
    public void readyPickupOrderIsHandedOverToTheCustomer() throws Exception {
        OrderDispatchedCustomerActivity screen = open();
        assertEquals(app.getString(R.string.ready_view), text(screen, R.id.tv_orderStatus));
        assertEquals(" : " + app.getString(R.string.self_pickup), text(screen, R.id.tv_OrderDeliveryType));
        assertEquals("€ 10.00", text(screen, R.id.tv_orderAmt));
        assertEquals(app.getString(R.string.item), text(screen, R.id.tv_itemText));
        handOver(screen);
        // The hand-over answer arrives later, and the next screen is started only after it. The
        // test polls for that screen rather than asserting straight away.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        follow(screen, MainActivity.class);
        assertEquals(R.id.navigation_orders, MainActivity.navView.getSelectedItemId());
        // The order was ready before the hand-over, so status 6 here shows that the screen's
        // request reached the order and changed it.
        assertEquals(6, (int) kept(token, "1005").getOrderStatus());
    }

    @Test
    public void offlineSendsNothingAndARefusedHandOverReturnsToMainScreen() throws Exception {
        OrderDispatchedCustomerActivity screen = open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the second half can restore the connection. A null active network makes the app
        // see itself as offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        handOver(screen);
        // Drains the main looper so that everything the click posted has run before the snackbar
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.check_network_connect), snackbar.getText().toString());
        // Status 4 is unchanged, which proves that nothing was sent while offline.
        assertEquals(4, (int) kept(token, "1005").getOrderStatus());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Moves 1005 to 6 directly with the same token. The screen's next hand-over then asks for
        // a move from a status the order no longer has and is refused. The test requires the
        // screen to leave for MainActivity all the same, with the order left at 6.
        api().updateOrderStatus(token, "en", "1005", "", "6", "0", "555555").execute();
        handOver(screen);
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        follow(screen, MainActivity.class);
        assertEquals(6, (int) kept(token, "1005").getOrderStatus());
    }
}
