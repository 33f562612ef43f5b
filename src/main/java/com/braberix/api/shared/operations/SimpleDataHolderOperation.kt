/*
 * Internal wrapper that carries any value as an operation with default options and the undefined
 * type.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.options.Options

internal class SimpleDataHolderOperation(val data: Any) : BaseOperation(Options()) {

  override val type: Operations get() = Operations.undefined
}
