/*
 * Sale-and-tokenize options tagged with a transaction origin and a transaction reference. Money
 * remittance options are fixed in the primary constructor, since the class overrides them as a
 * read-only val. The secondary constructor then copies eight settable fields from the source. Any
 * SaleAndTokenizeOptions field it does not assign falls back to its default after wrapping.
 */
package com.braberix.api.shared.options

class InternalSaleAndTokenizeOptions(
  override val transactionOrigin: TransactionOrigin,
  override val transactionReference: String,
  override val moneyRemittanceOptions: MoneyRemittanceOptions?,
) : CommonInternalOptions, SaleAndTokenizeOptions() {

  constructor(
    transactionOrigin: TransactionOrigin,
    transactionReference: String,
    saleAndTokenizeOptions: SaleAndTokenizeOptions
  ) : this(
    transactionOrigin,
    transactionReference,
    saleAndTokenizeOptions.moneyRemittanceOptions
  ) {
    this.checkDuplicates = saleAndTokenizeOptions.checkDuplicates
    this.tipConfiguration = saleAndTokenizeOptions.tipConfiguration
    this.budgetNumber = saleAndTokenizeOptions.budgetNumber
    this.pinBypass = saleAndTokenizeOptions.pinBypass
    this.signatureBypass = saleAndTokenizeOptions.signatureBypass
    this.merchantAuth = saleAndTokenizeOptions.merchantAuth
    this.customerReference = saleAndTokenizeOptions.customerReference
    this.metadata = saleAndTokenizeOptions.metadata
  }
}
