package com.braberix.api.paymentsdk.tlv

import com.braberix.api.shared.EmvTag
import kotlin.experimental.and

/**
 * Represents TAG_THIRD_PARTY_DATA
 */
class ThirdPartyTag(value: ByteArray) :
    TlvTagValue(EmvTag.TAG_THIRD_PARTY_DATA, value) {

    /**
     * Check PCI SCA and fallback to Contact meets criteria based on the tag value
     */
    fun checkScaFallbackContact(): Boolean =
        value.size >= 5
                && (value[1].plus(0) and 0xf).toByte() == 0.toByte()
                && value[2] == 0.toByte()
                && value[3] == 0.toByte()
                && (value[4].plus(0) shr 4).toByte() == 0.toByte()

    /**
     * Check PCI SCA restarted transaction meets criteria based on the tag value
     */
    fun checkScaRestartedTransaction(): Boolean =
        value.size >= 7
                && (((value[4].plus(0) shr 4).toByte() and 0xf).toByte() == 1.toByte()
                || (value.size > 7 && ((value[7].plus(0) shr 4).toByte() and 0xf).toByte() == 1.toByte()))
}
