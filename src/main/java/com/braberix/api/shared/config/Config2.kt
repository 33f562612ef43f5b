/*
 * Top-level configuration model. An unset version reads "0", and each unset section listed with a
 * getter reads as a new empty instance. Repeated reads of an unset section therefore give distinct
 * objects that don't keep changes.
 */
package com.braberix.api.shared.config

import com.braberix.api.shared.config.emv.EmvPackage

internal class Config2 {
    var configVersion: String? = null
        get() = field ?: "0"
    var generalConfig: GeneralConfig? = null
        get() = field ?: GeneralConfig()
    var currencyList: CurrencyList? = null
        get() = field ?: CurrencyList()
    var hostList: HostList? = null
        get() = field ?: HostList()
    var msrPaymentCodeList: MSRPaymentCodeList? = null
        get() = field ?: MSRPaymentCodeList()
    var sharedSecret: SharedSecret? = SharedSecret()
        get() = field ?: SharedSecret()
    var htmlReceiptTemplateWrapper: String? = null
    var emvPackage: EmvPackage = EmvPackage()
    var cAPKPackage: CAPKPackage = CAPKPackage()

    fun isDefault(): Boolean {
        // True only when the shared secret's value equals this marker string.
        return sharedSecret!!.getSs() == "DO_NOT_TRUST"
    }
}
