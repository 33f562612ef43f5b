/*
 * Reads EMV tag values from the contact chip kernel through EMVApi, and reports the ICC entry mode
 * and the contact kernel version. An EmvTag is turned into an integer id and the kernel fills a
 * native buffer. The filled part is then copied out and logged through Logger.sensitive, and the
 * buffer is passed to obliviate. Unlike the Amex getter, this one logs nothing when a tag is
 * missing.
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
import com.pax.jemv.emv.api.EMVApi
import com.pax.jemv.clcommon.ByteArray as PaxByteArray

class TlvTagChipGetter : TlvTagGetter {

    /**
     * Rebuilt from the ICC entry mode code on every access.
     */
    override val entryMode: ByteArray
        get() = TlvUtil.parseHex(EmvEntryMode.ICC.code)

    /**
     * Tags exposed for contact chip transactions.
     */
    override val emvDataTagsList: List<EmvTag> = listOf(
            EmvTag.TAG_TERMINAL_COUNTRY_CODE,
            EmvTag.TAG_TERMINAL_ID,
            EmvTag.TAG_MERCHANT_ID,
            EmvTag.TAG_EMV_ENTRY_MODE,

            EmvTag.TAG_APPLICATION_TRANSACTION_COUNTER,
            EmvTag.TAG_PAN_SEQUENCE_NUMBER,
            EmvTag.TAG_UNPREDICTABLE_NUMBER,
            EmvTag.TAG_CVM_LIST,
            EmvTag.TAG_AID_CARD,
            EmvTag.TAG_TERMINAL_AID,
            EmvTag.TRANSACTION_CATEGORY_CODE,
            EmvTag.TAG_CVM_RESULTS,

            EmvTag.TAG_TERMINAL_TYPE,
            EmvTag.TAG_ISSUER_APPLICATION_DATA,
            EmvTag.TAG_TERMINAL_CAPABILITIES,
            EmvTag.TAG_TERMINAL_VERIFICATION_RESULTS,
            EmvTag.TAG_TRANSACTION_CURRENCY_CODE,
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
            EmvTag.TAG_DEDICATED_FILE,
            EmvTag.TAG_EXPIRATION_DATE,
            EmvTag.TAG_TRANSACTION_TIME,

            EmvTag.TAG_LANGUAGE_PREF,
            EmvTag.TAG_ADDITIONAL_TERMINAL_CAPABILITIES,
            EmvTag.TAG_APPLICATION_LABEL,

            EmvTag.TAG_ACCOUNT_TYPE,
            EmvTag.TAG_THIRD_PARTY_DATA,
            EmvTag.TAG_OTHERS_AMOUNT,

            EmvTag.TAG_KERNEL_VERSION,
            EmvTag.TAG_SERIAL_NUMBER
    )

    override fun getTlvTag(tag: EmvTag): ByteArray? {
        // For example, tag bytes 5F 2A become "5F2A" and the id 0x5F2A (24362), which fits a Short
        // unchanged. Ids in the 9Fxx range exceed 0x7FFF and wrap to negative values on toShort.
        return getTlvTag(tag.tagValue.toHexString().toInt(16))
    }

    fun getTlvTag(tagId: Int): ByteArray? {
        val bytes = PaxByteArray()

        // A status of 0 counts as found; any other status returns null without logging.
        return if (EMVApi.EMVGetTLVData(tagId.toShort(), bytes) == 0) {
            // The copy is trimmed to the length the kernel reported, and the buffer goes to
            // obliviate only after the copy has been made and logged.
            bytes.data.copyOfRange(0, bytes.length).also {
                Logger.sensitive("GetEmvDataField : ${Integer.toHexString(tagId)}:${HexUtil.encodeHex(it)}")
                bytes.data.obliviate()
            }
        } else {
            null
        }
    }

    override fun getKernelVersion(): String = KernelInfoUtils.getPaxEmvKernelVersion()
}
