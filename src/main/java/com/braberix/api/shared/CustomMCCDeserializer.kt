/*
 * Turns a JSON value into a MerchantCategoryCode by reading the node's text and passing it to
 * MerchantCategoryCode.parse, falling back to NO_MCC when reading or parsing throws.
 */
package com.braberix.api.shared

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

/**
 * Custom deserializer used for getting the mcc object in a safe way.
 */
class CustomMCCDeserializer(valueClass: Class<*>? = null) :
        StdDeserializer<MerchantCategoryCode>(valueClass) {

    override fun deserialize(parser: JsonParser, deserializer: DeserializationContext): MerchantCategoryCode {
        // Starts at NO_MCC so that any exception below still returns a value instead of failing
        // the whole deserialization.
        var code = MerchantCategoryCode.NO_MCC;
        val codec = parser.codec
        try {
            val node = codec.readTree<JsonNode>(parser)
            code = MerchantCategoryCode.parse(node.asText())
        } catch (e: Exception) {
            Logger.error("Error parsing MCC -> $e")

        }

        return code
    }

}
