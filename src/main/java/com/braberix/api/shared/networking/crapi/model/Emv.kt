/*
 * Models an emv element holding a list of templates plus its own text content. Its toString
 * reports only the templates.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

@JacksonXmlRootElement(localName = "emv")
class Emv {

    var template: List<Template>? = null

    @JacksonXmlText
    var text: String? = null

    override fun toString(): String {
        return "Emv [template = $template]"
    }
}
