/*
 * Keeps the JCB lookup, entry mode and kernel version, but offers only track two data.
 */
package com.braberix.api.paymentsdk.tlv.emvtag

import com.braberix.api.shared.EmvTag

class TlvTagJCBMagGetter : TlvTagJCBCtlssGetter() {

    private val emvDataTags = listOf(
        EmvTag.TAG_TRACK_TWO_DATA
    )

    override val emvDataTagsList: List<EmvTag>
        get() = emvDataTags
}
