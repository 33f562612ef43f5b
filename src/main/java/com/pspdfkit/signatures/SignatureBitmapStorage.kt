package com.pspdfkit.signatures

import android.graphics.Bitmap

/** Used for storing and retrieving signature bitmaps. */
internal class SignatureBitmapStorage {

  private val signatureBitmapHashMap = HashMap<Int, Bitmap>()

  /** Puts a bitmap to the signature storage and returns a key. */
  fun putBitmap(bitmap: Bitmap): Int {
    // The key is the bitmap's generation ID, so storing an unmodified bitmap again overwrites its
    // earlier entry.
    val key = bitmap.generationId
    signatureBitmapHashMap[key] = bitmap
    return key
  }

  /** Retrieves a bitmap from the signature storage. */
  fun getBitmap(key: Int): Bitmap? {
    return signatureBitmapHashMap[key]
  }

  /** Release signature bitmap storage resources. */
  fun release() {
    // Only drops references; stored bitmaps are not recycled here.
    signatureBitmapHashMap.clear()
  }
}
