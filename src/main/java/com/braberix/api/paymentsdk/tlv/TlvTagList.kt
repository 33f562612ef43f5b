/*
 * Groups child TLV elements under one tag and forwards every TlvTag operation to the children in
 * list order, so serialization, search and wiping cover the whole group. Its own tag is not
 * emitted in hexContent and is never matched by find or findAll; only the children's tags are.
 */
package com.braberix.api.paymentsdk.tlv

import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.TlvTag

class TlvTagList(override val tag: EmvTag, private val list: List<TlvTag>) : TlvTag {

    override val hexContent: CharArray
        get() {
            // An empty list gives an empty array; each child's hex is appended in list order.
            var res = "".toCharArray()
            list.forEach {
                res += it.hexContent
            }
            return res
        }

    override fun find(tag: EmvTag): TlvTag? {
        list.forEach {
            val res: TlvTag? = it.find(tag)
            if (res != null)
                return res
        }
        return null
    }

    override fun findAll(input: EmvTag): List<TlvTag> {
        val retList = mutableListOf<TlvTag>()
        list.forEach {
            retList.addAll(it.findAll(input))
        }
        return retList
    }

    override fun clean() {
        list.forEach {
            it.clean()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || TlvTagList::class.java != other.javaClass) return false

        val that = other as TlvTagList

        if (this.tag !== that.tag)
            return false

        // Tags must be the same instance; both lists must hold equal elements in the same order.
        return this.list == that.list

    }

}
