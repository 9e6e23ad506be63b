/*
 * Gson-mapped response for a list of food items. The top level carries status, an integer status
 * code, a message, a data object and an error object. Data wraps the "Food_Data" list, and each
 * FoodDatum describes one dish: ids, names for the dish, its menu and submenu, image, price,
 * preparation time, status and type. FoodDatum also holds a selectedItem flag that is mapped like
 * the server fields and can be set and read through its accessors.
 */
package com.cytatra.restaurant.Model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FoodItemsModel {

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
     * Nested under "data" rather than being the list itself, so callers reach items through
     * getData().getFoodData().
     */
    @Expose
    @SerializedName("data")
    private FoodItemsModel.Data data;
    /**
     * Maps a separate "error" object with its own code and message; either it or data may be
     * absent, leaving that field null.
     */
    @Expose
    @SerializedName("error")
    private FoodItemsModel.Error error;

    public FoodItemsModel.Data getData() {
        return data;
    }

    public FoodItemsModel.Error getError() {
        return error;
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

    public void setData(FoodItemsModel.Data data) {
        this.data = data;
    }

    public void setError(FoodItemsModel.Error error) {
        this.error = error;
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
         * The key is "Food_Data" with capitals, unlike the snake_case keys elsewhere, and must
         * match the server exactly; an absent key leaves the list null.
         */
        @Expose
        @SerializedName("Food_Data")
        private List<FoodItemsModel.FoodDatum> foodData = null;

        public List<FoodItemsModel.FoodDatum> getFoodData() {
            return foodData;
        }

        public void setFoodData(List<FoodItemsModel.FoodDatum> foodData) {
            this.foodData = foodData;
        }
    }
    public class Error {

        @Expose
        @SerializedName("code")
        private Integer code;
        @Expose
        @SerializedName("message")
        private String message;

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
    public class FoodDatum {

        /**
         * A primitive boolean, so it reads false when the JSON omits it, unlike the boxed fields
         * below, which read null.
         */
        @Expose
        @SerializedName("selectedItem")
        public boolean selectedItem;
        @Expose
        @SerializedName("food_id")
        private Integer foodId;
        @Expose
        @SerializedName("food_unique_id")
        private String foodUniqueId;
        @Expose
        @SerializedName("food_name")
        private String foodName;
        @Expose
        @SerializedName("menu_name")
        private String menuName;
        @Expose
        @SerializedName("submenu_name")
        private String submenuName;
        @Expose
        @SerializedName("food_image")
        private String foodImage;
        /**
         * A Float, so prices keep single-precision rounding; null when absent.
         */
        @Expose
        @SerializedName("food_price")
        private Float foodPrice;
        /**
         * The number is kept as sent; no unit or conversion is applied here.
         */
        @Expose
        @SerializedName("food_preparation_time")
        private Integer foodPreparationTime;
        /**
         * Status and type are integer codes whose meanings are not defined in this class; both are
         * null when their keys are absent.
         */
        @Expose
        @SerializedName("food_status")
        private Integer foodStatus;
        @Expose
        @SerializedName("food_type")
        private Integer foodType;

        public Integer getFoodId() {
            return foodId;
        }

        public String getFoodImage() {
            return foodImage;
        }

        public String getFoodName() {
            return foodName;
        }

        public Integer getFoodPreparationTime() {
            return foodPreparationTime;
        }

        public Float getFoodPrice() {
            return foodPrice;
        }

        public Integer getFoodStatus() {
            return foodStatus;
        }

        public Integer getFoodType() {
            return foodType;
        }

        public String getFoodUniqueId() {
            return foodUniqueId;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getSubmenuName() {
            return submenuName;
        }

        public boolean isSelectedItem() {
            return selectedItem;
        }

        public void setFoodId(Integer foodId) {
            this.foodId = foodId;
        }

        public void setFoodImage(String foodImage) {
            this.foodImage = foodImage;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public void setFoodPreparationTime(Integer foodPreparationTime) {
            this.foodPreparationTime = foodPreparationTime;
        }

        public void setFoodPrice(Float foodPrice) {
            this.foodPrice = foodPrice;
        }

        public void setFoodStatus(Integer foodStatus) {
            this.foodStatus = foodStatus;
        }

        public void setFoodType(Integer foodType) {
            this.foodType = foodType;
        }

        public void setFoodUniqueId(String foodUniqueId) {
            this.foodUniqueId = foodUniqueId;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setSelectedItem(boolean selectedItem) {
            this.selectedItem = selectedItem;
        }

        public void setSubmenuName(String submenuName) {
            this.submenuName = submenuName;
        }
    }
}
