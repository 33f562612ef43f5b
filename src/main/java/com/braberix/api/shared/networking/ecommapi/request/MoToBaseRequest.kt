/*
 * Holds fields shared by every MoTo request: dateTime is stamped at construction, while cvmPresent
 * and transactionOrigin are left out of serialized output.
 */
package com.braberix.api.shared.networking.ecommapi.request

import com.fasterxml.jackson.annotation.JsonIgnore
import com.braberix.api.shared.Util
import com.braberix.api.shared.options.TransactionOrigin

open class MoToBaseRequest {
    var dateTime: String = Util.getFormattedNowDateMillis()
    @JsonIgnore var cvmPresent: Boolean = false
    var customerReference: String? = null
    @JsonIgnore var transactionOrigin: TransactionOrigin = TransactionOrigin.STANDALONE
}
