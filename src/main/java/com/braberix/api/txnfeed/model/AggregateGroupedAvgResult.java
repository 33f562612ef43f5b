/*
 * Holds an average aggregation split by group: the aggregated field description, the grouping
 * description and a list of per-group AvgGroupedResults entries. The list starts empty and grows
 * through addResultsItem, or results and setResults replace it outright. getResults hands back
 * that same list. Equality, hashing and the text form cover all three fields.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AggregateGroupedAvgResult {
    public static final String SERIALIZED_NAME_AVG_AGGREGATION = "avgAggregation";
    @SerializedName(value="avgAggregation")
    private String avgAggregation;
    public static final String SERIALIZED_NAME_GROUP_BY = "groupBy";
    @SerializedName(value="groupBy")
    private String groupBy;
    public static final String SERIALIZED_NAME_RESULTS = "results";
    /**
     * Starts as an empty list, so addResultsItem works without first supplying one.
     */
    @SerializedName(value="results")
    private List<AvgGroupedResults> results = new ArrayList();

    /**
     * Appends to whatever list is current; after results(null) or setResults(null), this throws
     * NullPointerException.
     */
    public AggregateGroupedAvgResult addResultsItem(AvgGroupedResults resultsItem) {
        this.results.add(resultsItem);
        return this;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        AggregateGroupedAvgResult aggregateGroupedAvgResult = (AggregateGroupedAvgResult)o;
        // List equality is order-sensitive, so the same groups in a different order make two
        // results unequal.
        return Objects.equals(this.avgAggregation, aggregateGroupedAvgResult.avgAggregation) && Objects.equals(this.groupBy, aggregateGroupedAvgResult.groupBy) && Objects.equals(this.results, aggregateGroupedAvgResult.results);
    }

    public int hashCode() {
        return Objects.hash(this.avgAggregation, this.groupBy, this.results);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AggregateGroupedAvgResult {\n");
        sb.append("    avgAggregation: ").append(this.toIndentedString(this.avgAggregation)).append("\n");
        sb.append("    groupBy: ").append(this.toIndentedString(this.groupBy)).append("\n");
        // The list's text form joins each entry's multi-line text, and toIndentedString indents
        // those lines one level deeper.
        sb.append("    results: ").append(this.toIndentedString(this.results)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public AggregateGroupedAvgResult avgAggregation(String avgAggregation) {
        this.avgAggregation = avgAggregation;
        return this;
    }

    @ApiModelProperty(value="Description with the field used to aggregate", required=true)
    public String getAvgAggregation() {
        return this.avgAggregation;
    }

    /**
     * required=true is documentation metadata; nothing here rejects a null group.
     */
    @ApiModelProperty(required=true, value="")
    public String getGroupBy() {
        return this.groupBy;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object and its hash
     * code.
     */
    @ApiModelProperty(required=true, value="")
    public List<AvgGroupedResults> getResults() {
        return this.results;
    }

    public AggregateGroupedAvgResult groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public AggregateGroupedAvgResult results(List<AvgGroupedResults> results) {
        this.results = results;
        return this;
    }

    public void setAvgAggregation(String avgAggregation) {
        this.avgAggregation = avgAggregation;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public void setResults(List<AvgGroupedResults> results) {
        this.results = results;
    }
}
