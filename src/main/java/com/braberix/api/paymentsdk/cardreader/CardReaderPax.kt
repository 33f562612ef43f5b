/*
 * Polls a PAX terminal's card interfaces through the DAL returned by InstancesManager and reports
 * each result as a CardReaderData. open prepares the magnetic stripe device and sets readerOpened.
 * Until then, every read method returns READER_NOT_OPEN. Each read method checks one interface
 * (contactless, chip or swipe) once and returns NODATA when nothing is found or a device exception
 * is caught. A detected chip or a good swipe closes the internal contactless reader, and a swipe
 * also returns the track data wrapped in CardDetails. close shuts all three interfaces and clears
 * readerOpened.
 */
package com.braberix.api.paymentsdk.cardreader

import android.os.Looper
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLights
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLightsState
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.TlvTagValue
import com.braberix.api.paymentsdk.tlv.Track2Data
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Logger
import com.braberix.utils.crypto.dukpt.dukptencryption.CryptoMessage
import com.braberix.utils.crypto.dukpt.dukptmessage.DukptMessage
import com.pax.dal.entity.EBeepMode
import com.pax.dal.entity.EDetectMode
import com.pax.dal.entity.EPiccType
import com.pax.dal.entity.EReaderType
import com.pax.dal.exceptions.EPiccDevException
import com.pax.dal.exceptions.IccDevException
import com.pax.dal.exceptions.MagDevException
import com.pax.dal.exceptions.PiccDevException

class CardReaderPax : CardReaderProvider {

    /**
     * Only this module can set readerOpened. It gates every read method and makes a repeated open
     * or close return early.
     */
    override var readerOpened = false
        internal set
    /**
     * The slot passed to icc.detect is fixed at SLOT_ICC, the same slot 0 that close passes to
     * icc.close.
     */
    private var iccSlot: Byte = SLOT_ICC

    /**
     * The reader argument is not used, and only the magnetic stripe device is prepared here.
     */
    override fun open(reader: EReaderType) {
        Logger.info("CardReaderPax -> open")
        if (readerOpened) {
            Logger.info("The reader has already been opened")
            return
        } else {
            try {
                // Closing before opening drops any state left from an earlier session, and reset
                // clears a pending swipe. A MagDevException is only logged, so readerOpened still
                // becomes true even when the stripe device failed.
                InstancesManager.getDal().mag.close()
                InstancesManager.getDal().mag.open()
                InstancesManager.getDal().mag.reset()
            } catch (e: MagDevException) {
                Logger.error(e)
            }
        }
        readerOpened = true
    }

    /**
     * The internal PICC is closed and reopened on every call before a single detect, so one call
     * is one poll attempt.
     */
    override fun readContactlessCard(): CardReaderData {
        if (!readerOpened) return CardReaderData(CardReaderState.READER_NOT_OPEN)
        try {
            InstancesManager.getDal().getPicc(EPiccType.INTERNAL).close()
            InstancesManager.getDal().getPicc(EPiccType.INTERNAL).open()
            // A null result from detect skips the let block and ends at NODATA.
            val cardSlotTypeEnum = InstancesManager.getDal().getPicc(EPiccType.INTERNAL).detect(EDetectMode.EMV_AB)
            cardSlotTypeEnum?.let {
                try {
                    // Looper.prepare throws when the calling thread already has a Looper, and that
                    // error is ignored. Either way, the thread has a Looper before the contactless
                    // lights are set.
                    Looper.prepare()
                } catch (e: Exception) {
                    Logger.debug("Looper already created for UI can ignore this error")
                }
                // getInstance() is asserted non-null with !!, and a NullPointerException here is
                // not caught by the PiccDevException handler.
                ContactlessLights.getInstance()!!.showContactlessLights(ContactlessLightsState.SECOND_LED)
                return CardReaderData(CardReaderState.CONTACTLESS)
            }

        } catch (e: PiccDevException) {
            Logger.error("Exception during polling ${e.message}")
            // Only the too-many-cards error code maps to MULTIPLE_CARD_TAP_DETECTED. Any other
            // PiccDevException is logged and the method returns NODATA.
            if (e.errCode == EPiccDevException.PICC_ERR_CARD_TOO_MANY.errCodeFromBasement) {
                return CardReaderData(CardReaderState.MULTIPLE_CARD_TAP_DETECTED)
            }
        }
        return CardReaderData(CardReaderState.NODATA)
    }

