/*
 * XML model of a template element with an id attribute, nested templateDrl entries and tags; null
 * fields are not written. toTemplates maps each entry into the config Template, handing tags to
 * Tag.toTags and DRL entries to TemplateDrl.toTemplateDrls.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonXmlRootElement(localName = "template")
class Template {

    @JacksonXmlProperty(isAttribute = true)
    var id: String? = null
    var templateDrl: List<TemplateDrl>? = null
    var tag: List<Tag>? = null

    override fun toString(): String = "Template [id = $id, templateDrl = $templateDrl, tag = $tag]"

    companion object Mapper {
        /**
         * Unlike the nested mappers, a null input list yields an empty list here rather than null.
         */
        fun toTemplates(list: List<Template>?): List<com.braberix.api.shared.config.Template> {
            return list?.map {
                val template = com.braberix.api.shared.config.Template()
                template.id = it.id
                template.tag = Tag.toTags(it.tag)
                template.templateDrl = TemplateDrl.toTemplateDrls(it.templateDrl)
                template
            }?.toList() ?: emptyList()
        }
    }
}
