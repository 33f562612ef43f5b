package com.braberix.api.paymentsdk.enums

/**
 * Keys of the values the EMV bridge hands on to the gateway requests and the transaction result
 * (used by name as map keys).
 */
enum class TransferKeys {
    AMOUNT,
    CARD_TOKENIZATION,
    CURRENCY,
    CURRENCY_CODE,
    MESSAGE_REASON_CODE,
    TIP_AMOUNT,
    TRANSACTION_TYPE
}
