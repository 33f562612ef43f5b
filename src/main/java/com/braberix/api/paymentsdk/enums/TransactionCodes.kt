/*
 * Holds two-digit transaction code strings and maps a shared TransactionType to one of them.
 */
package com.braberix.api.paymentsdk.enums

import com.braberix.api.shared.TransactionType

import kotlin.jvm.JvmStatic

/**
 * TransactionCodes - Transaction codes.
 *
 */
enum class TransactionCodes (val code: String) {

    DEFAULT_SALE("00"),

    DEFAULT_REFUND("20"),

    FLASH_REFUND("22");

    companion object {

        @JvmStatic
        fun parseTransactionType(transactionType: TransactionType): TransactionCodes {
            var codes = DEFAULT_SALE
            // Only REFUND maps to DEFAULT_REFUND; SALE and every other type give DEFAULT_SALE, so
            // FLASH_REFUND is never returned here.
            when (transactionType) {
                TransactionType.REFUND -> codes = DEFAULT_REFUND
                TransactionType.SALE -> codes = DEFAULT_SALE
                else -> codes = DEFAULT_SALE
            }
            return codes
        }



    }

}
