/*
 * Queues outgoing frames as encapsulated packages and hands them out one at a time, remembering
 * the last one so GetLastPackage can return it again. It also holds the fixed DLE-prefixed ACK,
 * NAK and EOT control sequences.
 */
package com.braberix.api

import java.util.concurrent.ConcurrentLinkedQueue

internal class FrameSender {

    private val sendQueue = ConcurrentLinkedQueue<ByteArray>()
    private var lastPackage: ByteArray? = null
    var sentAck : Boolean = false
    var sentNack  : Boolean = false

    private val POSITIVE_ACK : ByteArray
    private val NEGATIVE_ACK : ByteArray
    private val SESSION_END  : ByteArray

    init
    {
        // control sequences
        var dle = Frame.ControlCharacters.DLE
        POSITIVE_ACK = byteArrayOf(dle.byte, Frame.ControlCharacters.ACK.byte)
        NEGATIVE_ACK = byteArrayOf(dle.byte, Frame.ControlCharacters.NAK.byte)
        SESSION_END = byteArrayOf(dle.byte, Frame.ControlCharacters.EOT.byte)
    }

    /**
     * Each frame is split by prepare(1024), and each part is encapsulated and queued in order, so
     * the parts go out in sequence.
     */
    fun addResponse(commandFrames : List<Frame>)
    {
        for(frame in commandFrames)
        {
            for (part in frame.prepare(1024))
            {
                val packedData = part.encapsulate()
                sendQueue.add(packedData)
            }
        }
    }

    /**
     * lastPackage is overwritten before the null check, and an empty queue throws
     * NullPointerException, so HasNextPackage must be checked first.
     */
    fun GetNextPackage(): ByteArray {
        val poll = sendQueue.poll()
        lastPackage = poll
        return poll!!
    }

    fun GetLastPackage(): ByteArray {
        return lastPackage!!
    }

    fun HasNextPackage(): Boolean {
        return !sendQueue.isEmpty()
    }

    /**
     * Returns the same shared array on every call and clears sentAck; SendNack does the same with
     * sentNack.
     */
    fun SendAck() : ByteArray
    {
        sentAck = false
        return POSITIVE_ACK
    }

    fun SendNack() : ByteArray
    {
        sentNack = false
        return NEGATIVE_ACK
    }
}
