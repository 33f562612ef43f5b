/*
 * Adds a customer reference and f22 to BaseRequest; NON_EMPTY omits null or empty values when
 * serialized.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonInclude

@JsonInclude(JsonInclude.Include.NON_EMPTY)
open class FinancialRequest : BaseRequest() {
    var customerReference: String? = null

    var f22: String? = null
}
