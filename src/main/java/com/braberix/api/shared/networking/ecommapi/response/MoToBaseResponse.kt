/*
 * Holds the fields Jackson reads from a MoTo gateway reply and ignores unknown JSON keys. The two
 * timestamp getters shorten their stored text to the length of datePattern, so the callback can
 * parse the text with that pattern.
 */
package com.braberix.api.shared.networking.ecommapi.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
open class MoToBaseResponse {
    var amount: String? = null
    var approvalCode: String? = null
    var cardTypeName: String? = null
    var currency: String? = null
    var customerReference: String? = null
    var expiryDateMMYY: String? = null
    var guid: String? = null
    var issuerResponseCode: String? = null
        private set
    var issuerResponseText: String? = null
        private set
    var maskedCardNumber: String? = null
    var originalGuid: String? = null
        private set
    var serverDateTime: String? = null
        get() = if (field != null) field!!.substring(0, Math.min(field!!.length, 14)) else null
    var terminalDateTime: String? = null
        get() = if (field != null) field!!.substring(0, Math.min(field!!.length, 14)) else null
    var token: String? = null

    companion object {
        const val datePattern = "yyyyMMddHHmmss"
    }


}
