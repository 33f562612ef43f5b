package com.braberix.api.printing.receipt.template

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

/**
 * The HtmlReceiptTemplate element of a downloaded config: the HTML receipt template as its text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class HtmlReceiptTemplateWrapper {
    @JacksonXmlText
    var value: String? = null
}
