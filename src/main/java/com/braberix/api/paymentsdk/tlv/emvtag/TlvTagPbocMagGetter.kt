/*
 * Reuses the PBOC lookup, entry mode and kernel version, but lists only track two data.
 */
package com.braberix.api.paymentsdk.tlv.emvtag

import com.braberix.api.shared.EmvTag

class TlvTagPbocMagGetter : TlvTagPBocCtlssGetter() {

    private val emvDataTags = listOf(
        EmvTag.TAG_TRACK_TWO_DATA
    )

    override val emvDataTagsList: List<EmvTag> = emvDataTags
}
