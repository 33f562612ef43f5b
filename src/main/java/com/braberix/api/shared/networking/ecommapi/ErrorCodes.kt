/*
 * Maps a named error to its numeric code, with EXPIRED_TOKEN carrying 1001.
 */
package com.braberix.api.shared.networking.ecommapi

enum class ErrorCodes(val errorNo: Int) {
    EXPIRED_TOKEN(1001)
}
