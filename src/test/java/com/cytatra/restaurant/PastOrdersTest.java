/*
 * Tests PastOrderActivity's today, week, month and custom-range lists of finished orders, the
 * details screen opened from a row, row rebinding and the custom range's date checks. Expected
 * rows are derived from FINISHED and today's date, so the week and month results follow the day
 * the tests run on. rows reads only laid-out children, which is why the class asks for a tall
 * screen. load and refusal watch progress_PastOrder to tell whether a request went out.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatra.restaurant.Activity.PastOrderActivity;
import com.cytatra.restaurant.Activity.PastOrderDetailsViewActivity;
import com.cytatra.restaurant.Model.OrderHistoryModel;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.adapters.OrderHistoryAdapter;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that every row of the longest list is laid out. */
@Config(qualifiers = "h2000dp")
public class PastOrdersTest extends AppTest {

    /** The seed's finished orders, newest first: id, days ago, the label its row shows. */
    private static final Object[][] FINISHED = {
            {1007, 0, "Order completed"}, {1008, 0, "Order completed"}, {1009, 2, "Out of stock"},
            {1010, 3, "Order completed"}, {1011, 10, "Order completed"}, {1012, 15, "Cancelled"},
            {1013, 45, "Order completed"}};

    /** The rows expected for a period from the given day up to today. */
    private static List<String> finishedSince(LocalDate first) {
        List<String> rows = new ArrayList<>();
        for (Object[] order : FINISHED) {
            // An order counts when today minus its days-ago is on or after first; with first a
            // Monday 3 days back, the orders at 0, 0, 2 and 3 days count and the one at 10 does
            // not.
            if (!LocalDate.now().minusDays((Integer) order[1]).isBefore(first)) {
                rows.add("#" + order[0] + " " + order[2]);
            }
        }
        return rows;
    }

    /** "#id label" for each row the list shows. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only laid-out child views are counted, so rows off the screen would be missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_orderId)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_orderStatus)).getText());
        }
        return rows;
    }

    private static void pickDate(PastOrderActivity past, int field, LocalDate day) {
        past.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, hence the minus one on the month value.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The positive button sets the chosen date, as an OK tap would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button that loads a list, and returns the rows of that list once the answer is in. */
    private static List<String> load(PastOrderActivity past, int button, int list) throws InterruptedException {
        View progress = past.findViewById(R.id.progress_PastOrder);
        past.findViewById(button).performClick();
        // The progress view returns to GONE once the answer is in; the idle after it lets the list
        // lay out its rows.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        return rows(past.findViewById(list));
    }

    @Test
    public void pastOrdersListTodayWeekMonthAndRangeAndOpenAnOrder() throws Exception {
        PastOrderActivity past = openFromMoreTab(R.id.ll_pastOrders, PastOrderActivity.class);
        RecyclerView today = past.findViewById(R.id.recyclerview_order);
        idleUntil(() -> today.getChildCount() > 0);
        // Today's list holds 1007 and 1008, the two orders at 0 days ago.
        assertEquals(List.of("#1007 Order completed", "#1008 Order completed"), rows(today));
        assertEquals(finishedSince(LocalDate.now().with(DayOfWeek.MONDAY)),
                load(past, R.id.btn_week, R.id.recyclerview_order_week));
        assertEquals(finishedSince(LocalDate.now().withDayOfMonth(1)),
                load(past, R.id.btn_month, R.id.recyclerview_order_month));

        past.findViewById(R.id.btn_date).performClick();
        pickDate(past, R.id.ll_startDate, LocalDate.now().minusDays(10));
        pickDate(past, R.id.ll_endDate, LocalDate.now().minusDays(2));
        // A range from 10 to 2 days ago holds 1009, 1010 and 1011, at 2, 3 and 10 days.
        assertEquals(List.of("#1009 Out of stock", "#1010 Order completed", "#1011 Order completed"),
                load(past, R.id.btn_date_submit, R.id.recyclerview_order_custom));

        RecyclerView custom = past.findViewById(R.id.recyclerview_order_custom);
        // Child 1 is #1010, the second row of the custom list.
        custom.getChildAt(1).findViewById(R.id.orderstatusDetails).performClick();
        PastOrderDetailsViewActivity details = follow(past, PastOrderDetailsViewActivity.class);
        RecyclerView items = details.findViewById(R.id.recyclerview_orderFood);
        // Order 1010 has a single food item.
        idleUntil(() -> items.getChildCount() == 1);
        // LocalDate prints as yyyy-MM-dd, the form the screen shows the date in, followed by the
        // time.
        assertEquals(List.of("#1010", "Order completed", " : Delivery", "Delivered by Sara Nguyen", "€ 25.00", "1",
                        LocalDate.now().minusDays(3) + " 20:10", "Margherita Pizza(Large)"),
                texts(details, R.id.tv_orderId, R.id.tv_orderStatus, R.id.tv_OrderDeliveryType,
                        R.id.tv_driver_assigned_message, R.id.tv_orderAmt, R.id.tv_foodTotalItem, R.id.tv_orderDate,
                        R.id.tv_FoodName));

        // A delivery order that never had a driver shows no driver card.
        custom.getChildAt(0).findViewById(R.id.orderstatusDetails).performClick();
        PastOrderDetailsViewActivity noDriver = follow(past, PastOrderDetailsViewActivity.class);
        // Waits until this details screen has loaded the order it was opened for.
        idleUntil(() -> texts(noDriver, R.id.tv_orderId).equals(List.of("#1009")));
        assertEquals(List.of("Out of stock", " : Delivery"), texts(noDriver, R.id.tv_orderStatus, R.id.tv_OrderDeliveryType));
        assertEquals(View.GONE, noDriver.findViewById(R.id.cv_driverMessage).getVisibility());
    }

