/*
 * Gson-mapped response for the help list: a message, status, status code and a list of question
 * and answer pairs. The "data" list is typed by Datum, which maps "Qus" and "Ans".
 */
package com.cytatra.restaurant.Model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HelpListModel {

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
     * Static nested, so it can be created without an outer HelpListModel; it maps the same two
     * keys as Datum.
     */
    public static class Datum_ {

        @Expose
        @SerializedName("Qus")
        private String qus;
        @Expose
        @SerializedName("Ans")
        private String ans;

        public String getAns() {
            return ans;
        }

        public String getQus() {
            return qus;
        }

        public void setAns(String ans) {
            this.ans = ans;
        }

        public void setQus(String qus) {
            this.qus = qus;
        }
    }

    public static class Datum {

        /**
         * Keys are "Qus" and "Ans" with capitals and must match the JSON exactly.
         */
        @Expose
        @SerializedName("Qus")
        private String qus;
        @Expose
        @SerializedName("Ans")
        private String ans;

        public String getAns() {
            return ans;
        }

        public String getQus() {
            return qus;
        }

        public void setAns(String ans) {
            this.ans = ans;
        }

        public void setQus(String qus) {
            this.qus = qus;
        }
    }

}
