/*
 * Encodes a bitmap as Base64 text of its JPEG-compressed bytes.
 */
package com.braberix.api.shared

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

abstract class ImageUtils {
    companion object {
        fun encodeToCompressedJPEGBase64(image: Bitmap): String {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality 5 on Android's 0 to 100 scale keeps the encoded string small at a heavy cost
            // in image fidelity.
            image.compress(Bitmap.CompressFormat.JPEG, 5, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            return Base64.encodeToString(byteArray, Base64.DEFAULT)
        }
    }
}
