/*
 * Checks that SignatureBitmapStorage hands back the very Bitmap it stored under the returned key,
 * and returns null for that key once release has been called.
 */
package com.pspdfkit.signatures

import android.graphics.Bitmap
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignatureBitmapStorageTest {
    @Test
    fun storedBitmapComesBackByItsKeyUntilReleased() {
        val storage = SignatureBitmapStorage()
        val signature = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)

        val key = storage.putBitmap(signature)
        assertSame(signature, storage.getBitmap(key))

        storage.release()
        assertNull(storage.getBitmap(key))
    }
}
