package com.braberix.api.paymentsdk.enums

/**
 * Keys of the values the EMV bridge hands on to the gateway requests and the transaction result
 * (used by name as map keys).
 */
enum class TransferKeys {
    ACCOUNT_TYPE,
    AMOUNT,
    CARD_TOKENIZATION,
    CURRENCY,
    CURRENCY_CODE,
    EMV_DATA,
    HTTP_RESPONSE_CODE,
    MESSAGE_REASON_CODE,
    MSR_FALL_BACK,
    PAYMENT_SCENARIO,
    RETURN_CODE,
    SALE_MODE,
    SCA_PERFORMED,
    TIP_AMOUNT,
    TRACK_TWO_DATA,
    TRANSACTION_TYPE
}
