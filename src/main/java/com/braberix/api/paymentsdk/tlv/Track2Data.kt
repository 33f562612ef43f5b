/*
 * Wraps encrypted Track 2 data and derives from its deciphered form the display string, the bytes
 * after the separator, the chip-card flag and the PAN. Each accessor reads decipheredData and
 * copies it into hex-digit arrays. It then scans for the 'D' or '=' separator or the 'F' filler,
 * and wipes its working buffers with obliviate before returning. Serialization goes through
 * Track2DataSerializer, which uses the form without padding.
 */
package com.braberix.api.paymentsdk.tlv

import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Util
import com.braberix.utils.crypto.hexByteArrayToByteArray
import com.braberix.utils.crypto.hexByteArrayToCharArray
import com.braberix.utils.crypto.obliviate
import com.braberix.utils.crypto.toHexByteArray
import com.braberix.utils.crypto.dukpt.dukptencryption.CryptoMessage

/**
 * Represents TAG_TRACK_TWO_DATA
 */
@JsonSerialize(using = Track2DataSerializer::class)
class Track2Data : EncryptedTlvTagValue {

    constructor(value: ByteArray, crypto: CryptoMessage) :
            super(EmvTag.TAG_TRACK_TWO_DATA, value, crypto)

    constructor(value: String, crypto: CryptoMessage) :
            this(getHexEvenTrack2Data(value).toHexByteArray(), crypto)

    companion object {
        // Blank input gives an empty string; otherwise '=' becomes 'D' and an odd length gets an
        // 'F' pad, e.g. "1234=25" becomes "1234D25F", so the hex string always converts to whole
        // bytes.
        fun getHexEvenTrack2Data(track2Data: String): String =
            if (Util.isBlank(track2Data)) ""
            else
                track2Data.replace("=", "D").let {
                    if (it.length % 2 != 0)
                        it + "F"
                    else
                        it
                }
    }

    /**
     * Drops 'F' filler digits and turns 'D' back into '=', so "1234D25F" yields "1234=25". The
     * caller receives a fresh array, which Track2DataSerializer wipes after writing.
     */
    fun getValidatedTrack2DataWithouthPadding(): CharArray {
        val decipheredData = decipheredData

        //return all couples except the F filler

        return decipheredData!!.hexByteArrayToCharArray().let { hexArray ->
            var fCounter = 0
            hexArray.forEach { if (it.toUpperCase() == 'F') fCounter++ }
            val validatedTrack2Data = CharArray(hexArray.size - fCounter)
            var track2Index = 0

            hexArray.forEach { hexCouple ->
                if (hexCouple != 'F') {
                    validatedTrack2Data[track2Index] =
                            if (hexCouple == 'D')
                                '='
                            else
                                hexCouple
                    track2Index++
                }
            }
            decipheredData.obliviate()
            hexArray.obliviate()
            validatedTrack2Data
        }
    }

    /**
     * Create a CharArray of the validatedData
     *  => not including the F padding if it exists
     *  => keep the last digit for the validation after
     **/
    fun getValidatedTrack2Data(): CharArray {
        val decipheredData = decipheredData

        //return all couples except the F filler

        return decipheredData!!.hexByteArrayToCharArray().let { hexArray ->
            var fCounter = 0
            // Only the first size-2 digits are counted as filler, so an 'F' in the last two
            // positions still keeps a slot. E.g. "1234D25F" counts none and copies seven
            // characters; the last slot then takes the final 'F', giving "1234=25F".
            for (index in 0 until hexArray.size - 2) {
                if (hexArray[index].toUpperCase() == 'F') fCounter++
            }
            val validatedTrack2Data = CharArray(hexArray.size - fCounter)
            var track2Index = 0

            hexArray.forEach { hexCouple ->
                if (hexCouple != 'F') {
                    validatedTrack2Data[track2Index] =
                            if (hexCouple == 'D')
                                '='
                            else
                                hexCouple
                    track2Index++
                }
            }
            //Set the last field with the last field of the deciphered data
            validatedTrack2Data[validatedTrack2Data.size - 1] = hexArray[hexArray.size - 1]

            decipheredData.obliviate()
            hexArray.obliviate()
            validatedTrack2Data
        }
    }

    /**
     * Returns a copy of everything after the first separator, or null when there is no separator
     * or it is the last digit; the returned copy is not wiped here.
     */
    private fun getExpirationDateByteArray(): ByteArray? {
        val decipheredData = decipheredData

        //return all couples after the '=' or 'D' separator

        val hexArray = decipheredData!!.hexByteArrayToByteArray()
        hexArray.forEachIndexed { index, byteValue ->
            val separator = byteValue.toChar()
            if (separator == '=' || separator == 'D') {
                return hexArray.run {
                    if (index + 1 < size) {
                        copyOfRange(index + 1, size).also {
                            decipheredData.obliviate()
                            hexArray.obliviate()
                        }
                    } else
                        null
                }
            }
        }

        decipheredData.obliviate()
        hexArray.obliviate()
        return null
    }

    internal fun isIcCard(): Boolean {
        val expirationDateArray = getExpirationDateByteArray()
        // Checks the fifth character after the separator. In the standard Track 2 layout (YYMM
        // expiry, then service code) this is the first service-code digit, and '2' or '6' counts
        // as a chip card. Fewer than five characters gives false.
        return expirationDateArray != null && expirationDateArray.size >= 5 && when (expirationDateArray[4].toChar()) {
            '2', '6' -> true
            else -> false
        }.also {
            expirationDateArray.obliviate()
        }
    }

    internal val pan: Pan? get() {
        val decipheredData = decipheredData

        //return all couples until the '=' or 'D' separator

        val hexArray = decipheredData!!.hexByteArrayToByteArray()
        for (index in hexArray.indices) {
            val separator = hexArray[index].toChar()
            if (separator == '=' || separator == 'D') {
                var trackByteArray = hexArray.copyOfRange(0, index)

                // An odd number of PAN digits is padded with 0x0F so toHexByteArray gets whole
                // digit pairs, e.g. 15 digits become 16.
                if (trackByteArray.size % 2 != 0) {
                    (trackByteArray + 0x0F.toByte()).let {
                        trackByteArray.obliviate()
                        trackByteArray = it
                    }
                }

                trackByteArray.toHexByteArray().apply {
                    return Pan(this, crypto).also {
                        obliviate()
                        hexArray.obliviate()
                        trackByteArray.obliviate()
                    }
                }
            }
        }

        decipheredData.obliviate()
        hexArray.obliviate()
        return null
    }

}
