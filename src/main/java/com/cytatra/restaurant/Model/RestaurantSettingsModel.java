/*
 * Gson-mapped restaurant settings reply. status, status_code and message sit at the top level, and
 * the restaurant's own fields are nested two levels down, under data and then restaurant_data. A
 * caller reaches them as getData().getRestaurantData(). Either step is null when the reply leaves
 * out that object. Data and RestaurantData are inner, non-static classes, so building one in code
 * needs an enclosing RestaurantSettingsModel instance.
 */
package com.cytatra.restaurant.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Restaurant settings envelope. The restaurant's own values are in Data.RestaurantData.
 */
public class RestaurantSettingsModel {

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
     * Holds only the wrapper object. The settings values themselves need a second step through
     * Data.getRestaurantData.
     */
    @Expose
    @SerializedName("data")
    private RestaurantSettingsModel.Data data;

    public RestaurantSettingsModel.Data getData() {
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

    public void setData(RestaurantSettingsModel.Data data) {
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
     * The data object has one key, restaurant_data, rather than the restaurant's fields directly.
     */
    public class Data {

        @Expose
        @SerializedName("restaurant_data")
        private RestaurantSettingsModel.RestaurantData restaurantData;

        public RestaurantSettingsModel.RestaurantData getRestaurantData() {
            return restaurantData;
        }

        public void setRestaurantData(RestaurantSettingsModel.RestaurantData restaurantData) {
            this.restaurantData = restaurantData;
        }
    }

    /**
     * online_status is 1 when the restaurant takes orders and 0 when it does not.
     */
    public class RestaurantData {

        @Expose
        @SerializedName("restaurant_name")
        private String restaurantName;
        /**
         * Only this address line and city are mapped. Keys in restaurant_data that have no
         * matching field are dropped by Gson on reading.
         */
        @Expose
        @SerializedName("address2")
        private String address2;
        @Expose
        @SerializedName("city")
        private String city;
        /**
         * Boxed, so a reply without online_status gives null. Comparing it with an int unboxes it
         * and throws NullPointerException on null.
         */
        @Expose
        @SerializedName("online_status")
        private Integer onlineStatus;

        public String getAddress2() {
            return address2;
        }

        public String getCity() {
            return city;
        }

        public Integer getOnlineStatus() {
            return onlineStatus;
        }

        public String getRestaurantName() {
            return restaurantName;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setOnlineStatus(Integer onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setRestaurantName(String restaurantName) {
            this.restaurantName = restaurantName;
        }
    }
}
