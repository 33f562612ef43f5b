/*
 * Kinds of communication failure, each with a fixed integer value from 1 to 4.
 */
package com.braberix.api.shared

enum class CommunicationError(val errorValue: Int) {
    Unknown(1),
    NoConnectionError(2),
    TimeoutError(3),
    ViscusError(4)
}
