/*
 * Gson-mapped login response: status, integer status code and message, plus a data object carrying
 * the user id, restaurant id and API token from a successful login.
 */
package com.cytatra.restaurant.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("status_code")
    private Integer statusCode;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Null when the response has no "data" object, so getData() must be checked before its fields
     * are read.
     */
    @Expose
    @SerializedName("data")
    private LoginModel.Data data;

    public LoginModel.Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setData(LoginModel.Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public class Data {

        /**
         * Both ids are boxed Integers and read null when their keys are missing.
         */
        @Expose
        @SerializedName("user_id")
        private Integer userId;
        @Expose
        @SerializedName("restaurant_id")
        private Integer restaurantId;
        /**
         * Kept as sent, with no prefix or formatting added here.
         */
        @Expose
        @SerializedName("api_token")
        private String apiToken;

        public String getApiToken() {
            return apiToken;
        }

        public Integer getRestaurantId() {
            return restaurantId;
        }

        public Integer getUserId() {
            return userId;
        }

        public void setApiToken(String apiToken) {
            this.apiToken = apiToken;
        }

        public void setRestaurantId(Integer restaurantId) {
            this.restaurantId = restaurantId;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }
    }
}
