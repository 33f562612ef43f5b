/*
 * Contract that each kernel-specific getter implements to read tag values and report its kernel.
 */
package com.braberix.api.paymentsdk.tlv.emvtag

import com.braberix.api.shared.EmvTag

interface TlvTagGetter {

    fun getTlvTag(tag: EmvTag): ByteArray?

    val entryMode: ByteArray
    val emvDataTagsList: List<EmvTag>

    fun getKernelVersion(): String
}
