/*
 * Wraps three PackageManager lookups so callers pass plain Int flags on every API level: on
 * Tiramisu or later each call uses the typed flags-object overload, otherwise the deprecated Int
 * overload.
 */
@file:JvmName("PackageManagerExtensions")

package com.pspdfkit.utils

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import com.pspdfkit.internal.ApiLevelChecks

/**
 * Returns null when the app declares no meta-data; an unknown package name makes
 * getApplicationInfo throw instead.
 */
fun PackageManager.getMetaData(packageName: String): Bundle? {
  return if (ApiLevelChecks.isTiramisuOrLater()) {
    getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())).metaData
  } else {
    @Suppress("DEPRECATION")
    getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
  }
}

fun PackageManager.getSupportPackageInfo(packageName: String, flags: Int): PackageInfo {
  return if (ApiLevelChecks.isTiramisuOrLater()) {
    // The Int mask is widened to Long unchanged, so the same flag bits apply on both paths.
    getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
  } else {
    @Suppress("DEPRECATION")
    getPackageInfo(packageName, flags)
  }
}

fun PackageManager.queryIntentActivities(fileIntent: Intent): List<ResolveInfo> {
  return if (ApiLevelChecks.isTiramisuOrLater()) {
    queryIntentActivities(fileIntent, PackageManager.ResolveInfoFlags.of(0L))
  } else {
    @Suppress("DEPRECATION")
    queryIntentActivities(fileIntent, 0)
  }
}
