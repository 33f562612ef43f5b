/*
 * Holds one sum aggregation, mapped to JSON by Gson annotations: the value used for summing and
 * the summed amount. Both fields are written through setters or chained fluent methods and read
 * through getters. Equality, hashing and the text form use both fields.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

public class AggregateSumResult {
    public static final String SERIALIZED_NAME_SUM_AGGREGATION = "sumAggregation";
    @SerializedName(value="sumAggregation")
    private String sumAggregation;
    public static final String SERIALIZED_NAME_TOTAL_SUM = "totalSum";
    /**
     * The amount is a BigDecimal, so decimal amounts keep their exact digits instead of being
     * rounded as binary floating point.
     */
    @SerializedName(value="totalSum")
    private BigDecimal totalSum;

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        AggregateSumResult aggregateSumResult = (AggregateSumResult)o;
        // Scale counts in BigDecimal equality, so totals of 10 and 10.00 make two otherwise
        // identical results unequal.
        return Objects.equals(this.sumAggregation, aggregateSumResult.sumAggregation) && Objects.equals(this.totalSum, aggregateSumResult.totalSum);
    }

    public int hashCode() {
        return Objects.hash(this.sumAggregation, this.totalSum);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AggregateSumResult {\n");
        sb.append("    sumAggregation: ").append(this.toIndentedString(this.sumAggregation)).append("\n");
        sb.append("    totalSum: ").append(this.toIndentedString(this.totalSum)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Nested multi-line text gets four extra spaces after each line break; null prints as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @ApiModelProperty(value="Value used to sum", required=true)
    public String getSumAggregation() {
        return this.sumAggregation;
    }

    /**
     * required=true is documentation metadata; setTotalSum still accepts null.
     */
    @ApiModelProperty(value="Sum amount result", required=true)
    public BigDecimal getTotalSum() {
        return this.totalSum;
    }

    public void setSumAggregation(String sumAggregation) {
        this.sumAggregation = sumAggregation;
    }

    public void setTotalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
    }

    public AggregateSumResult sumAggregation(String sumAggregation) {
        this.sumAggregation = sumAggregation;
        return this;
    }

    /**
     * Fluent counterpart of setTotalSum; returns this for chaining.
     */
    public AggregateSumResult totalSum(BigDecimal totalSum) {
        this.totalSum = totalSum;
        return this;
    }
}
