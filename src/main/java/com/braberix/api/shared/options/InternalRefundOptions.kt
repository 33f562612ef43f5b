/*
 * Refund options tagged with an origin and a reference; unlike MoTo, the origin has no default
 * here. Money remittance options go through the primary constructor because the class overrides
 * them as a read-only val. The secondary constructor then copies six mutable fields from the
 * source refund.
 */
package com.braberix.api.shared.options

class InternalRefundOptions(
  override val transactionOrigin: TransactionOrigin,
  override val transactionReference: String,
  override val moneyRemittanceOptions: MoneyRemittanceOptions?,
) : CommonInternalOptions, RefundOptions() {

  constructor(
    transactionOrigin: TransactionOrigin,
    transactionReference: String,
    refundOptions: RefundOptions
  ) : this(
    transactionOrigin,
    transactionReference,
    refundOptions.moneyRemittanceOptions
  ) {
    this.checkDuplicates = refundOptions.checkDuplicates
    this.pinBypass = refundOptions.pinBypass
    this.signatureBypass = refundOptions.signatureBypass
    this.merchantAuth = refundOptions.merchantAuth
    this.customerReference = refundOptions.customerReference
    this.metadata = refundOptions.metadata
  }
}
