/*
 * Removes only ordinary space characters; tabs and newlines stay untouched.
 */
package com.braberix.api.shared

fun String.removeWhitespaces(): String {

    return this.replace(" ", "")
}

@JvmName("removeWhitespacesOf")
fun removeWhitespaces(value: String): String = value.removeWhitespaces()
