/*
 * Wraps an optional list of code blocks behind explicit getter and setter methods.
 */
package com.braberix.api.shared.config

import java.util.ArrayList

class MSRPaymentCodeList {
  private var codeBlock: List<CodeBlock>? = null

  /**
   * A null list reads as a new empty list, so callers can iterate without null checks.
   */
  fun getCodeBlock(): List<CodeBlock> = this.codeBlock ?: ArrayList()

  override fun toString(): String {
    return "MSRPaymentCodeList [codeBlock = $codeBlock]"
  }

  fun setCodeBlock(value: List<CodeBlock>?) {
    codeBlock = value
  }
}
