/*
 * Contract for any object that supplies a read-only map of named values.
 */
package com.braberix.api.shared.analytics.providers

interface PropertiesProvider {
    val properties: Map<String, Any>
}
