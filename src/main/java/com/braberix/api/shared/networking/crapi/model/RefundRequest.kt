/*
 * Request model for a refund, serialized under the XML root element refund with empty values left
 * out. On top of its base class it carries track-2 data as SensitiveData, the originalGuid
 * required by LinkedFinancialRequest, and optional money-remittance fields.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceFields
import com.braberix.api.shared.networking.crapi.model.moneyremittance.MoneyRemittanceRequest
import com.braberix.api.shared.tlv.SensitiveData

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "refund")
class RefundRequest : CardInvolvedWithAmountAndCurrencyRequest(), LinkedFinancialRequest,
    MoneyRemittanceRequest {
    var track2Data: SensitiveData? = null
    override var originalGuid: String? = null
    override var moneyRemittance: MoneyRemittanceFields? = null
}
