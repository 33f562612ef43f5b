/*
 * Turns public options into their internal counterparts. Each method returns its argument
 * unchanged when it is already the internal type, so it keeps its origin and reference. Otherwise
 * it wraps the options with a standalone origin and a transaction reference. Sale,
 * sale-and-tokenize, MoTo, plain and pre-auth options get a random UUID. Refunds get a UUID only
 * on request. Reversals take the caller's reference, which is empty by default.
 */
package com.braberix.api.shared.options

import java.util.UUID

object InternalOptionsFactory {

  fun createInternalSaleOptions(options: SaleOptions): InternalSaleOptions {
    return when (options) {
      is InternalSaleOptions -> {
        // Calling the factory twice on the same options returns the same object, not a second
        // wrapper.
        options
      }
      else -> {
        InternalSaleOptions(
          transactionOrigin = TransactionOrigin.STANDALONE,
          transactionReference = UUID.randomUUID().toString(),
          saleOptions = options
        )
      }
    }
  }

  fun createInternalSaleAndTokenizeOptions(options: SaleAndTokenizeOptions): InternalSaleAndTokenizeOptions {
    return when (options) {
      is InternalSaleAndTokenizeOptions -> {
        options
      }

      else -> {
        InternalSaleAndTokenizeOptions(
          transactionOrigin = TransactionOrigin.STANDALONE,
          transactionReference = UUID.randomUUID().toString(),
          saleAndTokenizeOptions = options
        )
      }
    }
  }

  fun createInternalMoToOptions(options: MoToOptions): InternalMoToOptions {
    return when (options) {
      is InternalMoToOptions -> {
        options
      }

      else -> {
        InternalMoToOptions(
          transactionOrigin = TransactionOrigin.STANDALONE,
          transactionReference = UUID.randomUUID().toString(),
          moToOptions = options
        )
      }
    }
  }

  fun createInternalOptions(options: Options): InternalOptions {
    return when (options) {
      is InternalOptions -> {
        options
      }
      else -> {
        InternalOptions(
          transactionOrigin = TransactionOrigin.STANDALONE,
          transactionReference = UUID.randomUUID().toString(),
          options = options
        )
      }
    }
  }

  /**
   * When createTxnReference is false, a wrapped refund gets an empty reference. An argument that
   * is already internal is returned as is, and the flag is ignored.
   */
  fun createInternalRefundOptions(options: RefundOptions, createTxnReference: Boolean): InternalRefundOptions {
    return when (options) {
      is InternalRefundOptions -> {
        options
      }
      else -> {
        InternalRefundOptions(
          transactionOrigin = TransactionOrigin.STANDALONE,
          transactionReference = if (createTxnReference) {
            UUID.randomUUID().toString()
          } else {
            ""
          },
          refundOptions = options
        )
      }
    }
  }

  /**
   * Unlike the overload above, this always builds a new wrapper, even from an
   * InternalRefundOptions. The given reference then replaces the existing one, and the origin is
   * reset to standalone.
   */
  fun createInternalRefundOptions(options: RefundOptions, transactionReference: String): InternalRefundOptions {
    return InternalRefundOptions(
      transactionOrigin = TransactionOrigin.STANDALONE,
      transactionReference = transactionReference,
      refundOptions = options
    )
  }

  /**
   * The transactionReference parameter applies only when wrapping; an argument that is already
   * internal keeps its own reference.
   */
  fun createInternalRefundReversalOptions(
    options: RefundReversalOptions,
    transactionReference: String = ""
  ): InternalRefundReversalOptions {
    return when (options) {
      is InternalRefundReversalOptions -> {
        options
      }

      else -> {
        InternalRefundReversalOptions(
          transactionOrigin = TransactionOrigin.STANDALONE,
          transactionReference = transactionReference,
          refundReversalOptions = options
        )
      }
    }
  }

  fun createInternalSaleReversalOptions(
    options: SaleReversalOptions,
    transactionReference: String = ""
  ): InternalSaleReversalOptions {
    return when (options) {
      is InternalSaleReversalOptions -> {
        options
      }

      else -> {
        InternalSaleReversalOptions(
          transactionOrigin = TransactionOrigin.STANDALONE,
          transactionReference = transactionReference,
          saleReversalOptions = options
        )
      }
    }
  }

  /**
   * Wrapping sets checkDuplicates to false and leaves both bypass flags at their false defaults.
   */
  fun createInternalPreAuthOptions(options: MerchantAuthOptions): InternalPreAuthOptions {
    return when (options) {
      is InternalPreAuthOptions -> {
        options
      }
      else -> {
        InternalPreAuthOptions(
          transactionOrigin = TransactionOrigin.STANDALONE,
          transactionReference = UUID.randomUUID().toString(),
          options = options,
          checkDuplicates = false
        )
      }
    }
  }
}
