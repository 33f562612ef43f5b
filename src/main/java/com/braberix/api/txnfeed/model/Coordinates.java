/*
 * Gson maps this to a JSON object with BigDecimal latitude and longitude. A coordinate missing
 * from the JSON stays null, since neither field is given a default.
 */
package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

/**
 * Where a transaction was made.
 */
public class Coordinates {

    /**
     * BigDecimal keeps the decimal digits exactly as sent rather than rounding them through a
     * double.
     */
    @SerializedName("latitude")
    private BigDecimal latitude;

    @SerializedName("longitude")
    private BigDecimal longitude;

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }
}
