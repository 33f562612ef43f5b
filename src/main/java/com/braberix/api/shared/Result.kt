/*
 * Wraps an outcome as either Success carrying data or Error carrying the exception.
 */
package com.braberix.api.shared

sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
