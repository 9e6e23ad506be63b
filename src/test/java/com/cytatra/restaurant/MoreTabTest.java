/*
 * Tests the More tab of MainActivity: restaurant details, the online switch, the language dialog
 * and logout. moreTab opens the screen and waits for the settings to be shown. settings reads the
 * server's current state over the api() client, so each UI step can be checked against it. Dialogs
 * are taken from ShadowDialog's latest one, so each step reads the dialog that the step before it
 * opened.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytatra.restaurant.Activity.LoginActivity;
import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.Model.RestaurantSettingsModel;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.fragments.MoreFragment;
import retrofit2.Response;

public class MoreTabTest extends AppTest {

    /** The main screen opened without extras, which shows the More tab, once its settings arrived. */
    private ActivityController<MainActivity> moreTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The city text is the sign that the settings answer has been bound, so the tests can read
        // the other fields after this returns.
        idleUntil(() -> "Lyon".contentEquals(((TextView) main.get().findViewById(R.id.tv_restLocation)).getText()));
        return main;
    }

    /** restaurant-settings as the server answers it now. */
    private static Response<RestaurantSettingsModel> settings(String token) {
        try {
            return api().getRestaurantSettings(token, "en").execute();
        } catch (IOException e) {
            // Turns a transport failure into a test failure, so callers need not handle
            // IOException.
            throw new AssertionError(e);
        }
    }

    /** A finger put on the switch: the fragment acts on the touch, not on a click. */
    private static void touchSwitch() {
        // A single down event at (1,1) with no meta state and no up event following, so only a
        // touch listener can react to it, not a click listener.
        MoreFragment.onlineSwitch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static Dialog shownDialog() throws InterruptedException {
        // The dialog may open only after an answer arrives, so reading the latest dialog at once
        // could return null or an older one.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void moreTabShowsRestaurantAndSwitchesItOfflineAndOnline() throws Exception {
        String token = logIn();
        MainActivity main = moreTab().get();
        assertEquals("Chez Marie", ((TextView) main.findViewById(R.id.tv_restName)).getText().toString());
        assertTrue(MoreFragment.onlineSwitch.isChecked());

        touchSwitch();
        Dialog closed = shownDialog();
        // The server already holds status 0 while the dialog is still open, before its button is
        // pressed.
        assertEquals(0, (int) settings(token).body().getData().getRestaurantData().getOnlineStatus());
        closed.findViewById(R.id.btn_gotit).performClick();
        assertFalse(MoreFragment.onlineSwitch.isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_offlineText).getVisibility());
        // The offline state is also kept locally as the string "false" under restonline.
        assertEquals("false", SplashScreenActivity.restaurantPreferences.getString("restonline", ""));

        touchSwitch();
        // Going back online shows no dialog, so the test waits on the switch itself.
        idleUntil(() -> MoreFragment.onlineSwitch.isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.ll_offlineText).getVisibility());
        assertEquals(1, (int) settings(token).body().getData().getRestaurantData().getOnlineStatus());
    }

    @Test
    public void languageDialogRecreatesTheScreenInFrench() throws Exception {
        logIn();
        ActivityController<MainActivity> main = moreTab();
        MainActivity english = main.get();
        english.findViewById(R.id.ll_chooseLanguage).performClick();
        // Clicking ll_german is what stores "french" and switches the texts checked below.
        shownDialog().findViewById(R.id.ll_german).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The controller now holds a new activity instance, the recreated one.
        assertNotSame(english, main.get());
        // The label of the logout row is its first child.
        assertEquals("Se déconnecter", ((TextView) ((ViewGroup) main.get().findViewById(R.id.ll_logout)).getChildAt(0)).getText());
        assertEquals("Plus", MainActivity.navView.getMenu().findItem(R.id.navigation_more).getTitle().toString());
        assertEquals("french", SplashScreenActivity.userPreferences.getString("selectlanguageKey", ""));
    }

    @Test
    public void logoutIsRefusedWhileOrdersAreOpenAndEndsTheSessionOnceTheyAreFinished() throws Exception {
        String token = logIn();
        MainActivity main = moreTab().get();
        main.findViewById(R.id.ll_logout).performClick();
        shownDialog().findViewById(R.id.tv_logout).performClick();
        // The refusal is a second dialog with an error text, so the wait looks for that view
        // rather than for any dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_errorMsg) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("You cannot log out while you have orders in progress.",
                ((TextView) refused.findViewById(R.id.tv_errorMsg)).getText().toString());
        assertEquals("true", SplashScreenActivity.userPreferences.getString("loggedKey", ""));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The refusal left the token valid on the server.
        assertEquals(200, settings(token).code());
        refused.findViewById(R.id.btn_online).performClick();

        // Finish the open orders as the other screens and the drivers would: reject, hand over, deliver.
        for (String id : new String[]{"1001", "1002", "1003"}) {
            api().updateOrderStatus(token, "en", id, "", "3", "", "555555").execute();
        }
        api().updateOrderStatus(token, "en", "1005", "", "6", "", "555555").execute();
        api().assignDriver(token, "en", "1004", "1").execute();
        // All three moves must succeed; the assertion stops the test before the second logout if
        // one did not.
        assertTrue(server.driverMove(1004) && server.driverMove(1004) && server.driverMove(1006));

        main.findViewById(R.id.ll_logout).performClick();
        shownDialog().findViewById(R.id.tv_logout).performClick();
        idleUntil(main::isFinishing);
        follow(main, LoginActivity.class);
        assertEquals("false", SplashScreenActivity.userPreferences.getString("loggedKey", ""));
        // Logout ends the session on the server too: the old token is now answered with 401.
        assertEquals(401, settings(token).code());
    }
}
