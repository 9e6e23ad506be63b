package com.cytatra.restaurant.Model;

import jsonannotations.Exposed;
import jsonannotations.JsonKey;

/**
 * Login response envelope. The result values are inside Data.
 */
public class LoginModel {

    @Exposed
    @JsonKey("status")
    private Boolean status;
    @Exposed
    @JsonKey("status_code")
    private Integer statusCode;
    @Exposed
    @JsonKey("message")
    private String message;
    @Exposed
    @JsonKey("data")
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

    /**
     * Inner class holding the ids and token from a login. The fields are boxed, so an absent value
     * reads as null and throws if unboxed.
     */
    public class Data {

        @Exposed
        @JsonKey("user_id")
        private Integer userId;
        @Exposed
        @JsonKey("restaurant_id")
        private Integer restaurantId;
        @Exposed
        @JsonKey("api_token")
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
