/*
 * Holds a reversal result as an immutable value: the fields every SdkApiBaseDomain carries, plus
 * the reversal GUID, the original GUID and the amount as text.
 */
package com.braberix.api.shared.domain.sdkapi

/**
 * Equality, hashCode and copy cover all sixteen properties. isUpdatePending comes unchanged from
 * the interface default.
 */
data class ReversalDomain(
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
    val reversalGuid: String,
    val originalGuid: String,
    val amount: String,
) : SdkApiBaseDomain
