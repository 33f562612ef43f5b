/*
 * Jackson XML model of the MotoConfig root element, which holds the HTML receipt template and the
 * EMV common data. The Mapper companion converts it into MoToConfig2. EMV data comes from a parsed
 * E0 element when one is present; otherwise a default object is used. Tags from a template whose
 * id is E0 are written into whichever of these two objects the getter returns.
 */
package com.braberix.api.shared.networking.ecommapi.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.printing.receipt.template.HtmlReceiptTemplateWrapper
import com.braberix.api.shared.config.MoToConfig2
import com.braberix.api.shared.networking.crapi.model.EmvCommonData
import com.braberix.api.shared.networking.crapi.model.EmvXmlUtil
import com.braberix.api.shared.networking.crapi.model.Template

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "MotoConfig")
class MoToConfig {

    @JacksonXmlProperty(localName = "HtmlReceiptTemplate")
    var htmlReceiptTemplateWrapper: HtmlReceiptTemplateWrapper? = null

    private fun handleIDE0Template(template: Template){
        // The !! throws if the template has no tag list.
        for(tag in template.tag!!){
            // emvCommonData goes through its getter, so tags land in the parsed E0 object when one
            // exists, or else in the default backing object.
            EmvXmlUtil.setTagforObject(emvCommonData, tag)
        }
    }

    @JacksonXmlProperty(localName = "E0")
    private var xmlEmvCommonData: EmvCommonData? = null
    /**
     * Assigning this property never replaces a parsed E0 element, because the getter prefers that
     * element.
     */
    var emvCommonData: EmvCommonData = EmvCommonData()
        get() = xmlEmvCommonData ?: field

    // Only an "E0" template is applied to the EMV data; the template itself is not kept.
    var template: Template? = null
        set(value) {
            if(value != null && value.id == "E0") {
                handleIDE0Template(value)
            }
        }
        get() = field ?: Template()
    var xml: String = ""

    companion object Mapper {
        /**
         * Copies the resolved EMV data, the receipt wrapper's inner value (null when there is no
         * HtmlReceiptTemplate) and the raw XML.
         */
        fun toMoToConfig(remoteMoToConfig: MoToConfig): MoToConfig2 {
            val config =  MoToConfig2()
            config.emvCommonData = EmvCommonData.toEmvCommonData(remoteMoToConfig.emvCommonData)
            config.htmlReceiptTemplateWrapper = remoteMoToConfig.htmlReceiptTemplateWrapper?.value
            config.xml = remoteMoToConfig.xml
            return config
        }
    }
}
