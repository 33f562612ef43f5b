/*
 * Holds the terminal and device identification fields shared by requests that extend it, plus
 * custom key-value entries that serialize as entry elements inside a customFields wrapper.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.braberix.api.shared.SdkVersion

open class BaseRequest {
    var cardAcceptorId: String? = null
    var configVersion: String? = null
    var deviceType: String? = null
    var firmwareVersion: String? = null
    var softwareVersion: String? =null
    var nonce: String? = null
    var serialNumber: String? = null
    var terminalDateTime: String? = null
    var terminalOsVersion: String? = null
    var terminalUserId: String? = null

    @JacksonXmlElementWrapper(localName = "customFields")
    @JacksonXmlProperty(localName = "entry")
    val customFields: MutableList<Entry> = mutableListOf()

    /**
     * Appends and never replaces, so setting the same key twice sends two entries with that key.
     */
    fun setCustomField(key: String, value: String) {
        customFields.add(Entry(key, value))
    }

    /**
     * A new SdkVersion is built on each read, so the sdk element keeps no stored state.
     */
    val sdk: SdkVersion
        get() = SdkVersion()
}
