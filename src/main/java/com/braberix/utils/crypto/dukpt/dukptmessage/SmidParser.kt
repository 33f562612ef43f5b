package com.braberix.utils.crypto.dukpt.dukptmessage

import com.braberix.utils.crypto.CryptoUtils

/**
 * Parser to manage the SMID structure information.
 */
internal class SmidParser {
    /**
     * Parses the SMID component of the response message.
     * @param input the SMID in the response message.
     * @return return the SMID object (IV and KSN from the reader).
     */
    fun parse(input: ByteArray): SMID? {
        if (input.isEmpty()) {
            return null
        }

        // Working out if it could contain at least 1 SMID register.
        var smidNumberOfBytes = 0
        try {
            // The first three bytes are an ASCII decimal length. Non-numeric text leaves the
            // length at 0, which is rejected below.
            smidNumberOfBytes = Integer.parseInt(String(input.copyOfRange(0, 3)))
        } catch (e: NumberFormatException) {
        }

        // A declared length of zero or one longer than the buffer means no usable SMID.
        if (smidNumberOfBytes > input.size || smidNumberOfBytes == 0) {
            return null
        }

        //Checking security field type
        val smidControl = input.copyOfRange(3, 4)
        // Byte 3 must be the B0 marker that SMIDGenerator writes.
        if (!checkSmidControlType(smidControl)) {
            return null
        }

        // Get the IV and KSN registers
        val smidRegisterIV = getSmidComponent(input, "D0")
        val smidRegisterKSN = getSmidComponent(input, "A5")
        val smid: SMID?

        smid = if (smidRegisterKSN.isEmpty() || smidRegisterIV.isEmpty()) {
            null
        } else {
            SMID(smidRegisterIV, smidRegisterKSN)
        }

        return smid
    }

    /***
     * Check if de smid source is a valid smid to be parsed.
     */
    internal fun checkSmidControlType(control: ByteArray): Boolean {
        return CryptoUtils.toHex(control) == "B0"
    }


    /**
     * Selects and decodes the SMID component in the response message.
     *
     * @param input the SMID component in the response message.
     * @param smidIdentifier the tag to filter the SMID we want to get.
     * @return a byte array representing the SMID imprint, ready to be generated.
     */
    internal fun getSmidComponent(input: ByteArray, smidIdentifier: String): ByteArray {
        // Byte 4 is the register count. Registers start at byte 5, each as a length byte followed
        // by tag and value, and the length covers the tag.
        val smidNumberOfProperties = input[4]
        var startProperty = 5

        for (i in 0 until smidNumberOfProperties) {
            val smidLenPos = startProperty
            startProperty++

            val smidTagPos = startProperty
            val smidLen = input[smidLenPos].toInt()

            // A register running past the end aborts the whole search with an empty result.
            if (smidTagPos + smidLen > input.size) {
                return ByteArray(0)
            }

            val smidType = CryptoUtils.toHex(
                input.copyOfRange(
                    smidTagPos, smidTagPos + 1
                )
            )

            val smidValue = smidInterpreter(
                smidType, input.copyOfRange(
                    smidTagPos,
                    smidTagPos + smidLen
                )
            )

            // An unknown tag, or an IV without format 02, stops the search even if the wanted tag
            // comes later.
            if (smidValue.isEmpty()) {
                return ByteArray(0)
            }

            if (smidType == smidIdentifier) {
                return smidValue
            } else {
                // Values of non-matching registers are wiped before moving on.
                CryptoUtils.obliviate(smidValue)
            }

            // The position is already past the length byte, so adding the length skips tag and
            // value.
            startProperty += smidLen
        }

        return ByteArray(0)
    }

    /**
     * Decodes a SMID register according to its type.
     * @param smidType the type of the SMID register.
     * @param input the SMID register to be decoded, starting with its type.
     */
    fun smidInterpreter(smidType: String, input: ByteArray): ByteArray {
        // Drops the tag byte. A5 values are returned as they are, and D0 values must still carry
        // their format byte.
        var smid: ByteArray = input.copyOfRange(1, input.size)

        smid = if (smidType.equals("A5", ignoreCase = true)) {
            smid
        } else if (smidType.equals("D0", ignoreCase = true)) {
            checkInicializationVector(smid)
        } else {
            ByteArray(0)
        }

        return smid
    }

    /**
     * The first byte is the format. Only 02 is accepted, and the IV is returned without it.
     */
    fun checkInicializationVector(input: ByteArray): ByteArray {
        val ret: ByteArray
        val format = input.copyOfRange(0, 1)

        if (CryptoUtils.toHex(format) == "02") {
            ret = input.copyOfRange(1, input.size)
        } else {
            ret = ByteArray(0)
        }

        return ret
    }
}
