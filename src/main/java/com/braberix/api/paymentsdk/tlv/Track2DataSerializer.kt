/*
 * Writes a Track2Data as the raw XML element track2Data, using the separator-restored form without
 * 'F' padding, and wipes the characters after writing. The cast to ToXmlGenerator means any
 * non-XML generator fails with ClassCastException; a null value writes nothing and only logs.
 */
package com.braberix.api.paymentsdk.tlv

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator
import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.obliviate

import javax.xml.namespace.QName

internal class Track2DataSerializer : StdSerializer<Track2Data>(Track2Data::class.java) {

    override fun serialize(value: Track2Data?, gen: JsonGenerator?, serializers: SerializerProvider?) {
        val xmlGenerator = gen as ToXmlGenerator
        xmlGenerator.setNextName(QName("", "track2Data"))

        val data = value?.getValidatedTrack2DataWithouthPadding()
        if (data != null) {
            xmlGenerator.writeRawValue(data, 0, data.size)
            data.obliviate()
        } else {
            Logger.info("Cannot get the track2data validated")
        }
    }

}
