/*
 * Reads EMV tag values from the contactless kernel behind ClssFLASHApi, and reports the
 * contactless entry mode and that kernel's version. An EmvTag's bytes are parsed as hex into an
 * integer id and narrowed to a Short for the native call. A hit is copied out to the reported
 * length, logged through Logger.sensitive, and the native buffer is then passed to obliviate. A
 * miss returns null and is not logged.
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
import com.pax.jemv.flash.api.ClssFLASHApi
import com.pax.jemv.clcommon.ByteArray as PaxByteArray

class TlvTagFlashGetter : TlvTagGetter {

    /**
     * Rebuilt from the contactless entry mode code on every access.
     */
    override val entryMode: ByteArray
        get() = TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.code)

    /**
     * Tags exposed for this kernel's contactless path.
     */
    override val emvDataTagsList: List<EmvTag> = listOf(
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
            EmvTag.TAG_CVM_RESULTS,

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

            EmvTag.TAG_AUTHORISED_AMOUNT,

            EmvTag.TAG_APPLICATION_INTERCHANGE_PROFILE,

            EmvTag.TAG_EXPIRATION_DATE,

            EmvTag.TAG_TRANSACTION_TIME,

            EmvTag.TAG_LANGUAGE_PREF,

            EmvTag.TAG_IFD_SERIAL_NUMBER,
            EmvTag.TAG_TRANS_SEQ_COUNTER,


            EmvTag.TAG_ADDITIONAL_TERMINAL_CAPABILITIES,
            EmvTag.TAG_APPLICATION_LABEL,

            EmvTag.TAG_DEDICATED_FILE,

            EmvTag.TAG_ACCOUNT_TYPE,
            EmvTag.TAG_OTHERS_AMOUNT,
            EmvTag.TAG_THIRD_PARTY_DATA,

            EmvTag.TAG_KERNEL_VERSION,
            EmvTag.TAG_SERIAL_NUMBER
    )

    override fun getTlvTag(tag: EmvTag): ByteArray? {
        // For example, tag bytes 9F 36 give the id 0x9F36, which becomes a negative Short with the
        // same 16 bits when passed on.
        return getTlvTag(tag.tagValue.toHexString().toInt(16))
    }

    fun getTlvTag(tagId: Int): ByteArray? {
        val bytes = PaxByteArray()

        // A status of 0 means the kernel found the tag; any other status gives null.
        return if (ClssFLASHApi.Clss_GetTLVData_Flash(tagId.toShort(), bytes) == 0) {
            // The copy is trimmed to the reported length, so unused buffer bytes never reach the
            // caller or the log.
            bytes.data.copyOfRange(0, bytes.length).also {
                Logger.sensitive("GetTlvFlash : ${Integer.toHexString(tagId)}:${HexUtil.encodeHex(it)}")
                bytes.data.obliviate()
            }
        } else {
            null
        }
    }

    override fun getKernelVersion(): String = KernelInfoUtils.getPaxFlashVersion()
}
