/*
 * Jackson-mapped row that pairs a card type id and payment code with its summed total, which
 * defaults to zero.
 */
package com.braberix.api.analytics.report

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.math.BigDecimal

@JsonIgnoreProperties(ignoreUnknown = true)
open class ReportResponseParsed {
    var cardTypeId: String? = ""
    var paymentCode: String? = ""
    var totalSum: BigDecimal? = BigDecimal.ZERO
}
