/*
 * Lists five single-digit string keys, "5" through "9", each read via key.
 */
package com.braberix.api.paymentsdk.enums

enum class F22DataKeys (val key: String){
    CARD_HOLDER_PRESENT("5"),
    CARD_PRESENT("6"),
    CARD_DATA_INPUT_MODE("7"),
    AUTHENTICATION_METHOD("8"),
    AUTHENTICATION_ENTITY("9")
}
