/*
 * Reads EMV tag values from the ClssPbocApi contactless kernel by a numeric tag id instead of raw
 * tag bytes. The EmvTag override turns the tag bytes into an Int and passes it to the public Int
 * overload, which makes one kernel call. The class also reports the contactless EMV entry mode and
 * the qPBOC kernel version. It is open so the magnetic-stripe subclass can narrow the tag list.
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
import com.pax.jemv.clcommon.ByteArray as ClssByteArray
import com.pax.jemv.qpboc.api.ClssPbocApi

import java.util.Arrays

open class TlvTagPBocCtlssGetter : TlvTagGetter {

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
        EmvTag.TAG_THIRD_PARTY_DATA,
        EmvTag.TAG_KERNEL_VERSION,
        EmvTag.TAG_SERIAL_NUMBER
    )

    override val entryMode: ByteArray
        get() = TlvUtil.parseHex(EmvEntryMode.CONTACTLESS_EMV.code)

    override val emvDataTagsList: List<EmvTag> = emvDataTags

    /**
     * The hex text of the tag bytes is parsed in base 16. For example, "9F02" gives 40706. Text
     * too long for an Int makes toInt throw NumberFormatException instead of returning null.
     */
    override fun getTlvTag(tag: EmvTag): ByteArray? = getTlvTag(tag.tagValue.toHexString().toInt(16))

    /**
     * Can be called directly with a numeric tag, skipping the byte-to-Int conversion.
     */
    fun getTlvTag(tag: Int): ByteArray? {
        val value = ClssByteArray()
        // toShort keeps only the low 16 bits: 40706 becomes -24830 with the bit pattern 0x9F02
        // intact. A tag wider than two bytes loses its upper bytes.
        val ret = ClssPbocApi.Clss_GetTLVData_Pboc(tag.toShort(), value)
        if (ret == 0) {
            val data = Arrays.copyOfRange(value.data, 0, value.length)
            // Logs the Int form of the tag, not the truncated Short sent to the kernel.
            Logger.sensitive("GetTlvPBOC: " + Integer.toHexString(tag) + ":" + HexUtil.encodeHex(data))
            // Wipe the kernel buffer once the value has been copied out
            value.data.obliviate()
            return data
        }
        // Any nonzero kernel result gives null.
        return null
    }

    override fun getKernelVersion(): String
        = KernelInfoUtils.getPaxQPbocVersion()
}
