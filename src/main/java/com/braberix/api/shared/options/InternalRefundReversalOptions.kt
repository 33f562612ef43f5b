/*
 * Refund reversal options tagged with an origin and a reference. The secondary constructor copies
 * only merchant auth, customer reference and metadata, so every other field keeps its default.
 */
package com.braberix.api.shared.options

class InternalRefundReversalOptions(
  override val transactionOrigin: TransactionOrigin,
  override val transactionReference: String,
) : RefundReversalOptions(), CommonInternalOptions {

  constructor(
    transactionOrigin: TransactionOrigin,
    transactionReference: String,
    refundReversalOptions: RefundReversalOptions
  ) : this(transactionOrigin, transactionReference) {
    this.merchantAuth = refundReversalOptions.merchantAuth
    this.customerReference = refundReversalOptions.customerReference
    this.metadata = refundReversalOptions.metadata
  }
}
