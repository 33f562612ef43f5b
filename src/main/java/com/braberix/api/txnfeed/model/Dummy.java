package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a request counts the dummy (test) transactions too, leaves them out, or counts only them.
 */
public enum Dummy {
    @SerializedName("include")
    INCLUDE("include"),

    @SerializedName("exclude")
    EXCLUDE("exclude"),

    @SerializedName("only")
    ONLY("only");

    private final String value;

    Dummy(String value) {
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
