/*
 * Reads Parcelable data from a Parcel by picking, per API level, the typed read call where
 * available and the older class-loader-only calls otherwise.
 */
@file:JvmName("ParcelExtensions")

package com.pspdfkit.utils

import android.os.Parcel
import android.os.Parcelable
import com.pspdfkit.internal.ApiLevelChecks

fun <T : Parcelable> Parcel.readSupportList(list: List<T>, clazz: Class<T>): List<T> {
  return if (ApiLevelChecks.isTiramisuOrLater()) {
    readParcelableList(list, clazz.classLoader, clazz)
  } else {
    @Suppress("DEPRECATION")
    if (ApiLevelChecks.isQOrLater()) {
      readParcelableList(list, clazz.classLoader)
    } else {
      // Below Q the generic list reader fills the passed list in place, so that list is returned
      // as the result.
      readList(list, clazz.classLoader)
      list
    }
  }
}

fun <T : Parcelable> Parcel.readSupportParcelable(loader: ClassLoader?, clazz: Class<T>): T? {
  return if (ApiLevelChecks.isTiramisuOrLater()) {
    readParcelable(loader, clazz)
  } else {
    @Suppress("DEPRECATION")
    readParcelable(loader)
  }
}
