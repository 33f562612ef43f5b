/*
 * Turns a boolean startup flag into an enum that Jackson serialises as 1 or 0.
 */
package com.braberix.api.shared

import com.fasterxml.jackson.annotation.JsonValue

enum class Startup(@JsonValue val value: Int) {
    Enabled(1),
    Disabled(0);

    companion object {
        fun from(value: Boolean) = if (value) {
            Enabled
        } else {
            Disabled
        }
    }
}
