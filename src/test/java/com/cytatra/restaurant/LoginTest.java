/*
 * Drives the login screen through its email and password fields and its button, then checks what
 * follows. The checks cover the preferences SplashScreenActivity exposes, the toast shown, and
 * whether the screen finishes and starts another. Each test builds its own LoginActivity before
 * calling submit, because submit reads the login field.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cytatra.restaurant.Activity.LoginActivity;
import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private LoginActivity login;

    /**
     * Fills both fields before clicking, so the click handler reads the new text; login must
     * already hold a built activity.
     */
    private void submit(String email, String password) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginKeepsTheTokenAndOpensTheMainScreen() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit("staff@example.com", "secret123");
        // The activity finishes only once the answer has come back, so the preference checks below
        // wait for that first.
        idleUntil(login::isFinishing);
        follow(login, MainActivity.class);
        assertEquals("true", SplashScreenActivity.userPreferences.getString("loggedKey", ""));
        // Both values are stored as strings: the logged flag as "true" and this account's user id
        // 7 as "7".
        assertEquals("7", SplashScreenActivity.userPreferences.getString("useridKey", ""));
        String token = SplashScreenActivity.userPreferences.getString("apitokenKey", "");
        // The server accepts the kept token.
        assertEquals(200, api()
                .getRestaurantSettings(token, "en").execute().code());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit("staff@example.com", "wrong");
        // The refusal arrives asynchronously, so the looper is idled until some toast exists
        // before its text is read.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The empty default shows that the flag was never written at all, not written as "false".
        assertEquals("", SplashScreenActivity.userPreferences.getString("loggedKey", ""));
    }

    @Test
    public void emptyEmailOrPasswordIsRefusedAndNothingSent() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String empty = login.getString(R.string.empty_fields);
        // A lone space is refused in the same way as an empty field.
        submit(" ", "secret123");
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
        submit("staff@example.com", "");
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        // A request sent for either would have answered with a toast of its own before this one.
        submit("staff@example.com", "secret123");
        idleUntil(login::isFinishing);
        // The count is still 2 after a login that went through, so the valid submit showed no
        // toast of its own.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
