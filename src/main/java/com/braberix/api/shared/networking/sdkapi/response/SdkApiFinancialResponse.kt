/*
 * Abstract base for Jackson-mapped financial responses from the SDK API. Unknown properties are
 * ignored, and every field starts as null, zero or false until deserialization sets it. Each
 * subclass turns itself into a domain object through to() and reports its transaction type through
 * getType().
 */
package com.braberix.api.shared.networking.sdkapi.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.SdkApiBaseDomain

@JsonIgnoreProperties(ignoreUnknown = true)
abstract class SdkApiFinancialResponse
{
	// A plain Int, so a status that is never set reads as 0 rather than null.
	var httpStatus: Int = 0

	var serverDateTime: String? = null
	var terminalDateTime: String? = null
	var transNumber: String? = null
	var currency: String? = null
	var nonce: String? = null
	var approvalCode: String? = null
	var issuerResponseCode: String? = null
	var issuerResponseText: String? = null
	var acquirerTid: String? = null
	var maskedCardNumber: String? = null
	var cardTypeName: String? = null
	var batchNumber: String? = null
	var agreementNumber: String? = null
	var customerReference: String? = null
	var expiryDateMMYY: String? = null
	var f25: String? = null

	var configUpdateRequired: Boolean = false
	var softwareUpdateUrl: String? = null
	var firmwareUpdateUrl: String? = null

	/**
	 * True when a configuration update is required or a software or firmware update URL is given
	 * (as SdkApiBaseDomain.isUpdatePending).
	 */
	val isUpdatePending: Boolean
		get() = configUpdateRequired || !softwareUpdateUrl.isNullOrBlank() || !firmwareUpdateUrl.isNullOrBlank()

	// Subclasses build the domain object from these fields.
	abstract fun to(): SdkApiBaseDomain

	abstract fun getType(): TransactionType
}
