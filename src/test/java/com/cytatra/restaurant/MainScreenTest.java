/*
 * Checks MainActivity's bottom navigation: which fragment each menu item puts in the container and
 * the data each tab loads. It also checks the network snackbar shown when no active network
 * exists, and that answers arriving after the screen is destroyed do no harm. Tabs are switched
 * through the static MainActivity.navView, so a test must build the activity before calling tab.
 * snackbarShows and shows walk the window's view tree for the snackbar's text view, and
 * OrdersTabTest uses them as well.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatra.restaurant.Activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.fragments.FoodItemsFragment;
import app.fragments.MoreFragment;
import app.fragments.OrdersFragment;
import app.fragments.ReportFragment;

public class MainScreenTest extends AppTest {

    private MainActivity main;

    /**
     * True when a snackbar in the activity's window shows the text. Runs the looper for 1 s first
     * (less than LENGTH_LONG): the Snackbar manager is a singleton, and one a former test left
     * showing is first dismissed with its animation.
     */
    static boolean snackbarShows(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Matches on the id of the snackbar's text view and on the whole text; a partial match
        // does not count.
        if (view.getId() == R.id.snackbar_text && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over every descendant; for a view that is not a ViewGroup the loop ends at
        // once because the instanceof test fails.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private Fragment tab(int item) {
        // Selecting the item only queues the fragment change; idling the main looper commits it
        // before the container is read.
        MainActivity.navView.setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns whatever fragment fills the container now, which is still the previous one when
        // the switch was refused.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(Fragment tab, int id) {
        // Throws if the fragment has no view yet or the id is not a TextView inside it.
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void bottomNavigationShowsEachTabsFragment() throws Exception {
        String token = logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment more = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(more instanceof MoreFragment);
        assertEquals(R.id.navigation_more, MainActivity.navView.getSelectedItemId());
        // The first tab goes onto the back stack, so exactly one entry exists right after setup.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        idleUntil(() -> text(more, R.id.tv_restName).equals("Chez Marie"));

        Fragment orders = tab(R.id.navigation_orders);
        assertTrue(orders instanceof OrdersFragment);
        idleUntil(() -> text(orders, R.id.tv_receivingOrderCount).equals("You have 2 new order(s)"));

        Fragment inventory = tab(R.id.navigation_inventory);
        assertTrue(inventory instanceof FoodItemsFragment);
        RecyclerView foods = inventory.getView().findViewById(R.id.recyclerView_foodItems);
        idleUntil(() -> foods.getAdapter() != null);
        // The adapter's count is compared with the server's own list fetched with the same token,
        // so the check doesn't rest on a fixed number of items.
        assertEquals(api().getFoodItems(token, "en").execute().body().getData().getFoodData().size(),
                foods.getAdapter().getItemCount());

        Fragment reports = tab(R.id.navigation_reports);
        assertTrue(reports instanceof ReportFragment);
        idleUntil(() -> text(reports, R.id.tv_today_delivered_orders).equals("2 orders delivered"));

        assertTrue(tab(R.id.navigation_more) instanceof MoreFragment);
    }

    @Test
    public void offlineShowsTheNetworkSnackbarAndStaysOnTheTab() throws Exception {
        logIn();
        // Clearing the active network info makes the app see no connection; it is done before the
        // activity is built so that its first checks already see it.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String offline = main.getString(R.string.check_network_connect);
        // Offline, opening the screen already shows the snackbar while the More tab is displayed.
        assertTrue(snackbarShows(main, offline));
        for (int item : new int[]{R.id.navigation_orders, R.id.navigation_inventory, R.id.navigation_reports}) {
            // Five seconds let the previous snackbar time out, so the check after the tap proves
            // the tap showed a new one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(snackbarShows(main, offline));
            // The tab switch is refused offline: the container keeps MoreFragment for every item
            // tried.
            assertTrue(tab(item) instanceof MoreFragment);
            assertTrue(snackbarShows(main, offline));
        }
    }

    @Test
    public void theInventoryTabRestoredOfflineShowsTheNetworkSnackbar() throws Exception {
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        assertTrue(tab(R.id.navigation_inventory) instanceof FoodItemsFragment);
        // The network is dropped only after the inventory tab is open, so only the recreated
        // activity sees the offline state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // recreate destroys and rebuilds the activity with its saved state, so the snackbar here
        // must come from the restored tab, not from a new tap.
        main = controller.recreate().get();
        assertTrue(snackbarShows(main, main.getString(R.string.check_network_connect)));
    }

    /** Lifecycle steps without idling: the calls the tabs sent answer only after the screen is gone. */
    @Test
    public void answersArrivingAfterTheScreenIsGoneAreDropped() throws Exception {
        logIn();
        // This screen opens with the Order Confirmed extra and is torn down at once, while the
        // requests its tab sent are still unanswered.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("FromActivity", "Order Confirmed")).create().start().resume().pause().stop().destroy();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // The reports tab is chosen without idling the looper, so its request is still out when
        // this activity is destroyed.
        MainActivity.navView.setSelectedItemId(R.id.navigation_reports);
        // executePendingTransactions commits the switch without running the looper, which would
        // also deliver the pending answers.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof ReportFragment);
        controller.pause().stop().destroy();
        // The late answers reach destroyed screens only now; the test fails if handling any of
        // them throws.
        settle();
    }
}
