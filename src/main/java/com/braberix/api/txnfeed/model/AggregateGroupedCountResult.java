/*
 * Holds a count aggregation split by group: the grouping description and a list of
 * CountGroupedResults entries. The list starts empty, grows through addResultsItem and can be
 * swapped out by results or setResults. Equality, hashing and the text form cover both fields.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AggregateGroupedCountResult {
    public static final String SERIALIZED_NAME_GROUP_BY = "groupBy";
    @SerializedName(value="groupBy")
    private String groupBy;
    public static final String SERIALIZED_NAME_RESULTS = "results";
    @SerializedName(value="results")
    private List<CountGroupedResults> results = new ArrayList();

    /**
     * Fails with NullPointerException if the list was replaced by null.
     */
    public AggregateGroupedCountResult addResultsItem(CountGroupedResults resultsItem) {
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
        AggregateGroupedCountResult aggregateGroupedCountResult = (AggregateGroupedCountResult)o;
        // Entries must match in the same order for two results to be equal.
        return Objects.equals(this.groupBy, aggregateGroupedCountResult.groupBy) && Objects.equals(this.results, aggregateGroupedCountResult.results);
    }

    public int hashCode() {
        return Objects.hash(this.groupBy, this.results);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class AggregateGroupedCountResult {\n");
        sb.append("    groupBy: ").append(this.toIndentedString(this.groupBy)).append("\n");
        sb.append("    results: ").append(this.toIndentedString(this.results)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Pushes each line break of a nested value in by four spaces, so the list entries' own lines
     * sit under the results label.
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

    @ApiModelProperty(required=true, value="")
    public List<CountGroupedResults> getResults() {
        return this.results;
    }

    public AggregateGroupedCountResult groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    /**
     * Stores the given list by reference.
     */
    public AggregateGroupedCountResult results(List<CountGroupedResults> results) {
        this.results = results;
        return this;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public void setResults(List<CountGroupedResults> results) {
        this.results = results;
    }
}
