package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * Total count of the transactions a count route matched.
 */
public class CountResult {

    @SerializedName("totalCount")
    private BigDecimal totalCount;

    public BigDecimal getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(BigDecimal totalCount) {
        this.totalCount = totalCount;
    }
}
