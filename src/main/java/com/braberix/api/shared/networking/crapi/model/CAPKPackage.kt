/*
 * Deserializes a CAPK package by turning each template with id E2 into a CapkData that is appended
 * to the inherited capkDatas list. The mapper then copies that list, the templates and the text
 * onto the config-layer CAPKPackage. E2 handling runs inside the template setter, so data is
 * collected only when the template list is assigned.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText
import com.braberix.api.shared.Util

@JsonIgnoreProperties(ignoreUnknown = true)
 class CAPKPackage : CAPKPackageXml() {

    @JacksonXmlText
    var text: String? = null
        get() = if (Util.isNotBlank(field)) field else ""

    var template: List<Template> = mutableListOf()
    set(templates){
        field = templates
        for (t in templates) {
            if ("E2" == t.id) {
                handleIDE2Template(t)
            }
        }
    }

    private fun handleIDE2Template(t: Template) {
        val data = CapkData()
        // An E2 template must carry tags, because the non-null assertion throws when tag is null.
        for (tmp in t.tag!!) {
            EmvXmlUtil.setTagforObject(data, tmp)
        }
        capkDatas.add(data)
    }

    companion object Mapper {
        internal fun toCAPKPackage(remoteCAPKPackage: CAPKPackage):  com.braberix.api.shared.config.CAPKPackage{
            val capkp = com.braberix.api.shared.config.CAPKPackage()
            capkp.capkDatas =  CapkData. toCapkDatas(remoteCAPKPackage.capkDatas)
            capkp.template =  Template.toTemplates(remoteCAPKPackage.template)
            capkp.text = remoteCAPKPackage.text
            return capkp
        }
    }
}
