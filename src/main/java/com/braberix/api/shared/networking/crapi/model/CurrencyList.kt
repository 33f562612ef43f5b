/*
 * Holds the repeated currencyBlock elements, which are read without an enclosing wrapper element,
 * and maps them into the config package's CurrencyList.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper

@JsonIgnoreProperties(ignoreUnknown = true)
class CurrencyList {

    @JacksonXmlElementWrapper(useWrapping = false)
    var currencyBlock: List<CurrencyBlock>? = null
        get() = field ?: mutableListOf()

    companion object {
        fun toCurrencyList(list: CurrencyList?): com.braberix.api.shared.config.CurrencyList? {
            if (list == null) return null
            val currencyList = com.braberix.api.shared.config.CurrencyList()
            currencyList.setCurrencyBlock(CurrencyBlock.toCurrencyBlocks(list.currencyBlock))
            return currencyList
        }
    }
}
