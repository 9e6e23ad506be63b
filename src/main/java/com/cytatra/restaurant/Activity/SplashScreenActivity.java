/*
 * Entry screen. It assigns the two static SharedPreferences that other screens read, switches the
 * base context to French when that language is stored, and after a delay routes to MainActivity or
 * LoginActivity according to loggedKey. The preference fields are assigned first in onCreate
 * because the later steps and other screens read them.
 */
package com.cytatra.restaurant.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.cytatra.restaurant.R;

import java.util.Locale;

/**
 * Launcher. Opens the two preference files every screen reads through these static fields, applies
 * the stored language, and after a short splash opens the main screen when logged in, else login.
 */
public class SplashScreenActivity extends AppCompatActivity {
    /** "loginpref": apitokenKey, loggedKey, useridKey, notificationKey, devicetokenKey, selectlanguageKey, ... */
    public static SharedPreferences userPreferences;
    /** "mypref": restonline, restcity, restname, fragmentKey, orderAlert, newOrderavailableKey. */
    public static SharedPreferences restaurantPreferences;
    /** The stored language as last read ("english", "french" or empty). */
    public static String selectedLanguage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        userPreferences = getSharedPreferences("loginpref", Context.MODE_PRIVATE);
        restaurantPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // Only "french" changes the locale, the same way MoreFragment's language dialog does.
        selectedLanguage = userPreferences.getString("selectlanguageKey", "");
        // The match ignores case, so "French" also matches; any other value, including empty,
        // keeps the device locale.
        if (selectedLanguage.equalsIgnoreCase("french")) {
            Locale locale = new Locale("fr");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // Runs on the main thread 2000 ms later, and finish() then removes the splash so Back does
        // not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Anything other than "true", including a missing key, leads to the login screen.
                if (userPreferences.getString("loggedKey", "").equalsIgnoreCase("true")) {
                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
                }
                finish();
            }
        }, 2000);
    }
}
