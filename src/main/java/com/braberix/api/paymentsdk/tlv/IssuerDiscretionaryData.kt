package com.braberix.api.paymentsdk.tlv

import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.TAGConstants
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.toHexByteArray
import com.braberix.api.shared.toHexString

/**
 * This tag is the Issuer Discretionary Data tag
 *
 */
class IssuerDiscretionaryData (value: ByteArray ):TlvTagValue(EmvTag.FILE_CONTROL_INFORMATION_ISSUER_DISCRETIONARY_DATA, value){
    /**
     * checks if the file is a valid interac primary non-abm application
     * returns false if the data is empty or if a Canadian issuer's application is not a primary non-abm one,
     * true otherwise
     *
     */
    val isAValidatePrimaryAppUnderInteracRules: Boolean
        get() {
            // Works on the hex text with the leading length byte stripped, so the tags below are
            // looked up only inside the declared payload.
            val issuerDiscretionaryData=getFilteredIssDiscrData(value.toHexString())
            if(issuerDiscretionaryData.isEmpty()){
                return false
            }
            var issuerCountryCode = TlvUtil.parseTlvData(issuerDiscretionaryData, TAGConstants.TAG_FLASH_ISSUER_COUNTRY_CODE)
            issuerCountryCode = issuerCountryCode ?: ""
            var appSelectionFlag = TlvUtil.parseTlvData(issuerDiscretionaryData, TAGConstants.TAG_APP_SELECTION_FLAG)
            appSelectionFlag = appSelectionFlag ?: ""
            // A missing country code or selection flag accepts the application here, while the
            // secondary check returns false in that case.
            if (issuerCountryCode.isEmpty() || appSelectionFlag.isEmpty()) {
                return true
            }

            // The country code tag holds ASCII text, so it is decoded from hex before searching
            // for "CAN".
            val countryCode = HexUtil.hexStringToAscii(issuerCountryCode)
            if (countryCode.contains("CAN")) {
                // Is the country Canada?
                val flashFlag = ApplicationSelectionFlagTag(appSelectionFlag.toHexByteArray())
                val canadaCode = HexUtil.hexStringToAscii(issuerCountryCode)
                return canadaCode.contains("CAN") && flashFlag.isAPrimaryNonAbmApplication()
            }
            // Is not canada

            return true
        }

    /**
     * checks if the file is an interac secondary non-abm application
     * returns true only for a Canadian issuer whose application selection flag marks
     * only a secondary non-abm application, false otherwise
     *
     */
    val isAValidateSecondaryAppUnderInteracRules: Boolean
        get() {
            val issuerDiscretionaryData=getFilteredIssDiscrData(value.toHexString())
            if(issuerDiscretionaryData.isEmpty()){
                return false
            }
            val issuerCountryCode = HexUtil.hexStringToAscii(TlvUtil.parseTlvData(issuerDiscretionaryData, TAGConstants.TAG_FLASH_ISSUER_COUNTRY_CODE))
            val appSelectionFlag = TlvUtil.parseTlvData(issuerDiscretionaryData, TAGConstants.TAG_APP_SELECTION_FLAG)
            // Both tags must be present, or this is never treated as a secondary application.
            if (issuerCountryCode.isNotEmpty() && appSelectionFlag.isNotEmpty()) {
                val flashFlag = ApplicationSelectionFlagTag(appSelectionFlag.toHexByteArray())
                return issuerCountryCode.contains("CAN") && flashFlag.isOnlyASecondaryNonAbmApplication()
            }
            return false
        }

    /**
     * filters the generic Issuer Discretionary DATA to unwrap its content
     * @param issDiscrData Issuer Discretionary Data expressed as a hex string
     *
     * @return The content of issuer discretionary data, excluding the leading length byte.
     */
    internal fun getFilteredIssDiscrData(issDiscrData: String): String {
        if (issDiscrData.isEmpty()) return ""
        var indexa: Int
        var indexb: Int
        var stopa = false
        var stopb = false
        indexa = 0
        // Skips characters at or below a space from each end, like String.trim(), before the
        // length byte is read.
        indexb = issDiscrData.length - 1
        while (indexa <= indexb) {
            val first = issDiscrData[if (!stopa) indexa else indexb]
            val whiteSpaceFirst = first <= ' '
            if (!stopa) {
                if (!whiteSpaceFirst)
                    stopa = true
                else
                    indexa++
            }
            else if (!stopb) {
                if (!whiteSpaceFirst)
                    stopb = true
                else
                    indexb--
            }
            if(stopb&&stopa)break
        }
        // The first byte, as two hex characters, is the payload length. If fewer than two
        // characters remain after trimming, substring throws.
        val lengthField =issDiscrData.subSequence(indexa,indexb+1).toString().substring(0,2)
        // Takes length*2 hex characters after the length byte. For example, "03A1B2C3FF" gives
        // "A1B2C3". A length longer than the data throws.
        val payload = issDiscrData.substring(indexa + 2, indexa + Integer.parseInt(lengthField,16)*2+2)
        return payload
    }
}
