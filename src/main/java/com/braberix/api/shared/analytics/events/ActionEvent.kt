/*
 * Event for a named action, stored under collection action_<name>, for example action_pay.
 */
package com.braberix.api.shared.analytics.events

class ActionEvent internal constructor(action: String) : AnalyticsEvent {
    override val collection: String = "action_$action"
    override val properties: MutableMap<String, Any?> = HashMap()

    fun property(key: String, propertyValue: Any?) {
        // Null values are skipped, so any earlier value for that key stays.
        if (propertyValue != null) {
            properties[key] = propertyValue
        }
    }
}
