/*
 * Receives the signature outcome: a drawn bitmap, a cancel, or an inherited timeout.
 */
package com.braberix.api.paymentsdk.dialogs.signature

import android.graphics.Bitmap
import com.braberix.api.shared.dialogs.TimeoutListener

interface SignatureListener : TimeoutListener {
    fun onSigned(signature: Bitmap)
    fun onCancel()
}
