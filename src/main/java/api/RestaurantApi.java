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

import call.ApiCall;
import http.PostRequest;
import http.QueryParam;

public interface RestaurantApi {

    //Food-Management
    @PostRequest("food-management")
    ApiCall<FoodItemsModel> getFoodItems(
            @QueryParam("api_token") String token,
            @QueryParam("language") String language
    );

    //Logout
    @PostRequest("logout")
    ApiCall<LogoutModelNew> logout(
            @QueryParam("api_token") String token,
            @QueryParam("restaurant_id") String restaurantId,
            @QueryParam("language") String language
    );

    // Restaurant Settings
    @PostRequest("restaurant-settings")
    ApiCall<RestaurantSettingsModel> getRestaurantSettings(
            @QueryParam("api_token") String apiToken,
            @QueryParam("language") String language
    );

    //Driver Management
    @PostRequest("available-driver-list")
    ApiCall<DriverMgmtModel> getAvailableDrivers(
            @QueryParam("api_token") String apiToken,
            @QueryParam("language") String language
    );

    //Order History
    @PostRequest("order-history")
    ApiCall<OrderHistoryModel> getOrderHistory(
            @QueryParam("api_token") String token,
            @QueryParam("language") String language,
            @QueryParam("type") String type,
            @QueryParam("start_date") String startDate,
            @QueryParam("end_date") String endDate
    );

    //Login
    @PostRequest("login")
    ApiCall<LoginModel> login(
            @QueryParam("email") String email,
            @QueryParam("password") String password,
            @QueryParam("language") String language,
            @QueryParam("device_token") String deviceToken,
            @QueryParam("device_type") String deviceType
    );

    //Order Reports
    @PostRequest("order-reports")
    ApiCall<OrderCountModel> getOrderReports(
            @QueryParam("api_token") String token,
            @QueryParam("language") String language,
            @QueryParam("type") String type,
            @QueryParam("start_date") String startDate,
            @QueryParam("end_date") String endDate
    );

    // Help / FAQ
    @PostRequest("help-faq")
    ApiCall<HelpListModel> getHelpFaq(
            @QueryParam("api_token") String apiToken,
            @QueryParam("language") String language
    );

    // Food Status Update
    @PostRequest("food-status-update")
    ApiCall<OnlineFoodStatusModel> updateFoodStatus(
            @QueryParam("api_token") String apiToken,
            @QueryParam("language") String language,
            @QueryParam("food_id") String foodId,
            @QueryParam("food_status") boolean foodStatus
    );

    // Order Status Update
    @PostRequest("order-status-update")
    ApiCall<OrderStatusUpdateModel> updateOrderStatus(
            @QueryParam("api_token") String apiToken,
            @QueryParam("language") String language,
            @QueryParam("order_id") String orderId,
            @QueryParam("message") String message,
            @QueryParam("order_status") String orderStatus,
            @QueryParam("preparation_time") String prepTime,
            @QueryParam("verification_code") String otp
    );

    //Restaurant Online Status Update
    @PostRequest("restaurant-online-status-update")
    ApiCall<RestOnlineStatus> updateRestaurantOnlineStatus(
            @QueryParam("api_token") String apiToken,
            @QueryParam("online_status") boolean onlineStatus,
            @QueryParam("language") String language
    );

    // Assign Driver
    @PostRequest("assign-driver")
    ApiCall<LoginModel> assignDriver(
            @QueryParam("api_token") String token,
            @QueryParam("language") String language,
            @QueryParam("order_id") String orderId,
            @QueryParam("driver_id") String driverId
    );

    // View Order Details
    @PostRequest("order-details")
    ApiCall<OrderViewDetailsModel> getOrderDetails(
            @QueryParam("api_token") String token,
            @QueryParam("language") String language,
            @QueryParam("order_id") String orderId,
            @QueryParam("is_notify") String isNotify
    );

    //Change Password
    @PostRequest("change-password")
    ApiCall<ChangePasswordModel> changePassword(
            @QueryParam("api_token") String token,
            @QueryParam("current_password") String oldPassword,
            @QueryParam("new_password") String newPassword,
            @QueryParam("confirm_new_password") String confirmPassword,
            @QueryParam("language") String language
    );

    //All New Orders
    @PostRequest("all-new-orders-list")
    ApiCall<OrderStatusListModel> getAllNewOrders(
            @QueryParam("api_token") String token,
            @QueryParam("language") String language
    );

}
