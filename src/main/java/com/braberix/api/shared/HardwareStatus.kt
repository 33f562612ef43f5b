/*
 * Two-state ON or OFF value reported through the hardware status change callback.
 */
package com.braberix.api.shared

enum class HardwareStatus {
    ON,
    OFF
}
