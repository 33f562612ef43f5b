/*
 * Reads EMV tag values for the current contactless transaction through the PAX ClssJCBApi kernel
 * and exposes them through the TlvTagGetter contract. Callers can take emvDataTagsList as the set
 * of tags to request, then call getTlvTag once per tag. Every call uses a fresh PAX buffer, so the
 * fixed tag list is the only data shared between calls. entryMode reports a contactless EMV entry
 * mode, and getKernelVersion returns the version text from KernelInfoUtils.
 */
package com.braberix.api.paymentsdk.tlv.emvtag

import com.braberix.api.paymentsdk.enums.EmvEntryMode
import com.braberix.api.paymentsdk.tlv.TlvUtil
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.KernelInfoUtils
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.obliviate
import com.pax.jemv.clcommon.ByteArray as PaxByteArray
import com.pax.jemv.jcb.api.ClssJCBApi

internal class TlvTagPureGetter : TlvTagGetter {

    /** List of tags supported by the TlvTagPureGetter. */
    private val emvDataTags: List<EmvTag> = listOf(
        EmvTag.TAG_TERMINAL_ID,
        EmvTag.TAG_MERCHANT_ID,
        EmvTag.TAG_TERMINAL_COUNTRY_CODE,
        EmvTag.TAG_APPLICATION_TRANSACTION_COUNTER,
        EmvTag.TAG_EMV_ENTRY_MODE,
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
        EmvTag.TAG_TRANS_SEQ_COUNTER,
        EmvTag.TAG_APPLICATION_INTERCHANGE_PROFILE,
        EmvTag.TAG_EXPIRATION_DATE,
        EmvTag.TAG_TRANSACTION_TIME,
        EmvTag.TAG_LANGUAGE_PREF,
        EmvTag.TAG_IFD_SERIAL_NUMBER,
        EmvTag.TAG_ADDITIONAL_TERMINAL_CAPABILITIES,
        EmvTag.TAG_APPLICATION_LABEL,
        EmvTag.TAG_ACCOUNT_TYPE,
        EmvTag.TAG_OTHERS_AMOUNT,
        EmvTag.TAG_THIRD_PARTY_DATA,
        EmvTag.TAG_KERNEL_VERSION,
        EmvTag.TAG_SERIAL_NUMBER
    )

    /**
     * A new array is parsed from the enum code on every read, so callers may change the result
     * without affecting later reads.
     */
    override val entryMode: ByteArray get() {
        return TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.code)
    }

    /**
     * Returns a new array holding the tag's value when the kernel call reports status 0, and null
     * for any other status.
     */
    override fun getTlvTag(tag: EmvTag): ByteArray? {
        val byteArray = PaxByteArray()
        if (ClssJCBApi.Clss_GetTLVDataList_JCB(
                tag.tagValue,
                1,
                60,
                byteArray
            )
            == 0
        ) {
            // Only the first length bytes of data are valid. The copy is taken before obliviate
            // runs on the PAX buffer, so the returned array is a separate array.
            val value = byteArray.data.copyOfRange(0, byteArray.length)
            // Writes the tag and its full value as hex through Logger.sensitive.
            Logger.sensitive("GetTlvPURE : ${HexUtil.encodeHex(tag.tagValue)}:${HexUtil.encodeHex(value)}")
            byteArray.data.obliviate()
            return value
        }
        return null
    }

    override fun getKernelVersion(): String {
        return KernelInfoUtils.getPaxPureVersion()
    }

    /**
     * Returns the same list instance on every access.
     */
    override val emvDataTagsList: List<EmvTag> get() {
        return emvDataTags
    }
}
