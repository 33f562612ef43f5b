/*
 * Gson reads and writes the JSON strings line, bar and pie as these constants through
 * @SerializedName, and getValue and toString both return that same string.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of graph a graph route builds.
 */
public enum GraphType {
    @SerializedName("line")
    LINE("line"),

    @SerializedName("bar")
    BAR("bar"),

    @SerializedName("pie")
    PIE("pie");

    private final String value;

    GraphType(String value) {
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
