/*
 * Declares the restaurant back end's HTTP endpoints as a Retrofit interface, whose implementation
 * comes from calling create on a Retrofit instance such as the one ApiClient builds, with each
 * relative path resolved against that base URL. Every method is a POST whose arguments travel only
 * as URL query parameters, with no request body, including the password fields of login and
 * change-password. Every call carries a language value, and every call except login also carries
 * an api_token. Each method returns a Call that sends nothing until execute or enqueue is invoked,
 * and the converter registered on the Retrofit instance maps the response JSON onto the model
 * type.
 */
package api;

import com.cytatra.restaurant.Model.ChangePasswordModel;
import com.cytatra.restaurant.Model.DriverMgmtModel;
import com.cytatra.restaurant.Model.FoodItemsModel;
import com.cytatra.restaurant.Model.HelpListModel;
import com.cytatra.restaurant.Model.LoginModel;
import com.cytatra.restaurant.Model.LogoutModelNew;
import com.cytatra.restaurant.Model.OnlineFoodStatusModel;
import com.cytatra.restaurant.Model.OrderCountModel;
import com.cytatra.restaurant.Model.OrderHistoryModel;
import com.cytatra.restaurant.Model.OrderStatusListModel;
import com.cytatra.restaurant.Model.OrderStatusUpdateModel;
import com.cytatra.restaurant.Model.OrderViewDetailsModel;
import com.cytatra.restaurant.Model.RestOnlineStatus;
import com.cytatra.restaurant.Model.RestaurantSettingsModel;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit URL-encodes each query value and omits any parameter whose argument is null. For
 * example, updateOrderStatus with null for prepTime and otp sends only api_token, language,
 * order_id, message and order_status. The boolean parameters food_status and online_status are
 * sent as the text true or false. assignDriver reuses LoginModel as its response type, so its body
 * is parsed with the login response's fields. getOrderHistory and getOrderReports take identical
 * parameters, type, start_date and end_date, but map their responses onto different models.
 */
public interface RestaurantApi {

    //Food-Management
    @POST("food-management")
    Call<FoodItemsModel> getFoodItems(
            @Query("api_token") String token,
            @Query("language") String language
    );

    //Logout
    @POST("logout")
    Call<LogoutModelNew> logout(
            @Query("api_token") String token,
            @Query("restaurant_id") String restaurantId,
            @Query("language") String language
    );

    // Restaurant Settings
    @POST("restaurant-settings")
    Call<RestaurantSettingsModel> getRestaurantSettings(
            @Query("api_token") String apiToken,
            @Query("language") String language
    );

    //Driver Management
    @POST("available-driver-list")
    Call<DriverMgmtModel> getAvailableDrivers(
            @Query("api_token") String apiToken,
            @Query("language") String language
    );

    //Order History
    @POST("order-history")
    Call<OrderHistoryModel> getOrderHistory(
            @Query("api_token") String token,
            @Query("language") String language,
            @Query("type") String type,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate
    );

    //Login
    @POST("login")
    Call<LoginModel> login(
            @Query("email") String email,
            @Query("password") String password,
            @Query("language") String language,
            @Query("device_token") String deviceToken,
            @Query("device_type") String deviceType
    );

    //Order Reports
    @POST("order-reports")
    Call<OrderCountModel> getOrderReports(
            @Query("api_token") String token,
            @Query("language") String language,
            @Query("type") String type,
            @Query("start_date") String startDate,
            @Query("end_date") String endDate
    );

    // Help / FAQ
    @POST("help-faq")
    Call<HelpListModel> getHelpFaq(
            @Query("api_token") String apiToken,
            @Query("language") String language
    );

    // Food Status Update
    @POST("food-status-update")
    Call<OnlineFoodStatusModel> updateFoodStatus(
            @Query("api_token") String apiToken,
            @Query("language") String language,
            @Query("food_id") String foodId,
            @Query("food_status") boolean foodStatus
    );

    // Order Status Update
    @POST("order-status-update")
    Call<OrderStatusUpdateModel> updateOrderStatus(
            @Query("api_token") String apiToken,
            @Query("language") String language,
            @Query("order_id") String orderId,
            @Query("message") String message,
            @Query("order_status") String orderStatus,
            @Query("preparation_time") String prepTime,
            @Query("verification_code") String otp
    );

    //Restaurant Online Status Update
    @POST("restaurant-online-status-update")
    Call<RestOnlineStatus> updateRestaurantOnlineStatus(
            @Query("api_token") String apiToken,
            @Query("online_status") boolean onlineStatus,
            @Query("language") String language
    );

    // Assign Driver
    @POST("assign-driver")
    Call<LoginModel> assignDriver(
            @Query("api_token") String token,
            @Query("language") String language,
            @Query("order_id") String orderId,
            @Query("driver_id") String driverId
    );

    // View Order Details
    @POST("order-details")
    Call<OrderViewDetailsModel> getOrderDetails(
            @Query("api_token") String token,
            @Query("language") String language,
            @Query("order_id") String orderId,
            @Query("is_notify") String isNotify
    );

    //Change Password
    @POST("change-password")
    Call<ChangePasswordModel> changePassword(
            @Query("api_token") String token,
            @Query("current_password") String oldPassword,
            @Query("new_password") String newPassword,
            @Query("confirm_new_password") String confirmPassword,
            @Query("language") String language
    );

    //All New Orders
    @POST("all-new-orders-list")
    Call<OrderStatusListModel> getAllNewOrders(
            @Query("api_token") String token,
            @Query("language") String language
    );

}
