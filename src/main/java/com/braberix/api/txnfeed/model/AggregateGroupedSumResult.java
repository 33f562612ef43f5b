/*
 * Holds a sum aggregation split by group: the description of the summed field, the grouping
 * description and a list of SumGroupedResults entries. Entries are appended with addResultsItem,
 * or results and setResults replace the whole list. getResults exposes the stored list directly.
 * Equality, hashing and the text form cover all three fields.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AggregateGroupedSumResult {
    public static final String SERIALIZED_NAME_GROUP_BY = "groupBy";
    @SerializedName(value="groupBy")
    private String groupBy;
    public static final String SERIALIZED_NAME_RESULTS = "results";
    /**
     * Starts empty rather than null, so a freshly built result prints "results: []" and accepts
     * addResultsItem.
     */
    @SerializedName(value="results")
    private List<SumGroupedResults> results = new ArrayList();
    public static final String SERIALIZED_NAME_SUM_AGGREGATION = "sumAggregation";
    @SerializedName(value="sumAggregation")
    private String sumAggregation;

    /**
     * Returns this so calls can chain. It throws NullPointerException if the list has been
     * replaced by null.
     */
    public AggregateGroupedSumResult addResultsItem(SumGroupedResults resultsItem) {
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
        AggregateGroupedSumResult aggregateGroupedSumResult = (AggregateGroupedSumResult)o;
        // Compares the aggregation and grouping strings, then the lists in order, all without
        // failing on null.
        return Objects.equals(this.sumAggregation, aggregateGroupedSumResult.sumAggregation) && Objects.equals(this.groupBy, aggregateGroupedSumResult.groupBy) && Objects.equals(this.results, aggregateGroupedSumResult.results);
    }

    public int hashCode() {
        return Objects.hash(this.sumAggregation, this.groupBy, this.results);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AggregateGroupedSumResult {\n");
        sb.append("    sumAggregation: ").append(this.toIndentedString(this.sumAggregation)).append("\n");
        sb.append("    groupBy: ").append(this.toIndentedString(this.groupBy)).append("\n");
        sb.append("    results: ").append(this.toIndentedString(this.results)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Indents nested multi-line text by one level of four spaces and prints null as "null".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @ApiModelProperty(required=true, value="")
    public String getGroupBy() {
        return this.groupBy;
    }

    /**
     * Gives out the stored list, not a copy; adding to it changes this result's equality and hash
     * code.
     */
    @ApiModelProperty(required=true, value="")
    public List<SumGroupedResults> getResults() {
        return this.results;
    }

    @ApiModelProperty(value="Description with the field used to aggregate", required=true)
    public String getSumAggregation() {
        return this.sumAggregation;
    }

    public AggregateGroupedSumResult groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    /**
     * Stores the caller's list by reference. Passing null leaves results null for getResults and
     * the text form.
     */
    public AggregateGroupedSumResult results(List<SumGroupedResults> results) {
        this.results = results;
        return this;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public void setResults(List<SumGroupedResults> results) {
        this.results = results;
    }

    public void setSumAggregation(String sumAggregation) {
        this.sumAggregation = sumAggregation;
    }

    public AggregateGroupedSumResult sumAggregation(String sumAggregation) {
        this.sumAggregation = sumAggregation;
        return this;
    }
}
