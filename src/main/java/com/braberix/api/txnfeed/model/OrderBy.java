package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

/**
 * One sort key of a request: the field and its direction.
 */
public class OrderBy {

    @SerializedName("field")
    private String field;

    @SerializedName("order")
    private Order order;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
