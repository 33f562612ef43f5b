/*
 * Maps an EmvPackage XML document onto three sections: common data under E0, repeated contactless
 * entries under E1 and repeated chip entries under E2. The lists are unwrapped, so each repeated
 * element becomes one list item. Their setters append, and @JsonMerge keeps Jackson merging into
 * the existing lists, so a later batch of elements adds to earlier ones instead of replacing them.
 * getDrlData then flattens the DRL lists of the contactless entries.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonMerge
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.config.emv.DrlData

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JacksonXmlRootElement(localName = "EmvPackage")
open class EmvPackageXml {
    @JacksonXmlProperty(localName = EmvXmlUtil.ID_E0)
    @get:JsonProperty(EmvXmlUtil.ID_E0)
    @set:JsonProperty(EmvXmlUtil.ID_E0)
    var emvCommonData: EmvCommonData = EmvCommonData()

    @JacksonXmlElementWrapper(useWrapping = false)
    @JsonMerge
    @JacksonXmlProperty(localName = EmvXmlUtil.ID_E1)
    val emvCTLSData: MutableList<EmvCTLSData> = mutableListOf()

    @JacksonXmlElementWrapper(useWrapping = false)
    @JsonMerge
    @JacksonXmlProperty(localName = EmvXmlUtil.ID_E2)
    @get:JsonProperty(EmvXmlUtil.ID_E2)
    val emvChipData: MutableList<EmvChipData> = mutableListOf()

    // Appends to the existing list instead of replacing it
    fun setEmvCTLSData(value: List<EmvCTLSData>) {
        emvCTLSData.addAll(value)
    }

    /**
     * Binding E2 to this setter explicitly makes Jackson use the appending setter for chip
     * entries.
     */
    @JsonProperty(EmvXmlUtil.ID_E2)
    fun setEmvChipData(e2s: List<EmvChipData>) {
        emvChipData.addAll(e2s)
    }

    /**
     * Changes each DrlData in place by overwriting its aid with the aid of the contactless entry
     * that holds it. The returned items are the same objects still held in emvCTLSData. The result
     * is empty when no entry has DRL data.
     */
    fun getDrlData(): List<DrlData> {
        val drlDataList = mutableListOf<DrlData>()
        emvCTLSData.forEach {
            if (it.drlDataList.isNotEmpty()) {
                it.drlDataList.forEach { drl ->
                    drl.aid = it.aid
                }
                drlDataList.addAll(it.drlDataList)
            }
        }
        return drlDataList
    }
}
