/*
 * Signs a user in with e-mail and password. onCreate opens both preference files. The button
 * handler rejects blank fields and calls login(), which sends the credentials, the stored
 * messaging token, the send_language string and the platform "android" through
 * RestaurantApi.login. When the body's status is 200, the token, restaurant id and loggedKey
 * "true" are written before MainActivity starts, so the splash screen later skips this form. Any
 * other answer only shows a message.
 */
package com.cytatra.restaurant.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cytatra.restaurant.Model.LoginModel;
import com.cytatra.restaurant.R;

import org.json.JSONObject;

import api.ApiClient;
import api.RestaurantApi;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * E-mail and password form. A successful login stores the token and restaurant id and opens the
 * main screen.
 */
public class LoginActivity extends AppCompatActivity {
    /** The "FromActivity" extra MainActivity was opened with; MainActivity sets and clears it. */
    public static String fromActivity;
    /** The messaging token; MyFirebaseInstanceService sets it and stores it as "devicetokenKey". */
    public static String deviceToken;

    EditText emailText, passwordText;
    Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Assigned here too, since a 401 can open this screen in a process that never ran the
        // splash screen.
        SplashScreenActivity.userPreferences = getSharedPreferences("loginpref", Context.MODE_PRIVATE);
        SplashScreenActivity.restaurantPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        emailText = findViewById(R.id.et_email);
        passwordText = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed before the check and before sending, so the trimmed
                // password is what the server receives.
                String email = emailText.getText().toString().trim();
                String password = passwordText.getText().toString().trim();
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.empty_fields), Toast.LENGTH_SHORT).show();
                    return;
                }
                login(email, password);
            }
        });
    }

    private void login(String email, String password) {
        // The static field is read again from preferences on each login, and an empty string is
        // sent if no token has been stored yet.
        deviceToken = SplashScreenActivity.userPreferences.getString("devicetokenKey", "");
        Call<LoginModel> call = ApiClient.getRetrofit().create(RestaurantApi.class).login(email, password, getResources().getString(R.string.send_language), deviceToken, "android");
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough; the body's status_code must also read 200.
                    if (response.body().getStatusCode().toString().equalsIgnoreCase("200")) {
                        LoginModel.Data data = response.body().getData();
                        SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                        editor.putString("apitokenKey", data.getApiToken());
                        // The id is stored as its decimal text, e.g. 42 is saved as "42".
                        editor.putString("useridKey", String.valueOf(data.getRestaurantId()));
                        // SplashScreenActivity checks for exactly this "true" value to skip the
                        // login screen on the next launch.
                        editor.putString("loggedKey", "true");
                        // commit() writes synchronously, so the values are saved before
                        // MainActivity starts.
                        editor.commit();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A 401 gets no special handling here: the error body's message is shown, and
                    // read or parse failures are only logged.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(LoginActivity.this, jObjError.get("message").toString(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.check_network_connect), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
