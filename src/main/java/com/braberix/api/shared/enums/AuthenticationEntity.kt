/*
 * Maps each authentication entity to a one-character string code.
 */
package com.braberix.api.shared.enums

enum class AuthenticationEntity(val code:String) {
    NOT_AUTHENTICATED("0"),
    ICC("1"),
    CAD("2"),
    AUTHORIZING_AGENT("3"),
    BY_MERCHANT("4"),
    OTHER("5")
}
