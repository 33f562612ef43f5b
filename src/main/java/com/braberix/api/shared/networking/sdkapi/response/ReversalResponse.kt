/*
 * Holds a decoded reversal reply and turns it into a ReversalDomain. Jackson fills the nullable
 * fields declared here, and the shared card and terminal fields come from SdkApiFinancialResponse.
 * getType tags the reply as a reversal, and to() copies the shared fields along with this class's
 * reversalGuid, originalGuid and amount.
 */
package com.braberix.api.shared.networking.sdkapi.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.ReversalDomain

/**
 * Properties in the reply that match no field are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ReversalResponse : SdkApiFinancialResponse() {
    var amount: String? = null
    var authorizationGuid: String? = null
    var customFields: String? = null
    var originalGuid: String? = null
    var paymentGuid: String? = null
    var reason: String? = null
    var refundGuid: String? = null
    var reversalGuid: String? = null

    override fun getType(): TransactionType {
        return TransactionType.REVERSAL
    }

    /**
     * Missing card, terminal, currency, GUID and amount strings become empty strings.
     * customerReference, the update URLs, configUpdateRequired and issuerResponseText keep their
     * values as they are.
     */
    override fun to(): ReversalDomain {
        return ReversalDomain(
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
            reversalGuid = this.reversalGuid ?: "",
            originalGuid = this.originalGuid ?: "",
            amount = this.amount ?: ""
        )
    }
}
