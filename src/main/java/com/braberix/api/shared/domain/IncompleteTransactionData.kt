/*
 * Holds one incomplete transaction as a PendingMessage: its reference, status and origin sit
 * beside the shared id, lock and attempt counter.
 */
package com.braberix.api.shared.domain

import com.braberix.api.shared.enums.IncompleteTransactionStatus
import com.braberix.api.shared.options.TransactionOrigin
import java.util.Date

/**
 * Only the reference and status have no defaults; the origin defaults to STANDALONE.
 */
data class IncompleteTransactionData(
  override var id: Int = 0,
  val transactionReference: String,
  val statusIncomplete: IncompleteTransactionStatus,
  val transactionOrigin: TransactionOrigin = TransactionOrigin.STANDALONE,
  val callbackUrl: String? = null,
  val token: String? = null,
  override var lock: Date? = null,
  override var attemptCounter: Int = 0
) : PendingMessage
