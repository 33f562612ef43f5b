/*
 * Jackson-mapped report totals: card sales and refund/reversal sums grouped by card type, plus
 * overall counts and amounts. Unknown JSON properties are ignored.
 */
package com.braberix.api.analytics.report

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.txnfeed.model.AggregateGroupedSumResult
import com.braberix.api.txnfeed.model.AggregateSumResult
import com.braberix.api.txnfeed.model.CountResult

@JsonIgnoreProperties(ignoreUnknown = true)
open class ReportResponse {
    /**
     * Each field starts as an empty result object, but it becomes null if the JSON holds an
     * explicit null.
     */
    var cardSalesByCardType: AggregateGroupedSumResult? = AggregateGroupedSumResult()
    var cardRefundReversalByCardType: AggregateGroupedSumResult? = AggregateGroupedSumResult()
    var totalSalesCount: CountResult? = CountResult()
    var totalSalesAmount: AggregateSumResult? = AggregateSumResult()
    var totalRefundReversalCount: CountResult? = CountResult()
    var totalRefundReversalAmount: AggregateSumResult? = AggregateSumResult()
}
