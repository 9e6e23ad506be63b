/*
 * Lists food items with a name, a veg or non-veg icon, a price and an online switch. Toggling the
 * switch sets the item's local status at once and posts the new status through Retrofit.
 * selectedFoodId carries the toggled item's id from the listener into postFoodStatus, which copies
 * it before the asynchronous call. If the request fails, the item's status is reverted and the
 * rows are rebound. An error response whose status_code is 401 marks the user as logged out and
 * opens the login screen.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatra.restaurant.Activity.LoginActivity;
import com.cytatra.restaurant.Activity.SplashScreenActivity;
import com.cytatra.restaurant.Model.FoodItemsModel;
import com.cytatra.restaurant.Model.OnlineFoodStatusModel;
import com.cytatra.restaurant.R;

import java.util.ArrayList;

import org.json.JSONObject;

import api.ApiClient;
import api.RestaurantApi;
import retrofit2.Call;
import retrofit2.Callback;
import app.fragments.FoodItemsFragment;
import retrofit2.Response;

public class FoodItemsAdapter extends RecyclerView.Adapter<FoodItemsAdapter.FoodItemViewHolder> {

    /**
     * A non-static inner class, so its constructor can overwrite the adapter's context field.
     */
    public class FoodItemViewHolder extends RecyclerView.ViewHolder {
        ImageView vegIcon;
        TextView foodName, amountText;
        SwitchCompat onlineSwitch;

        public FoodItemViewHolder(View itemView) {
            super(itemView);

            vegIcon = (ImageView) itemView.findViewById(R.id.veg_nonVegIcon);
            foodName = (TextView) itemView.findViewById(R.id.tv_foodName);
            onlineSwitch = (SwitchCompat) itemView.findViewById(R.id.switch_food_online);
            amountText = (TextView) itemView.findViewById(R.id.tv_foodAmount);

            // Replaces the adapter's context with the row view's context. Later resource lookups
            // and startActivity calls use this one.
            context = itemView.getContext();
        }
    }

    Context context;
    /**
     * Set by the switch listener just before postFoodStatus reads it.
     */
    private String selectedFoodId;
    private ArrayList<FoodItemsModel.FoodDatum> foodItems;

    public FoodItemsAdapter(ArrayList<FoodItemsModel.FoodDatum> foodItems, Context context) {
        this.foodItems = foodItems;
        this.context = context;
    }

    @Override
    public FoodItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_items_view, parent, false);
        FoodItemViewHolder viewHolder = new FoodItemViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FoodItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The old listener is removed before setChecked. Otherwise restoring a recycled row's
        // switch would fire the previous row's listener and post a status for the wrong item.
        holder.onlineSwitch.setOnCheckedChangeListener(null);
        holder.foodName.setText(foodItems.get(position).getFoodName().toString());
        // A food type of 0 shows the non-veg icon, and any other value shows the veg icon.
        holder.vegIcon.setImageDrawable(context.getResources().getDrawable(foodItems.get(position).getFoodType() == 0 ? R.drawable.non_veg : R.drawable.veg));
        holder.amountText.setText(context.getResources().getString(R.string.currency) + foodItems.get(position).getFoodPrice().toString());
        // The status is compared as text, so "1" means online and any other value means offline.
        if (foodItems.get(position).getFoodStatus().toString().equalsIgnoreCase("1")) {
            holder.onlineSwitch.setChecked(true);
        } else {
            holder.onlineSwitch.setChecked(false);
        }

        holder.onlineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    String foodid = foodItems.get(position).getFoodId().toString();
                    selectedFoodId = foodid;
                    postFoodStatus(true);


                } else {
                    String foodid = foodItems.get(position).getFoodId().toString();
                    selectedFoodId = foodid;
                    postFoodStatus(false);

                }

                // Updates the model so a later rebind shows the new state. This runs before the
                // server answers, and onFailure undoes it.
                foodItems.get(position).setFoodStatus(isChecked ? 1 : 0);
            }
        });

    }


    /**
     * Posts the status for selectedFoodId. Nothing is shown on success. On a failure the item
     * gets its former status back, and the rows are rebound so its switch shows it again.
     */
    private void postFoodStatus(boolean status) {
        // Copied into a final local because the callback runs later, when selectedFoodId may
        // already hold another item's id.
        final String foodId = selectedFoodId;

        // Instance of RestaurantApi
        RestaurantApi apiService = ApiClient.getRetrofit().create(RestaurantApi.class);

        Call<OnlineFoodStatusModel> call = apiService.updateFoodStatus(FoodItemsFragment.apiToken,context.getResources().getString(R.string.send_language), selectedFoodId, status);

        //API Call
        call.enqueue(new Callback<OnlineFoodStatusModel>() {
            @Override
            public void onFailure(Call<OnlineFoodStatusModel> call, Throwable th) {
                // Reverts every item whose id matches. A failed switch-on (true) goes back to 0,
                // and a failed switch-off goes back to 1. For example, if switching item "12" on
                // fails, its status becomes 0 again.
                for (FoodItemsModel.FoodDatum food : foodItems) {
                    if (food.getFoodId().toString().equals(foodId)) {
                        food.setFoodStatus(status ? 0 : 1);
                    }
                }
                // Rebinds all rows so the reverted switch shows its old state. The listener is
                // detached during the bind, so this does not post again.
                notifyDataSetChanged();
            }

            @Override
            public void onResponse(Call<OnlineFoodStatusModel> call, Response<OnlineFoodStatusModel> response) {

                // On success
                if (response.isSuccessful()) {
                    String message = "";
                    String status = response.body().getStatus().toString();

                    // The message is read only when the body's status code is "200".
                    if (response.body().getStatusCode().toString().equalsIgnoreCase("200")) {
                        message = response.body().getData().getMessage().toString();
                    }
                }
                // On error
                else {
                    JSONObject jObjError;
                    String error;
                    try {
                        // The error body is parsed as JSON. Any read or parse failure lands in the
                        // catch and is only printed.
                        jObjError = new JSONObject(response.errorBody().string());

                        error = jObjError.get("status_code").toString();
                        // A 401 is treated as logged out: "loggedKey" is set to "false" and the
                        // login screen is started with the row's context.
                        if (error.equalsIgnoreCase("401")) {
                            SharedPreferences.Editor lEdit = SplashScreenActivity.userPreferences.edit();
                            lEdit.putString("loggedKey", "false");
                            lEdit.commit();
                            Intent i = new Intent(context, LoginActivity.class);
                            context.startActivity(i);

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return foodItems.size();
    }
}
