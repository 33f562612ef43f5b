/*
 * Lists ways a terminal can connect. parse matches constant names exactly and case-sensitively, so
 * "https" gives UNKNOWN, as do null, blank or unmatched input.
 */
package com.braberix.api.shared

import kotlin.jvm.JvmStatic

enum class ConnectionMethod {
    BLUETOOTH,
    HTTPS,
    SIMULATOR,
    ANDROID_PAYMENT,
    CLOUD,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun parse(connectionMethod: String?): ConnectionMethod {
            if (null == connectionMethod || connectionMethod.isBlank()) {
                return UNKNOWN
            }
            return values().find { it.name == connectionMethod } ?: UNKNOWN
        }
    }
}
