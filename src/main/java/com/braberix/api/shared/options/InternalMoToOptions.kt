/*
 * Wraps MoTo options with a transaction origin, which defaults to standalone, and a transaction
 * reference. Money remittance options are passed to the MoToOptions parent through the primary
 * constructor. The secondary constructor first delegates to the primary one, then copies the other
 * fields from an existing MoToOptions.
 */
package com.braberix.api.shared.options

class InternalMoToOptions(
  override val transactionOrigin: TransactionOrigin = TransactionOrigin.STANDALONE,
  override val transactionReference: String,
  override val moneyRemittanceOptions: MoneyRemittanceOptions?,
) : CommonInternalOptions, MoToOptions(
  moneyRemittanceOptions = moneyRemittanceOptions
) {
  constructor(
    transactionOrigin: TransactionOrigin,
    transactionReference: String,
    moToOptions: MoToOptions
  ) : this(
    transactionOrigin,
    transactionReference,
    moToOptions.moneyRemittanceOptions
  ) {
    // Only these five fields are copied; any other MoToOptions field keeps its default.
    this.customerReference = moToOptions.customerReference
    this.channel = moToOptions.channel
    this.tokenize = moToOptions.tokenize
    this.merchantAuth = moToOptions.merchantAuth
    this.metadata = moToOptions.metadata
  }
}
