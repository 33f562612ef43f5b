package com.braberix.api.paymentsdk.store

/**
 * Keys of the rows kept in the AppDataE table; key is the text stored in its key column.
 */
enum class DatabaseKeys(val key: String) {
    /** The last configuration downloaded from the gateway, as XML. */
    CONFIG("config"),

    /** The configuration in use, as JSON (see ConfigHelper.save). */
    CONFIG2("config2"),

    /** The transaction sequence counter. */
    TRANSACTION_COUNTER("transactionCounter")
}
