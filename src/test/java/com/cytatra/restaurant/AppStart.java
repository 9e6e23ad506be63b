/*
 * Resolves the launcher activity from the manifest, sets it up and advances the main looper so
 * that a start the splash posts for later can fire. It then builds whichever activity the splash
 * started and prints its visible texts. print walks the decor view depth first and writes one line
 * per visible TextView that has a text or hint.
 */
package com.cytatra.restaurant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.RestaurantApiServer;

/**
 * The app's start, with Robolectric doing the phone's part (README, "Start the app"): starts the
 * API stub unless restaurant.api.url names a running one, starts the manifest's launcher activity,
 * lets the splash finish and prints the activity then in front with the texts it shows.
 * Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the stub take any free port. A property already set is kept, so a stub
        // started outside the run is used instead.
        if (System.getProperty("restaurant.api.url") == null) {
            System.setProperty("restaurant.api.url", RestaurantApiServer.start(0).baseUrl());
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Five seconds of simulated looper time, not wall time. A start posted later than that
        // leaves next null, and the splash itself is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Only the first activity the splash started is built. Anything that activity starts in
        // turn is not followed.
        Activity front = next == null ? splash : Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("In front: " + front.getClass().getName());
        print(front.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, since a hidden group hides its children too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an unfilled input still prints its prompt.
            // A view with neither is not printed.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
