/*
 * Holds one code, pin and name entry read from a remote payload and ignores unknown incoming
 * properties. It maps entries one at a time or as a list into the config package's CodeBlock.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class CodeBlock {

    var code: String? = null
    var pin: String? = null
    var name: String? = null

    override fun toString(): String {
        return "CodeBlock [code = $code, pin = $pin, name = $name]"
    }

    companion object {
        fun toCodeBlock(remoteCodeBlock: CodeBlock): com.braberix.api.shared.config.CodeBlock {
            val codeBlock = com.braberix.api.shared.config.CodeBlock()
            codeBlock.code = remoteCodeBlock.code
            codeBlock.pin = remoteCodeBlock.pin
            codeBlock.name = remoteCodeBlock.name
            return codeBlock
        }

        /**
         * Returns null for a null input. Otherwise it returns a new list of the same length and
         * order, with each entry converted by toCodeBlock.
         */
        fun toCodeBlocks(list: List<CodeBlock>?): List<com.braberix.api.shared.config.CodeBlock>? {
            if (list == null) return null
            val codeBlocks: MutableList<com.braberix.api.shared.config.CodeBlock> = mutableListOf()
            for (remoteCodeBlock in list) {
                codeBlocks.add(toCodeBlock(remoteCodeBlock))
            }
            return codeBlocks
        }
    }
}
