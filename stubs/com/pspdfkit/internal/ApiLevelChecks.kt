/*
 * Stand-in for the PDF SDK's API level checks (the SDK is not served by any registry): whether the
 * device runs Android 10 (Q) or 13 (Tiramisu) or later, read from Build.VERSION.SDK_INT.
 */
package com.pspdfkit.internal

import android.os.Build

object ApiLevelChecks {
    fun isQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun isTiramisuOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
