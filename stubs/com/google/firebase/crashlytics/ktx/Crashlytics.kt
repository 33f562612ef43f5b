/*
 * Stand-in for Firebase Crashlytics (crash reporting, not served by Maven Central): log() keeps
 * the breadcrumb in the Android log instead of sending it to the crash server.
 */
package com.google.firebase.crashlytics.ktx

import com.google.firebase.ktx.Firebase

class FirebaseCrashlytics internal constructor() {
    fun log(message: String) {
        android.util.Log.i("Crashlytics", message)
    }
}

private val instance = FirebaseCrashlytics()

val Firebase.crashlytics: FirebaseCrashlytics get() = instance
