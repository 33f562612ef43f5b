/*
 * Carries the result of one card read as a CardReaderState; the class is open, so it can be
 * subclassed.
 */
package com.braberix.api.paymentsdk.cardreader

open class CardReaderData(val cardReaderState: CardReaderState)
