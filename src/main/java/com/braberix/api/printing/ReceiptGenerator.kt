package com.braberix.api.printing

import com.braberix.api.printing.receipt.TransactionReceipts
import com.braberix.api.shared.TransactionResult

/**
 * Makes the merchant and customer receipts of a finished transaction.
 */
interface ReceiptGenerator {
    fun generateReceipt(transactionResult: TransactionResult): TransactionReceipts
}
