/*
 * Represents one detail element: the id comes from an XML attribute and the text is the element's
 * character content. Lists of these map into the config package's Detail.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "detail")
class Detail {

    @JacksonXmlProperty(isAttribute = true)
    var id: String? = null

    @JacksonXmlText
    var text: String? = null

    override fun toString(): String {
        // Shows only the id and leaves the text out.
        return "Detail [id = $id]"
    }

    companion object Mapper {
        /**
         * Null gives null and an empty list gives a new empty list. Otherwise each entry's id and
         * text are copied in their original order.
         */
        internal fun toDetails(list: List<Detail>?): List<com.braberix.api.shared.config.Detail>? {
            if (list == null) return null
            val details: MutableList<com.braberix.api.shared.config.Detail> = mutableListOf()
            if (list.isEmpty()) return details
            for (remoteDetail in list) {
                val detail = com.braberix.api.shared.config.Detail()
                detail.id = remoteDetail.id
                detail.text = remoteDetail.text
                details.add(detail)
            }
            return details
        }
    }
}
