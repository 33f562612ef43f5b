/*
 * Reads EMV tag values from the Amex contactless kernel through ClssAmexApi, and reports the
 * contactless entry mode and the ExpressPay kernel version. A caller asks with an EmvTag, which is
 * turned into an integer id and passed to the overridable getTlvTag(Int). That method fills a
 * native buffer, copies out only the filled bytes and then passes the buffer to obliviate. The
 * class is open so that a subclass can reroute single tags and keep this lookup for the rest.
 */
package com.braberix.api.paymentsdk.tlv.emvtag

import com.braberix.api.paymentsdk.enums.EmvEntryMode
import com.braberix.api.paymentsdk.tlv.TlvUtil
import com.braberix.api.paymentsdk.utils.KernelInfoUtils
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.obliviate
import com.braberix.utils.crypto.toHexString
import com.pax.jemv.amex.api.ClssAmexApi
import com.pax.jemv.clcommon.ByteArray as PaxByteArray

open class TlvTagAECtlssGetter : TlvTagGetter {

    /**
     * Rebuilt from the contactless entry mode code on every access rather than stored.
     */
    override val entryMode: ByteArray
        get() = TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.code)

    /**
     * Tags exposed for the contactless Amex path; a subclass may override this with a narrower
     * list.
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
        EmvTag.TAG_TRANS_SEQ_COUNTER,
        EmvTag.TAG_AUTHORISED_AMOUNT,

        EmvTag.TAG_APPLICATION_INTERCHANGE_PROFILE,

        EmvTag.TAG_IFD_SERIAL_NUMBER,
        EmvTag.TAG_EXPIRATION_DATE,

        EmvTag.TAG_TRANSACTION_TIME,

        EmvTag.TAG_LANGUAGE_PREF,

        EmvTag.TAG_ADDITIONAL_TERMINAL_CAPABILITIES,
        EmvTag.TAG_APPLICATION_LABEL,

        EmvTag.TAG_ACCOUNT_TYPE,

        EmvTag.TAG_OTHERS_AMOUNT,
        EmvTag.TAG_DEDICATED_FILE,
        EmvTag.TAG_THIRD_PARTY_DATA,

        EmvTag.TAG_KERNEL_VERSION,
        EmvTag.TAG_SERIAL_NUMBER,
    )

    /**
     * The tag bytes become a hex string parsed in base 16, so bytes 9F 26 give 0x9F26. The call
     * goes through the open overload, so a subclass override also handles EmvTag lookups.
     */
    override fun getTlvTag(tag: EmvTag): ByteArray? {
        return getTlvTag(tag.tagValue.toHexString().toInt(16))
    }

    internal fun getTlvDataAE(tagId: Int, bytes: PaxByteArray): Int {
        // toShort keeps only the low 16 bits, so an id above 0x7FFF, such as 0x9F26, reaches the
        // kernel as a negative short with the same bit pattern.
        return ClssAmexApi.Clss_GetTLVData_AE(tagId.toShort(), bytes)
    }

    open fun getTlvTag(tagId: Int): ByteArray? {
        val bytes = PaxByteArray()

        // A status of 0 is taken as found; any other status gives null.
        return if (getTlvDataAE(tagId, bytes) == 0) {

            // Only the first length bytes are valid, so the copy is trimmed before the native
            // buffer goes to obliviate.
            bytes.data.copyOfRange(0, bytes.length).also {
                Logger.info("GetTlvAE: ${Integer.toHexString(tagId)}found")
                bytes.data.obliviate()
            }

        } else {
            Logger.info("GetTlvAE: ${Integer.toHexString(tagId)} cannot be found")
            null
        }
    }

    override fun getKernelVersion(): String = KernelInfoUtils.getPaxExpressPayVersion()
}
