/*
 * Holds a decoded pre-authorization capture reply and turns it into a PreAuthCaptureDomain.
 * Jackson fills the nullable fields declared here, and the shared card and terminal fields come
 * from SdkApiFinancialResponse. getType tags the reply as a capture, and to() builds the domain
 * object from whatever values the fields hold when it is called.
 */
package com.braberix.api.shared.networking.sdkapi.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.PreAuthCaptureDomain

/**
 * Properties in the reply that match no field are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class PreAuthorizationCaptureResponse : SdkApiFinancialResponse() {
    var actionCode: String? = null
    var capturedAmount: String? = null
    var holdAmount: String? = null
    var originalAmount: String? = null
    var preAuthorizationCaptureGuid: String? = null
    var preAuthorizationGuid: String? = null
    var tipAmount: String? = null

    override fun getType(): TransactionType {
        return TransactionType.PRE_AUTHORIZATION_CAPTURE
    }

    /**
     * Missing strings for card, terminal, currency, GUID and amount fields become empty strings.
     * customerReference, both update URLs, configUpdateRequired, issuerResponseText and tipAmount
     * are passed through as they are. preAuthorizationCaptureGuid is mapped to preAuthCaptureGuid.
     */
    override fun to(): PreAuthCaptureDomain {
        return PreAuthCaptureDomain(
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
            preAuthCaptureGuid = this.preAuthorizationCaptureGuid ?: "",
            capturedAmount = this.capturedAmount ?: "",
            tipAmount = this.tipAmount,
            holdAmount = this.holdAmount ?: "",
            originalAmount = this.originalAmount ?: ""
        )
    }
}
