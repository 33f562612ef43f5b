/*
 * Static map helpers callable from Java: a lookup that falls back to a default, and a put that
 * skips null values.
 */
package com.braberix.api.shared

object MapCompat {
    @JvmStatic
    fun <K, V> getOrDefault(map: Map<K, V>, key: K, defaultValue: V): V {
        val value = map[key]
        // A key stored with a null value also returns defaultValue.
        return if (value != null && map.containsKey(key)) value else defaultValue
    }

    @JvmStatic
    fun <K, V> addIfNotNull(map: MutableMap<K, V>, key: K, value: V?): MutableMap<K, V> {
        if (value != null) map[key] = value
        return map
    }
}
