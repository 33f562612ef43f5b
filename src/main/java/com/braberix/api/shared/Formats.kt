/*
 * Lists three format kinds, NUMERIC, BINARY and ALPHA, as plain enum constants.
 */
package com.braberix.api.shared

enum class Formats {
    NUMERIC,
    BINARY,
    ALPHA
}
