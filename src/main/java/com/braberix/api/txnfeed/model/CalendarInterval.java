/*
 * Lists the interval units that a grouping request can use. Gson writes and reads each constant as
 * its lowercase string, and toString returns the same string, so ApiClient.parameterToString sends
 * "week" rather than WEEK.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

/**
 * Calendar interval that a route groups transactions by.
 */
public enum CalendarInterval {
    @SerializedName("minute")
    MINUTE("minute"),

    @SerializedName("hour")
    HOUR("hour"),

    @SerializedName("day")
    DAY("day"),

    @SerializedName("week")
    WEEK("week"),

    @SerializedName("month")
    MONTH("month"),

    @SerializedName("quarter")
    QUARTER("quarter"),

    @SerializedName("year")
    YEAR("year");

    private final String value;

    CalendarInterval(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
