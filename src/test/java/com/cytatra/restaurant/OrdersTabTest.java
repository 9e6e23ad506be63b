/*
 * Tests the orders tab of MainActivity: the new-order banner, the list of other orders and the
 * restaurant details read from stored settings. It also covers manual and swipe reloads, row
 * rebinding and pressing back twice to exit. rows binds each adapter position into a fresh holder,
 * so it reads what the list would show whether or not the rows are laid out. setStatus changes
 * orders on the server between reloads, and the expected rows come from serverRows rather than
 * from fixed ids.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.Model.OrderStatusListModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.fragments.OrdersFragment;

public class OrdersTabTest extends AppTest {

    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The order ids the list shows, row by row (each row bound as the list binds it). */
    @SuppressWarnings("unchecked")
    private List<String> rows() {
        RecyclerView list = main.findViewById(R.id.recyclerview_OrderstatusList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> ids = new ArrayList<>();
        // A null adapter means no answer has arrived yet, and the list then counts as empty.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A fresh holder for each position means no state is left over from binding the
            // previous one.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            ids.add(((TextView) row.itemView.findViewById(R.id.tv_orderId)).getText().toString());
        }
        return ids;
    }

    /** The other orders the server lists, as the rows show them. */
    private List<String> serverRows(String token) throws Exception {
        List<String> ids = new ArrayList<>();
        for (OrderStatusListModel.OtherOrder order : api().getAllNewOrders(token, "en").execute().body().getData().getOtherOrders()) {
            // Rows show the order id with a "#" in front, so the server's ids are put in the same
            // form.
            ids.add("#" + order.getOrderId());
        }
        return ids;
    }

    private void setStatus(String token, String orderId, String status) throws Exception {
        // Asserts that the server accepted each change, so a later row mismatch cannot come from a
        // refused update.
        assertEquals(200, (int) api().updateOrderStatus(token, "en", orderId, "", status, "20", "555555")
                .execute().body().getStatusCode());
    }

    /**
     * What the swipe gesture ends in. A real drag starts the spinner here too, but its listener
     * runs at the end of a view animation, which only drawing advances; so the listener is taken
     * from the layout as the gesture would call it.
     */
    private static void swipeDown(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // The field is private, so setAccessible is needed before reading the listener the
        // fragment installed.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void ordersTabShowsBannerRowsRestaurantAndReloads() throws Exception {
        String token = logIn();
        // As after a confirmed order: the main screen opens on the orders tab.
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("FromActivity", "Order Confirmed")).setup().get();
        // Two new orders give "You have 2 new order(s)", and the other orders fill 4 rows.
        idleUntil(() -> text(R.id.tv_receivingOrderCount).equals("You have 2 new order(s)"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_newOrder).getVisibility());
        assertEquals(serverRows(token), rows());
        assertEquals(4, rows().size());

        // The settings it fetched show when the tab is next opened.
        idleUntil(() -> SplashScreenActivity.restaurantPreferences.contains("restname"));
        MainActivity.navView.setSelectedItemId(R.id.navigation_inventory);
        // Returning to the orders tab builds its view again, which then reads the stored name,
        // city and on state.
        MainActivity.navView.setSelectedItemId(R.id.navigation_orders);
        idleUntil(() -> text(R.id.tv_restaurantName).equals("Chez Marie"));
        assertEquals("Lyon", text(R.id.tv_restaurantCity));
        assertEquals(main.getString(R.string.on), text(R.id.btn_onOff));
        // The new tab view loads its list again, so the test waits for all 4 rows.
        idleUntil(() -> rows().size() == 4);

        // Confirming 1001 moves it from the new orders to the other orders: 1 new order remains
        // and the reload shows 5 rows.
        setStatus(token, "1001", "2");
        main.findViewById(R.id.order_refresh).performClick();
        idleUntil(() -> text(R.id.tv_receivingOrderCount).equals("You have 1 new order(s)"));
        idleUntil(() -> rows().size() == 5);
        assertEquals(serverRows(token), rows());

        // Rejecting 1002 leaves no new order, which hides the banner; 1005 at status 6 drops out
        // of the other orders, taking them from 5 to 4.
        setStatus(token, "1002", "3");
        setStatus(token, "1005", "6");
        swipeDown(main.findViewById(R.id.swife));
        idleUntil(() -> main.findViewById(R.id.ll_newOrder).getVisibility() == View.GONE);
        assertEquals(serverRows(token), rows());
        assertEquals(4, rows().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRowKeepsNothingOfThePreviousOrder() throws Exception {
        logIn();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("FromActivity", "Order Confirmed")).setup().get();
        idleUntil(() -> rows().size() == 4);
        RecyclerView list = main.findViewById(R.id.recyclerview_OrderstatusList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        // 1003 is found by its shown id rather than by a fixed position.
        int preparing = rows().indexOf("#1003");
        adapter.bindViewHolder(row, preparing);
        assertEquals(main.getString(R.string.preparing), ((TextView) row.itemView.findViewById(R.id.tv_orderCurrentStatus)).getText().toString());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_orderfoodReady).getVisibility());

        // A status this list has no label for, bound into the same row.
        OrdersFragment.otherOrders.get(preparing).setOrderStatus(3);
        adapter.bindViewHolder(row, preparing);
        // The label is cleared and both ready views are hidden, so nothing from the preparing
        // state carries over.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_orderCurrentStatus)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_orderfoodReady).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ll_orderFoodReady).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.navView.setSelectedItemId(R.id.navigation_orders);
        shadowOf(Looper.getMainLooper()).idle();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        main.dispatchKeyEvent(back);
        // The first back only shows the again_exit snackbar and keeps the screen open.
        assertTrue(MainScreenTest.snackbarShows(main, main.getString(R.string.again_exit)));
        assertFalse(main.isFinishing());
        // Together with the 1 s that snackbarShows idled, 4 s separate the presses, more than the
        // two-second window, so this press counts as a first one again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        // A press right after the previous one finishes the activity.
        assertTrue(main.isFinishing());
    }
}
