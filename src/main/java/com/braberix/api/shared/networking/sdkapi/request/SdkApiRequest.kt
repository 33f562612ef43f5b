/*
 * Gives each request class here a creation timestamp and a transaction origin, and only the
 * timestamp reaches the serialized body.
 */
package com.braberix.api.shared.networking.sdkapi.request

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonInclude
import com.braberix.api.shared.Util
import com.braberix.api.shared.options.TransactionOrigin

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
open class SdkApiRequest {
    /**
     * Computed once as each instance is built, so it holds creation time unless reassigned before
     * sending.
     */
    var timestamp: String = Util.getFormattedNowDateMillis()

    @JsonIgnore
    var transactionOrigin: TransactionOrigin = TransactionOrigin.STANDALONE
}
