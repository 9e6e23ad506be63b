package com.cytatra.restaurant.Model;

import java.util.List;

import jsonannotations.Exposed;
import jsonannotations.JsonKey;

/**
 * Response envelope carrying both data and error. Either may be null, so check the one you read.
 */
public class FoodItemsModel {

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
    private FoodItemsModel.Data data;
    @Exposed
    @JsonKey("error")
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

        @Exposed
        @JsonKey("Food_Data")
        private List<FoodItemsModel.FoodDatum> foodData = null;

        public List<FoodItemsModel.FoodDatum> getFoodData() {
            return foodData;
        }

        public void setFoodData(List<FoodItemsModel.FoodDatum> foodData) {
            this.foodData = foodData;
        }
    }
    /**
     * This nested Error hides java.lang.Error inside FoodItemsModel, so the throwable needs its
     * full name here.
     */
    public class Error {

        @Exposed
        @JsonKey("code")
        private Integer code;
        @Exposed
        @JsonKey("message")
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
    /**
     * Inner (non-static) class, so instances belong to an enclosing FoodItemsModel.
     */
    public class FoodDatum {

        @Exposed
        @JsonKey("selectedItem")
        public boolean selectedItem;
        @Exposed
        @JsonKey("food_id")
        private Integer foodId;
        @Exposed
        @JsonKey("food_unique_id")
        private String foodUniqueId;
        @Exposed
        @JsonKey("food_name")
        private String foodName;
        @Exposed
        @JsonKey("menu_name")
        private String menuName;
        @Exposed
        @JsonKey("submenu_name")
        private String submenuName;
        @Exposed
        @JsonKey("food_image")
        private String foodImage;
        @Exposed
        @JsonKey("food_price")
        private Float foodPrice;
        @Exposed
        @JsonKey("food_preparation_time")
        private Integer foodPreparationTime;
        @Exposed
        @JsonKey("food_status")
        private Integer foodStatus;
        @Exposed
        @JsonKey("food_type")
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
