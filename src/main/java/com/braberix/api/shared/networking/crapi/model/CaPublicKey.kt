/*
 * Holds one CA public key from a capublickey element, with its expiry date, index, RID, modulus,
 * exponent and SHA-1 hash kept as strings.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "capublickey")
class CaPublicKey() {
    var expiryDate: String? = null
    var exponent: String? = null
    var index: String? = null
    var modulus: String? = null
    var rid: String? = null
    var sha1hash: String? = null

    /**
     * Renders all six fields in name = value form, with the modulus and exponent placed last.
     */
    override fun toString(): String {
        return "CaPublicKey [expiryDate = " + expiryDate + ", index = " + index + ", sha1hash = " + sha1hash +
                ", rid = " + rid + ", modulus = " + modulus + ", exponent = " + exponent + "]"
    }
}
