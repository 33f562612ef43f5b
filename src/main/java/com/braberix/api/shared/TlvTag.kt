package com.braberix.api.shared

/**
 * One node of parsed EMV data: a single tag with its value, or a constructed tag holding others.
 */
interface TlvTag {
    val tag: EmvTag

    /**
     * The node as hex characters: tag, length and value, children included.
     */
    val hexContent: CharArray

    /**
     * This node or the first child carrying [tag], or null.
     */
    fun find(tag: EmvTag): TlvTag?

    /**
     * Every node carrying [input], in order.
     */
    fun findAll(input: EmvTag): List<TlvTag>

    /**
     * Wipes the held values.
     */
    fun clean()
}
