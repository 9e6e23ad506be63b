/*
 * Checks the reports tab's delivered-order counts for today, this week and this month. The
 * expected counts are worked out from the day offsets listed in DELIVERED_DAYS_AGO. pick() clears
 * the count label before each tap, so the wait can end only on the new period's answer, and it
 * returns the period caption for the assertion.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cytatra.restaurant.Activity.MainActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReportTest extends AppTest {

    /** Seed orders with status 6 (delivered or handed over): how many days ago each was placed. */
    private static final int[] DELIVERED_DAYS_AGO = {0, 0, 3, 10, 45};

    /** "n orders delivered" for the seed orders placed from the given day up to today. */
    private static String deliveredSince(LocalDate first) {
        int count = 0;
        for (int daysAgo : DELIVERED_DAYS_AGO) {
            // An order counts when its day is on or after first. For example, on a Wednesday
            // counting from Monday, the two offsets of 0 count but 3 (Sunday), 10 and 45 do not,
            // giving "2 orders delivered".
            count += LocalDate.now().minusDays(daysAgo).isBefore(first) ? 0 : 1;
        }
        return count + " orders delivered";
    }

    /** Taps a period button and waits for the count it loads; returns the period label shown. */
    private static String pick(MainActivity main, int button, String expected) throws InterruptedException {
        TextView count = main.findViewById(R.id.tv_today_delivered_orders);
        // Cleared because two periods can give the same count. Without this, a label already
        // showing the expected text would end the wait before the new answer arrived.
        count.setText("");
        main.findViewById(button).performClick();
        idleUntil(() -> count.getText().toString().equals(expected));
        return ((TextView) main.findViewById(R.id.tv_startText)).getText().toString();
    }

    @Test
    public void reportsTabShowsDeliveredCountsForTodayWeekAndMonth() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.navView.setSelectedItemId(R.id.navigation_reports);
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = main.findViewById(R.id.tv_today_delivered_orders);
        // Today is the period shown on opening the tab, and its two offsets of 0 give 2.
        idleUntil(() -> count.getText().toString().equals("2 orders delivered"));

        assertEquals("This week", pick(main, R.id.btn_week, deliveredSince(LocalDate.now().with(DayOfWeek.MONDAY))));
        assertEquals("This month", pick(main, R.id.btn_month, deliveredSince(LocalDate.now().withDayOfMonth(1))));
        assertEquals("Today", pick(main, R.id.btn_today, "2 orders delivered"));
    }
}
