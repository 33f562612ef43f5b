/*
 * Wraps the currency block list; while none is set, the getter hands back a fresh empty list
 * instead of null.
 */
package com.braberix.api.shared.config

import java.util.ArrayList

class CurrencyList {
    private var currencyBlock: List<CurrencyBlock>? = null

    fun getCurrencyBlock(): List<CurrencyBlock>? {
        return currencyBlock ?: ArrayList()
    }

    fun setCurrencyBlock(currencyBlock: List<CurrencyBlock>?) {
        this.currencyBlock = currencyBlock
    }
}
