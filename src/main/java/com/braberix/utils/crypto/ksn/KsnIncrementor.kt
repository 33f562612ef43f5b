/*
 * increment reports whether it succeeded, and PaxKsnHandler returns false on a PED error.
 */
package com.braberix.utils.crypto.ksn

internal interface KsnIncrementor {
    fun increment(): Boolean
}
