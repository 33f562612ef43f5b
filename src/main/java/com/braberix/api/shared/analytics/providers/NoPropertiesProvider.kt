/*
 * Empty properties source; each read returns a fresh map, so writes to it are lost.
 */
package com.braberix.api.shared.analytics.providers

class NoPropertiesProvider : PropertiesProvider {
    override val properties: MutableMap<String, String>
        get() = HashMap()
}
