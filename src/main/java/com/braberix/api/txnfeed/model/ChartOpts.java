/*
 * A Gson bean whose two fields serialise under their own names, with CalendarInterval written as
 * its lowercase value, for example {"calendarInterval":"day"}. A field left null is omitted, since
 * a default Gson skips nulls.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

/**
 * Chart options of a graph request: the graph type and its calendar interval.
 */
public class ChartOpts {

    @SerializedName("graphType")
    private GraphType graphType;

    @SerializedName("calendarInterval")
    private CalendarInterval calendarInterval;

    public GraphType getGraphType() {
        return graphType;
    }

    public void setGraphType(GraphType graphType) {
        this.graphType = graphType;
    }

    public CalendarInterval getCalendarInterval() {
        return calendarInterval;
    }

    public void setCalendarInterval(CalendarInterval calendarInterval) {
        this.calendarInterval = calendarInterval;
    }
}
