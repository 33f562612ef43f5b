/*
 * Operation that carries receipt text and reports its type as printReceipt.
 */
package com.braberix.api.shared.operations

class PrintReceiptOperation(var receipt: String) : OperationWithoutParameters() {

    override val type: Operations
        get() = Operations.printReceipt
}
