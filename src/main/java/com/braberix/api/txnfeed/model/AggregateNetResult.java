/*
 * Holds one net aggregation as a Gson-mapped model: the value used for netting and the resulting
 * amount. Fields are set through setters or chained fluent methods and read through getters. Both
 * fields take part in equality, hashing and the text form.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

public class AggregateNetResult {
    public static final String SERIALIZED_NAME_NET_AGGREGATION = "netAggregation";
    @SerializedName(value="netAggregation")
    private String netAggregation;
    public static final String SERIALIZED_NAME_TOTAL_NET = "totalNet";
    @SerializedName(value="totalNet")
    private BigDecimal totalNet;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        AggregateNetResult aggregateNetResult = (AggregateNetResult)o;
        // BigDecimal equality includes scale, so totals of 5.0 and 5.00 count as different; a null
        // field equals only another null.
        return Objects.equals(this.netAggregation, aggregateNetResult.netAggregation) && Objects.equals(this.totalNet, aggregateNetResult.totalNet);
    }

    public int hashCode() {
        // Built from the same two fields as equals, so equal objects always get equal hash codes.
        return Objects.hash(this.netAggregation, this.totalNet);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AggregateNetResult {\n");
        sb.append("    netAggregation: ").append(this.toIndentedString(this.netAggregation)).append("\n");
        sb.append("    totalNet: ").append(this.toIndentedString(this.totalNet)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Shifts every line after the first by four spaces so nested text lines up under its label;
     * null becomes "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @ApiModelProperty(value="Value used to net", required=true)
    public String getNetAggregation() {
        return this.netAggregation;
    }

    @ApiModelProperty(value="Net amount result", required=true)
    public BigDecimal getTotalNet() {
        return this.totalNet;
    }

    public AggregateNetResult netAggregation(String netAggregation) {
        this.netAggregation = netAggregation;
        return this;
    }

    public void setNetAggregation(String netAggregation) {
        this.netAggregation = netAggregation;
    }

    public void setTotalNet(BigDecimal totalNet) {
        this.totalNet = totalNet;
    }

    /**
     * Returns this, so a result can be built as new
     * AggregateNetResult().netAggregation(...).totalNet(...).
     */
    public AggregateNetResult totalNet(BigDecimal totalNet) {
        this.totalNet = totalNet;
        return this;
    }
}
