/*
 * Pre-auth options that carry an origin, a reference and a duplicate-check flag fixed at
 * construction, alongside the bypass flags. The secondary constructor copies only merchantAuth,
 * metadata and customerReference from any MerchantAuthOptions.
 */
package com.braberix.api.shared.options

class InternalPreAuthOptions(
  override val transactionOrigin: TransactionOrigin = TransactionOrigin.STANDALONE,
  override val transactionReference: String,
  override val checkDuplicates: Boolean,
) : BypassOptions(), CommonInternalOptions, CheckDuplicatesOptions {
  constructor(
    transactionOrigin: TransactionOrigin,
    transactionReference: String,
    options: MerchantAuthOptions,
    checkDuplicates: Boolean,
  ) : this(
    transactionOrigin,
    transactionReference,
    checkDuplicates
  ) {
    this.merchantAuth = options.merchantAuth
    this.metadata = options.metadata
    this.customerReference = options.customerReference
  }
}
