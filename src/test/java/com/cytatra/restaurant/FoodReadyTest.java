/*
 * Tests the order screen opened for a single order. It covers moving a preparing order to ready or
 * out of stock, picking a driver for a ready order, leaving before the driver list arrives, and
 * refusing actions while offline. open logs in once per test, starts the screen with the list's
 * extras and waits until the order id is shown. confirm and follow model the yes dialog and the
 * return to MainActivity, and the stub's copy of the order is read back after each move.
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
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatra.restaurant.Activity.FoodReadyViewActivity;
import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Model.DriverMgmtModel;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FoodReadyTest extends AppTest {

    /**
     * Set by the first open in a test and reused by later opens. Each test gets a fresh instance,
     * so the token revoked by the reset is never carried over.
     */
    private String token;

    /** Opens the order with the extras OrderStatusAdapter gives it and waits for its details. */
    private ActivityController<FoodReadyViewActivity> open(String orderId, String view) throws Exception {
        if (token == null) {
            token = logIn();
        }
        Intent intent = new Intent(app, FoodReadyViewActivity.class).putExtra("mOrderID", orderId);
        ActivityController<FoodReadyViewActivity> screen = Robolectric.buildActivity(FoodReadyViewActivity.class,
                view == null ? intent : intent.putExtra("mView", view)).setup();
        // The id shows as "#" plus the order id, for example "#1003", once the details answer has
        // been bound.
        idleUntil(() -> text(screen.get(), R.id.tv_orderId).equals("#" + orderId));
        return screen;
    }

    /** Clicks the action, answers yes in its alert and follows the screen back to MainActivity. */
    private static void confirm(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        // Peek leaves the intent in place, so follow can take it next.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        follow(screen, MainActivity.class);
    }

    @Test
    public void preparingOrderCountsDownThenIsMarkedReadyOrOutOfStock() throws Exception {
        FoodReadyViewActivity screen = open("1003", null).get();
        assertEquals(app.getString(R.string.preparing), text(screen, R.id.tv_orderStatus));
        // The leading space is part of the shown text.
        assertEquals(" Ring twice", text(screen, R.id.tv_customerMessage));
        assertEquals("25 Mins", text(screen, R.id.tv_prefTime));
        // Sixty seconds of looper time move the countdown down one minute, from 25 to 24.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("24 Mins", text(screen, R.id.tv_prefTime));
        confirm(screen, R.id.btn_foodReady);
        // After the confirmed ready move, the stub keeps the order at status 4.
        assertEquals(4, (int) kept(token, "1003").getOrderStatus());

        // Sets 1001 at the stub to status 2, the status 1003 holds before ready, so 1001 opens as
        // preparing.
        api().updateOrderStatus(token, "en", "1001", "", "2", "20", "").execute();
        FoodReadyViewActivity other = open("1001", null).get();
        // Out of stock goes out without a dialog, and the screen then returns to MainActivity.
        other.findViewById(R.id.btn_outofStock).performClick();
        idleUntil(() -> shadowOf(other).peekNextStartedActivity() != null);
        follow(other, MainActivity.class);
        // Out of stock leaves the order at status 3.
        assertEquals(3, (int) kept(token, "1001").getOrderStatus());
    }

    @Test
    public void readyDeliveryOrderGetsOneOfTheFreeDrivers() throws Exception {
        FoodReadyViewActivity screen = open("1004", "Food Ready View").get();
        assertEquals(app.getString(R.string.ready_view), text(screen, R.id.tv_orderStatus));
        screen.findViewById(R.id.btn_assignDriver).performClick();
        // The picker opens only after the free drivers answer, so the wait is for a showing
        // dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView_driverList);
        // One more idle lays out the picker's rows before their view holders are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The seed has two free drivers. Position 0 is checked first, position 1 is picked later.
        assertEquals(2, list.getAdapter().getItemCount());
        View paul = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Paul Martin", ((TextView) paul.findViewById(R.id.tv_driverName)).getText().toString());
        paul.findViewById(R.id.driver_call).performClick();
        // getNextStartedActivity removes the intent, so the next call reads the message intent and
        // not this one.
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel", call.getScheme());
        assertEquals("+33600000001", call.getData().getSchemeSpecificPart());
        paul.findViewById(R.id.driver_msg).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("+33600000001", sms.getStringExtra("address"));

        dialog.findViewById(R.id.btn_driverSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no driver checked, the submit shows a snackbar in the dialog's own window and sends
        // nothing. The check below confirms the driver id stays 0.
        assertEquals(app.getString(R.string.select_driver), ((TextView) dialog.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(0, (int) kept(token, "1004").getOrder_driver_id());
        View sara = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sara Nguyen", ((TextView) sara.findViewById(R.id.tv_driverName)).getText().toString());
        sara.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.btn_driverSubmit).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        follow(screen, MainActivity.class);
        // The second driver's pick stores driver id 2, and the free list shrinks from two to one.
        assertEquals(2, (int) kept(token, "1004").getOrder_driver_id());
        DriverMgmtModel.Datum[] free = api().getAvailableDrivers(token, "en").execute().body().getData();
        assertEquals(1, free.length);
        assertEquals("Paul", free[0].getFirstname());
    }

    @Test
    public void leavingBeforeTheFreeDriversArriveShowsNoPicker() throws Exception {
        ActivityController<FoodReadyViewActivity> controller = open("1004", "Food Ready View");
        controller.get().findViewById(R.id.btn_assignDriver).performClick();
        // Back is pressed while the free drivers are still in flight.
        controller.get().findViewById(R.id.ll_backArrow).performClick();
        controller.pause().stop().destroy();
        // Called here, not only after the test, so the late answer is delivered before the dialog
        // check. No picker may appear for the destroyed screen.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineSendsNothingAndARefusedMoveReturnsToMainScreen() throws Exception {
        ActivityController<FoodReadyViewActivity> controller = open("1003", null);
        FoodReadyViewActivity preparing = controller.get();
        FoodReadyViewActivity ready = open("1004", "Food Ready View").get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, each action only shows the connection snackbar. The real network
        // info is kept to restore later.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int button : new int[]{R.id.btn_foodReady, R.id.btn_outofStock}) {
            preparing.findViewById(button).performClick();
            // snackbar waits for each one to time out, so the second button's snackbar is read
            // fresh.
            assertEquals(app.getString(R.string.check_network_connect), snackbar(preparing));
        }
        ready.findViewById(R.id.btn_assignDriver).performClick();
        assertEquals(app.getString(R.string.check_network_connect), snackbar(ready));
        // Nothing reached the stub: 1003 is still at 2 and 1004 has no driver.
        assertEquals(2, (int) kept(token, "1003").getOrderStatus());
        assertEquals(0, (int) kept(token, "1004").getOrder_driver_id());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Moves 1003 to 4 at the stub, out of the screen's sight. The screen keeps showing
        // preparing until it reloads.
        api().updateOrderStatus(token, "en", "1003", "", "4", "0", "").execute();
        // The status text turns to ready after pause and resume, so the order is loaded again on
        // resume.
        controller.pause().resume();
        idleUntil(() -> text(preparing, R.id.tv_orderStatus).equals(app.getString(R.string.ready_view)));
        // Ready is then sent for an order the stub already keeps at 4. The screen still returns to
        // MainActivity, and the status stays 4.
        confirm(preparing, R.id.btn_foodReady);
        assertEquals(4, (int) kept(token, "1003").getOrderStatus());
    }
}
