/*
 * Drives the chip, contactless and magnetic-stripe readers through EmvService and turns their
 * return codes into CardReaderData states. open and close act only on reader kinds whose bits are
 * set in the given EReaderType. Both update readerOpened, and every read method checks it,
 * returning READER_NOT_OPEN until open has run. Each read polls one reader once, maps a zero
 * return to a card state and anything else to NODATA or a specific failure state.
 */
package com.braberix.api.paymentsdk.cardreader

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.multimedia.CardReaderSounds
import com.braberix.api.paymentsdk.tlv.CardDetails
import com.braberix.api.paymentsdk.tlv.Track2Data
import com.braberix.api.paymentsdk.utils.TelpoErrorUtils
import com.braberix.api.shared.Logger
import com.pax.dal.entity.EReaderType
import com.telpo.emv.EmvService

import kotlin.experimental.and

class CardReaderTelpo: CardReaderProvider {
    /**
     * Set true by open and false by close, so a repeated open or close is logged and skipped.
     */
    override var readerOpened: Boolean = false
        private set

    private val CURRENTE_BEEP_ERROR_VOLUME = 3

    fun openChipReader(reader: EReaderType): Int {
        var ret: Int = -1
        // Mask test: the ICC bit taken from the requested type must equal the ICC bit, so a
        // combined type such as chip plus contactless still passes; otherwise -1 is returned
        // without calling the hardware.
        if (!(reader.eReaderType and EReaderType.ICC.eReaderType == EReaderType.ICC.eReaderType)) {
            return ret
        }
        ret = EmvService.IccOpenReader()
        Logger.info("IccOpenReader, ret : $ret")
        return ret
    }

    fun openContactless(reader: EReaderType): Int {
        var ret: Int = -1

        if (!(reader.eReaderType and EReaderType.PICC.eReaderType == EReaderType.PICC.eReaderType)) {
            return ret
        }
        ret = EmvService.NfcOpenReader(80)
        Logger.info("NfcOpenReader, ret : $ret")
        return ret
    }

    fun openMagstripeReader(reader: EReaderType): Int {
        var ret: Int = -1
        // Same mask test on the MAG bit, but it wraps the open call instead of returning early;
        // the result stays -1 when MAG is not requested.
        if ((reader.eReaderType and EReaderType.MAG.eReaderType == EReaderType.MAG.eReaderType)) {
            ret = EmvService.MagStripeOpenReader()
            Logger.info("MagStripeOpenReader, ret : $ret")
        }
        return ret
    }

    override fun open(reader: EReaderType) {
        Logger.info("CardReaderTelpo -> open")
        if (readerOpened) {
            Logger.info("The reader has already been opened")
            return
        }
        // Each helper skips reader kinds missing from reader, so one call can open any subset.
        openChipReader(reader)
        openContactless(reader)
        openMagstripeReader(reader)
        readerOpened = true
    }

    override fun readContactlessCard(): CardReaderData {
        if (!readerOpened) {
            return CardReaderData(CardReaderState.READER_NOT_OPEN)
        }
        val checkCardRet = EmvService.NfcCheckCard(80)
        Logger.info("NfcCheckCard:$checkCardRet")
        // Zero means a contactless card was found, and a collision code means more than one card
        // was presented; every other code counts as no card.
        return if (checkCardRet == 0) {
            CardReaderData(CardReaderState.CONTACTLESS)
        } else if (TelpoErrorUtils.isCardCollisionEvent(checkCardRet)) {
            CardReaderData(CardReaderState.MULTIPLE_CARD_TAP_DETECTED)
        } else {
            CardReaderData(CardReaderState.NODATA)
        }
    }

    override fun readChipCard(): CardReaderData {
        if (!readerOpened) {
            return CardReaderData(CardReaderState.READER_NOT_OPEN)
        }
        val checkCardRet = EmvService.IccCheckCard(80)
        Logger.info("IccCheckCard:$checkCardRet")
        // No card detected: report NODATA without powering the card.
        if (checkCardRet != 0) {
            return CardReaderData(CardReaderState.NODATA)
        }
        val powerOnRet = EmvService.IccCard_Poweron()
        Logger.info("Readcard IccCard power on: $powerOnRet")
        // A detected card that fails to power on is reported as FALLBACK_CHIP rather than NODATA.
        return if (powerOnRet != 0) {
            CardReaderData(CardReaderState.FALLBACK_CHIP)
        } else {
            CardReaderData(CardReaderState.CHIP)
        }
    }

    override fun readMagstripeCard(): CardReaderData {
        if (!readerOpened) {
            return CardReaderData(CardReaderState.READER_NOT_OPEN)
        }
        val magStripeRet = EmvService.MagStripeCheckCard(80)
        Logger.info("MagStripeCheckCard:$magStripeRet")
        if (magStripeRet == 0) {
            // Only track 2 is read, and it becomes a single-entry CardDetails list paired with the
            // message from a new CardReaderPax.
            val track2: String = EmvService.MagStripeReadStripeData(2)
            return MagCardReaderData(CardDetails(listOf(Track2Data(track2, CardReaderPax().getCryptoMesssage()))))
        }
        return CardReaderData(CardReaderState.NODATA)
    }

    override fun beepError() {
        // Throws if no application context is available.
        val context: Context = ApplicationProvider.getApplicationContext()!!
        val audioAttributesBuilder = AudioAttributes.Builder()
        audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // The music stream is set to CURRENTE_BEEP_ERROR_VOLUME with no flags, and the volume is
        // not restored after the beep.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, CURRENTE_BEEP_ERROR_VOLUME, 0)
        InstancesManager.getSoundPlayer().playSound(context, CardReaderSounds.GENERIC_BEEP)
    }

    fun enableStatusBar() {

    }

    fun enableNavigationBar() {

    }

    fun disableStatusBar() {

    }

    fun disableNavigationBar() {

    }

    override fun close(reader: EReaderType) {
        if (readerOpened) {
            // Closing runs magstripe, chip, contactless, each gated by its bit in reader, so
            // passing the type given to open closes every reader it opened.
            closeMagstripeReader(reader)
            closeChipReader(reader)
            closeContactlessReader(reader)
            readerOpened = false
            Logger.info("Readers closed")
        } else {
            Logger.info("The reader has already been closed")
        }
    }

    fun closeMagstripeReader(reader: EReaderType): Int {
        var ret: Int = -1
        if (!(reader.eReaderType and EReaderType.MAG.eReaderType == EReaderType.MAG.eReaderType)) {
            return ret
        }
        ret = EmvService.MagStripeCloseReader()
        Logger.info("MagStripeCloseReader, ret : $ret")
        return ret
    }

    fun closeChipReader(reader: EReaderType): Int {
        var ret: Int = -1
        if (!(reader.eReaderType and EReaderType.ICC.eReaderType == EReaderType.ICC.eReaderType)) {
            return ret
        }
        // The chip is powered off before its reader closes; only the IccCloseReader result is
        // returned, and the power-off code is just logged.
        ret = EmvService.IccCard_Poweroff()
        Logger.info("IccCard_Poweroff, ret : $ret")
        ret = EmvService.IccCloseReader()
        Logger.info("IccCloseReader, ret : $ret")
        return ret
    }

    fun closeContactlessReader(reader: EReaderType): Int {
        var ret: Int = -1
        if (!(reader.eReaderType and EReaderType.PICC.eReaderType == EReaderType.PICC.eReaderType)) {
            return ret
        }
        ret = EmvService.NfcCloseReader()
        Logger.info("NfcCloseReader, ret : $ret")
        return ret
    }
}
