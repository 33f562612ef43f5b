/*
 * Holds the CodeBlock entries of an MSRPaymentCodeList element. Unknown elements are ignored, and
 * NON_EMPTY drops a null or empty codeBlock on output. The companion maps it into the config
 * MSRPaymentCodeList through CodeBlock.toCodeBlocks.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "MSRPaymentCodeList")
class MSRPaymentCodeList {
    /**
     * Without wrapping, each CodeBlock is a repeated element directly under the root, with no
     * enclosing list element.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    var codeBlock: List<CodeBlock>? = null

    override fun toString(): String {
        return "MSRPaymentCodeList [codeBlock = $codeBlock]"
    }

    internal companion object {
        fun toMSRPaymentCodeList(remoteMSRPaymentCodeList: MSRPaymentCodeList?): com.braberix.api.shared.config.MSRPaymentCodeList? {
            // A null input yields null, not an empty config list.
            if (remoteMSRPaymentCodeList == null) return null

            val msrPaymentCodeList = com.braberix.api.shared.config.MSRPaymentCodeList()
            msrPaymentCodeList.setCodeBlock(CodeBlock.toCodeBlocks(remoteMSRPaymentCodeList.codeBlock))
            return msrPaymentCodeList
        }
    }
}
