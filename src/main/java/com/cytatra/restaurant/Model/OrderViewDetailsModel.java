/*
 * Gson target for one order's detail response. A reader walks getData(), then getItemDetails(),
 * then getAddonDetails() for each item. Any level can be null when the server omits it, and arrays
 * and lists are returned without copying. Amounts stay strings, while quantities, times, types and
 * ids are boxed Integers, so a missing number reads as null rather than 0.
 */
package com.cytatra.restaurant.Model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope for one order's details: the order in Data, its items as an array of ItemDetail, and
 * each item's add-ons as a list of AddonDetail.
 */
public class OrderViewDetailsModel {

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
     * Null when the reply has no data object, and every order field below is reached through it.
     */
    @Expose
    @SerializedName("data")
    private OrderViewDetailsModel.Data data;

    public OrderViewDetailsModel.Data getData() {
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

    public void setData(OrderViewDetailsModel.Data data) {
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
     * The underscored accessors follow their field names, as in OrderHistoryModel. The screens
     * call toString() on these values, so the server sends every one of them.
     */
    public class Data {

        @Expose
        @SerializedName("order_id")
        private Integer orderId;
        /**
         * Boxed; compare it with equals() or after a null check, because == on two Integer objects
         * compares references outside the cached small-value range.
         */
        @Expose
        @SerializedName("order_status")
        private Integer orderStatus;
        /**
         * Boxed order type; this class gives the number no meaning.
         */
        @Expose
        @SerializedName("order_type")
        private Integer orderType;
        /**
         * The server's date-time text, kept unparsed.
         */
        @Expose
        @SerializedName("order_date_time")
        private String orderDateTime;
        /**
         * The amount is a string; parse it before doing any arithmetic.
         */
        @Expose
        @SerializedName("item_amount")
        private String itemAmount;
        /**
         * Null when the JSON has no customer_message, so check it before display.
         */
        @Expose
        @SerializedName("customer_message")
        private String customerMessage;
        /**
         * Minutes; unboxed to int by the food-ready screen.
         */
        @Expose
        @SerializedName("preparation_time")
        private Integer preparation_time;
        /**
         * The server's color string, passed on as sent; no parsing or checking happens here.
         */
        @Expose
        @SerializedName("order_status_color_code")
        private String order_status_color_code;
        /**
         * 0 and "" while no driver is assigned.
         */
        @Expose
        @SerializedName("order_driver_id")
        private Integer order_driver_id;
        @Expose
        @SerializedName("assigned_driver_name")
        private String assigned_driver_name;
        /**
         * Null when item_details is absent, while an empty JSON array gives zero length, so
         * iterate only after a null check.
         */
        @Expose
        @SerializedName("item_details")
        private OrderViewDetailsModel.ItemDetail[] itemDetails = null;

        public String getAssigned_driver_name() {
            return assigned_driver_name;
        }

        public String getCustomerMessage() {
            return customerMessage;
        }

        public String getItemAmount() {
            return itemAmount;
        }

        /**
         * Returns the field's own array, so changes made through it show up for every reader of
         * this Data.
         */
        public OrderViewDetailsModel.ItemDetail[] getItemDetails() {
            return itemDetails;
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

        public Integer getOrder_driver_id() {
            return order_driver_id;
        }

        public String getOrder_status_color_code() {
            return order_status_color_code;
        }

        public Integer getPreparation_time() {
            return preparation_time;
        }

        public void setAssigned_driver_name(String assigned_driver_name) {
            this.assigned_driver_name = assigned_driver_name;
        }

        public void setCustomerMessage(String customerMessage) {
            this.customerMessage = customerMessage;
        }

        public void setItemAmount(String itemAmount) {
            this.itemAmount = itemAmount;
        }

        public void setItemDetails(OrderViewDetailsModel.ItemDetail[] itemDetails) {
            this.itemDetails = itemDetails;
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

        public void setPreparation_time(Integer preparation_time) {
            this.preparation_time = preparation_time;
        }
    }

    /**
     * One ordered line. food_size_name may be null or empty when the food has no sizes.
     */
    public class ItemDetail {

        /**
         * Null when the entry lacks order_food_name.
         */
        @Expose
        @SerializedName("order_food_name")
        private String orderFoodName;
        @Expose
        @SerializedName("food_size_name")
        private String foodSizeName;
        @Expose
        @SerializedName("food_quantity")
        private Integer foodQuantity;
        /**
         * Quantity times the unit price with add-ons, as a string.
         */
        @Expose
        @SerializedName("food_total_amount")
        private String foodTotalAmount;
        /**
         * 0 non-veg, 1 veg.
         */
        @Expose
        @SerializedName("food_type")
        private Integer food_type;
        /**
         * The list stays null when addon_details is absent, while an empty JSON array gives an
         * empty list, so handle both.
         */
        @Expose
        @SerializedName("addon_details")
        private List<OrderViewDetailsModel.AddonDetail> addonDetails = null;

        /**
         * Returns the stored list, not a copy.
         */
        public List<OrderViewDetailsModel.AddonDetail> getAddonDetails() {
            return addonDetails;
        }

        public Integer getFoodQuantity() {
            return foodQuantity;
        }

        public String getFoodSizeName() {
            return foodSizeName;
        }

        public String getFoodTotalAmount() {
            return foodTotalAmount;
        }

        public Integer getFood_type() {
            return food_type;
        }

        public String getOrderFoodName() {
            return orderFoodName;
        }

        public void setAddonDetails(List<OrderViewDetailsModel.AddonDetail> addonDetails) {
            this.addonDetails = addonDetails;
        }

        public void setFoodQuantity(Integer foodQuantity) {
            this.foodQuantity = foodQuantity;
        }

        public void setFoodSizeName(String foodSizeName) {
            this.foodSizeName = foodSizeName;
        }

        public void setFoodTotalAmount(String foodTotalAmount) {
            this.foodTotalAmount = foodTotalAmount;
        }

        public void setFood_type(Integer food_type) {
            this.food_type = food_type;
        }

        public void setOrderFoodName(String orderFoodName) {
            this.orderFoodName = orderFoodName;
        }
    }

    /**
     * Only the add-on's name is mapped, and Gson ignores any other keys in each addon_details
     * entry.
     */
    public class AddonDetail {

        @Expose
        @SerializedName("addon_name")
        private String addonName;

        public String getAddonName() {
            return addonName;
        }

        public void setAddonName(String addonName) {
            this.addonName = addonName;
        }
    }
}
