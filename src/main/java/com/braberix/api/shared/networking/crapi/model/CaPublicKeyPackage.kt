/*
 * Wraps the CA public keys listed under a capublickeypackage root element, and stays null until
 * they are set.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "capublickeypackage")
class CaPublicKeyPackage() {
    var capublickey: List<CaPublicKey>? = null
}
