/*
 * Holds report totals read by Jackson: card sales and refund reversals grouped by card type, plus
 * counts, amounts and a tips total.
 */
package com.braberix.api.transactions.report

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.txnfeed.model.AggregateGroupedSumResult
import com.braberix.api.txnfeed.model.AggregateSumResult
import com.braberix.api.txnfeed.model.CountResult

/**
 * Unknown JSON fields are skipped. Each property starts as an empty result object, so a field
 * missing from the JSON stays non-null unless the JSON sets it to null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class ReportResponse {
    var cardSalesByCardType: AggregateGroupedSumResult? = AggregateGroupedSumResult()
    var cardRefundReversalByCardType: AggregateGroupedSumResult? = AggregateGroupedSumResult()
    var totalSalesCount: CountResult? = CountResult()
    var totalSalesAmount: AggregateSumResult? = AggregateSumResult()
    var totalRefundReversalCount: CountResult? = CountResult()
    var totalRefundReversalAmount: AggregateSumResult? = AggregateSumResult()
    var totalTipsAmount: AggregateSumResult? = AggregateSumResult()
}
