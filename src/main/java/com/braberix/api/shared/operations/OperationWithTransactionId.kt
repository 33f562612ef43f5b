/*
 * Base for operations that only point at an earlier transaction. Jackson serializes its non-null
 * ID as OriginalTransactionID.
 */
package com.braberix.api.shared.operations

import com.fasterxml.jackson.annotation.JsonProperty
import com.braberix.api.shared.options.MerchantAuthOptions

abstract class OperationWithTransactionId(
    @field:JsonProperty("OriginalTransactionID") var originalTransactionID: String,
    options: MerchantAuthOptions,
) : BaseOperation(options)
