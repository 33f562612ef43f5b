package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

/**
 * The transaction that a transaction refers to (e.g. the sale of a refund), by its guid.
 */
public class ReferenceObject {

    @SerializedName("guid")
    private String guid;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
