/*
 * Makes the writers built by this XML mapper SensitiveObjectWriter instances.
 */
package com.braberix.api.shared.networking.crapi.sensitivexmlmapper

import com.fasterxml.jackson.core.PrettyPrinter
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.ObjectWriter
import com.fasterxml.jackson.databind.SerializationConfig
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper

/**
 * A modified [com.fasterxml.jackson.dataformat.xml.XmlMapper]
 * that uses [SensitiveObjectWriter]
 */
internal class SensitiveXmlMapper(module: JacksonXmlModule) : XmlMapper(module) {

    /**
     * Routes writerFor through _newWriter with no pretty printer, so the writer for a root type is
     * also a SensitiveObjectWriter.
     */
    override fun writerFor(rootType: JavaType): ObjectWriter {
        return _newWriter(serializationConfig, rootType, null)
    }

    override fun _newWriter(config: SerializationConfig, rootType: JavaType, prettyPrinter: PrettyPrinter?): ObjectWriter {
        return SensitiveObjectWriter(this, config, rootType, prettyPrinter)
    }

}
