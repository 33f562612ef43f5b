/*
 * Stores one string value with a fixed fallback.
 */
package com.braberix.api.shared.config

class SharedSecret {
  private var ss: String = "DO_NOT_TRUST"

  /**
   * Blank values, including those set through setSs, read back as the fallback.
   */
  fun getSs(): String = if (ss.isNotBlank()) ss else "DO_NOT_TRUST"

  fun setSs(value: String) {
    ss = value
  }

  override fun toString(): String {
    return ss
  }
}
