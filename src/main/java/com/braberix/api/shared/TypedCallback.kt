/*
 * Delivers one value of type T to whoever implements the callback.
 */
package com.braberix.api.shared

interface TypedCallback<T> {
    fun callback(it: T)
}
