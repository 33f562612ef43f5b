/*
 * Holds a decoded pre-authorization increase reply and turns it into a PreAuthIncreaseDomain.
 * Jackson fills the nullable fields declared here, and the shared card and terminal fields come
 * from SdkApiFinancialResponse. getType tags the reply as an increase, and to() reads the current
 * field values to build the domain object.
 */
package com.braberix.api.shared.networking.sdkapi.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.PreAuthIncreaseDomain

/**
 * Properties in the reply that match no field are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class PreAuthorizationIncreaseResponse : SdkApiFinancialResponse() {
    var actionCode: String? = null
    var holdAmount: String? = null
    var increaseAmount: String? = null
    var originalAmount: String? = null
    var preAuthorizationGuid: String? = null
    var preAuthorizationIncreaseGuid: String? = null
    var subtract: Int? = null
    var tipAmount: String? = null

    override fun getType(): TransactionType {
        return TransactionType.PRE_AUTHORIZATION_INCREASE
    }

    /**
     * Missing strings for card, terminal, currency, GUID and amount fields become empty strings,
     * while optional fields such as tipAmount pass through as they are. The integer subtract turns
     * into a boolean that is true only for 1, so null, 0 or 2 all give false.
     */
    override fun to(): PreAuthIncreaseDomain {
        return PreAuthIncreaseDomain(
            httpStatus = this.httpStatus,
            cardTypeName = this.cardTypeName ?: "",
            maskedCardNumber = this.maskedCardNumber ?: "",
            expiryDateMMYY = this.expiryDateMMYY ?: "",
            approvalCode = this.approvalCode ?: "",
            customerReference = this.customerReference,
            acquirerTid = this.acquirerTid ?: "",
            terminalDateTime = this.terminalDateTime ?: "",
            softwareUpdateUrl = this.softwareUpdateUrl,
            firmwareUpdateUrl = this.firmwareUpdateUrl,
            configUpdateRequired = this.configUpdateRequired,
            issuerResponseText = this.issuerResponseText,
            currency = this.currency ?: "",
            preAuthorizationGuid = this.preAuthorizationGuid ?: "",
            preAuthIncreaseGuid = this.preAuthorizationIncreaseGuid ?: "",
            increaseAmount = this.increaseAmount ?: "",
            tipAmount = this.tipAmount,
            holdAmount = this.holdAmount ?: "",
            originalAmount = this.originalAmount ?: "",
            subtract = this.subtract == 1
        )
    }
}
