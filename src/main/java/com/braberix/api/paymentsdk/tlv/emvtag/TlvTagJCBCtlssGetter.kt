/*
 * Reads EMV tag values from the ClssJCBApi contactless kernel. A fixed tag list tells callers
 * which tags to request, and getTlvTag answers each request with one kernel lookup. The class also
 * reports the contactless EMV entry mode and the JCB kernel version. It is open so the
 * magnetic-stripe subclass can keep the lookup and replace only the tag list.
 */
package com.braberix.api.paymentsdk.tlv.emvtag

import com.braberix.api.paymentsdk.enums.EmvEntryMode
import com.braberix.api.paymentsdk.tlv.TlvUtil
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.KernelInfoUtils
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.obliviate
import com.pax.jemv.clcommon.ByteArray as ClssByteArray
import com.pax.jemv.jcb.api.ClssJCBApi

import java.util.Arrays

open class TlvTagJCBCtlssGetter : TlvTagGetter {

    /**
     * This order is the order exposed through emvDataTagsList; each entry is fetched separately
     * through getTlvTag, so one failed lookup gives null for that tag only.
     */
    private val emvDataTags = listOf(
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
        EmvTag.TAG_EMV_TRANSACTION_TYPE,
        EmvTag.TAG_TRANSACTION_STATUS_INFORMATION,
        EmvTag.TAG_APPLICATION_CRYPTOGRAM,
        EmvTag.TAG_PAN,
        EmvTag.TAG_APPLICATION_VERSION_NUMBER,
        EmvTag.TAG_APP_USAGE_CONTROL,
        EmvTag.TAG_TRANS_SEQ_COUNTER,
        EmvTag.TAG_AUTHORISED_AMOUNT,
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
     * Recomputed from the entry-mode code on every access rather than stored.
     */
    override val entryMode: ByteArray
        get() = TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.code)

    override val emvDataTagsList: List<EmvTag> = emvDataTags

    override fun getTlvTag(tag: EmvTag): ByteArray? {
        val value = ClssByteArray()
        // Passes the raw tag bytes with the fixed arguments 1 and 60; a return of 0 means the
        // kernel filled value.
        val ret = ClssJCBApi.Clss_GetTLVDataList_JCB(tag.tagValue, 1, 60, value)
        if (ret == 0) {
            // Only the first value.length bytes hold the result, and copying them into a new array
            // keeps the returned data intact when the kernel buffer is wiped below.
            val data = Arrays.copyOfRange(value.data, 0, value.length)
            Logger.sensitive("GetTlvJCB : " + HexUtil.encodeHex(tag.tagValue) + ":" + HexUtil.encodeHex(data))
            // Wipe the kernel buffer once the value has been copied out
            value.data.obliviate()
            return data
        }
        // Any nonzero kernel result becomes null, and nothing is logged.
        return null
    }

    override fun getKernelVersion(): String
        = KernelInfoUtils.getPaxJCBVersion()

}
