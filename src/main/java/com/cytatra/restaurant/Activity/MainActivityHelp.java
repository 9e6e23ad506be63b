/*
 * Shows a help screen whose expandable list is filled from a FAQ request sent once from onCreate.
 * The request carries the stored API token and a language string. The callback turns each returned
 * question and answer into one list item, or on a 401 error status marks the user logged out and
 * moves to login. The back arrow and the Back key both finish the activity.
 */
package com.cytatra.restaurant.Activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.cytatra.restaurant.Model.HelpListModel;
import com.cytatra.restaurant.R;
import com.cytatra.restaurant.Utils.SimpleExpandableRecyclerView;
import com.cytatra.restaurant.Utils.SimpleItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.adapters.SimpleItemAdapter;
import api.ApiClient;
import api.RestaurantApi;
import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;

public class MainActivityHelp extends AppCompatActivity {
    private SimpleExpandableRecyclerView helpList;
    LinearLayout backArrow;

    private void loadHelpList() {
        // Retrofit enqueues the call and runs the callback later on the main thread, so the list
        // is filled after onCreate returns. An empty token is sent when none is stored.
        ApiClient.getRetrofit().create(RestaurantApi.class).getHelpFaq(SplashScreenActivity.userPreferences.getString("apitokenKey", ""), getResources().getString(R.string.send_language)).enqueue(new Callback<HelpListModel>() {
            @Override
            public void onFailure(Call<HelpListModel> apiCall, Throwable th) {
            }

            @Override
            public void onResponse(Call<HelpListModel> apiCall, Response<HelpListModel> response) {
                // A non-2xx response carries a JSON error body, and only a status_code of 401 acts
                // on it. Any other code, or a body that fails to parse, is printed and ignored.
                if (!response.isSuccessful()) {
                    try {
                        if (new JSONObject(response.errorBody().string()).get("status_code").toString().equalsIgnoreCase("401")) {
                            SharedPreferences.Editor edit = SplashScreenActivity.userPreferences.edit();
                            edit.putString("loggedKey", "false");
                            edit.commit();
                            // Finishing after starting login removes this screen, so Back from
                            // login does not return here.
                            MainActivityHelp.this.startActivity(new Intent(MainActivityHelp.this, LoginActivity.class));
                            MainActivityHelp.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.body().getStatusCode().toString().equalsIgnoreCase("200")) {
                    SimpleItemAdapter simpleItemAdapter = new SimpleItemAdapter(MainActivityHelp.this);
                    List<SimpleItemView.Item> arrayList = new ArrayList<>();
                    // For example, three FAQ entries give three items, each titled with its
                    // question and holding a one-element answer list.
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        SimpleItemView.Item item = new SimpleItemView.Item();
                        item.title = response.body().getData().get(i).getQus();
                        item.answers = new ArrayList<>();
                        item.answers.add(response.body().getData().get(i).getAns());
                        arrayList.add(item);
                    }
                    Log.e("help_list_sublist", arrayList.toString());
                    simpleItemAdapter.setItems(arrayList);
                    helpList.setAdapter(simpleItemAdapter);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_help);
        this.helpList = findViewById(R.id.list);
        this.backArrow = findViewById(R.id.help_back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivityHelp.this.finish();
            }
        });
        // Runs after helpList is bound, since the callback writes to it.
        loadHelpList();
    }
}
