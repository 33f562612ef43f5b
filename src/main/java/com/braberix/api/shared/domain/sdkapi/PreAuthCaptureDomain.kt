/*
 * Carries the outcome of capturing a pre-authorisation: the card and terminal fields overridden
 * from SdkApiBaseDomain, plus both identifiers and the amounts involved.
 */
package com.braberix.api.shared.domain.sdkapi

/**
 * Amounts stay strings, so no parsing or rounding occurs here; configUpdateRequired defaults to
 * false.
 */
data class PreAuthCaptureDomain(
    override val httpStatus: Int,
    override val cardTypeName: String,
    override val maskedCardNumber: String,
    override val expiryDateMMYY: String,
    override val approvalCode: String,
    override val customerReference: String?,
    override val acquirerTid: String,
    override val terminalDateTime: String,
    override val softwareUpdateUrl: String?,
    override val firmwareUpdateUrl: String?,
    override val configUpdateRequired: Boolean = false,
    override val issuerResponseText: String?,
    override val currency: String,
    val preAuthorizationGuid: String,
    val preAuthCaptureGuid: String,
    val capturedAmount: String,
    val tipAmount: String?,
    val holdAmount: String,
    val originalAmount: String,
) : SdkApiBaseDomain
