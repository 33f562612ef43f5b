package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * One group of a grouped net total: the group's key, its transaction count and net amount.
 */
public class NetGroupedResults {

    @SerializedName("key")
    private Object key;

    @SerializedName("count")
    private BigDecimal count;

    @SerializedName("totalNet")
    private BigDecimal totalNet;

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

    public BigDecimal getTotalNet() {
        return totalNet;
    }

    public void setTotalNet(BigDecimal totalNet) {
        this.totalNet = totalNet;
    }
}
