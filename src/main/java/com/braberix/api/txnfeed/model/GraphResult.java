package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Points of a graph route: one per group and calendar interval.
 */
public class GraphResult {

    @SerializedName("results")
    private List<CountGroupedResults> results;

    public List<CountGroupedResults> getResults() {
        return results;
    }

    public void setResults(List<CountGroupedResults> results) {
        this.results = results;
    }
}
