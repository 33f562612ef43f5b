package com.braberix.api.shared.options

class InternalOptions(
  override val transactionOrigin: TransactionOrigin = TransactionOrigin.STANDALONE,
  override val transactionReference: String,
) : CommonInternalOptions, Options() {
  /**
   * Only customerReference and metadata are carried over from options. Every other field keeps
   * its default.
   */
  constructor(
    transactionOrigin: TransactionOrigin,
    transactionReference: String,
    options: Options
  ) : this(
    transactionOrigin,
    transactionReference
  ) {
    this.customerReference = options.customerReference
    this.metadata = options.metadata
  }
}