    @Test
    public void aRecycledRowShowsNoLabelOfThePreviousOrder() throws Exception {
        String token = logIn();
        PastOrderActivity past = Robolectric.buildActivity(PastOrderActivity.class).setup().get();
        // Only the list is copied into a new ArrayList; the Datum objects are shared, so setting a
        // status on orders.get(0) changes what the adapter binds.
        List<OrderHistoryModel.Datum> orders = api().getOrderHistory(token, "en", "0", "", "").execute().body().getData();
        OrderHistoryAdapter adapter = new OrderHistoryAdapter(new ArrayList<>(orders), past);
        OrderHistoryAdapter.OrderHistoryViewHolder row = adapter.onCreateViewHolder(past.findViewById(R.id.recyclerview_order), 0);
        TextView label = row.itemView.findViewById(R.id.tv_orderStatus);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Order completed", label.getText().toString());

        // A status this list has no label for, bound into the same row.
        orders.get(0).setOrderStatus(5);
        adapter.onBindViewHolder(row, 0);
        // A status with no label clears the text instead of leaving "Order completed" in the row.
        assertEquals("", label.getText().toString());
    }

    @Test
    public void customRangeRefusesAMissingOrReversedDateAndSendsNothing() throws Exception {
        PastOrderActivity past = openFromMoreTab(R.id.ll_pastOrders, PastOrderActivity.class);
        idleUntil(() -> ((RecyclerView) past.findViewById(R.id.recyclerview_order)).getChildCount() > 0);
        past.findViewById(R.id.btn_date).performClick();
        // Each submit is refused without a request, with a snackbar naming the first problem in
        // turn: start, end, then their order.
        assertEquals("Please select a start date", refusal(past));
        pickDate(past, R.id.ll_startDate, LocalDate.now());
        assertEquals("Please select an end date", refusal(past));
        pickDate(past, R.id.ll_endDate, LocalDate.now().minusDays(1));
        // An end date one day before the start is refused; equal dates are not tried here.
        assertEquals("The start date must not be after the end date", refusal(past));
        // The custom list never got an adapter, so none of the three submits loaded it.
        assertNull(((RecyclerView) past.findViewById(R.id.recyclerview_order_custom)).getAdapter());
    }

    /** Submits the range and returns the snackbar's text, checking that no request went out. */
    private static String refusal(PastOrderActivity past) {
        View progress = past.findViewById(R.id.progress_PastOrder);
        past.findViewById(R.id.btn_date_submit).performClick();
        // Read right after the click, before any idling, so a request that started would still
        // show the progress view.
        assertEquals("a request was sent", View.GONE, progress.getVisibility());
        // One second lets the snackbar finish appearing before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return lastSnackbarText(past.getWindow().getDecorView());
    }

    private static String lastSnackbarText(View view) {
        String text = view.getId() == R.id.snackbar_text ? ((TextView) view).getText().toString() : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String inChild = lastSnackbarText(((ViewGroup) view).getChildAt(i));
            // A match deeper or later in depth-first order replaces an earlier one, so the last
            // snackbar text found is returned, or null when there is none.
            text = inChild == null ? text : inChild;
        }
        return text;
    }

    private static List<String> texts(Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // Throws if an id is missing from the activity or is not a TextView.
            texts.add(((TextView) activity.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
