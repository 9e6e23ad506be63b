/*
 * Gson-mapped response that reports whether a new order is available: the usual status, code and
 * message, with data holding one integer flag.
 */
package com.cytatra.restaurant.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewOrderAvailable {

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
     * Null when "data" is absent, so the flag must be read through a checked getData().
     */
    @Expose
    @SerializedName("data")
    private NewOrderAvailable.Data data;

    public NewOrderAvailable.Data getData() {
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

    public void setData(NewOrderAvailable.Data data) {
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
         * The key is spelled "is_order_availabe" and must match the server exactly; the value is a
         * boxed Integer, null when missing.
         */
        @Expose
        @SerializedName("is_order_availabe")
        private Integer isOrderAvailabe;

        public Integer getIsOrderAvailabe() {
            return isOrderAvailabe;
        }

        public void setIsOrderAvailabe(Integer isOrderAvailabe) {
            this.isOrderAvailabe = isOrderAvailabe;
        }
    }
}
