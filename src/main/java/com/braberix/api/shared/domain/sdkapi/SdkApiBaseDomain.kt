package com.braberix.api.shared.domain.sdkapi

/**
 * Fields shared by SDK API result domains, such as [ReversalDomain].
 */
interface SdkApiBaseDomain {
    /** HTTP status code of the response. */
    val httpStatus: Int

    /** Card scheme name. */
    val cardTypeName: String

    /** Masked card number. */
    val maskedCardNumber: String

    /** Card expiry date, month and year. */
    val expiryDateMMYY: String

    /** Authorisation approval code. */
    val approvalCode: String

    /** Customer reference, or `null` if none is present. */
    val customerReference: String?

    /** Terminal ID of the acquirer. */
    val acquirerTid: String

    /** Date and time of the terminal at the time of the transaction. */
    val terminalDateTime: String

    /** Software update URL, or `null`. */
    val softwareUpdateUrl: String?

    /** Firmware update URL, or `null`. */
    val firmwareUpdateUrl: String?

    /** Whether a terminal configuration update is required. */
    val configUpdateRequired: Boolean

    /** Optional issuer response text. */
    val issuerResponseText: String?

    /** Currency of the amounts in the response. */
    val currency: String

    /**
     * Returns `true` when a configuration update is required or a software
     * or firmware update URL is present and not blank.
     */
    fun isUpdatePending(): Boolean =
        configUpdateRequired || !softwareUpdateUrl.isNullOrBlank() || !firmwareUpdateUrl.isNullOrBlank()
}
