/*
 * Gson-mapped envelope for a driver list response: a status flag, status code, message and an
 * array of driver records. Each record holds identity, contact details, a position given as two
 * text coordinates and two integer status codes.
 */
package com.cytatra.restaurant.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DriverMgmtModel {

    @Expose
    @SerializedName("status")
    private Boolean status;
    /**
     * Kept as a String here, while the other response classes map "status_code" to Integer.
     */
    @Expose
    @SerializedName("status_code")
    private String statusCode;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Stays null when the response has no "data" key, so callers must check before indexing.
     */
    @Expose
    @SerializedName("data")
    private DriverMgmtModel.Datum[] data = null;

    public DriverMgmtModel.Datum[] getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setData(DriverMgmtModel.Datum[] data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * A non-static inner class, so each record is tied to an enclosing DriverMgmtModel instance.
     */
    public class Datum {
        @Expose
        @SerializedName("driver_id")
        private Integer driverId;
        @Expose
        @SerializedName("firstname")
        private String firstname;
        @Expose
        @SerializedName("lastname")
        private String lastname;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("phone")
        private String phone;
        /**
         * Latitude and longitude arrive and are stored as text; any numeric use needs parsing by
         * the caller, which fails on an empty or non-numeric value.
         */
        @Expose
        @SerializedName("driver_latitude")
        private String driverLatitude;
        @Expose
        @SerializedName("driver_longitude")
        private String driverLongitude;
        /**
         * Both status codes are boxed Integers and stay null when a key is missing, so unboxing
         * without a check throws.
         */
        @Expose
        @SerializedName("driver_status")
        private Integer driverStatus;
        @Expose
        @SerializedName("online_status")
        private Integer onlineStatus;

        public Integer getDriverId() {
            return driverId;
        }

        public String getDriverLatitude() {
            return driverLatitude;
        }

        public String getDriverLongitude() {
            return driverLongitude;
        }

        public Integer getDriverStatus() {
            return driverStatus;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public Integer getOnlineStatus() {
            return onlineStatus;
        }

        public String getPhone() {
            return phone;
        }

        public void setDriverId(Integer driverId) {
            this.driverId = driverId;
        }

        public void setDriverLatitude(String driverLatitude) {
            this.driverLatitude = driverLatitude;
        }

        public void setDriverLongitude(String driverLongitude) {
            this.driverLongitude = driverLongitude;
        }

        public void setDriverStatus(Integer driverStatus) {
            this.driverStatus = driverStatus;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public void setOnlineStatus(Integer onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
