/*
 * One parsed report row, holding card type id, payment code, total sum and total count, with blank
 * and zero defaults.
 */
package com.braberix.api.transactions.report

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.math.BigDecimal

@JsonIgnoreProperties(ignoreUnknown = true)
open class ReportResponseParsed {
    var cardTypeId: String? = ""
    var paymentCode: String? = ""

    var totalSum: BigDecimal? = BigDecimal.ZERO
    var totalCount: BigDecimal? = BigDecimal.ZERO
}
