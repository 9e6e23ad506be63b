/*
 * Base class for the Robolectric tests. The stub server starts once when the class loads, and its
 * URL is published before any app code reads it. Before each test the stub is reset and
 * SplashScreenActivity's static preference fields are pointed at the app's preference files. After
 * each test, calls in flight are awaited. Helpers log in the way the app stores it, read server
 * state back through the app's own Retrofit interface, drive the main looper until a condition
 * holds and start the activity a screen launched.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.Model.LoginModel;
import com.cytatra.restaurant.Model.OrderViewDetailsModel;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiClient;
import api.RestaurantApi;
import apistub.RestaurantApiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * What every test shares: one API stub for the run (ApiClient keeps the first base URL it reads),
 * reset to its seed before each test, and the preference fields the splash screen would set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so the server lives for the whole run while JUnit builds a new instance for each
     * test method.
     */
    protected static final RestaurantApiServer server = RestaurantApiServer.start(0);
    protected Application app;

    static {
        // Runs at class load, ahead of every test method, so the first base URL ApiClient reads is
        // the stub's.
        System.setProperty("restaurant.api.url", server.baseUrl());
    }

    @Before
    public void startFromSeed() {
        server.reset();
        app = RuntimeEnvironment.getApplication();
        // Tests build screens directly without passing through the splash, so its fields are
        // filled here with the same file names.
        SplashScreenActivity.userPreferences = app.getSharedPreferences("loginpref", Context.MODE_PRIVATE);
        SplashScreenActivity.restaurantPreferences = app.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    /** The app's own API interface, for reading back what the stub kept. */
    protected static RestaurantApi api() {
        return ApiClient.getRetrofit().create(RestaurantApi.class);
    }

    /** The order as the stub now keeps it. */
    protected static OrderViewDetailsModel.Data kept(String token, String orderId) throws Exception {
        // Blocks on the test thread. Retrofit gives a null body for a non-2xx reply, so such a
        // reply throws NullPointerException here.
        return api().getOrderDetails(token, "en", orderId, "0").execute().body().getData();
    }

    /** Logs in at the stub and keeps what LoginActivity keeps; returns the token. */
    protected String logIn() throws Exception {
        LoginModel.Data data = api()
                .login("staff@example.com", "secret123", "en", "", "android").execute().body().getData();
        // commit writes synchronously, so the token, id and logged flag are stored before the next
        // screen is built.
        SplashScreenActivity.userPreferences.edit().putString("apitokenKey", data.getApiToken())
                .putString("useridKey", String.valueOf(data.getRestaurantId())).putString("loggedKey", "true").commit();
        return data.getApiToken();
    }

    /**
     * Lets every call in flight answer and its callback run, so that no answer reaches a later
     * step or test (the stub's reset revokes the tokens those calls carry).
     */
    @After
    public void settle() throws InterruptedException {
        // Reads OkHttp's dispatcher, which tracks the calls sent through that client.
        Dispatcher calls = ((OkHttpClient) ApiClient.getRetrofit().callFactory()).dispatcher();
        // Waits until no call is running, then idles once more so the callbacks posted by the last
        // answers run before the next reset.
        idleUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the action with the app's API client pointed at a closed port, so that every call the
     * action sends fails as on a lost connection; their failure callbacks run later on the looper.
     */
    protected static void withApiDown(Runnable action) throws Exception {
        Field client = ApiClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        Object kept = client.get(null);
        int closedPort;
        // Binds port 0 to get a free port and closes it at once, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Replaces ApiClient's private static field by reflection, so calls the action sends while
        // it runs are refused.
        client.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:" + closedPort + "/")
                .addConverterFactory(GsonConverterFactory.create()).build());
        try {
            action.run();
        } finally {
            // Restored in finally, so an action that throws still leaves later steps and tests on
            // the stub.
            client.set(null, kept);
        }
    }

    /** Runs the main looper, where Retrofit answers, until the condition holds (at most ~5 s). */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of idle plus a 20 ms sleep come to about 5 s. The sleep gives OkHttp's
        // threads time to post answers to the looper.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition reached on the last round still passes.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar now shown, which is then left to time out. */
    protected static String snackbar(Activity activity) {
        // Idles first so a snackbar posted by the last click is attached before it is read. If
        // none is shown, the result is null.
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        String text = shown == null ? null : shown.getText().toString();
        // The assertion after five seconds of looper time proves the snackbar is gone, so a later
        // call on the same screen reads a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull("snackbar still shown", activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text));
        return text;
    }

    /** Logs in, opens the main screen's More tab and taps the row that opens the screen. */
    protected <T extends Activity> T openFromMoreTab(int row, Class<T> screen) throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.navView.setSelectedItemId(R.id.navigation_more);
        // The More tab's rows appear only after the tab switch is processed, so the row is awaited
        // before the click.
        idleUntil(() -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        return follow(main, screen);
    }

    /** Starts the activity that the given one started, as the phone would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares component class names, so the next started intent must name the expected
        // activity explicitly.
        assertTrue("expected " + expected.getSimpleName() + ", got " + next,
                next != null && next.getComponent().getClassName().equals(expected.getName()));
        // setup takes the activity through create, start, resume and visible, so the returned
        // screen is showing.
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
