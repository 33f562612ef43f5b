package com.braberix.api.shared

import com.fasterxml.jackson.databind.annotation.JsonSerialize

/**
 * Used for holding hex values of emv data
 */
@JsonSerialize(using = EmvDataSerializer::class)
class EmvData(list: List<TlvTag>) {

    /**
     * Copied into a private list, so later changes to the caller's list are not seen here.
     */
    private val emvDataList: MutableList<TlvTag> = list.toMutableList()

    /**
     * Create the hex emv data
     *
     * @return hex emv data char array
     */
    fun createHexEmvData(): CharArray {
        // Tags are joined in list order. An empty list gives an empty array.
        var emvDataHex = "".toCharArray()
        for (tlvTag in emvDataList) {
            emvDataHex += tlvTag.hexContent
        }
        return emvDataHex
    }
}
