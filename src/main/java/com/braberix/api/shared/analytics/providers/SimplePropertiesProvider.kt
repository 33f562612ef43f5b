/*
 * Properties source backed by one mutable map; entries put into internal appear on every later
 * read of properties.
 */
package com.braberix.api.shared.analytics.providers

class SimplePropertiesProvider : PropertiesProvider {
    val internal: MutableMap<String, String> = HashMap()

    override val properties: Map<String, String>
        get() = internal
}
