/*
 * Operation with no parameters whose only content is its stopCurrentTransaction type.
 */
package com.braberix.api.shared.operations

class StopCurrentTransactionOperation : OperationWithoutParameters() {

  override val type: Operations get() = Operations.stopCurrentTransaction
}
