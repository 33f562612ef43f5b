/*
 * Closed set of signature outcomes: a captured bitmap, a cancel, or a timeout.
 */
package com.braberix.api.paymentsdk.dialogs.signature

import android.graphics.Bitmap

sealed class SignatureResponse {
    data class SignatureSuccess(val value: Bitmap) : SignatureResponse()
    object SignatureCancelled : SignatureResponse()
    object SignatureTimeout : SignatureResponse()
}
