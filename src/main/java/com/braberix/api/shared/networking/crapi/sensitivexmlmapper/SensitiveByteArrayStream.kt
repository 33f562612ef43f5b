/*
 * Collects written bytes in a chain of arrays instead of one array that is copied as it grows, so
 * each block that held the data can be obliviated later. Writes fill currentBlock, and when it is
 * full, _allocMore moves it into filledBlocks and starts a new one. toByteArray joins all blocks
 * into a new array, while reset and release obliviate them.
 */
package com.braberix.api.shared.networking.crapi.sensitivexmlmapper

import com.braberix.utils.crypto.obliviate
import java.io.OutputStream
import java.util.LinkedList
import kotlin.math.max
import kotlin.math.min

/**
 * A modified [java.io.ByteArrayOutputStream] that supports
 * writing to different byte buffers so that the buffer containing sensitive data
 * can be erased after reading from it and before reusing it.
 */
internal class SensitiveByteArrayStream(initialSize: Int = INITIAL_BLOCK_SIZE) : OutputStream() {

    /**
     * This is the block being filled. It is null only after release, and from then on any write or
     * toByteArray fails on its !! assertion.
     */
    var currentBlock: ByteArray?
        private set
    /**
     * Holds the sum of the sizes of filledBlocks, whose blocks are always full.
     */
    private var filledBlocksLen: Int = 0
    private val filledBlocks: LinkedList<ByteArray?> = LinkedList()
    var currentBlockLength: Int = 0

    init {
        // Caps the first block at MAX_BLOCK_SIZE. A size of 0 gives an empty block, which the
        // first write replaces through _allocMore.
        val firstBlockSize = if (initialSize > MAX_BLOCK_SIZE) MAX_BLOCK_SIZE else initialSize
        this.currentBlock = ByteArray(firstBlockSize)
    }

    /**
     * Obliviates the current block and each filled block and drops the filled ones, but keeps the
     * current array so the stream can be written again.
     */
    fun reset() {
        filledBlocksLen = 0
        currentBlockLength = 0
        this.currentBlock?.obliviate()

        if (!filledBlocks.isEmpty()) {
            for (b: ByteArray? in filledBlocks) {
                b?.obliviate()
            }
            filledBlocks.clear()
        }
    }

    fun release() {
        reset()
        this.currentBlock?.let {
            this.currentBlock = null
        }
    }

    fun append(b: Int) {
        if (currentBlockLength >= currentBlock!!.size) {
            _allocMore()
        }
        currentBlock!![currentBlockLength++] = b.toByte()
    }

    fun toByteArray(): ByteArray {
        var totalLength = filledBlocksLen + currentBlockLength
        if (totalLength == 0) {
            return ByteArray(0)
        }
        val totalBuffer = ByteArray(totalLength)
        var currentOutputLength = 0

        // Filled blocks are always full, so each one is copied whole, in the order it was written.
        for (srcData: ByteArray? in filledBlocks) {
            val srcDataLength = srcData!!.size
            System.arraycopy(srcData, 0, totalBuffer, currentOutputLength, srcDataLength)
            currentOutputLength += srcDataLength
        }

        // Writes total data from current block
        System.arraycopy(currentBlock!!, 0, totalBuffer, currentOutputLength, currentBlockLength)
        currentOutputLength += currentBlockLength

        this.currentBlock?.obliviate()

        if (currentOutputLength != totalLength) {
            val totalBytesAssumed = totalLength
            val totalBytesCopied = currentOutputLength
            reset()
            throw RuntimeException(
                "SensitiveByteArrayStream: total len assumed to be $totalBytesAssumed, copied $totalBytesCopied bytes")
        }

        if (!filledBlocks.isEmpty()) {
            reset()
        }

        return totalBuffer
    }

    override fun write(b: ByteArray) {
        write(b, 0, b.size)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        var off = off
        var len = len

        do {
            // Copies as much as fits, then allocates a new block and repeats. A len of zero or
            // less returns without allocating.
            val blockFreeSpaceLeft: Int = currentBlock!!.size - currentBlockLength
            val copyLen = min(blockFreeSpaceLeft, len)
            if (copyLen > 0) {
                System.arraycopy(b, off, currentBlock, currentBlockLength, copyLen)
                off += copyLen
                currentBlockLength += copyLen
                len -= copyLen
            }
            if (len <= 0) {
                break
            }
            _allocMore()
        } while (true)
    }

    override fun write(b: Int) {
        append(b)
    }

    private fun _allocMore() {

        // Retires the full current block and sizes the next at half the total so far, at least
        // 1000. Example: the default 500-byte block fills, so newLength is 500 and the next block
        // is max(250, 1000) = 1000. Then 1500 gives 1000 again, 2500 gives 1250, and so on up to
        // MAX_BLOCK_SIZE.
        val newLength = filledBlocksLen + currentBlock!!.size
        // A negative sum means the Int total overflowed, past what one array can hold.
        if (newLength < 0) {
            throw IllegalStateException("Maximum Java array size (2GB) exceeded by `SensitiveByteArrayStream`")
        } else {
            filledBlocksLen = newLength
        }

        // same as JAVA's ByteArrayOutputStream growth strategy, but with a minimum block size
        val newBlockSize = max(newLength shr 1, 1000)
        // Caps the maximum block size to a reasonable limit
        val sz = if (newBlockSize > MAX_BLOCK_SIZE) MAX_BLOCK_SIZE else newBlockSize

        // keep the full block so it can be obliviated later on reset
        filledBlocks.add(currentBlock)

        currentBlock = ByteArray(sz)
        currentBlockLength = 0

    }

    override fun close() {
        // NOTE: this is a no-op
    }

    override fun flush() {
        // NOTE: this is a no-op
    }

    /**
     * Counts the bytes written since the last reset.
     */
    fun size(): Int = filledBlocksLen + currentBlockLength


    companion object {
        private const val INITIAL_BLOCK_SIZE: Int = 500
        private const val MAX_BLOCK_SIZE: Int = 128 * 1024
    }
}
