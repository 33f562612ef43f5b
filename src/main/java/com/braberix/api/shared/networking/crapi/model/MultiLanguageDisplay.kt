/*
 * Holds the locale strings of a multi-language display, ignoring unknown elements. The companion
 * builds the config MultiLanguageDisplay from it.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class MultiLanguageDisplay {
    /**
     * Repeated locale elements sit directly under the parent. The list starts empty, so it is
     * never null.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    var locale: MutableList<String> = mutableListOf()

    override fun toString(): String {
        return "MultiLanguageDisplay [locale = $locale]"
    }

    internal companion object {
        fun toMultiLanguageDisplay(remoteMultiLanguageDisplay: MultiLanguageDisplay): com.braberix.api.shared.config.MultiLanguageDisplay {
            val multiLanguageDisplay =
                com.braberix.api.shared.config.MultiLanguageDisplay()
            // Assigns the remote list to the config object's locale.
            multiLanguageDisplay.locale = remoteMultiLanguageDisplay.locale
            return multiLanguageDisplay
        }
    }
}
