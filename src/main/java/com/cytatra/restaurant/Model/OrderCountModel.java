/*
 * Gson target for the delivered-order count response: the common status, status_code and message
 * envelope, plus a Data object carrying order_count. Readers go through getData() and then
 * getOrderCount(), and either step can yield null when the JSON leaves that part out.
 */
package com.cytatra.restaurant.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for the order report: the number of delivered orders in the asked period.
 */
public class OrderCountModel {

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
     * Null when the response has no data object, so check it before calling getOrderCount().
     */
    @Expose
    @SerializedName("data")
    private OrderCountModel.Data data;

    public OrderCountModel.Data getData() {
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

    public void setData(OrderCountModel.Data data) {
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
     * The count is boxed, so an absent value reads as null.
     */
    public class Data {

        /**
         * For a reply of {"order_count": 7}, getOrderCount() returns 7.
         */
        @Expose
        @SerializedName("order_count")
        private Integer orderCount;

        public Integer getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(Integer orderCount) {
            this.orderCount = orderCount;
        }
    }
}
