/*
 * Holds the tag list parsed from a card read and offers typed accessors over it. Each accessor
 * finds the first tag with the wanted EmvTag by linear search and checks its runtime type; a
 * missing or differently typed tag yields an empty string, null, or, for the SCA checks, true.
 */
package com.braberix.api.paymentsdk.tlv

import com.braberix.api.paymentsdk.utils.TrackUtils
import com.braberix.api.shared.EmvData
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.TlvTag

class CardDetails(private val list: List<TlvTag>) {
    fun generateEmvData() = EmvData(list)

    /**
     * Returns the first match, so a duplicate tag later in the list is never seen.
     */
    internal fun findTlvTag(tag: EmvTag): TlvTag? {
        list.forEach {
            if (it.tag == tag) return it
        }
        return null
    }

    /**
     * Without a ThirdPartyTag the check passes as true rather than blocking.
     */
    fun checkScaFallbackContact(): Boolean {
        return when (val tag = findTlvTag(EmvTag.TAG_THIRD_PARTY_DATA)) {
            is ThirdPartyTag -> tag.checkScaFallbackContact()
            else -> true
        }
    }

    fun checkScaRestartedTransaction(): Boolean {
        return when (val tag = findTlvTag(EmvTag.TAG_THIRD_PARTY_DATA)) {
            is ThirdPartyTag -> tag.checkScaRestartedTransaction()
            else -> true
        }
    }

    val tvr: String get() {
        return when (val tag = findTlvTag(EmvTag.TAG_TERMINAL_VERIFICATION_RESULTS)) {
            is TlvTagValue -> tag.content
            else -> ""
        }
    }

    /**
     * Return TSI.
     */
    val tsi: String get() {
        return when (val tag = findTlvTag(EmvTag.TAG_TRANSACTION_STATUS_INFORMATION)) {
            is TlvTagValue -> tag.content
            else -> ""
        }
    }

    val iad: String get() {
        return when (val tag = findTlvTag(EmvTag.TAG_ISSUER_APPLICATION_DATA)) {
            is TlvTagValue -> tag.content
            else -> ""
        }
    }

    /**
     * Acts only when the TVR tag was parsed as a Tvr; otherwise it silently does nothing.
     */
    fun updatePinEntryModeInTVR() {
        val tag = findTlvTag(EmvTag.TAG_TERMINAL_VERIFICATION_RESULTS)
        if (tag is Tvr) {
            tag.updatePinEntryModeInTVR()
        }
    }

    val cardHolderName: String get() {
        return when (val tag = findTlvTag(EmvTag.TAG_TRACK_ONE_DATA)) {
            is TlvTagValue -> TrackUtils.getCardHolderNameFromTrack1(tag.content)
            else -> ""
        }
    }

    /**
     * Prefers a dedicated PAN tag, otherwise falls back to the PAN carried inside track 2 data,
     * and gives null if neither is present as the expected type.
     */
    val pan: Pan? get() {
        findTlvTag(EmvTag.TAG_PAN)?.let {
            if (it is Pan) return it
        }
        findTlvTag(EmvTag.TAG_TRACK_TWO_DATA)?.let {
            if (it is Track2Data) {
                return it.pan
            }
        }
        return null
    }

    val track2Data: Track2Data? get() {
        findTlvTag(EmvTag.TAG_TRACK_TWO_DATA)?.let {
            if (it is Track2Data) return it
        }
        return null
    }

    val aid: AID? get() {
        return when (val tag = findTlvTag(EmvTag.TAG_AID_CARD)) {
            is AID -> tag
            else -> null
        }
    }

    /**
     * A label tag's raw bytes are decoded as UTF-8 text; without one, the name comes from
     * TrackUtils using the AID content, or is empty when there is no AID.
     */
    val applicationLabel: String get() {
        return when (val tag = findTlvTag(EmvTag.TAG_APPLICATION_LABEL)) {
            is TlvTagValue -> String(tag.value)
            else -> aid?.content?.let { TrackUtils.getApplicationName(it) } ?: ""
        }
    }

    fun getThirdPartyData(): String {
        return when (val tag = findTlvTag(EmvTag.TAG_THIRD_PARTY_DATA)) {
            is ThirdPartyTag -> tag.content
            else -> ""
        }
    }
}
