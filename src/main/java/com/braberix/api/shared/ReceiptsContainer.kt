package com.braberix.api.shared

/**
 * Both receipts are mutable, non-null strings.
 */
class ReceiptsContainer(
        /**
         * A set of information that is meant for the merchant copy.
         */
        var merchantReceipt: String,
        /**
         * A set of information that is meant for the customer copy.
         */
        var customerReceipt: String)
