/*
 * Feeds data-only FCM messages straight into MyFirebaseInstanceService.onMessageReceived and
 * checks every trace the app leaves. These are the posted notifications and their pending intents,
 * the orderAlert preference, FBR-IMAGE broadcasts, the next started activity and the static alert
 * MediaPlayer. Every test logs in first except the logged-out one, and two of them open
 * MainActivity on the reports tab to see a push switch it to orders. The helpers read Robolectric
 * shadows of the application, the NotificationManager and pending intents, and each push goes to a
 * newly built service.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.NewOrderViewActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.FirebaseList.MyFirebaseInstanceService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.fragments.OrdersFragment;

public class PushMessageTest extends AppTest {

    private static MyFirebaseInstanceService service() {
        // create() runs onCreate, so each call gives a fresh instance. Nothing per instance
        // carries over between pushes, while static fields such as mediaPlayer do.
        return Robolectric.buildService(MyFirebaseInstanceService.class).create().get();
    }

    private void push(String type, String body) {
        // 1001 is the order id used whenever a test does not need distinct ones.
        push(type, body, "1001");
    }

    private void push(String type, String body, String orderId) {
        NewOrderViewActivity.isActivityVisible = false; // static: an earlier test may have left it set
        // Only data keys are set, with no notification payload. notification_type selects the
        // handling: these tests use 1 for a new order and 3 for a cancellation.
        service().onMessageReceived(new RemoteMessage.Builder("x").setData(Map.of(
                "title", "New order", "body", body, "order_id", orderId, "notification_type", type)).build());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The "action" extras of the FBR-IMAGE broadcasts sent so far. */
    private String broadcastActions() {
        StringBuilder actions = new StringBuilder();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Other broadcasts are skipped. Each matching one appends its extra and a ';', so
            // "a;b;" means two broadcasts in that order and an empty result means none.
            if ("FBR-IMAGE".equals(intent.getAction())) {
                actions.append(intent.getStringExtra("action")).append(';');
            }
        }
        return actions.toString();
    }

    private String alert() {
        return SplashScreenActivity.restaurantPreferences.getString("orderAlert", "");
    }

    @Test
    public void newOrderNotifiesKeepsTheAlertAndOpensTheOrdersTab() throws Exception {
        logIn();
        push("1", "Order #1001 received");
        assertEquals(1, notifications().size());
        assertEquals("New order", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("NewOrderAlert", alert());
        // No broadcast is sent here. With no MainActivity on the reports tab, the push starts a
        // screen instead, as the next lines check.
        assertEquals("", broadcastActions());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is replayed into a real MainActivity to check which fragment it opens
        // with.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OrdersFragment);
        TextView banner = main.findViewById(R.id.tv_receivingOrderCount);
        // Only one push was sent, so the 2 here is the count of new orders the app loaded, not a
        // count of pushes.
        idleUntil(() -> "You have 2 new order(s)".contentEquals(banner.getText()));
    }

    @Test
    public void eachNewOrderNotificationOpensItsOwnOrder() throws Exception {
        logIn();
        push("1", "Order #1001 received", "1001");
        push("1", "Order #1002 received", "1002");
        assertEquals(2, notifications().size());
        for (Notification notification : notifications()) {
            // getSavedIntent() gives the intent wrapped in the PendingIntent. Matching its
            // mOrderID against the notification text proves each notification keeps its own order
            // id rather than both pointing at the last one.
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(NewOrderViewActivity.class.getName(), opens.getComponent().getClassName());
            assertEquals(notification.extras.getString(Notification.EXTRA_TEXT),
                    "Order #" + opens.getStringExtra("mOrderID") + " received");
        }
    }

    @Test
    public void aPushReachingTheReportsTabAfterTheScreenSavedItsStateSwitchesToOrders() throws Exception {
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.navView.setSelectedItemId(R.id.navigation_reports);
        // Lets the tab switch and its fragment transaction run before the push arrives.
        shadowOf(Looper.getMainLooper()).idle();
        push("1", "Order #1001 received");
        // The push's effect is still queued when the activity pauses and saves its state. The idle
        // below runs it after that point, and the test requires the switch to orders to happen
        // rather than be lost.
        controller.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof OrdersFragment);
        controller.destroy(); // the reports tab's receiver is registered until then, and outlives the test
    }

    @Test
    public void withTheReportsTabOpenItBroadcastsAndSwitchesToOrders() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.navView.setSelectedItemId(R.id.navigation_reports);
        shadowOf(Looper.getMainLooper()).idle();
        push("1", "Order #1001 received");
        assertEquals("Order #1001 received;", broadcastActions());
        // With the reports tab showing, the push broadcasts instead of starting a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OrdersFragment);
    }

    @Test
    public void cancelledOrderClearsNotificationsStopsTheSoundAndBroadcasts() throws Exception {
        logIn();
        // The phone's part: the media the alert sound plays from exists.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        push("1", "Order #1001 received");
        assertEquals(1, notifications().size());
        // The new-order alert must keep looping until something stops it.
        assertTrue(MyFirebaseInstanceService.mediaPlayer.isPlaying() && MyFirebaseInstanceService.mediaPlayer.isLooping());
        push("3", "Order #1001 cancelled");
        assertEquals(0, notifications().size());
        // The cancellation must set the static player back to null, not only stop it.
        assertNull(MyFirebaseInstanceService.mediaPlayer);
        // Only the cancellation broadcasts. The new-order push before it added nothing, since no
        // reports tab was open.
        assertEquals("OrderCancelled;", broadcastActions());
    }

    @Test
    public void aPushThatStartsTheProcessStillOpensTheOrdersTab() throws Exception {
        logIn();
        // As in a process that the push started: no screen has opened the preference files.
        SplashScreenActivity.userPreferences = null;
        SplashScreenActivity.restaurantPreferences = null;
        push("1", "Order #1001 received");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("no screen opened", next != null && next.getComponent().getClassName().equals(MainActivity.class.getName()));
        assertEquals("NewOrderAlert", alert());
    }

    @Test
    public void whileLoggedOutPushesAreIgnoredButANewTokenIsKept() {
        SplashScreenActivity.userPreferences = null; // as in a process that the new token started
        // No preferences are open when the new token arrives, so onNewToken must open them to save
        // it under devicetokenKey.
        service().onNewToken("device-42");
        assertEquals("device-42", SplashScreenActivity.userPreferences.getString("devicetokenKey", ""));
        // This test never logs in, so the push must leave every trace checked below empty.
        push("1", "Order #1001 received");
        assertEquals(0, notifications().size());
        assertEquals("", alert());
        assertEquals("", broadcastActions());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
