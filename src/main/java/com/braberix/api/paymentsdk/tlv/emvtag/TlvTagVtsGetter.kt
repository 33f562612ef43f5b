/*
 * Reads EMV tag values through the PAX ClssWaveApi kernel and exposes them through the
 * TlvTagGetter contract. An EmvTag is turned into its numeric tag and passed to the kernel as a
 * Short. The bytes the kernel reports are copied out, logged and returned, and a nonzero status
 * gives null. Each call uses a fresh PAX buffer, so the fixed tag list is the only shared data.
 * Unlike the ClssJCBApi getter's list, this list also includes TAG_PAYMENT_ACCOUNT_REFERENCE.
 */
package com.braberix.api.paymentsdk.tlv.emvtag

import com.braberix.api.paymentsdk.enums.EmvEntryMode
import com.braberix.api.paymentsdk.tlv.TlvUtil
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.KernelInfoUtils
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.obliviate
import com.braberix.utils.crypto.toHexString
import com.pax.jemv.clcommon.ByteArray as PaxByteArray
import com.pax.jemv.paywave.api.ClssWaveApi

internal class TlvTagVtsGetter : TlvTagGetter {

    /** List of tags supported by the TlvTagVtsGetter. */
    private val emvDataTags: List<EmvTag> = listOf(
        EmvTag.TAG_TERMINAL_ID,
        EmvTag.TAG_MERCHANT_ID,
        EmvTag.TAG_TERMINAL_COUNTRY_CODE,
        EmvTag.TAG_EMV_ENTRY_MODE,
        EmvTag.TAG_APPLICATION_TRANSACTION_COUNTER,
        EmvTag.TAG_PAN_SEQUENCE_NUMBER,
        EmvTag.TAG_UNPREDICTABLE_NUMBER,
        EmvTag.TAG_CVM_LIST,
        EmvTag.TRANSACTION_CATEGORY_CODE,
        EmvTag.TAG_AID_CARD,
        EmvTag.TAG_TERMINAL_AID,
        EmvTag.TAG_TERMINAL_TYPE,
        EmvTag.TAG_ISSUER_APPLICATION_DATA,
        EmvTag.TAG_TERMINAL_CAPABILITIES,
        EmvTag.TAG_TRANSACTION_CURRENCY_CODE,
        EmvTag.TAG_TERMINAL_VERIFICATION_RESULTS,
        EmvTag.TAG_TRACK_TWO_DATA,
        EmvTag.TAG_TRANSACTION_DATE,
        EmvTag.TAG_CRYPTOGRAM_INFORMATION_DATA,
        EmvTag.TAG_TRANSACTION_STATUS_INFORMATION,
        EmvTag.TAG_EMV_TRANSACTION_TYPE,
        EmvTag.TAG_APPLICATION_CRYPTOGRAM,
        EmvTag.TAG_PAN,
        EmvTag.TAG_APPLICATION_VERSION_NUMBER,
        EmvTag.TAG_APP_USAGE_CONTROL,
        EmvTag.TAG_TRANS_SEQ_COUNTER,
        EmvTag.TAG_AUTHORISED_AMOUNT,
        EmvTag.TAG_APPLICATION_INTERCHANGE_PROFILE,
        EmvTag.TAG_IFD_SERIAL_NUMBER,
        EmvTag.TAG_CVM_RESULTS,
        EmvTag.TAG_EXPIRATION_DATE,
        EmvTag.TAG_TRANSACTION_TIME,
        EmvTag.TAG_LANGUAGE_PREF,
        EmvTag.TAG_ADDITIONAL_TERMINAL_CAPABILITIES,
        EmvTag.TAG_APPLICATION_LABEL,
        EmvTag.TAG_ACCOUNT_TYPE,
        EmvTag.TAG_OTHERS_AMOUNT,
        EmvTag.TAG_THIRD_PARTY_DATA,
        EmvTag.TAG_PAYMENT_ACCOUNT_REFERENCE,
        EmvTag.TAG_KERNEL_VERSION,
        EmvTag.TAG_SERIAL_NUMBER
    )

    override val entryMode: ByteArray get() {
        return TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.code)
    }

    /**
     * Turns the tag bytes into hex text and parses it in base 16, so the bytes 9F 26 become 0x9F26
     * = 40742. Hex too large for an Int makes toInt throw NumberFormatException.
     */
    override fun getTlvTag(tag: EmvTag): ByteArray? {
        val stringTag = tag.tagValue.toHexString()
        val intTag = stringTag.toInt(16)
        return getTlvTag(intTag)
    }

    /**
     * Takes the tag as a number, so callers can query a tag without an EmvTag entry.
     */
    fun getTlvTag(tag: Int): ByteArray? {
        val byteArray = PaxByteArray()
        // toShort keeps only the low 16 bits. For example, 40742 is sent as -24794, which has the
        // same bit pattern, and any bits above 16 are dropped.
        if (ClssWaveApi.Clss_GetTLVData_Wave(
                tag.toShort(),
                byteArray
            )
            == 0
        ) {
            // Copies out only the length bytes the kernel reported, before obliviate runs on the
            // buffer, so the returned array stays separate from it.
            val value = byteArray.data.copyOfRange(0, byteArray.length)
            // Logs the hex of the Int tag (for example 9f26), not of the Short sent to the kernel.
            Logger.sensitive("getTlvCTS: ${Integer.toHexString(tag)}:${HexUtil.encodeHex(value)}")
            byteArray.data.obliviate()
            return value
        }
        return null
    }

    /**
     * Returns the version text for the ClssWaveApi kernel from KernelInfoUtils.
     */
    override fun getKernelVersion(): String {
        return KernelInfoUtils.getPaxPayWaveVersion()
    }

    override val emvDataTagsList: List<EmvTag> get() {
        return emvDataTags
    }
}
