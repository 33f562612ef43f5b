/*
 * Stores a map entry only when its value is non-null; otherwise nothing changes.
 */
package com.braberix.api.shared

inline fun <K, V> MutableMap<K, V>.addIfNotNull(
        key: K,
        value: V?
) {
    if (value != null) this[key] = value
}
