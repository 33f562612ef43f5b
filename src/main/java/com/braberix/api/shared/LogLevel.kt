/*
 * Log levels numbered 0 (None) to 5 (Sensitive), with a lookup from number to level.
 */
package com.braberix.api.shared

enum class LogLevel(var level: Int) {

    None(0),
    Error(1),
    Info(2),
    Full(3),
    Debug(4),
    Sensitive(5);

    /**
     * Scans every level for a matching number, and an unmatched value such as 7 falls back to
     * None.
     */
    fun getLogLevel(value: Int): LogLevel {

        for(level in LogLevel.values()) {
            if(level.level == value) {
                return level
            }
        }

        return LogLevel.None
    }
}
