/*
 * Outcomes reported in CardReaderData, such as which interface found a card or why none did.
 */
package com.braberix.api.paymentsdk.cardreader

enum class CardReaderState {

    MAG,
    CHIP,
    CONTACTLESS,

    TIMEOUT,
    STOPPED,

    MULTIPLE_CARD_TAP_DETECTED,

    NODATA,
    READER_NOT_OPEN,

    FALLBACK_CHIP,
    FALLBACK_CONTACLESS,
    FALLBACK_SWIPE
}
