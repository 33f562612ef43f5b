/*
 * Keeps the ClssPassApi lookup, entry mode and kernel version, exposing only track two data.
 */
package com.braberix.api.paymentsdk.tlv.emvtag

import com.braberix.api.shared.EmvTag

class TlvTagMcMagCtlssGetter : TlvTagMcCtlssGetter() {

    private val emvDataTags = listOf(
        EmvTag.TAG_TRACK_TWO_DATA
    )

    override val emvDataTagsList = emvDataTags
}
