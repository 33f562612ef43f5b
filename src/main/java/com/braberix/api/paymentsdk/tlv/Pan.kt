package com.braberix.api.paymentsdk.tlv

import com.braberix.api.paymentsdk.utils.PanUtils
import com.braberix.api.shared.EmvTag
import com.braberix.utils.crypto.dukpt.dukptencryption.CryptoMessage
import com.braberix.utils.crypto.getLeftSideOnly
import com.braberix.utils.crypto.getRightSideOnly
import com.braberix.utils.crypto.hexByteArrayToByteArray
import com.braberix.utils.crypto.obliviate
import com.braberix.utils.crypto.toHexString
import kotlin.experimental.and

/**
 * This tag holds the primary account number (PAN).
 *
 */
class Pan (value: ByteArray, crypto: CryptoMessage): EncryptedTlvTagValue(EmvTag.TAG_PAN, value, crypto) {
    /**
     * The PAN masked with '*', showing only its last four digits.
     */
    val maskedPan: String

    init {
        this.maskedPan = this.getMaskedPan(value)
    }

    /**
     * Calculates the masked value for this block.
     * @param value the pan value (plain text)
     * @return the pan value masked with '*', showing only its last four digits
     */
    internal fun getMaskedPan(value: ByteArray): String {
        val valueB: ByteArray
        val i: Int
        // A low nibble of F is BCD padding for an odd digit count. For example, 12 34 5F shifts to
        // 23 45 and masks to "*2345", while 12 34 56 masks to "**3456".
        if (getRightSideOnly(value[value.size-1]) == 0x0F.toByte()){
            valueB = removeHalfByteOnRightSide(value)
            i = (value.size*2)-5
        }else{
            valueB = value.copyOf( )
            i = ((value.size)*2)-4
        }
        var result=""
        for (j in 0 until i){
            result+="*"
        }
        // The unpadded array needs at least two bytes here, or indexing throws.
        result+=getLeftSideOnly(valueB[valueB.size-2]).toString() +
                getRightSideOnly(valueB[valueB.size-2])+
                getLeftSideOnly(valueB[valueB.size-1])+
                getRightSideOnly(valueB[valueB.size-1])
        valueB.obliviate()
        return result
    }

    /**
     * Builds the PAN block for the given mode.
     * @param mode the PAN block format to use.
     * @return the PAN block, or an empty array if the value is shorter than 7 bytes.
     */
    fun getPanBlock(mode: PanUtils.EPanMode): ByteArray {

        var block = ByteArray(0)
        // Values under 7 bytes return an empty block in either mode.
        if(this.value.size<7)return block
        block = when (mode) {
            PanUtils.EPanMode.X9_8_WITH_PAN -> {
                val deciphered=decipheredData
                val pan=deciphered.copyOf()
                // Both branches give the 12 digits left of the last PAN digit. With F padding, the
                // last byte holds that digit and the pad, so it is dropped whole. Otherwise, the
                // nibbles are shifted first.
                val pan12NK=if(pan.last().and(0x0F).toHexString()=="0F"){
                    pan.copyOfRange(pan.size-7,pan.size-1)
                }else{
                    val pan12NKDraft=removeHalfByteOnRightSide(pan)
                    pan12NKDraft.copyOfRange(pan12NKDraft.size-6,pan12NKDraft.size)
                }
                val panBlock = "0000".toByteArray() + pan12NK.hexByteArrayToByteArray()
                deciphered.obliviate()
                pan.obliviate()
                pan12NK.obliviate()
                panBlock
            }
            PanUtils.EPanMode.X9_8_NO_PAN ->{
                "0000000000000000".toByteArray()
            }
        }
        return block
    }

    // Drops the leading and trailing half bytes, shifting the remaining nibbles by one position.
    private fun removeHalfByteOnRightSide(value: ByteArray): ByteArray {
        // The result is one byte shorter and loses the first and last nibble. For example, 12 34
        // 56 becomes 23 45.
        var pan12NKDraft=ByteArray(value.size-1)
        for (i in value.size-1 downTo 1){
            pan12NKDraft[i-1]=(((value[i-1].toInt().and(0x0F).shl(4)).and(0xF0))
                    .or(getLeftSideOnly(value[i]).toInt())).toByte()
        }
        return pan12NKDraft
    }

}
