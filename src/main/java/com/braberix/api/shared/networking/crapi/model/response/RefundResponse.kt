/*
 * Jackson binds an XML reply rooted at refund, which shares the amount, currency and action code
 * interfaces with payment replies but has no card token or tip.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "refund")
@JsonIgnoreProperties(ignoreUnknown = true)
class RefundResponse : CardInvolvedResponse(), AmountAndCurrencyResponse, ActionCodeResponse {

    override var actionCode: String? = null
    override var amount: String? = null
    override var currency: String? = null
    /**
     * Kept as raw text and not parsed to a boolean.
     */
    var offlineTransaction: String? = null
    var originalGuid: String? = null
    var refundGuid: String? = null
    override var transactionReference: String? = null

}
