package com.cytatra.restaurant.Model;

import java.util.List;

import jsonannotations.Exposed;
import jsonannotations.JsonKey;

/**
 * Envelope whose data is a list of Datum entries keyed "Qus" and "Ans".
 */
public class HelpListModel {

    @Exposed
    @JsonKey("message")
    private String message;
    @Exposed
    @JsonKey("data")
    private List<Datum> data = null;
    @Exposed
    @JsonKey("status")
    private Boolean status;
    @Exposed
    @JsonKey("status_code")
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
     * Maps the same two keys as Datum. The data list is typed with Datum, not this class.
     */
    public static class Datum_ {

        @Exposed
        @JsonKey("Qus")
        private String qus;
        @Exposed
        @JsonKey("Ans")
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

    /**
     * Static nested class, so it can be created without an enclosing HelpListModel, unlike the
     * inner classes in the other models.
     */
    public static class Datum {

        @Exposed
        @JsonKey("Qus")
        private String qus;
        @Exposed
        @JsonKey("Ans")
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
