/*
 * Holds the result of a pre-authorization increase by adding increase-specific identifiers and
 * amounts to the fields shared through SdkApiBaseDomain. All amounts are kept as strings.
 */
package com.braberix.api.shared.domain.sdkapi

/**
 * Data-class equality, hashCode and copy cover all twenty constructor values. Of the
 * increase-specific fields, only tipAmount and subtract may be null.
 */
data class PreAuthIncreaseDomain(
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
    override val configUpdateRequired: Boolean,
    override val issuerResponseText: String?,
    override val currency: String,
    val preAuthorizationGuid: String,
    val preAuthIncreaseGuid: String,
    val increaseAmount: String,
    val tipAmount: String?,
    val holdAmount: String,
    val originalAmount: String,
    val subtract: Boolean?
): SdkApiBaseDomain
