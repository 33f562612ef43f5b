/*
 * Mutable holder for one CAPK record, keeping every field as a nullable string with no parsing or
 * checks.
 */
package com.braberix.api.shared.config

internal class CapkData {
    var rId: String? = null
    var keyId: String? = null
    var hashInd: String? = null
    var arithInd: String? = null
    var modulLen: String? = null
    var modul: String? = null
    var expDate: String? = null
    var exponentLen: String? = null
    var exponent: String? = null
    var checksum: String? = null
}
