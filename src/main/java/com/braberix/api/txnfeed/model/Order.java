/*
 * Gson reads and writes asc or desc through @SerializedName, and toString returns that same
 * lowercase string, so string concatenation yields the value the JSON uses.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sort order of a route's results.
 */
public enum Order {
    @SerializedName("asc")
    ASC("asc"),

    @SerializedName("desc")
    DESC("desc");

    private final String value;

    Order(String value) {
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
