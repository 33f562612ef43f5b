package com.braberix.api.txnfeed.model;

import com.google.gson.annotations.SerializedName;

/**
 * Currency filter of a request: the currency, and whether transactions without a currency count too.
 */
public class CurrencyOpts {

    @SerializedName("currency")
    private Currency currency;

    @SerializedName("nullCurrency")
    private Boolean nullCurrency;

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Boolean getNullCurrency() {
        return nullCurrency;
    }

    public void setNullCurrency(Boolean nullCurrency) {
        this.nullCurrency = nullCurrency;
    }
}
