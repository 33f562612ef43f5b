package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * One group of a grouped count: the group's key and its transaction count.
 */
public class CountGroupedResults {

    @SerializedName("key")
    private Object key;

    @SerializedName("count")
    private BigDecimal count;

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public BigDecimal getCount() {
        return count;
    }

    public void setCount(BigDecimal count) {
        this.count = count;
    }
}
