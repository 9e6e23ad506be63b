/*
 * Shows the restaurant's food items in a list fetched from the server, with a shimmer placeholder
 * while a request runs and a separate empty view when the list comes back empty. onCreateView
 * binds the views, then loads at once if a network is connected, and loads again each time the
 * refresh image is tapped. loadFoodItems sends the asynchronous request, and its callback fills
 * the RecyclerView or handles a 401 by logging the user out. The lifecycle callbacks record in a
 * shared preferences key whether this screen is in front, and the back key switches the bottom
 * navigation to the orders tab.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import api.RestaurantApi;

import app.adapters.FoodItemsAdapter;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.cytatra.restaurant.Activity.LoginActivity;
import com.cytatra.restaurant.Activity.MainActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.Model.FoodItemsModel;
import com.cytatra.restaurant.R;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;

/**
 * The view fields are bound in onCreateView, and loadFoodItems uses recyclerView, shimmerView and
 * noFoodView directly, so it must only run after that binding.
 */
public class FoodItemsFragment extends Fragment {

    private FoodItemsAdapter foodAdapter;
    /**
     * Replaced by a fresh copy on each successful load rather than cleared, so each adapter holds
     * its own list.
     */
    private ArrayList<FoodItemsModel.FoodDatum> foodItems = new ArrayList<FoodItemsModel.FoodDatum>();
    ImageView refreshImage;
    private ShimmerRecyclerView shimmerView;
    LinearLayout noFoodView;
    RecyclerView recyclerView;

    /**
     * The Api token
     */
    public static String apiToken;


    /**
     * Only onResume writes "Food" to fragmentKey; onPause, onStop and onDestroy write "Others". commit() writes
     * synchronously, so the value is stored before the method returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences.Editor editor_s = SplashScreenActivity.restaurantPreferences.edit();
        editor_s.putString("fragmentKey", "Others");
        editor_s.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences.Editor editor_s = SplashScreenActivity.restaurantPreferences.edit();
        editor_s.putString("fragmentKey", "Food");
        editor_s.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences.Editor editor_s = SplashScreenActivity.restaurantPreferences.edit();
        editor_s.putString("fragmentKey", "Others");
        editor_s.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SharedPreferences.Editor editor_s = SplashScreenActivity.restaurantPreferences.edit();
        editor_s.putString("fragmentKey", "Others");
        editor_s.commit();
    }


    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; any exception, such as one from a missing context, is logged and yields false.
     */
    public boolean isNetworkAvailable() {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                isAvailable = true;
            }
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isAvailable;
    }

    /**
     * Hides the list and shows the shimmer before every request, and a new layout manager and
     * adapter are set on each call, so repeated refreshes rebuild the list instead of updating it.
     */
    private void loadFoodItems() {

        recyclerView.setVisibility(View.GONE);
        shimmerView.showShimmerAdapter();
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The token is read again here rather than reused from onCreateView, so the latest stored
        // value is sent.
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");
        Call<FoodItemsModel> call = ApiClient.getRetrofit().create(RestaurantApi.class).getFoodItems(apiToken, getActivity().getResources().getString(R.string.send_language));
        call.enqueue(new Callback<FoodItemsModel>() {
            @Override
            public void onResponse(Call<FoodItemsModel> call, Response<FoodItemsModel> response) {

                // The shimmer is hidden first, on every response, whether or not it succeeded.
                shimmerView.hideShimmerAdapter();
                if (response.isSuccessful()) {


                    // The body's own status code is compared as text. Any value other than "200"
                    // leaves the list hidden and the empty view unchanged.
                    String statuscode = response.body().getStatusCode().toString();
                    if (statuscode.equalsIgnoreCase("200")) {

                        foodItems = new ArrayList<>(response.body().getData().getFoodData());
                        // An empty list shows the no-food view. A non-empty one shows the
                        // RecyclerView; the adapter is still attached in both cases.
                        if (foodItems.size() > 0) {

                            noFoodView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noFoodView.setVisibility(View.VISIBLE);
                        }

                        foodAdapter = new FoodItemsAdapter(foodItems, getContext());
                        recyclerView.setAdapter(foodAdapter);

                    }


                } else {
                    // Error bodies are parsed as JSON. A status_code of 401 marks the user logged
                    // out, opens the login screen and finishes the host activity. A parse failure
                    // or a missing status_code only prints a stack trace.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Object msgcode = jObjError.get("status_code");
                        String msgStatuscode = msgcode.toString();

                        if (msgStatuscode.equalsIgnoreCase("401")) {

                            SharedPreferences.Editor editor = SplashScreenActivity.userPreferences.edit();
                            editor.putString("loggedKey", "false");
                            editor.commit();

                            Intent i = new Intent(getActivity(), LoginActivity.class);
                            startActivity(i);
                            getActivity().finish();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void onFailure(Call<FoodItemsModel> call, Throwable t) {
                // On a network failure the list stays hidden and no message is shown.
                shimmerView.hideShimmerAdapter();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.food_items, container, false);


        // Only the static field is set here; loadFoodItems reads the token again itself.
        apiToken = SplashScreenActivity.userPreferences.getString("apitokenKey", "");

        refreshImage = v.findViewById(R.id.food_refresh);
        RelativeLayout relativeLayout = v.findViewById(R.id.ll_food);
        noFoodView = v.findViewById(R.id.tv_noFood);
        recyclerView = v.findViewById(R.id.recyclerView_foodItems);
        shimmerView = v.findViewById(R.id.foodItem_shimmer);

        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isNetworkAvailable()) {  // Checking whether Internet is connected

                    loadFoodItems();

                } else {
                    // If Internet is not connected show a Snackbar message
                    Snackbar.make(getActivity().findViewById(R.id.ll_food), getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();

                }
            }
        });

        if (isNetworkAvailable()) {  // Checking whether Internet is connected

            loadFoodItems();

        } else {
            // If Internet is not connected show a Snackbar message. The fragment's own view is not
            // attached yet, so the snackbar goes on the container it is created for.
            Snackbar.make(container, getActivity().getResources().getString(R.string.check_network_connect), Snackbar.LENGTH_LONG).show();
        }


        // This is for back press press from fragment
        v.setFocusableInTouchMode(true);
        // The key listener only receives events while this view has focus, so focus is requested
        // right after making it focusable.
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are acted on, so the matching key-up cannot trigger the tab
                // switch a second time.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {


                    // Back selects the orders item in MainActivity's navigation view. Returning
                    // true consumes the event, so the activity's default back handling does not
                    // run.
                    MainActivity.navView.setSelectedItemId(R.id.navigation_orders);

                    return true;
                }
                return false;
            }
        });


        return v;
    }


}
