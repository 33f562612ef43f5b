/*
 * Serializes a value as UTF-8 into a SensitiveByteArrayStream instead of a plain byte buffer and
 * returns a copy of the bytes. The stream is released in a finally block, so its blocks are
 * obliviated whether serialization succeeds or throws. The returned array is not obliviated and
 * belongs to the caller.
 */
package com.braberix.api.shared.networking.crapi.sensitivexmlmapper

import com.fasterxml.jackson.core.JsonEncoding
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.PrettyPrinter
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.ObjectWriter
import com.fasterxml.jackson.databind.SerializationConfig
import java.io.IOException

/**
 * A modified [com.fasterxml.jackson.databind.ObjectWriter] that allows
 * serialization into UTF_8 bytes into [SensitiveByteArrayStream]
 * This allows to erase sensitive data when is no longer needed.
 */
internal class SensitiveObjectWriter(mapper: ObjectMapper, config: SerializationConfig, rootType: JavaType,
                                     printer: PrettyPrinter?)
  : ObjectWriter(mapper, config, rootType, printer) {

    override fun writeValueAsBytes(value: Any?): ByteArray? {
        val bb: SensitiveByteArrayStream = SensitiveByteArrayStream()
        try {
            _writeValueAndClose(createGenerator(bb, JsonEncoding.UTF8), value)
            return bb.toByteArray()
        } catch (e: JsonProcessingException) {
            throw e
        } catch (e: IOException) {
            throw JsonMappingException.fromUnexpectedIOE(e)
        } finally {
            bb.release()
        }
    }
}
