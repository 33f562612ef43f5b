/*
 * Wraps a CardReaderProvider to poll the chip, contactless and magstripe readers. readCard(type)
 * tries each reader whose bit is set in the reader type and returns the first reading that is not
 * NODATA. readCard with a timeout and removeCard repeat that read on the IO dispatcher. They stop
 * when a card appears, when the transaction stops, when the card is gone or when a deadline
 * passes. While waiting for removal, the code beeps at each interval as long as a card stays in
 * the requested reader.
 */
package com.braberix.api.paymentsdk.cardreader

import android.util.Log

import com.braberix.api.paymentsdk.InstancesManager
import com.pax.dal.entity.EReaderType

import kotlin.experimental.and

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CardReader(var cardReaderProvider: CardReaderProvider) {
    private val cardReaderScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * Read and written only through the synchronized accessors below; no other method in this
     * class uses it.
     */
    private var cardPresent: Boolean = false

    @Synchronized fun isCardPresent() = cardPresent

    @Synchronized fun setCardPresent(present: Boolean) {
        cardPresent = present
    }

    companion object {
        /**
         * Removal polling sleeps 1000 ms between reads and gives up after 12000 ms, so a card left
         * inserted gets about a dozen beeps.
         */
        private const val REMOVE_CHIP_CARD_BEEP_INTERVAL = 1000
        private const val BEEP_TIMEOUT = 12000
    }

    /**
     * The !! throws NullPointerException for a null type; close does the same.
     */
    fun open(type: EReaderType?) = cardReaderProvider.open(type!!)

    fun close(type: EReaderType?) = cardReaderProvider.close(type!!)

    suspend fun removeChipCard() = removeCard(
        REMOVE_CHIP_CARD_BEEP_INTERVAL.toLong(),
        BEEP_TIMEOUT.toLong(),
        EReaderType.ICC,
        true
    )

    suspend fun removeCard(beep: Boolean) = removeCard(
        REMOVE_CHIP_CARD_BEEP_INTERVAL.toLong(),
        BEEP_TIMEOUT.toLong(),
        EReaderType.ICC_PICC,
        beep
    )

    /**
     * Gives two error beeps one second apart, then waits for the card to leave the chip or
     * contactless reader.
     */
    suspend fun removeCardPleaseSeePhone(): CardReaderData {
        cardReaderProvider.beepError()
        delay(1000)
        cardReaderProvider.beepError()
        return removeCard(
            REMOVE_CHIP_CARD_BEEP_INTERVAL.toLong(),
            BEEP_TIMEOUT.toLong(),
            EReaderType.ICC_PICC,
            true
        )
    }

    suspend fun removeCard(interval: Long, timeout: Long, type: EReaderType, beep: Boolean): CardReaderData {
        return withContext(cardReaderScope.coroutineContext) {
            // Reports the wait to the transaction status before the first read.
            InstancesManager.getTransactionStatus().waitingForCardRemoval()
            val timeoutThreshold = System.currentTimeMillis() + timeout
            var cardReaderData = CardReaderData(CardReaderState.NODATA)
            while (true) {
                val now = System.currentTimeMillis()
                cardReaderData = readCard(type)
                when {
                    // The deadline is checked before the reading, so once it has passed the result
                    // is TIMEOUT even if the card was removed.
                    checkTimeout(now, timeoutThreshold) -> {
                        cardReaderData = CardReaderData(CardReaderState.TIMEOUT)
                        Log.i("removeChipCard", "timeout")
                        break
                    }
                    // Only a card still in a requested reader keeps the loop going; a bare ICC
                    // type never sees a contactless card.
                    checkCardInserted(type, cardReaderData) -> {
                        // Beep
                        if (beep) cardReaderProvider.beepError()
                        delay(interval)
                    }
                    else -> {
                        // Any other reading, normally NODATA after removal, ends the wait and is
                        // returned as is.
                        break
                    }
                }
            }
            cardReaderData
        }
    }

    internal fun checkCardInserted(type: EReaderType, cardReaderData: CardReaderData): Boolean {
        // Masks the reader-type byte with each reader's bit. ICC_PICC has both bits, so it matches
        // a CONTACTLESS or a CHIP reading.
        if (type.eReaderType and EReaderType.PICC.eReaderType == EReaderType.PICC.eReaderType &&
            cardReaderData.cardReaderState == CardReaderState.CONTACTLESS) {
                return true
        } else if (type.eReaderType and EReaderType.ICC.eReaderType == EReaderType.ICC.eReaderType &&
            cardReaderData.cardReaderState == CardReaderState.CHIP) {
                return true
        }
        return false
    }

    fun checkIfChipCardIsInserted() = (readChipCard().cardReaderState == CardReaderState.CHIP)

    /**
     * Reads back to back with no pause while the result is NODATA. A stopped transaction gives
     * STOPPED and is checked before the deadline, which gives TIMEOUT. Any other state is returned
     * at once.
     */
    suspend fun readCard(type: EReaderType, timeoutMillis: Long): CardReaderData {
        return withContext(cardReaderScope.coroutineContext) {
            val timeoutThreshold = System.currentTimeMillis() + timeoutMillis
            var cardReaderData: CardReaderData
            while (true) {
                cardReaderData = readCard(type)
                if (cardReaderData.cardReaderState == CardReaderState.NODATA) {
                    if (InstancesManager.getTransactionData().transactionStopped) {
                        cardReaderData = CardReaderData(CardReaderState.STOPPED)
                        break
                    } else if (System.currentTimeMillis() > timeoutThreshold) {
                        cardReaderData = CardReaderData(CardReaderState.TIMEOUT)
                        break
                    }
                    continue
                }
                break
            }
            cardReaderData
        }
    }

    /**
     * Checks in the order chip, contactless, magstripe. A later reader is read only when every
     * earlier requested one gave NODATA.
     */
    fun readCard(type: EReaderType): CardReaderData {
        var cardReaderData = CardReaderData(CardReaderState.NODATA)
        //CHIP
        if (type.eReaderType and EReaderType.ICC.eReaderType == EReaderType.ICC.eReaderType) {
            cardReaderData = readChipCard()
            if (cardReaderData.cardReaderState != CardReaderState.NODATA) {
                return cardReaderData
            }
        }
        //CONTACTLESS
        if (type.eReaderType and EReaderType.PICC.eReaderType == EReaderType.PICC.eReaderType) {
            // A multiple-card tap is turned into NODATA, so the magstripe reader is still tried
            // and callers go on polling.
            cardReaderData = checkMultipleCardTap(readContactlessCard())
            if (cardReaderData.cardReaderState != CardReaderState.NODATA) {
                return cardReaderData
            }
        }
        //MAGSTRIPE
        if (type.eReaderType and EReaderType.MAG.eReaderType == EReaderType.MAG.eReaderType) {
            // The magstripe reading is returned whatever its state.
            cardReaderData = readMagstripeCard()
            if (cardReaderData.cardReaderState != CardReaderState.NODATA) {

            }
        }

        return cardReaderData
    }

    fun readContactlessCard() = cardReaderProvider.readContactlessCard()

    /**
     * Also asks the transaction status to prompt for a single card before hiding the tap as
     * NODATA.
     */
    internal fun checkMultipleCardTap(cardReaderData: CardReaderData): CardReaderData {
        var tempData = cardReaderData
        if (cardReaderData.cardReaderState == CardReaderState.MULTIPLE_CARD_TAP_DETECTED) {
            InstancesManager.getTransactionStatus().presentOneCardOnly()
            tempData = CardReaderData(CardReaderState.NODATA)
        }
        return tempData
    }

    fun readMagstripeCard() = cardReaderProvider.readMagstripeCard()

    fun readChipCard() = cardReaderProvider.readChipCard()

    /**
     * Strictly later than the deadline; a read exactly at the deadline still counts as in time.
     */
    internal fun checkTimeout(now: Long, deadline: Long): Boolean = now > deadline
}
