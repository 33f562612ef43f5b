/*
 * Declares the mutable id, lock and attempt counter shared by the pending message records.
 */
package com.braberix.api.shared.domain

import java.util.Date

interface PendingMessage {
  var id: Int
  var lock: Date?
  var attemptCounter: Int
}
