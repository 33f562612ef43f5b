package com.braberix.api.printing.receipt

/**
 * The two HTML receipts of one transaction.
 */
class TransactionReceipts(val merchantReceipt: String?, val customerReceipt: String?)
