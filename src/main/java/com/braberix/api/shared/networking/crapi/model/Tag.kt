/*
 * XML model of a tag element: id, content and format are read from attributes, and text is read
 * from the element body. The Mapper companion converts tags into the config Tag. toTags copies all
 * four fields one by one, keeps a null list as null, and returns a new list for any non-null
 * input.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "tag")
class Tag : Serializable {

    @JacksonXmlProperty(isAttribute = true)
    var id: String? = null

    @JacksonXmlProperty(isAttribute = true)
    var content: String? = null

    @JacksonXmlProperty(isAttribute = true)
    var format: String? = null

    @JacksonXmlText
    var text: String? = null

    /**
     * Leaves out text, so two tags that differ only in body text print the same.
     */
    override fun toString(): String = "Tag [id = $id, content = $content, format = $format]"

    companion object Mapper {
        fun toTags(list: List<Tag>?): List<com.braberix.api.shared.config.Tag>? {
            return list?.map {
                val tag = com.braberix.api.shared.config.Tag()
                tag.id = it.id
                tag.content = it.content
                tag.format = it.format
                tag.text = it.text
                tag
            }?.toList()
        }
    }
}
