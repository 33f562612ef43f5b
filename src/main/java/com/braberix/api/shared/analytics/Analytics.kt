/*
 * Sends each tracked event to the registered provider along with the current system properties,
 * after dropping entries whose value is null. Any exception the provider throws is caught and
 * ignored, so track itself never fails because of it.
 */
package com.braberix.api.shared.analytics

import com.braberix.api.shared.analytics.events.AnalyticsEvent
import com.braberix.api.shared.analytics.providers.AnalyticsProvider
import com.braberix.api.shared.analytics.providers.NoPropertiesProvider
import com.braberix.api.shared.analytics.providers.PropertiesProvider

object Analytics {
    private val providers = arrayListOf<AnalyticsProvider>()
    private var systemPropertiesProvider: PropertiesProvider = NoPropertiesProvider()

    fun provider(provider: AnalyticsProvider): Analytics {
        // Only the first provider is kept; later calls return without adding anything.
        if (providers.isEmpty()) {
            providers.add(provider)
        }
        return this
    }

    fun track(event: AnalyticsEvent) {
        // Read once per event, so every provider gets the same map.
        val properties = systemPropertiesProvider
            .properties
            .filter { it.value != null } // Clean null values
        providers.forEach {
            try {
                it.track(event, properties)
            } catch (e: Exception) {
                // Ignore error
            }
        }
    }

    fun systemProperties(provider: PropertiesProvider): Analytics {
        systemPropertiesProvider = provider
        return this
    }

}
