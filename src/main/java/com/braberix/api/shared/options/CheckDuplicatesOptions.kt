/*
 * Exposes a read-only duplicate-check flag for options types to implement.
 */
package com.braberix.api.shared.options

interface CheckDuplicatesOptions {
    val checkDuplicates: Boolean
}
