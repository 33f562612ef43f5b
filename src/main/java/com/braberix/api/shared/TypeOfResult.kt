/*
 * Four plain result categories, with no data attached to the constants.
 */
package com.braberix.api.shared

enum class TypeOfResult {
    STATUS,
    REPORT,
    BLUETOOTHNAME,
    EMVCONFIGURATION
}
