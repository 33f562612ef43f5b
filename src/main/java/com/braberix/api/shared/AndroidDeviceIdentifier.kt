/*
 * Picks a terminal type from the device model in Build.MODEL via TerminalType.parseTerminalType,
 * returning UNKNOWN only when TerminalType declares no constants.
 */
package com.braberix.api.shared

import android.os.Build
import kotlin.jvm.JvmStatic

object AndroidDeviceIdentifier {
    val device: TerminalType
        @JvmName("device") get() {
            if (TerminalType.values().isNotEmpty()) {
                TerminalType.values()[0]::class
                return TerminalType.parseTerminalType(Build.MODEL)
            }
            return TerminalType.UNKNOWN
        }

    /**
     * Gives Java callers the same lookup as a static method, so each call reads Build.MODEL again.
     */
    @JvmStatic
    fun getDevice(): TerminalType = device
}
