/*
 * Sends a current, new and confirmation password, with the stored API token and the send_language
 * string, through RestaurantApi.changePassword. The button handler rejects blank fields before any
 * request, and changePassword() enqueues the call. The callback has three outcomes: an HTTP
 * success shows the body message, an HTTP error body is parsed as JSON for either a 401 logout or
 * a message, and a network failure shows a connection toast. It reads
 * SplashScreenActivity.userPreferences, so that field must already be set when this screen opens.
 */
package com.cytatra.restaurant.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytatra.restaurant.Model.ChangePasswordModel;
import com.cytatra.restaurant.R;

import org.json.JSONObject;

import api.ApiClient;
import api.RestaurantApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Current, new and confirm password form. The server checks the passwords; its message is shown
 * and a 200 answer closes the screen.
 */
public class ChangePassword extends AppCompatActivity {
    LinearLayout backArrow;
    EditText currentPasswordText, newPasswordText, confirmPasswordText;
    Button changePasswordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        backArrow = findViewById(R.id.change_password_back_arrow);
        currentPasswordText = findViewById(R.id.et_currentPassword);
        newPasswordText = findViewById(R.id.et_newPassword);
        confirmPasswordText = findViewById(R.id.et_confirmPassword);
        changePasswordButton = findViewById(R.id.btn_changePassword);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String current = currentPasswordText.getText().toString();
                String newPassword = newPasswordText.getText().toString();
                String confirm = confirmPasswordText.getText().toString();
                // Fields made only of spaces count as blank, but the untrimmed text is what gets
                // sent, so surrounding spaces stay part of the passwords.
                if (current.trim().isEmpty() || newPassword.trim().isEmpty() || confirm.trim().isEmpty()) {
                    Toast.makeText(ChangePassword.this, getResources().getString(R.string.empty_fields), Toast.LENGTH_SHORT).show();
                    return;
                }
                changePassword(current, newPassword, confirm);
            }
        });
    }

    private void changePassword(String current, String newPassword, String confirm) {
        // With no stored token, the empty default string is sent as the token.
        String apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");
        // The last argument is the localized send_language string, so the request language follows
        // the app's current locale resources.
        Call<ChangePasswordModel> call = ApiClient.getRetrofit().create(RestaurantApi.class).changePassword(apiToken, current, newPassword, confirm, getResources().getString(R.string.send_language));
        call.enqueue(new Callback<ChangePasswordModel>() {
            @Override
            public void onResponse(Call<ChangePasswordModel> call, Response<ChangePasswordModel> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(ChangePassword.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The body's status_code is compared as text, so an HTTP-successful reply with
                    // another body code, e.g. 422, shows its message but keeps the form open.
                    if (response.body().getStatusCode().toString().equalsIgnoreCase("200")) {
                        finish();
                    }
                } else {
                    // A 401 logs out like every other screen; any other error shows its message.
                    try {
                        // string() reads the error body once, and any read or JSON failure drops
                        // into the catch below, which only logs.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.get("status_code").toString().equalsIgnoreCase("401")) {
                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            // Setting loggedKey to "false" makes the splash screen route to login
                            // on the next launch; the stored token itself is left in place.
                            editor.putString("loggedKey", "false");
                            editor.commit();
                            startActivity(new Intent(ChangePassword.this, LoginActivity.class));
                            finish();
                        } else {
                            Toast.makeText(ChangePassword.this, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordModel> call, Throwable t) {
                Toast.makeText(ChangePassword.this, getResources().getString(R.string.check_network_connect), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
