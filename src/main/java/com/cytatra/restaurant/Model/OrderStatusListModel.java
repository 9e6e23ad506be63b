/*
 * Gson target for the open-orders response. Its Data splits orders into new_orders, which keep
 * only ids, and other_orders, whose rows carry id, date, type, amount, status, color code and
 * driver id. Both are arrays that stay null when the JSON omits them. Every numeric field is
 * boxed, so a missing number reads as null rather than 0.
 */
package com.cytatra.restaurant.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for the open orders. Data holds the new orders (status 1) and the other open ones
 * (2 preparing, 4 ready, 5 picked up) as arrays.
 */
public class OrderStatusListModel {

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
     * Null when the reply has no data object, and both order arrays sit behind it.
     */
    @Expose
    @SerializedName("data")
    private OrderStatusListModel.Data data;

    public OrderStatusListModel.Data getData() {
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

    public void setData(OrderStatusListModel.Data data) {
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
         * Stays null when new_orders is absent, while an empty JSON array gives a zero-length
         * array, so check both before indexing.
         */
        @Expose
        @SerializedName("new_orders")
        private OrderStatusListModel.NewOrder[] newOrders = null;
        /**
         * Follows the same rule as newOrders: null when absent, zero length when the server sends
         * an empty list.
         */
        @Expose
        @SerializedName("other_orders")
        private OrderStatusListModel.OtherOrder[] otherOrders = null;

        /**
         * Returns the array itself, not a copy, so changes made through it are seen by every later
         * reader of this Data.
         */
        public OrderStatusListModel.NewOrder[] getNewOrders() {
            return newOrders;
        }

        public OrderStatusListModel.OtherOrder[] getOtherOrders() {
            return otherOrders;
        }

        public void setNewOrders(OrderStatusListModel.NewOrder[] newOrders) {
            this.newOrders = newOrders;
        }

        public void setOtherOrders(OrderStatusListModel.OtherOrder[] otherOrders) {
            this.otherOrders = otherOrders;
        }
    }

    /**
     * Only the id of a new order is read; the order itself is opened by id.
     */
    public class NewOrder {

        /**
         * Boxed, so an entry lacking order_id reads as null.
         */
        @Expose
        @SerializedName("order_id")
        private Integer orderId;

        public Integer getOrderId() {
            return orderId;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * One row of the order list. The underscored accessors follow their field names, as in
     * OrderHistoryModel.
     */
    public class OtherOrder {

        @Expose
        @SerializedName("order_id")
        private Integer orderId;
        /**
         * The server's date-time text, kept unparsed.
         */
        @Expose
        @SerializedName("order_date_time")
        private String orderDateTime;
        @Expose
        @SerializedName("order_type")
        private Integer orderType;
        /**
         * The amount is a string; parse it before doing any arithmetic.
         */
        @Expose
        @SerializedName("item_amount")
        private String itemAmount;
        @Expose
        @SerializedName("order_status")
        private Integer orderStatus;
        /**
         * The server's color string, passed on as sent; this class neither parses nor checks it.
         */
        @Expose
        @SerializedName("order_status_color_code")
        private String order_status_color_code;
        /**
         * 0 while no driver is assigned.
         */
        @Expose
        @SerializedName("order_driver_id")
        private Integer order_driver_id;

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

        /**
         * Boxed, so a missing key gives null as well as the 0 that means no driver; check both
         * before treating the value as an id.
         */
        public Integer getOrder_driver_id() {
            return order_driver_id;
        }

        public String getOrder_status_color_code() {
            return order_status_color_code;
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

        public void setOrder_driver_id(Integer order_driver_id) {
            this.order_driver_id = order_driver_id;
        }

        public void setOrder_status_color_code(String order_status_color_code) {
            this.order_status_color_code = order_status_color_code;
        }
    }
}
