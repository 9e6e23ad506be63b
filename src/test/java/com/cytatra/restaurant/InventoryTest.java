/*
 * Tests the inventory tab. It covers the four seeded foods shown as name, price and switch,
 * switches that change the stub's food status, and a refresh that picks up a change made
 * elsewhere. It also covers a switch that turns back when its update fails. rows reads what the
 * list shows, and kept reads the statuses the stub holds.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Model.FoodItemsModel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InventoryTest extends AppTest {

    /** "name price on|off" for each row of the inventory list, as the user sees it. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads laid-out children only, so all four rows are covered only while they all fit on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_foodName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_foodAmount)).getText() + " "
                    + (((SwitchCompat) row.findViewById(R.id.switch_food_online)).isChecked() ? "on" : "off"));
        }
        return rows;
    }

    /** The food statuses the server keeps, in food id order. */
    private static String kept(String token) {
        StringBuilder statuses = new StringBuilder();
        try {
            for (FoodItemsModel.FoodDatum food : api()
                    .getFoodItems(token, "en").execute().body().getData().getFoodData()) {
                // Appends each status as returned, in the stub's order. With the seed's statuses
                // 1, 1, 0, 0 the result is "1100".
                statuses.append(food.getFoodStatus());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return statuses.toString();
    }

    private MainActivity main;

    /** Opens the main screen's inventory tab and waits for its four rows. */
    private RecyclerView openInventory() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The inventory tab is selected through the static bottom bar after the activity is built.
        MainActivity.navView.setSelectedItemId(R.id.navigation_inventory);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerView_foodItems);
        // Four is the seeded food count. A set adapter alone can precede the rows' layout.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 4);
        return list;
    }

    @Test
    public void inventoryTabListsFoodAndSwitchesItemsOnAndOff() throws Exception {
        String token = logIn();
        RecyclerView list = openInventory();
        assertEquals(List.of("Margherita Pizza €9.5 on", "Chicken Burger €8.0 on", "Paneer Wrap €7.25 off",
                "Fish and Chips €11.0 off"), rows(list));

        list.getChildAt(0).findViewById(R.id.switch_food_online).performClick();
        list.getChildAt(2).findViewById(R.id.switch_food_online).performClick();
        // Row 1 was on and goes off, and row 3 was off and goes on, so "1100" becomes "0110".
        idleUntil(() -> kept(token).equals("0110"));

        // The refresh button reloads the list from the server, here after another device switched item 4 on.
        api().updateFoodStatus(token, "en", "4", true).execute();
        main.findViewById(R.id.food_refresh).performClick();
        // The wait is on row 4 turning on, because the child count is already 4 before the reload
        // answers.
        idleUntil(() -> list.getChildCount() == 4 && rows(list).get(3).endsWith("on"));
        assertEquals(List.of("Margherita Pizza €9.5 off", "Chicken Burger €8.0 on", "Paneer Wrap €7.25 on",
                "Fish and Chips €11.0 on"), rows(list));
    }

    @Test
    public void aSwitchWhoseUpdateFailsTurnsBack() throws Exception {
        String token = logIn();
        RecyclerView list = openInventory();
        // Only the click runs with the API down. The call's failure arrives later, when the looper
        // runs.
        withApiDown(() -> list.getChildAt(0).findViewById(R.id.switch_food_online).performClick());
        // The switch flips at once, before the call has answered.
        assertEquals("Margherita Pizza €9.5 off", rows(list).get(0));
        // It turns back on when the failure callback runs.
        idleUntil(() -> rows(list).get(0).endsWith(" on"));
        // The stub never saw the change, so the seed's "1100" still holds.
        assertEquals("1100", kept(token));
    }
}
