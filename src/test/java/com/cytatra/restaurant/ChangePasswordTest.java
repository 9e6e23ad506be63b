/*
 * Tests the change-password screen against the stub. One test changes the password and checks it
 * by logging in with both the old and new ones. The other feeds three refused inputs in a row and
 * checks each toast and that the server still takes the old password. submit clears the toast
 * record first, so each step's toast is counted on its own.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.cytatra.restaurant.Activity.ChangePassword;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordTest extends AppTest {

    @Test
    public void moreTabChangePasswordSwapsThePasswordAtTheServerAndCloses() throws Exception {
        ChangePassword screen = openFromMoreTab(R.id.ll_changePwd, ChangePassword.class);

        submit(screen, "secret123", "newpass456", "newpass456");
        idleUntil(screen::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // Checked at the server by logging in: 200 with the new password and 400 with the old one
        // show the swap took effect.
        assertEquals(200, loginStatus("newpass456"));
        assertEquals(400, loginStatus("secret123"));
    }

    @Test
    public void emptyFieldsWrongCurrentAndUnequalNewPasswordsAreRefusedAndTheScreenStays() throws Exception {
        logIn();
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();

        // Blank new passwords that match would be accepted by the server, so sending them would show.
        submit(screen, "secret123", "  ", "  ");
        // Read with no wait, so this refusal's toast must already be shown when the click returns.
        assertEquals(app.getString(R.string.empty_fields), ShadowToast.getTextOfLatestToast());
        submit(screen, "secret123", "newpass456", "other789");
        // The count is 1 because submit reset the toasts. Waiting covers a toast that is shown
        // only after an answer arrives.
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("The new passwords do not match", ShadowToast.getTextOfLatestToast());
        submit(screen, "wrong", "newpass456", "newpass456");
        idleUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("The current password is wrong", ShadowToast.getTextOfLatestToast());

        // None of the three refusals closed the screen or changed the stored password.
        assertFalse(screen.isFinishing());
        assertEquals(200, loginStatus("secret123"));
    }

    private static void submit(ChangePassword screen, String current, String newPassword, String confirm) {
        // Clears earlier toasts so that shownToastCount and the latest text refer to this submit
        // only.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_currentPassword)).setText(current);
        ((EditText) screen.findViewById(R.id.et_newPassword)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.et_confirmPassword)).setText(confirm);
        screen.findViewById(R.id.btn_changePassword).performClick();
    }

    private static int loginStatus(String password) throws Exception {
        return api()
                .login("staff@example.com", password, "en", "", "android").execute().body().getStatusCode();
    }
}