    override fun readChipCard(): CardReaderData {
        if (!readerOpened) return CardReaderData(CardReaderState.READER_NOT_OPEN)
        try {
            if (InstancesManager.getDal().icc.detect(iccSlot)) {
                // Once a chip is seen, the internal PICC is closed before CHIP is returned.
                InstancesManager.getDal().getPicc(EPiccType.INTERNAL).close()
                Logger.info("Chip Card Detected")
                return CardReaderData(CardReaderState.CHIP)
            }
        } catch (e: IccDevException) {
            Logger.error("readChipCard -> ${e.localizedMessage}")
        } catch (e: PiccDevException) {
            Logger.error("readChipCard -> ${e.localizedMessage}")
        }

        return CardReaderData(CardReaderState.NODATA)
    }

    override fun readMagstripeCard(): CardReaderData {
        if (!readerOpened) return CardReaderData(CardReaderState.READER_NOT_OPEN)
        try {
            // read is attempted only after the device reports a swipe.
            if (InstancesManager.getDal().mag.isSwiped) {
                val track = InstancesManager.getDal().mag.read()
                // An empty track 2 counts as no data even if track 1 was read, and in that case
                // the stripe device is not reset.
                if (track.track2 != "") {
                    Logger.info("CardReaderPax -> Track2Data readed")
                    // reset mag to clear the swipe flag
                    InstancesManager.getDal().mag.reset()
                    InstancesManager.getDal().getPicc(EPiccType.INTERNAL).close()
                    // Track 1 is stored as the raw bytes of its string, UTF-8 by Kotlin's default,
                    // under the track-one tag.
                    val magTrack1 = TlvTagValue(EmvTag.TAG_TRACK_ONE_DATA, track.track1.toByteArray())
                    // Track 2 is paired with a new crypto message from getCryptoMesssage.
                    val magTrack2 = Track2Data(track.track2, getCryptoMesssage())
                    val tags = listOf(magTrack1, magTrack2)
                    val cardDetails = CardDetails(tags)
                    // MagCardReaderData fixes the state to MAG and carries both track tags.
                    return MagCardReaderData(cardDetails)
                }
            }
        } catch (e: MagDevException) {
            Logger.error("readMagstripeCard -> ${e.message}")
        } catch (e: PiccDevException) {
            Logger.error("readMagstripeCard -> ${e.message}")
        }
        return CardReaderData(CardReaderState.NODATA)
    }

    /**
     * Each interface is closed in its own try, so a failure in one does not stop the others, and
     * readerOpened is cleared in every case.
     */
    override fun close(reader: EReaderType) {
        if (!readerOpened) {
            Logger.info("The reader has already been closed")
            return
        }
        try {
            InstancesManager.getDal().mag.close()
        } catch (e: MagDevException) {
            Logger.error(e)
        }
        try {
            InstancesManager.getDal().icc.close(0)
        } catch (e: IccDevException) {
            Logger.error(e)
        }
        try {
            InstancesManager.getDal().getPicc(EPiccType.INTERNAL).close()
        } catch (e: PiccDevException) {
            Logger.error(e)
        }
        readerOpened = false
        Logger.info("Reader closed")
    }

    /**
     * Returns the crypto message used to protect the track2 data
     *
     * @return CryptoMessage
     */
    fun getCryptoMesssage(): CryptoMessage {
        // A new DukptMessage is built on each call from the application context, the crypto
        // provider and the device identifier.
        return DukptMessage(
                ApplicationProvider.getApplicationContext(),
                InstancesManager.getCryptoProvider(),
                AndroidDeviceIdentifier.getDevice()
        )
    }

    override fun beepError() {
        InstancesManager.getDal().sys.beep(EBeepMode.FREQUENCE_LEVEL_3, 200)
    }

    companion object {
        private const val SLOT_ICC: Byte = 0
    }

}
