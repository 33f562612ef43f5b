/*
 * Describes the configuration response read from a config XML element and converts it into a
 * Config2. The shared secret, code list, currency, general and host sections each have a getter
 * that builds a fresh empty section when the field is null. The EMV and CAPK packages start as new
 * objects. Mapper.toConfig passes each section through that section's own mapper and copies the
 * HTML receipt template and the version directly.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement
import com.braberix.api.printing.receipt.template.HtmlReceiptTemplateWrapper
import com.braberix.api.shared.config.Config2
import com.braberix.api.shared.networking.crapi.model.response.BaseResponse

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
@JacksonXmlRootElement(localName = "config")
open class Config : BaseResponse() {

    @JacksonXmlProperty(localName = "sharedsecret")
    var sharedSecret: SharedSecret? = SharedSecret()
        get() = field ?: SharedSecret()

    @JacksonXmlProperty(localName = "MSRPaymentCodeList")
    var msrPaymentCodeList: MSRPaymentCodeList? = null
        get() = field ?: MSRPaymentCodeList()

    @JacksonXmlProperty(localName = "CurrencyList")
    var currencyList: CurrencyList? = null
        get() = field ?: CurrencyList()

    @JacksonXmlProperty(localName = "GeneralConfig")
    var generalConfig: GeneralConfig? = null
        get() = field ?: GeneralConfig()

    @JacksonXmlProperty(localName = "HostList")
    var hostList: HostList? = null
        get() = field ?: HostList()

    /**
     * Reads as "0" while no version is set, so toConfig copies "0" rather than null into Config2.
     */
    var configVersion: String? = null
        get() = field ?: "0"

    /**
     * The sharedSecret getter never returns null, so the !! cannot throw here. The result is true
     * only when the secret equals the fixed marker string.
     */
    fun isDefault() = sharedSecret!!.ss == "DO_NOT_TRUST"

    @JacksonXmlProperty(localName = "HtmlReceiptTemplate")
    var htmlReceiptTemplateWrapper: HtmlReceiptTemplateWrapper? = null

    @JacksonXmlProperty(localName = "EmvPackage")
    var emvPackage = EmvPackage()

    @JacksonXmlProperty(localName = "CAPKPackage")
    var cAPKPackage = CAPKPackage()

    companion object Mapper {
        internal fun toConfig(remoteConfig: Config): Config2 {
            val config = Config2()
            config.sharedSecret = SharedSecret.toSharedSecret(remoteConfig.sharedSecret)
            config.msrPaymentCodeList = MSRPaymentCodeList.toMSRPaymentCodeList(remoteConfig.msrPaymentCodeList)
            config.currencyList = CurrencyList.toCurrencyList(remoteConfig.currencyList)
            config.generalConfig = GeneralConfig.toGeneralConfig(remoteConfig.generalConfig)
            config.hostList = HostList.toHostList(remoteConfig.hostList)
            // Only the wrapped value is kept. A missing template gives null, whereas the other
            // sections fall back to defaults through their getters.
            config.htmlReceiptTemplateWrapper = remoteConfig.htmlReceiptTemplateWrapper?.value
            config.emvPackage = EmvPackage.toEmvPackage(remoteConfig.emvPackage)
            config.cAPKPackage = CAPKPackage.toCAPKPackage(remoteConfig.cAPKPackage)
            config.configVersion = remoteConfig.configVersion

            return config
        }
    }
}
