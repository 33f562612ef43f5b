/*
 * Holds a net aggregation split by group: the description of the netted field, the grouping
 * description and a list of NetGroupedResults entries. The list begins empty and is grown by
 * addResultsItem or replaced by results and setResults, while getResults returns it without
 * copying. Equality, hashing and the text form cover all three fields.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AggregateGroupedNetResult {
    public static final String SERIALIZED_NAME_GROUP_BY = "groupBy";
    @SerializedName(value="groupBy")
    private String groupBy;
    public static final String SERIALIZED_NAME_NET_AGGREGATION = "netAggregation";
    @SerializedName(value="netAggregation")
    private String netAggregation;
    public static final String SERIALIZED_NAME_RESULTS = "results";
    @SerializedName(value="results")
    private List<NetGroupedResults> results = new ArrayList();

    /**
     * Appends to the current list; once the list has been set to null, this call throws
     * NullPointerException.
     */
    public AggregateGroupedNetResult addResultsItem(NetGroupedResults resultsItem) {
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
        AggregateGroupedNetResult aggregateGroupedNetResult = (AggregateGroupedNetResult)o;
        // Lists compare element by element in order, and each entry's own equals decides whether
        // it matches.
        return Objects.equals(this.netAggregation, aggregateGroupedNetResult.netAggregation) && Objects.equals(this.groupBy, aggregateGroupedNetResult.groupBy) && Objects.equals(this.results, aggregateGroupedNetResult.results);
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal results share a hash code;
        // editing the list afterwards changes it.
        return Objects.hash(this.netAggregation, this.groupBy, this.results);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AggregateGroupedNetResult {\n");
        sb.append("    netAggregation: ").append(this.toIndentedString(this.netAggregation)).append("\n");
        sb.append("    groupBy: ").append(this.toIndentedString(this.groupBy)).append("\n");
        sb.append("    results: ").append(this.toIndentedString(this.results)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Adds four spaces after every line break of a nested value. For the results list, this
     * indents every entry's lines under the label; null prints as "null".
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

    @ApiModelProperty(value="Description with the field used to aggregate", required=true)
    public String getNetAggregation() {
        return this.netAggregation;
    }

    @ApiModelProperty(required=true, value="")
    public List<NetGroupedResults> getResults() {
        return this.results;
    }

    public AggregateGroupedNetResult groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public AggregateGroupedNetResult netAggregation(String netAggregation) {
        this.netAggregation = netAggregation;
        return this;
    }

    /**
     * Keeps the caller's list itself, so later edits on either side are shared.
     */
    public AggregateGroupedNetResult results(List<NetGroupedResults> results) {
        this.results = results;
        return this;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public void setNetAggregation(String netAggregation) {
        this.netAggregation = netAggregation;
    }

    public void setResults(List<NetGroupedResults> results) {
        this.results = results;
    }
}
