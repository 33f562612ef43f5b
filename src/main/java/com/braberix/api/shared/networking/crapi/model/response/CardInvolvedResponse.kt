/*
 * Adds the fields of replies that involve a card, and turns their string flags and update URLs
 * into booleans.
 */
package com.braberix.api.shared.networking.crapi.model.response

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.shared.Util

@JsonIgnoreProperties(ignoreUnknown = true)
abstract class CardInvolvedResponse : BaseFinancialResponse() {

    var approvalCode: String? = null
    var emvData: String? = null
    /**
     * These four fields default to empty strings rather than null, so the checks below always get
     * a non-null value.
     */
    var configUpdateRequired: String = ""
    var firmwareUpdateUrl: String = ""
    var softwareUpdateUrl: String = ""
    var scaRequired: String = ""

    fun viscusSaidConfigUpdateRequire(): Boolean {
        return Util.stringFlagToBoolean(configUpdateRequired)
    }

    /**
     * True when the config flag is set or when either update URL is non-blank, and any one of the
     * three is enough.
     */
    val isUpdatePending: Boolean
        get() = viscusSaidConfigUpdateRequire() || Util.isNotBlank(softwareUpdateUrl)
                || Util.isNotBlank(firmwareUpdateUrl)

    val isScaRequired: Boolean
        get() = Util.stringFlagToBoolean(scaRequired)

}
