/*
 * A key/value pair mapped to an XML entry element, with both parts defaulting to empty strings.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "entry")
class Entry(
    var key: String = "",
    var value: String = ""
)
