/*
 * Adds the fields that financial replies share to the base response, and turns the stored HTTP
 * status into a status name.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.shared.networking.crapi.ResponseUtils
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
abstract class BaseFinancialResponse : BaseResponse(), Serializable {

    var acquirerMid: String? = null
    var acquirerTid: String? = null
    var agreementNumber: String? = null
    var cardTypeName: String? = null
    var customerReference: String? = null
    var expiryDateMMYY: String? = null

    /**
     * Stays 0 until it is set.
     */
    var httpStatus: Int = 0

    var issuerResponseCode: String? = null
    var issuerResponseText: String? = null
    var maskedCardNumber: String? = null
    var nonce: String? = null

    /**
     * Computed from httpStatus through ResponseUtils on every read, so it follows any later change
     * to httpStatus.
     */
    val financialStatus: String
        get() = ResponseUtils.getFinancialStatus(httpStatus).name

}
