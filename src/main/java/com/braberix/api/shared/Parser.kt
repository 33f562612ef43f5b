package com.braberix.api.shared

import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

object Parser {

    /**
     * Converts an [Element] [xml] to a [HashMap].
     *
     * Example:
     * ```
     * <razz>
     *  <foo>42</foo>
     *  <bar>7</bar>
     *  ...
     *  </razz>
     *```
     *  Will return:
     *  ```
     *  {
     *      topLevelElement = "razz"
     *      foo = "42"
     *      bar = "7"
     *      ...
     *  }
     * ```
     * @param xml xml formatted string
     * @return [HashMap] containing data found in the [xml] with an added entry
     * "topLevelElement" with the name of the top-level XML element.
     */
    @JvmStatic
    fun xmlToMap(xml: String): Map<String, String> {

        // On a parse failure this map is returned holding whatever was stored before the error,
        // possibly nothing.
        val dataMap = HashMap<String, String>()

        val stream = ByteArrayInputStream(xml.toByteArray(Charsets.UTF_8))
        try {
            val factory = DocumentBuilderFactory.newInstance()
            // Refuse DOCTYPE declarations where the parser supports it, so no external entities are resolved
            runCatching { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
            factory.isExpandEntityReferences = false
            val builder = factory.newDocumentBuilder()
            val document = builder.parse(stream)
            document.documentElement.normalize()
            val topLevelElement = document.documentElement.tagName
            dataMap["topLevelElement"] = topLevelElement
            val nList = document.getElementsByTagName("*")
            // The "*" list is in document order, so index 0 is the root itself. Its name is
            // already stored under topLevelElement.
            for (i in 1 until nList.length) {
                val node = nList.item(i) as Element
                // Keys are bare tag names at any depth, so a repeated tag keeps its last value. A
                // parent element's value joins all of its descendants' text.
                val key = node.nodeName
                val value = node.textContent
                dataMap[key] = value
            }
        } catch (e: Exception) {
            Logger.log(LogLevel.Debug, "Unable to parse from Xml to map ${e.message}")
        }

        return dataMap
    }

    /**
     * Converts a XML [HashMap] to [String]
     * @param rootTag String to use as the root tag, omitted when null
     * @param map [HashMap] containing the corresponding XML data
     * @param withHeader specifies if it will use the standard XML header.
     * It defaults to true.
     */
    @JvmStatic
    @JvmOverloads
    fun mapToXML(rootTag: String?, map: Map<String, *>?, withHeader: Boolean = true): String {
        val stringXml = StringBuilder()
        if(withHeader) stringXml.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>")
        rootTag?.let { stringXml.append("<").append(it).append(">") }
        map?.let {
            for ((key, value) in it.entries) {
                // Keys and values are written without escaping. A null value is written as the
                // text "null".
                stringXml.append("<").append(key).append(">").append(value).append("</").append(key).append(">")
            }
        }
        rootTag?.let { stringXml.append("</").append(it).append(">") }
        return stringXml.toString()
    }
}
