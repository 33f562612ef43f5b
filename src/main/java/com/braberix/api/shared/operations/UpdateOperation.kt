/*
 * Operation with no parameters, identified only by its update type.
 */
package com.braberix.api.shared.operations

class UpdateOperation : OperationWithoutParameters() {

  override val type: Operations get() = Operations.update
}
