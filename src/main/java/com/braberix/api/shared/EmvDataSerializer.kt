/*
 * Serializes EmvData into XML as one emvData element whose content is the tags' concatenated hex
 * characters, written raw without escaping. The char array is then overwritten by obliviate.
 */
package com.braberix.api.shared

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator

import java.security.SecureRandom
import java.util.Random

import javax.xml.namespace.QName

/**
 * Special serializer for emv data
 */
class EmvDataSerializer :
    StdSerializer<EmvData>(EmvData::class.java) {
    override fun serialize(
        emvData: EmvData?,
        jsonGenerator: JsonGenerator?,
        serializerProvider: SerializerProvider?
    ) {
        // The cast means this serializer only works with an XML generator; any other generator
        // throws ClassCastException.
        val toXmlGenerator = jsonGenerator as ToXmlGenerator
        toXmlGenerator.setNextName(QName("", "emvData"))
        val hexEmvData = emvData?.createHexEmvData()
        if (hexEmvData != null) {
            toXmlGenerator.writeRawValue(hexEmvData, 0, hexEmvData.size)
            hexEmvData.obliviate()
        }
    }
}

/**
 * Overwrites the array contents so the secret does not linger in memory.
 */
fun CharArray.obliviate() {
    for (i in indices) {
        this[i] = '\u0000'
    }
    for (i in indices) {
        this[i] = '\u0001'
    }
    val sr: Random = SecureRandom()
    // Three passes of random chars follow the fixed zero and one fills.
    for (i in 0..2) {
        for (charAt in indices) {
            this[charAt] = sr.nextInt().toChar()
        }
    }
}
