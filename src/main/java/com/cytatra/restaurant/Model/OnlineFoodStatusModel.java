/*
 * Gson target for the food on/off response: the outer status, status_code and message, plus a
 * nested Data object. The outer message and Data's message are separate JSON fields, so a reader
 * must choose which one to show.
 */
package com.cytatra.restaurant.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope answering a food item's on/off switch. The confirmation text is inside Data.
 */
public class OnlineFoodStatusModel {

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
     * Null when the reply has no data object, so check it before reading the confirmation text.
     */
    @Expose
    @SerializedName("data")
    private OnlineFoodStatusModel.Data data;

    public OnlineFoodStatusModel.Data getData() {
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

    public void setData(OnlineFoodStatusModel.Data data) {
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
     * Holds the text found at data.message, which is null when that key is absent.
     */
    public class Data {

        @Expose
        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
