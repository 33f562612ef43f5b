/*
 * Reports whether a signature was accepted; data is "true" or "false".
 */
package com.braberix.api.shared.operations

class SignatureResultOperation(var accepted: Boolean) : OperationWithoutParameters() {

  override val type: Operations get() = Operations.signatureResult

  val data: String get() = accepted.toString()
}
