/*
 * Converts objects to and from XML and JSON with Jackson, and turns an HTML string into a DOM with
 * JTidy. Every method builds a fresh mapper or Tidy on each call, so no state is shared between
 * calls. Errors are logged through Logger.info and come back as an empty string when writing or as
 * null when parsing. The XML and JSON readers are set up alike: they ignore unknown properties,
 * read empty strings as null objects, and use CustomMCCDeserializer for MerchantCategoryCode.
 */
package com.braberix.api.shared

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.json.JsonReadFeature
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.deser.std.StringDeserializer
import com.fasterxml.jackson.databind.json.JsonMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator
import org.w3c.dom.Document
import org.w3c.tidy.Tidy
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import kotlin.text.Regex

object ConverterUtil {

    const val XML_PROLOG = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>"

    @JvmStatic
    @JvmOverloads
    fun convertToXml(obj: Any?, addProlog: Boolean = true, indent: Boolean = false, closeTag:Boolean = false, wrap: Boolean = true): String {
        // use non-wrapped lists by default
        var xmlMapper: XmlMapper

        // When wrap is true, collections are written without an enclosing wrapper element; when
        // false, Jackson's default wrapping of lists applies.
        if (wrap) {
            val module = JacksonXmlModule()
            module.setDefaultUseWrapper(false)
            xmlMapper = XmlMapper(module)
        } else {
            xmlMapper = XmlMapper()
        }

        if (addProlog) {
            xmlMapper.configure(ToXmlGenerator.Feature.WRITE_XML_DECLARATION, true)
        }

        if (indent) {
            xmlMapper.enable(SerializationFeature.INDENT_OUTPUT)
        }

        var res: String
        // On any exception the result becomes "", which also skips the closeTag step below because
        // that step only runs on non-blank output.
        try {
            res = xmlMapper.writeValueAsString(obj)
            //unescape amp
            res = res.replace("&amp;", "&")
        } catch (e: Exception) {
            Logger.info("Exception during converting xml : $e")
            res = ""
        }

        // jackson renders empty elements as self-closing tags: '<abc/>' vs. '<abc></abc>'; expand them on request
        if (closeTag && res.isNotBlank())
        {
            // For example "<abc/>" becomes "<abc></abc>". Only names made of letters and digits
            // directly followed by "/>" match, so "<abc />", "<a-b/>" and tags with attributes
            // stay self-closing.
            res = Regex("<([a-zA-Z0-9]*)\\/>").replace(res, "<$1></$1>") // closes empty tags
        }

        return res
    }

    @JvmStatic
    fun convertHtmlToDocument(receipt: String): Document {
        // Tidy writes XHTML with the body only, no tidy marker, a strict doctype, and reads UTF-8
        // input.
        val tidy = Tidy()
        tidy.setXHTML(true)
        tidy.indentContent = true
        tidy.setPrintBodyOnly(true)
        tidy.tidyMark = false
        tidy.docType = "strict"
        tidy.inputEncoding = "UTF-8"

        // trim receipt to remove all leading and trailing whitespace and control chars
        var start = 0
        var end = receipt.length-1
        var checkFromStart = true

        // Two-phase scan: start advances past leading chars with code <= 32, then end moves back
        // past trailing ones. For "  <p>x</p>\n", start ends at 2 and end at 9. For an
        // all-whitespace or empty input the loop leaves start = end + 1, so the substring is
        // empty.
        while (start <= end)
        {
            val ch = if (checkFromStart) start else end
            val isWhiteSpace = receipt[ch].code <= 32 // trimming all white space and control chars e.g. tabs

            if (checkFromStart)
            {
                if (isWhiteSpace)
                {
                    start++
                }
                else
                {
                    // found first non whitespace char from start, now remove from end
                    checkFromStart = false
                }
            }
            else
            {
                if (isWhiteSpace)
                {
                    end--
                }
                else
                {
                    break
                }
            }
        }

        // Newlines and tabs are stripped throughout the markup, not only at the edges. Carriage
        // returns inside the text remain.
        val html = receipt.subSequence(start, end+1).toString().replace("\n","").replace("\t","")

        // toByteArray defaults to UTF-8, which matches the inputEncoding set above.
        return tidy.parseDOM(ByteArrayInputStream(html.toByteArray()), null)
    }

    /**
     * The getter builds a new mapper with its module on every read; nothing is cached.
     */
    @JvmStatic
    private val xmlMapper: XmlMapper
        get() {

            val mapper = run {
                val module = JacksonXmlModule()
                module.setDefaultUseWrapper(false)

                // empty strings are deserialized as null
                module.addDeserializer(String::class.java, object : StdDeserializer<String>(String::class.java) {
                    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): String? {
                        val parsed = StringDeserializer.instance.deserialize(p, ctxt)
                        return if (parsed.isEmpty()) null else parsed
                    }
                })

                module.addDeserializer(MerchantCategoryCode::class.java, CustomMCCDeserializer())
                XmlMapper(module).apply {
                    configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
                }
            }
            return mapper
        }

    @JvmStatic
    fun <T> getModelObjFromXml(xml: String?, tClass: Class<T>): T? {
        // A null input and a parse failure both return null, so callers cannot tell them apart.
        // Only IOException, which includes Jackson's processing errors, is caught; other
        // exceptions propagate.
        if (xml == null) return null
        val xmlMapper = xmlMapper
        var modelObj: T? = null
        try {
            modelObj = xmlMapper.readValue(xml, tClass)
        } catch (e: IOException) {
            Logger.info("IOException during parsing xml : $e")
        }

        return modelObj
    }

    @JvmStatic
    fun <T> getModelObjFromXml(file: File?, tClass: Class<T>): T? {
        if (file == null) return null
        val xmlMapper = xmlMapper
        var modelObj: T? = null
        try {
            // The same behaviour as the String overload, but the mapper reads directly from the
            // file.
            modelObj = xmlMapper.readValue(file, tClass)
        } catch (e: IOException) {
            Logger.info("IOException during converting xml : $e")
        }

        return modelObj
    }

    @JvmStatic
    @JvmOverloads
    fun convertToJSON(obj: Any?, indent: Boolean = false): String {
        // This is a plain ObjectMapper with default settings, unlike the configured readers. Only
        // JsonProcessingException is caught and turned into "".
        val mapper = ObjectMapper()
        var res: String
        try {
            res = if (indent) {
                mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj)
            } else {
                mapper.writeValueAsString(obj)
            }
        } catch (e: JsonProcessingException) {
            Logger.info("JsonProcessingException during converting to json : $e")
            res = ""
        }

        return res
    }

    @JvmStatic
    fun <T> getModelObjectFromJSON(json: String?, c: Class<T>?): T? {
        if (json == null) return null
        // Numbers with leading zeros are accepted, so 007 in the input reads as 7 instead of
        // failing.
        val mapper = JsonMapper.builder().enable(JsonReadFeature.ALLOW_LEADING_ZEROS_FOR_NUMBERS).build()
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)
        mapper.registerModule(SimpleModule().addDeserializer(MerchantCategoryCode::class.java, CustomMCCDeserializer()))

        var modelObj: T? = null
        try {
            modelObj = mapper.readValue(json, c)
        } catch (e: IOException) {
            Logger.info("IOException during parsing json : $e")
        }

        return modelObj
    }

    @JvmStatic
    fun booleanToString(value: Boolean): String {
        return value.toString()
    }

    @JvmStatic
    fun stringToBoolean(value: String?): Boolean {
        // A null value gives false. Kotlin's toBoolean is true only for "true" ignoring case, so
        // "yes" or "1" also give false.
        return value?.toBoolean() ?: false
    }
}
