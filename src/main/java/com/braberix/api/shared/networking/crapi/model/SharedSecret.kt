/*
 * XML model of a sharedsecret element. Its ss getter falls back to the fixed marker DO_NOT_TRUST
 * whenever Util.isNotBlank rejects the stored value. The companion converts it into the config
 * SharedSecret by copying ss, so the converted value goes through that fallback.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.shared.Util

@JsonIgnoreProperties(ignoreUnknown = true)
@JacksonXmlRootElement(localName = "sharedsecret")
class SharedSecret {

    private var ssValue: String = "DO_NOT_TRUST"
    var ss: String
        get() = if (Util.isNotBlank(ssValue)) ssValue else "DO_NOT_TRUST"
        set(value) {
            ssValue = value
        }

    /**
     * Returns the raw stored value and skips the blank fallback that the ss getter applies.
     */
    override fun toString(): String {
        return ssValue
    }

    companion object {
        fun toSharedSecret(secret: SharedSecret?): com.braberix.api.shared.config.SharedSecret? {
            if (secret == null) {
                return null
            }

            val sharedSecret = com.braberix.api.shared.config.SharedSecret()
            sharedSecret.setSs(secret.ss)

            return sharedSecret
        }
    }
}
