package com.braberix.api.shared

import android.os.Build
import kotlin.jvm.JvmStatic

object AndroidDeviceIdentifier {
    @JvmStatic
    val device: TerminalType
        get() {
            if (TerminalType.values().isNotEmpty()) {
                TerminalType.values()[0]::class
                // Resolves the terminal type from the device model string.
                return TerminalType.Companion.parseTerminalType(Build.MODEL)
            }
            return TerminalType.UNKNOWN
        }
}
