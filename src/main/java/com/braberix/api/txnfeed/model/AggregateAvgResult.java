/*
 * Holds one aggregation's average as a Gson-mapped model: the description of the aggregated field
 * and the averaged amount. Values go in through plain setters or chained fluent methods and come
 * out through getters. Equality, hashing and the text form all cover both fields.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

public class AggregateAvgResult {
    public static final String SERIALIZED_NAME_AVG_AGGREGATION = "avgAggregation";
    /**
     * The annotation ties the field to its JSON key, and the matching constant gives the same key
     * to code that builds or reads JSON by name.
     */
    @SerializedName(value="avgAggregation")
    private String avgAggregation;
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
        AggregateAvgResult aggregateAvgResult = (AggregateAvgResult)o;
        // Objects.equals lets null fields compare without error. BigDecimal equality also checks
        // scale, so totals of 1.0 and 1.00 make two results unequal.
        return Objects.equals(this.avgAggregation, aggregateAvgResult.avgAggregation) && Objects.equals(this.totalAvg, aggregateAvgResult.totalAvg);
    }

    public int hashCode() {
        return Objects.hash(this.avgAggregation, this.totalAvg);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AggregateAvgResult {\n");
        sb.append("    avgAggregation: ").append(this.toIndentedString(this.avgAggregation)).append("\n");
        sb.append("    totalAvg: ").append(this.toIndentedString(this.totalAvg)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Indents the continuation lines of a nested value by four spaces so it sits under its label;
     * null prints as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public AggregateAvgResult avgAggregation(String avgAggregation) {
        this.avgAggregation = avgAggregation;
        return this;
    }

    @ApiModelProperty(value="Description with the field used to aggregate", required=true)
    public String getAvgAggregation() {
        return this.avgAggregation;
    }

    @ApiModelProperty(value="Avg amount result", required=true)
    public BigDecimal getTotalAvg() {
        return this.totalAvg;
    }

    public void setAvgAggregation(String avgAggregation) {
        this.avgAggregation = avgAggregation;
    }

    public void setTotalAvg(BigDecimal totalAvg) {
        this.totalAvg = totalAvg;
    }

    public AggregateAvgResult totalAvg(BigDecimal totalAvg) {
        this.totalAvg = totalAvg;
        return this;
    }
}
