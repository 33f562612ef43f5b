/*
 * Holds one currency's formatting and limit settings as strings parsed from a currencyBlock
 * element, ignoring unknown properties. Its companion converts a list of these into the config
 * package's CurrencyBlock objects field by field. Both its JSON form and its string form come from
 * the inherited toJSON.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.Currency
import com.braberix.api.shared.JSONify

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "currencyBlock")
class CurrencyBlock : JSONify {

    /**
     * All values stay as the raw strings received. Nothing in this class parses numbers or
     * separators.
     */
    var abbrevPos: String? = null
    var abbreviation: String? = null
    var blockNo: String? = null
    var code: String? = null
    var cvmLimit: String? = null
    var decimalDigits: String? = null
    var decimalSep: String? = null
    var name: String? = null
    var thousandSep: String? = null

    override fun toJSON(): String = super.toJSON()

    override fun toString(): String = toJSON()

    /**
     * Only the name is used to build the Currency. A null name throws a NullPointerException, so
     * name must be set before calling this.
     */
    fun toCurrency(): Currency = Currency.parse(name!!)

    companion object {
        // A null input gives null. Otherwise it returns a new list in the same order, with all
        // nine fields of each block copied unchanged.
        fun toCurrencyBlocks(list: List<CurrencyBlock>?): List<com.braberix.api.shared.config.CurrencyBlock>? {
            if (list == null) return null
            val currencyBlocks: MutableList<com.braberix.api.shared.config.CurrencyBlock> = mutableListOf()
            for (remoteCurrencyBlock in list) {
                val currencyBlock = com.braberix.api.shared.config.CurrencyBlock()
                currencyBlock.abbrevPos = remoteCurrencyBlock.abbrevPos
                currencyBlock.decimalSep = remoteCurrencyBlock.decimalSep
                currencyBlock.code = remoteCurrencyBlock.code
                currencyBlock.blockNo = remoteCurrencyBlock.blockNo
                currencyBlock.name = remoteCurrencyBlock.name
                currencyBlock.decimalDigits = remoteCurrencyBlock.decimalDigits
                currencyBlock.thousandSep = remoteCurrencyBlock.thousandSep
                currencyBlock.abbreviation = remoteCurrencyBlock.abbreviation
                currencyBlock.cvmLimit = remoteCurrencyBlock.cvmLimit
                currencyBlocks.add(currencyBlock)
            }
            return currencyBlocks
        }
    }
}
