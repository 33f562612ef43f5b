/*
 * XML model of a templateDrl element with an id attribute and nested tags; null fields are not
 * written. The Mapper companion converts it into the config TemplateDrl. It returns null for a
 * null list, an empty list for an empty one, and otherwise one converted entry per source entry in
 * the same order, with tags passed through Tag.toTags.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonXmlRootElement(localName = "templateDrl")
class TemplateDrl {

    @JacksonXmlProperty(isAttribute = true)
    var id: String? = null
    var tag: List<Tag>? = null

    override fun toString(): String = "Template [id = $id, tag = $tag]"

    companion object Mapper {
        fun toTemplateDrls(list: List<TemplateDrl>?): List<com.braberix.api.shared.config.TemplateDrl>? {
            if (list == null) {
                return null
            }

            val drls = ArrayList<com.braberix.api.shared.config.TemplateDrl>()
            if (list.isNotEmpty()) {
                for (drl in list) {
                    val ldrl = com.braberix.api.shared.config.TemplateDrl()
                    ldrl.id = drl.id
                    ldrl.tag = Tag.toTags(drl.tag)
                    drls.add(ldrl)
                }
            }
            // Returns a read-only List copy of the accumulated entries instead of the mutable
            // ArrayList.
            return drls.toList()
        }
    }
}
