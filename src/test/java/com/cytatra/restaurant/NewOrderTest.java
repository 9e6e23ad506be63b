/*
 * Tests NewOrderViewActivity, the screen for one incoming order: its details, confirming with a
 * preparation time, rejecting as out of stock, a cancellation broadcast and the offline guard.
 * open logs in once per test instance and keeps the token in a field for kept, which reads the
 * order's stored state back from the server. Each action is checked both by the activity the
 * screen starts next and by the order's status on the server.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.NewOrderViewActivity;
import com.cytatra.restaurant.Activity.OrderConfirmedActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class NewOrderTest extends AppTest {

    private String token;

    /** Opens the order as OrdersFragment does and waits for its details. */
    private NewOrderViewActivity open(String orderId) throws Exception {
        // JUnit makes a new instance for each test, so login runs once per test even when a test
        // opens two orders.
        if (token == null) {
            token = logIn();
        }
        NewOrderViewActivity screen = Robolectric.buildActivity(NewOrderViewActivity.class,
                new Intent(app, NewOrderViewActivity.class).putExtra("mOrderID", orderId)).setup().get();
        // The id text becomes "#" plus the order id once the details have arrived, so it is the
        // signal to wait on.
        idleUntil(() -> text(screen, R.id.tv_orderId).equals("#" + orderId));
        return screen;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmWithPreparationTimeOrRejectAsOutOfStock() throws Exception {
        NewOrderViewActivity screen = open("1001");
        // The leading spaces are part of these texts as the screen sets them.
        assertEquals(" No onions, please", text(screen, R.id.tv_customerMessage));
        assertEquals(" : Delivery", text(screen, R.id.tv_OrderDeliveryType));
        assertEquals("2", text(screen, R.id.tv_foodTotalItem));
        assertEquals("€ 30.50", text(screen, R.id.tv_orderAmt));

        screen.findViewById(R.id.btn_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog starts at 20 minutes, and each tap moves the time by 5.
        assertEquals("20 Mins", text(dialog, R.id.tv_preparationTime));
        dialog.findViewById(R.id.mIncreaseTime).performClick();
        assertEquals("25 Mins", text(dialog, R.id.tv_preparationTime));
        for (int i = 0; i < 5; i++) {
            dialog.findViewById(R.id.mDecreaseTime).performClick();
        }
        // Five decreases from 25 stop at 5, not 0: four taps reach 5 and the fifth is ignored at
        // that floor.
        assertEquals("5 Mins", text(dialog, R.id.tv_preparationTime));
        dialog.findViewById(R.id.mIncreaseTime).performClick();
        // One increase from 5 gives the 10 that the server is shown to store below.
        dialog.findViewById(R.id.btn_done).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity confirmed = follow(screen, OrderConfirmedActivity.class);
        assertEquals(2, (int) kept(token, "1001").getOrderStatus());
        assertEquals(10, (int) kept(token, "1001").getPreparation_time());
        // The confirmed screen moves on after 3 s: nothing has started at 2.9 s, and MainActivity
        // starts once 100 ms more pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(confirmed).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        follow(confirmed, MainActivity.class);
        // The main screen opened after a confirmation shows the orders tab.
        assertEquals(R.id.navigation_orders, MainActivity.navView.getSelectedItemId());

        NewOrderViewActivity rejecting = open("1002");
        rejecting.findViewById(R.id.btn_outofStock).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        // Out of stock first asks for confirmation; only tv_yes sends the rejection, which the
        // server stores as status 3.
        assertEquals(app.getString(R.string.outofstock_alert), text(alert, R.id.tv_alertTitle));
        alert.findViewById(R.id.tv_yes).performClick();
        idleUntil(() -> shadowOf(rejecting).peekNextStartedActivity() != null);
        follow(rejecting, MainActivity.class);
        assertEquals(3, (int) kept(token, "1002").getOrderStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowReboundForAnItemWithAddOnsShowsThem() throws Exception {
        NewOrderViewActivity screen = open("1001");
        RecyclerView items = screen.findViewById(R.id.recyclerview_newOrderFood);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = items.getAdapter();
        // Row view type 0; one holder is bound twice to check that rebinding changes tv_addons
        // both ways.
        RecyclerView.ViewHolder row = adapter.createViewHolder(items, 0);
        // Position 1 has no add-ons, so the view is hidden; binding position 0 into the same
        // holder must show it again.
        adapter.bindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_addons).getVisibility());
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_addons).getVisibility());
        assertEquals("(Extra cheese, Bacon)", ((TextView) row.itemView.findViewById(R.id.tv_addons)).getText().toString());
    }

    @Test
    public void aCancellationAfterThePausedScreenCameBackShowsTheCancelledView() throws Exception {
        token = logIn();
        ActivityController<NewOrderViewActivity> controller = Robolectric.buildActivity(NewOrderViewActivity.class,
                new Intent(app, NewOrderViewActivity.class).putExtra("mOrderID", "1001")).setup();
        // Pausing and resuming before the broadcast checks that the screen still reacts after it
        // comes back.
        controller.pause().resume();
        idleUntil(() -> text(controller.get(), R.id.tv_orderId).equals("#1001"));
        // Sent through the application context, so every receiver registered for this action gets
        // it.
        app.sendBroadcast(new Intent("FBR-IMAGE").putExtra("action", "OrderCancelled"));
        idleUntil(() -> controller.get().findViewById(R.id.ll_orderCancelled).getVisibility() == View.VISIBLE);
        // The new-order buttons are hidden together with the change, so a cancelled order cannot
        // be confirmed.
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_newOrderBtn).getVisibility());
    }

    @Test
    public void offlineSendsNothingAndARefusedMoveReturnsToMainScreen() throws Exception {
        NewOrderViewActivity screen = open("1001");
        screen.findViewById(R.id.btn_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored later in the test.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // All three actions are tried offline; the done button belongs to the dialog opened before
        // going offline.
        for (View action : new View[]{screen.findViewById(R.id.btn_confirm), screen.findViewById(R.id.btn_outofStock),
                dialog.findViewById(R.id.btn_done)}) {
            action.performClick();
            assertEquals(app.getString(R.string.check_network_connect), snackbar(screen));
        }
        // No new dialog opened, so the offline confirm did not open the preparation dialog again.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The status stays 1 and no activity started, so nothing reached the server.
        assertEquals(1, (int) kept(token, "1001").getOrderStatus());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The order is rejected straight on the server, so the confirm that follows is refused.
        api().updateOrderStatus(token, "en", "1001", "Out Of Stock", "3", "0", "").execute();
        dialog.findViewById(R.id.btn_done).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // A refused move still leaves the screen for MainActivity, and the server keeps status 3.
        follow(screen, MainActivity.class);
        assertEquals(3, (int) kept(token, "1001").getOrderStatus());
    }
}
