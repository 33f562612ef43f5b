/*
 * Sale-reversal options that also carry a transaction origin and reference, built either bare or
 * from existing sale-reversal options.
 */
package com.braberix.api.shared.options

class InternalSaleReversalOptions(
    override val transactionOrigin: TransactionOrigin,
    override val transactionReference: String
) : SaleReversalOptions(), CommonInternalOptions {
    constructor(
        transactionOrigin: TransactionOrigin,
        transactionReference: String,
        saleReversalOptions: SaleReversalOptions
    ) : this(
        transactionOrigin,
        transactionReference
    ) {
        // Only merchantAuth, customer reference and metadata are taken over; merchantAuth is
        // assigned by reference, so both objects share one instance.
        merchantAuth = saleReversalOptions.merchantAuth
        customerReference = saleReversalOptions.customerReference
        metadata = saleReversalOptions.metadata
    }
}
