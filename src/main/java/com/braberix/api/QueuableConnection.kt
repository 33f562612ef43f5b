/*
 * Contract for connections that can enqueue an operation, returning a Boolean result.
 */
package com.braberix.api

import com.braberix.api.shared.operations.BaseOperation

internal interface QueuableConnection {

    fun enqueue(operation: BaseOperation): Boolean

}
