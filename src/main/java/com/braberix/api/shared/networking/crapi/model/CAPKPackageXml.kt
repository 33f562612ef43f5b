package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonMerge
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

/**
 * XML file contains a CAPKPackage tag with E2 tags. Only the E2 tags are parsed;
 * other XML tags are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonXmlRootElement(localName = "CAPKPackage")
open class CAPKPackageXml {
    /**
     * JsonMerge makes Jackson add to the existing list instead of replacing it, so entries added
     * by the template setter are kept. Each unwrapped E2 element becomes one item.
     */
    @JsonMerge
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "E2")
    var capkDatas: MutableList<CapkData> = mutableListOf()
}
