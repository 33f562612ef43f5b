/*
 * Points in a transaction around card reading, PIN entry and signature, each given as a before and
 * after pair.
 */
package com.braberix.api.shared

enum class TransactionUiElapse {
    BeforeCardReading,
    AfterCardReading,
    BeforePinAuthentication,
    AfterPinAuthentication,
    BeforeSignature,
    AfterSignature
}
