/*
 * Launches SplashScreenActivity through the package's launch intent and checks which screen it
 * starts once its delay has passed. Before logIn() that screen must be LoginActivity, and after
 * it, MainActivity. afterSplash() builds a new splash each time, so the second call sees the
 * session that the first did not have.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cytatra.restaurant.Activity.LoginActivity;
import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    private String afterSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Advancing the main looper by three seconds lets the splash's delayed start run without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The splash's own started intent is read, so the result does not depend on anything else
        // the test started before.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWhenLoggedOutAndMainWhenLoggedIn() throws Exception {
        assertEquals(LoginActivity.class.getName(), afterSplash());
        logIn();
        assertEquals(MainActivity.class.getName(), afterSplash());
    }
}
