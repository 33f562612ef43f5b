/*
 * Internal XML model of a template element with an id attribute and a list of tags that may hold
 * nulls. It has neither the unknown-property tolerance nor the mapper that Template has.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JacksonXmlRootElement(localName = "template")
internal class TemplateData {
    @JacksonXmlProperty(isAttribute = true)
    var id: String? = null
    var tag: List<Tag?>? = null

    override fun toString(): String = "Template [id = $id, tag = $tag]"
}
