/*
 * Chunk cipher contract: getNextBlockSize gives the exclusive end index of the chunk starting at
 * i, and encrypt/decrypt each process one chunk with its IV.
 */
package com.braberix.utils.crypto.dukpt.dukptencryption

interface DukptCipher {
    fun encrypt(input: ByteArray, iv: ByteArray): ByteArray
    fun decrypt(input: ByteArray, iv: ByteArray): ByteArray
    fun getNextBlockSize(input: ByteArray, i: Int): Int
}
