/*
 * Stand-in for the PDF SDK's document viewer configuration (the SDK is not served by any
 * registry; the viewer it configures is a host). It holds no settings: every configuration built
 * from the defaults equals every other, so a default one keys rememberSaveable stably, and it is
 * Serializable, so DocumentState.saver can put it in the saved instance state.
 */
package com.pspdfkit.configuration.activity

import android.content.Context
import java.io.Serializable

class PdfActivityConfiguration private constructor() : Serializable {
    override fun equals(other: Any?): Boolean = other is PdfActivityConfiguration

    override fun hashCode(): Int = 0

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build(): PdfActivityConfiguration = PdfActivityConfiguration()
    }
}
