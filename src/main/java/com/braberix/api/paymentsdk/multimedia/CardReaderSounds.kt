package com.braberix.api.paymentsdk.multimedia

/**
 * Enum used to model the available sounds that can be used to notify the end user about what's the status of a transaction.
 */
internal enum class CardReaderSounds {

    /**
     * Used to inform the user that a contactless transaction has finished successfully.
     */
    CONTACTLESS_SUCCESS,

    /**
     * Used to inform the user that a contactless transaction has finished with an error.
     */
    CONTACTLESS_ERROR,

    /**
     * Generic purpose beep.
     */
    GENERIC_BEEP

}
