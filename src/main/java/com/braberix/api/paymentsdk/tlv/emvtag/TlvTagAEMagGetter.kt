/*
 * Reuses the Amex contactless lookup for magstripe-mode reads, but answers the track 2 tag from
 * the kernel's track map instead of its TLV store. The parent's EmvTag overload dispatches to
 * getTlvTag(Int), so that path is rerouted as well.
 */
package com.braberix.api.paymentsdk.tlv.emvtag

import com.braberix.api.paymentsdk.emv.pax.util.EEmvExceptions
import com.braberix.api.paymentsdk.tlv.Track2Data
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.toHexByteArray
import com.braberix.utils.crypto.toHexString
import com.pax.jemv.amex.api.ClssAmexApi
import com.pax.jemv.clcommon.ByteArray as PaxByteArray

class TlvTagAEMagGetter : TlvTagAECtlssGetter() {

    override val emvDataTagsList: List<EmvTag> = listOf(
        EmvTag.TAG_TRACK_TWO_DATA,
    )

    override fun getTlvTag(tagId: Int): ByteArray? {
        // An empty result from getTrack2Data becomes null, so callers see the same miss signal as
        // a failed TLV read.
        return if (tagId == EmvTag.TAG_TRACK_TWO_DATA.tagValue.toHexString().toInt(16)) {
            getTrack2Data().takeIf { it.isNotEmpty() }
        } else {
            super.getTlvTag(tagId)
        }
    }

    internal fun getTrack2Data(trackNumber: Byte, byteArray: PaxByteArray): Int {
        return ClssAmexApi.Clss_nGetTrackMapData_AE(trackNumber, byteArray)
    }

    fun getTrack2Data(): ByteArray {
        // this is where we get the track2 data from for contactless msr transactions
        Logger.info("Getting track2data for Ctlss MSR Amex Transaction")
        val track2Data = PaxByteArray()
        // An empty array is returned when the kernel cannot supply the track map.
        if (getTrack2Data(2, track2Data) != EEmvExceptions.EMV_OK.errCodeFromBasement) {
            return ByteArray(0)
        }
        // Only the reported length is decoded as UTF-8, which drops the unused tail of the buffer.
        val track2DataNoPadding = track2Data.data.copyOfRange(0, track2Data.length).toString(charset = Charsets.UTF_8)
        Logger.sensitive("Track2data = $track2DataNoPadding")
        // The ';' and '?' characters are stripped before Track2Data reformats the string, and the
        // result is turned into bytes with toHexByteArray.
        return Track2Data.getHexEvenTrack2Data(track2DataNoPadding.replace(";", "").replace("?", "")).toHexByteArray()
    }
}
