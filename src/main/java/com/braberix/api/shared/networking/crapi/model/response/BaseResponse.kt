/*
 * Holds the fields shared by all responses: two timestamps, a list of custom fields read from a
 * customFields wrapper of entry elements, and a lookup by key. The timestamp getters cut stored
 * values to 14 characters, the length of datePattern.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.braberix.api.shared.networking.crapi.model.Entry

@JsonIgnoreProperties(ignoreUnknown = true)
open class BaseResponse {

    var f25: String? = null
    private var serverDateTime: String? = null
    private var terminalDateTime: String? = null

    @JacksonXmlElementWrapper(localName = "customFields")
    @JacksonXmlProperty(localName = "entry")
    var customFields: MutableList<Entry> = ArrayList()

    /**
     * A stored value of 17 characters comes back as its first 14 characters. A null value, or one
     * of 14 characters or fewer, comes back unchanged.
     */
    fun getServerDateTime(): String? {
        return if (serverDateTime != null && serverDateTime!!.length > 14) {
            serverDateTime?.substring(0, 14)
        } else {
            serverDateTime
        }
    }

    /**
     * Stores the value as given, and cutting happens only when it is read.
     */
    fun setServerDateTime(serverDateTime: String?) {
        this.serverDateTime = serverDateTime
    }

    fun getTerminalDateTime(): String? {
        return if (terminalDateTime != null && terminalDateTime!!.length > 14) {
            terminalDateTime?.substring(0, 14)
        } else {
            terminalDateTime
        }
    }

    fun setTerminalDateTime(terminalDateTime: String?) {
        this.terminalDateTime = terminalDateTime
    }

    /**
     * Returns the value of the first entry whose key matches, or an empty string when no entry
     * matches, so callers never get null.
     */
    fun getCustomFieldByKey(key: String): String {
        val entry = customFields.find { key == it.key }
        return entry?.value ?: ""
    }

    companion object {
        const val datePattern = "yyyyMMddHHmmss"
    }

}
