/*
 * Sale options tagged with an origin and a reference. Money remittance options go to the primary
 * constructor because the property is an overriding val. The secondary constructor copies
 * duplicate check, tip configuration, budget number, both bypass flags, merchant auth, customer
 * reference and metadata. Any other SaleOptions field keeps its default.
 */
package com.braberix.api.shared.options

class InternalSaleOptions(
  override val transactionOrigin: TransactionOrigin,
  override val transactionReference: String,
  override val moneyRemittanceOptions: MoneyRemittanceOptions?,
) : CommonInternalOptions, SaleOptions() {

  constructor(
    transactionOrigin: TransactionOrigin,
    transactionReference: String,
    saleOptions: SaleOptions
  ) : this(
    transactionOrigin,
    transactionReference,
    saleOptions.moneyRemittanceOptions
  ) {
    this.checkDuplicates = saleOptions.checkDuplicates
    this.tipConfiguration = saleOptions.tipConfiguration
    this.budgetNumber = saleOptions.budgetNumber
    this.pinBypass = saleOptions.pinBypass
    this.signatureBypass = saleOptions.signatureBypass
    this.merchantAuth = saleOptions.merchantAuth
    this.customerReference = saleOptions.customerReference
    this.metadata = saleOptions.metadata
  }
}
