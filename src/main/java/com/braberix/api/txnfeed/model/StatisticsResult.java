package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the statistics route: an error message, empty when the event was taken.
 */
public class StatisticsResult {

    @SerializedName("errorMessage")
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
