/*
 * Stand-in for Firebase's Kotlin entry point (Firebase is not served by Maven Central): the
 * object the crash reporter hangs off.
 */
package com.google.firebase.ktx

object Firebase
