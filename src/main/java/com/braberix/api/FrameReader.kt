/*
 * Parses received byte buffers of the DLE-framed link protocol. DetermineMessageType classifies a
 * buffer from its leading DLE pair or from its trailer. ValidateChecksum then splits a data frame
 * into header fields and body, stores it for GetFrame and compares its checksum. GetFrame
 * therefore returns the frame from the latest ValidateChecksum call, or null before the first.
 */
package com.braberix.api

import com.braberix.api.shared.Crypto

import java.io.ByteArrayOutputStream

internal class FrameReader {

    private var currentFrame: Frame? = null

    /**
     * Two-byte control messages are told apart by the byte after DLE. Any other buffer must end
     * with DLE, a terminator and two checksum bytes, and an ETB terminator marks a part with more
     * to follow. Malformed input throws IllegalArgumentException through require.
     */
    fun DetermineMessageType(dataBytes: ByteArray): MessageType {

        if (dataBytes.size < 2) {
            require(false) { "Invalid frame from SDK" }
        }

        if (dataBytes[0] != Frame.ControlCharacters.DLE.byte) {
            require(false) { "First character not DLE" }
        }

        if (dataBytes[1] == Frame.ControlCharacters.ACK.byte) {
            return MessageType.Ack
        } else if (dataBytes[1] == Frame.ControlCharacters.NAK.byte) {
            return MessageType.Nack
        } else if (dataBytes[1] == Frame.ControlCharacters.EOT.byte) {
            return MessageType.SessionEnd
        }

        require(dataBytes.size >= 4 && dataBytes[dataBytes.size - 4] == Frame.ControlCharacters.DLE.byte) { "Fourth last character not DLE" }

        return when (dataBytes[dataBytes.size - 3] == Frame.ControlCharacters.ETB.byte) {
            true -> MessageType.PartialFrame
            false -> MessageType.EndFrame
        }
    }

    /**
     * Removes DLE stuffing by dropping the second of two consecutive DLE bytes, so 41 DLE DLE 42
     * becomes 41 DLE 42.
     */
    private fun CleanData(receivedData: ByteArray, start: Int, end: Int) : ByteArray {

        val os = ByteArrayOutputStream()

        var hasDle = false;
        var index = start

        while(index < end) {
            if (receivedData[index] == Frame.ControlCharacters.DLE.byte) {
                if (hasDle) {
                    hasDle = false;
                    ++index;
                    continue;
                } else {
                    hasDle = true;
                }
            }
            os.write(receivedData[index].toInt())
            ++index
        }

        return os.toByteArray()
    }

    /**
     * The body lies between the two leading bytes and the four trailing ones. The checksum is
     * computed over the raw, still-stuffed body, while the parsed fields come from the unstuffed
     * copy.
     */
    fun ValidateChecksum(frameBytes: ByteArray, containsFromTo: Boolean): Boolean {

        val bos = ByteArrayOutputStream()

        bos.write(frameBytes, 2, frameBytes.size - 4)

        var cleanedData : ByteArray = CleanData(frameBytes, 2, frameBytes.size - 4)

        var from = ByteArray(4)
        var to = ByteArray(4)
        var functionIdentifier = ByteArray(6)
        val data: ByteArray
        val checksum = ByteArray(2)
        val endOfFrame = ByteArray(2)

        var position = 0;

        // The header is a 4-byte from, then a 4-byte to only when from ends in RES, then a 6-byte
        // function identifier; data starts at offset 14 with a to field and at 10 without.
        if (containsFromTo) {

            System.arraycopy(cleanedData, 0, from, 0, 4)
            position += 4
            if (from[3] == Frame.ControlCharacters.RES.byte) {
                System.arraycopy(cleanedData, position, to, 0, 4)
                position += 4
            }

            System.arraycopy(cleanedData, position, functionIdentifier, 0, 6)
            position += 6
        }

        data = ByteArray(cleanedData.size - position)
        System.arraycopy(cleanedData, position, data, 0, data.size)

        // The trailer is the DLE and terminator pair, followed by the two checksum bytes.
        System.arraycopy(frameBytes, frameBytes.size - 4, endOfFrame, 0, 2)
        System.arraycopy(frameBytes, frameBytes.size - 2, checksum, 0, 2)

        // Stored before the comparison, so GetFrame returns this frame even when the checksum does
        // not match.
        currentFrame = Frame(from, to, functionIdentifier, data, checksum, endOfFrame)

        val dataBytes = bos.toByteArray()

        val expectedChecksum = Crypto.getChecksum(checksum)
        val actualChecksum = Crypto.calculateChecksum(dataBytes)
        return expectedChecksum == actualChecksum
    }

    fun GetFrame(): Frame? {
        return currentFrame
    }

    enum class MessageType {
        Ack,
        Nack,
        SessionEnd,
        PartialFrame,
        EndFrame
    }
}
