/*
 * Contract for a card reader: open it, poll contactless, chip or swipe for a CardReaderData, then
 * close it.
 */
package com.braberix.api.paymentsdk.cardreader

import com.pax.dal.entity.EReaderType

interface CardReaderProvider {

    fun open(reader: EReaderType)

    val readerOpened: Boolean

    fun readContactlessCard(): CardReaderData

    fun readChipCard(): CardReaderData

    fun readMagstripeCard(): CardReaderData

    fun close(reader: EReaderType)

    fun beepError()

}
