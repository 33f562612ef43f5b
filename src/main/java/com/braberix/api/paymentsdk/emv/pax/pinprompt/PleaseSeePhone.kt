/*
 * Shows a non-cancelable prompt dialog, then polls the card reader and records an integer result
 * code. displaySeePhone calls showPleaseSeePhoneDialog, removeCardPrompt and waitToTapCard in that
 * order, and each one blocks the calling thread through runBlocking. The dialog reference lives in
 * the companion, so every instance shares it, and dismissSeePhonePrompt can close it from outside.
 * handleCommonCardEvent is the only place that closes the dialog for a card or timeout and sets
 * result.
 */
package com.braberix.api.paymentsdk.emv.pax.pinprompt

import android.graphics.BitmapFactory
import android.os.SystemClock

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.cardreader.CardReaderData
import com.braberix.api.paymentsdk.cardreader.CardReaderState
import com.braberix.api.paymentsdk.emv.pax.pinprompt.dialogs.CustomAlertDialog
import com.braberix.api.shared.Logger
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.pax.dal.entity.EReaderType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal class PleaseSeePhone() {
    /**
     * Only handleCommonCardEvent sets this, so it stays 0 until a poll finishes.
     */
    internal var result = 0

    companion object {
        private val DISPLAY_SEE_PHONE_INTERVAL = 100L
        private val PLEASE_SEE_PHONE_BEEP_INTERVAL = 100
        private val PLEASE_SEE_PHONE_BEEPING_TIMES = 2

        private var promptDialog: CustomAlertDialog? = null

        fun dismissSeePhonePrompt() {
            // The reference is cleared only while the dialog is showing; a hidden dialog stays
            // referenced.
            if (promptDialog != null && promptDialog?.isShowing == true) {
                promptDialog?.dismiss()
                promptDialog = null
            }
        }
    }

    internal fun showPleaseSeePhoneDialog() {
        // The dialog is built on the main dispatcher, and the caller waits until its setup is
        // done.
        runBlocking(Dispatchers.Main) {
            val activity = ActivityProvider.getCurrentActivity()

            promptDialog = CustomAlertDialog(
                ActivityProvider.getCurrentActivity(),
                6
            )

            promptDialog?.show()

            promptDialog?.setImage(
                BitmapFactory.decodeResource(
                    activity?.resources,
                    com.braberix.api.paymentsdk.R.drawable.ic16
                )
            )
            // Back presses and outside touches cannot close it, so it stays up until code
            // dismisses it.
            promptDialog?.setCancelable(false)
            promptDialog?.setTitleText(I18n.translate(I18nStrings.TRANS_SALE))

                    promptDialog?.setContentText(I18n.translate(I18nStrings.SEE_PHONE))

        }
    }

    internal fun waitToTapCard() {
        Logger.info("displaySeePhonedisplaySeePhone start")

        // Polls the reader for up to 100 intervals until a chip or contactless card is detected
        runBlocking(Dispatchers.IO) {
            // Because this starts at NODATA, a loop that never sees a card falls through to the
            // timeout branch.
            var cardReaderData = CardReaderData(CardReaderState.NODATA)
            var i = 0
            while (i < 100) {

                cardReaderData = InstancesManager.getCardReader()
                    .readCard(EReaderType.ICC_PICC, DISPLAY_SEE_PHONE_INTERVAL)
                // Every other state, errors included, just retries, so the reader is called at
                // most 100 times, each time with DISPLAY_SEE_PHONE_INTERVAL.
                if (cardReaderData.cardReaderState == CardReaderState.CHIP || cardReaderData.cardReaderState == CardReaderState.CONTACTLESS) {
                    break
                }
                i++
            }


            // CHIP sets result to -301, CONTACTLESS sets it to 0, and every other final state sets
            // it to -2.
            when (cardReaderData.cardReaderState) {
                CardReaderState.CHIP -> {
                    Logger.info("displayMsg completed, CHIP Card Event")
                    InstancesManager.getCardReader().setCardPresent(true)
                    handleCommonCardEvent(-301)
                }

                CardReaderState.CONTACTLESS -> {
                    Logger.info("displayMsg completed, CONTACTLESS Card Event")
                    InstancesManager.getCardReader().setCardPresent(true)
                    handleCommonCardEvent(0)
                }

                else -> {
                    Logger.info("displayMsg completed, TIMEOUT Event")
                    handleCommonCardEvent(-2)
                }

            }
        }
    }

    fun displaySeePhone(): Int {
        showPleaseSeePhoneDialog()
        removeCardPrompt()
        waitToTapCard()
        return result
    }

    /**
     * This shows the dialog and sleeps 2000 ms without polling or dismissing, so it returns result
     * unchanged (0 on a fresh instance).
     */
    fun displaySeePhoneFlash(): Int {
        showPleaseSeePhoneDialog()
        SystemClock.sleep(2000)
        return result
    }

    internal fun removeCardPrompt() {
        runBlocking(Dispatchers.IO) {
            InstancesManager.getCardReader().removeCardPleaseSeePhone()
        }
    }

    internal fun handleCommonCardEvent(eResult: Int) {

        // This dismisses the shared dialog but leaves the companion reference set.
        promptDialog?.dismiss()
        result = eResult

    }
}
