/*
 * Holds text to be printed as a receipt. If no options are passed, it uses internal options with a
 * standalone transaction origin.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.options.InternalOptions
import com.braberix.api.shared.options.TransactionOrigin

class PrintOperation(
  var stringToPrint: String,
  options: InternalOptions = InternalOptions(TransactionOrigin.STANDALONE, "")
) : OperationWithoutParameters(options) {

  override val type: Operations get() = Operations.printReceipt
}
