/*
 * Holds a cloud financial request as mutable properties, with Jackson names set for the two
 * duplicate-check fields. Two getters derive their values. uuid is zero-padded on each read.
 * transactionReference fills itself with a random UUID on its first read if originalTransactionId
 * is empty, so that id must be set before the first read for the reference to stay empty.
 */
package com.braberix.api.cloud

import com.fasterxml.jackson.annotation.JsonProperty
import com.braberix.api.shared.Metadata
import com.braberix.api.shared.TipConfiguration
import com.braberix.api.shared.agreements.MerchantAuth
import com.braberix.api.shared.operations.Operations
import com.braberix.api.shared.options.BypassOptions
import java.util.UUID

class CloudFinancialRequest {
    var tipConfiguration : TipConfiguration? = null
    var amount: String? = null
    var currency: String? = null
    var metadata: Metadata? = null
    var callbackUrl: String? = null
    /**
     * Must hold an integer string because the getter calls toInt: "42" reads as "000042" and the
     * default "0" reads as "000000".
     */
    var uuid: String = "0"
        get() { return String.format("%06d", field.toInt()) }
    var transactionReference: String = ""
        get() {
            // Generated once and kept, unless this refers to an original transaction
            if(field.isEmpty() && originalTransactionId.isEmpty()) {
                field = UUID.randomUUID().toString()
            }
            return field
        }
    var customerReference: String? = null
    var receipt: String? = null
    var token : String? = null
    var operation: Operations? = null
    var isTokenize: Boolean = false
    var bypassOptions: BypassOptions? = null
    var originalTransactionId : String = ""
    var moneyRemittanceOptions: CloudMoneyRemittanceOptions? = null

    @JsonProperty("duplicate_check")
    var duplicateCheck : Boolean = true

    @JsonProperty("duplicate_check_endpoint")
    var duplicateCheckEndpoint : String = ""

    var merchantAuth : MerchantAuth? = null

}
