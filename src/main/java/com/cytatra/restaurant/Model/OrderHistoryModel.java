/*
 * Gson-mapped order history response: status, integer status code, message and a list of orders.
 * Each Datum holds an order's id, date and time as text, type code, amount as text, status code
 * and a status colour code.
 */
package com.cytatra.restaurant.Model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderHistoryModel {

    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Null when the response has no "data" key.
     */
    @Expose
    @SerializedName("data")
    private List<Datum> data = null;
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("status_code")
    private Integer statusCode;

    public List<Datum> getData() {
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

    public void setData(List<Datum> data) {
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
     * A non-static inner class, so each entry is tied to an enclosing OrderHistoryModel instance.
     */
    public class Datum {

        @Expose
        @SerializedName("order_id")
        private Integer orderId;
        /**
         * The date and time are kept as the raw string sent by the server; no parsing or time zone
         * is applied here.
         */
        @Expose
        @SerializedName("order_date_time")
        private String orderDateTime;
        @Expose
        @SerializedName("order_type")
        private Integer orderType;
        /**
         * The amount is text, so arithmetic needs parsing by the caller.
         */
        @Expose
        @SerializedName("item_amount")
        private String itemAmount;

        /**
         * These accessors sit above the field they use; Java allows this, and Gson maps fields
         * regardless of their order in the class.
         */
        public String getOrder_status_color_code() {
            return order_status_color_code;
        }

        public void setOrder_status_color_code(String order_status_color_code) {
            this.order_status_color_code = order_status_color_code;
        }

        @Expose
        @SerializedName("order_status")
        private Integer orderStatus;
        /**
         * The Java name matches the JSON key, so the annotation repeats it; its value is returned
         * as text with no format check.
         */
        @Expose
        @SerializedName("order_status_color_code")
        private String order_status_color_code;

        public String getItemAmount() {
            return itemAmount;
        }

        public String getOrderDateTime() {
            return orderDateTime;
        }

        public Integer getOrderId() {
            return orderId;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public void setItemAmount(String itemAmount) {
            this.itemAmount = itemAmount;
        }

        public void setOrderDateTime(String orderDateTime) {
            this.orderDateTime = orderDateTime;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderType(Integer orderType) {
            this.orderType = orderType;
        }
    }
}
