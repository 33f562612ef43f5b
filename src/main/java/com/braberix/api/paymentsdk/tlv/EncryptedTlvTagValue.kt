/*
 * Encrypts a tag's value through the given CryptoMessage at construction, and decrypts it on each
 * read as raw bytes or as hex characters of the full tag, length and value.
 */
package com.braberix.api.paymentsdk.tlv

import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.tlv.SensitiveData
import com.braberix.utils.crypto.obliviate
import com.braberix.utils.crypto.hexByteArrayToCharArray
import com.braberix.utils.crypto.dukpt.dukptencryption.CryptoMessage

open class EncryptedTlvTagValue(tag: EmvTag, value: ByteArray, internal val crypto: CryptoMessage)  : TlvTagValue(tag = tag, crypto.encrypt(value)), SensitiveData {
    override val hexContent: CharArray get() = decipheredData.let {
        val valueAsChars = it.hexByteArrayToCharArray()
        // obliviate is called on the decrypted bytes and their char copy; only the joined tag,
        // length and value chars are returned.
        val tlvTag = this.tag.tagValue.hexByteArrayToCharArray() +  getTagLength(valueAsChars.size/2).hexByteArrayToCharArray() + valueAsChars
        it.obliviate()
        valueAsChars.obliviate()
        tlvTag
    }

    override fun getDecipheredData(): ByteArray = crypto.decrypt(value)

    val decipheredData: ByteArray @JvmName("decipheredData") get() = getDecipheredData()
}
