/*
 * Reads an EMV package from XML and unpacks its templates into common, contactless and chip data
 * as soon as the template list is set. Assigning template walks each entry by id and passes every
 * tag to EmvXmlUtil.setTagforObject to fill the matching object. toEmvPackage then maps the
 * template list, the text and the three derived parts to the config-side EmvPackage separately.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.DrlData

import java.util.ArrayList

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "paxEmvPackage")
class EmvPackage : EmvPackageXml() {
    /**
     * Holds the element's own text content; the getter turns anything Util.isNotBlank rejects into
     * an empty string, so callers never see null here.
     */
    @JacksonXmlText
    var text: String? = null
        get() {
            return if (Util.isNotBlank(field)) field else ""
        }

    // Setting the templates also fills the common, contactless and chip data from them
    @set:JsonProperty("template")
    var template: List<Template> = ArrayList()
        set(template) {
            field = template

            // Ids other than E0, E1 and E2 are skipped, and each handled template must carry a tag
            // list because !! throws otherwise. Parsed entries are appended to the inherited
            // lists, so setting the templates twice adds them twice.
            for (templateItem in template) {
                when (templateItem.id) {
                    "E0" -> handleIDE0Template(templateItem)
                    "E1" -> handleIDE1Template(templateItem)
                    "E2" -> handleIDE2Template(templateItem)
                }
            }
        }

    private fun handleIDE0Template(templateItem: Template) {
        for (tag in templateItem.tag!!) {
            EmvXmlUtil.setTagforObject(emvCommonData, tag)
        }
    }

    private fun handleIDE1Template(templateItem: Template) {
        val emvCTLSData = EmvCTLSData()
        // The last tag with id aid wins and is stamped on every DRL entry below, which is why DRL
        // parsing waits until all tags are read; with no such tag the DRL entries get a null aid.
        var aid: String? = null
        for (tag in templateItem.tag!!) {
            if (AID == tag.id) {
                aid = tag.text
            }

            EmvXmlUtil.setTagforObject(emvCTLSData, tag)
        }
        val templateDrl = templateItem.templateDrl
        if (templateDrl != null) {
            for (templateDrlItem in templateDrl) {
                // Only nested templates with id E3 become DrlData; others are ignored.
                if ("E3" == templateDrlItem.id) {
                    val drlData = DrlData()
                    drlData.aid = aid

                    for (tag in templateDrlItem.tag!!) {
                        EmvXmlUtil.setTagforObject(drlData, tag)
                    }
                    emvCTLSData.drlDataList += drlData
                }
            }
        }
        this.emvCTLSData.add(emvCTLSData)
    }

    private fun handleIDE2Template(templateItem: Template) {
        val emvChipData = EmvChipData()

        for (tag in templateItem.tag!!) {
            EmvXmlUtil.setTagforObject(emvChipData, tag)
        }
        this.emvChipData.add((emvChipData))
    }

    companion object {
        private const val AID = "aid"

        /**
         * text is read through its getter, so a blank value reaches the config object as an empty
         * string.
         */
        fun toEmvPackage(remoteEmvPackage: EmvPackage) : com.braberix.api.shared.config.emv.EmvPackage{
            val emvPackage: com.braberix.api.shared.config.emv.EmvPackage = com.braberix.api.shared.config.emv.EmvPackage();

            // Set values for returning instance
            emvPackage.template = Template.Mapper.toTemplates(remoteEmvPackage.template).toMutableList()
            emvPackage.text = remoteEmvPackage.text;
            emvPackage.emvCommonData = EmvCommonData.toEmvCommonData(remoteEmvPackage.emvCommonData)
            emvPackage.emvCTLSData = EmvCTLSData.toEmvCTLSDataList(remoteEmvPackage.emvCTLSData).toMutableList()
            emvPackage.emvChipData = EmvChipData.toEmvChipDataList(remoteEmvPackage.emvChipData).toMutableList()

            return emvPackage
        }
    }
}
