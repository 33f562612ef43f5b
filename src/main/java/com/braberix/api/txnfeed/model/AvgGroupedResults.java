/*
 * Holds one group of a grouped average: the group's key values, the number of records averaged and
 * the average itself. It is the element type of the results list in AggregateGroupedAvgResult.
 * Fields are set through setters or chained fluent methods, and all three take part in equality,
 * hashing and the text form.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

public class AvgGroupedResults {
    public static final String SERIALIZED_NAME_COUNT = "count";
    @SerializedName(value="count")
    private BigDecimal count;
    public static final String SERIALIZED_NAME_KEY = "key";
    @SerializedName(value="key")
    private Object key;
    public static final String SERIALIZED_NAME_TOTAL_AVG = "totalAvg";
    @SerializedName(value="totalAvg")
    private BigDecimal totalAvg;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        AvgGroupedResults avgGroupedResults = (AvgGroupedResults)o;
        // All three fields must match, with nulls handled, for two groups to be equal.
        return Objects.equals(this.key, avgGroupedResults.key) && Objects.equals(this.count, avgGroupedResults.count) && Objects.equals(this.totalAvg, avgGroupedResults.totalAvg);
    }

    public int hashCode() {
        return Objects.hash(this.key, this.count, this.totalAvg);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AvgGroupedResults {\n");
        sb.append("    key: ").append(this.toIndentedString(this.key)).append("\n");
        sb.append("    count: ").append(this.toIndentedString(this.count)).append("\n");
        sb.append("    totalAvg: ").append(this.toIndentedString(this.totalAvg)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * A multi-line key prints with its continuation lines indented four spaces; null prints as
     * "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public AvgGroupedResults count(BigDecimal count) {
        this.count = count;
        return this;
    }

    @ApiModelProperty(value="Amount of records used to for the avg", required=true)
    public BigDecimal getCount() {
        return this.count;
    }

    @ApiModelProperty(value="List of groupBy key:values", required=true)
    public Object getKey() {
        return this.key;
    }

    @ApiModelProperty(value="Total avg amount", required=true)
    public BigDecimal getTotalAvg() {
        return this.totalAvg;
    }

    /**
     * Stores the key as given, without copying.
     */
    public AvgGroupedResults key(Object key) {
        this.key = key;
        return this;
    }

    public void setCount(BigDecimal count) {
        this.count = count;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public void setTotalAvg(BigDecimal totalAvg) {
        this.totalAvg = totalAvg;
    }

    public AvgGroupedResults totalAvg(BigDecimal totalAvg) {
        this.totalAvg = totalAvg;
        return this;
    }
}
