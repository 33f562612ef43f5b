/*
 * Holds the fields of one reversal as a PendingMessage, with every property mutable and none
 * defaulted, so each must be passed.
 */
package com.braberix.api.shared.domain

import java.util.Date

data class ReversalData(
  override var id: Int,
  var amount: String,
  var currency: String,
  var f22: String,
  var terminalDateTimeRef: String,
  var transactionType: String,
  var messageReasonCode: String,
  var originalGuid: String,
  override var lock: Date?,
  override var attemptCounter: Int,
  var customerReference: String
) : PendingMessage
