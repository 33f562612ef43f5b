package com.braberix.utils.crypto.dukpt.dukptmessage

import com.braberix.utils.crypto.CryptoUtils

/**
 * This class is used to generate the SMID.
 */
internal class SMIDGenerator {
    /**
     * Generates the complete SMID component.
     *
     * @param ksn the KSN needed to compose the SMID.
     * @param iv the Initialization Vector needed to compose the SMID.
     * @return a string representing the SMID ready to be sent.
     */
    fun generate(ksn: ByteArray, iv: ByteArray): String {
        // The KSN register is built first. An empty result means the data exceeded 255 bytes, and
        // the whole SMID is then returned as an empty string.
        val ksnVer: ByteArray = generateSMID(KeyManagement.DUKPT, ksn)

        if (ksnVer.isEmpty()) return ""

        val ivVer: ByteArray = generateSMID(KeyManagement.IV, iv)

        if (ivVer.isEmpty()) return ""

        // Layout is marker B0, then 0x02, then the KSN register and the IV register. SmidParser
        // reads that 0x02 as the number of registers that follow.
        val finalSMID: ByteArray = CryptoUtils.toByteArray("B0") + 0x02.toByte() + ksnVer + ivVer

        // Three-digit decimal length followed by the hex-encoded SMID.
        return String.format("%03d", finalSMID.size) + CryptoUtils.toHex(finalSMID)
    }

    /**
     * Generates the component SMID needed to send a Key Management data structure
     *
     * @param control the control type of the message.
     * @param data the info to be added in the SMID.
     * @return a byte array representing the SMID.
     */
    internal fun generateSMID(control: KeyManagement, data: ByteArray): ByteArray {
        // Data over 255 bytes is rejected with an empty array, which generate treats as failure.
        if (data.size > 255) return ByteArray(0)

        // DUKPT gets tag A5 alone. IV gets D0 followed by format byte 02, which SmidParser
        // requires before the IV value.
        val smid: ByteArray = CryptoUtils.toByteArray(
            if (control == KeyManagement.DUKPT) "A5" else "D0" + "02"
        ) + data

        // The length prefix counts the tag bytes plus the data. For example, a 16-byte IV gives 2
        // + 16 = 18, so the prefix byte is 0x12.
        val smidLen: ByteArray = CryptoUtils.toByteArray(Integer.toHexString(smid.size)) + smid
        return smidLen
    }

    /**
     * The type of Key Management to be launched in the DKUPT request.
     */
    enum class KeyManagement {
        /**
         * Only selects which tag generateSMID writes.
         */
        DUKPT, IV
    }
}
