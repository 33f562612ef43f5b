/*
 * Binds an element's text content together with its Template children.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

class PaxCAPKPackage {
    @JacksonXmlText
    var text: String? = null
    var template: List<Template>? = null
}
