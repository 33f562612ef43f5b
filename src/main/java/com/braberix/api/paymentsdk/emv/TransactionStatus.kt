/*
 * Turns payment-flow events such as card presentation, PIN entry, host communication and software
 * or config updates into StatusInfo objects and passes them to the EventHandler delegate. Each
 * public event method picks a StatusInfo.Status and one or more I18nStrings keys. They all pass
 * through the sendStatusInfo overloads, which translate the text into the current locale and into
 * each configured display language. From there the text reaches sendStatusInfoString, which builds
 * the object and calls the delegate. Some methods queue that work on executorService and may also
 * update the shared progress dialog through Utils, while the others send on the caller's thread,
 * so a queued status can reach the delegate after a later direct one.
 */
package com.braberix.api.paymentsdk.emv

import com.braberix.api.shared.Constants
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.service.ThreadPoolExecutorService
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.DeviceStatus
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.Logger
import com.braberix.api.shared.StatusInfo
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18n.Companion.translate
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.i18n.SupportedLocales
import java.math.BigInteger

/**
 * Sends transaction status messages to the delegate
 */
class TransactionStatus(private val delegate: EventHandler, private val executorService: ThreadPoolExecutorService) : Constants() {
    fun initialisationComplete() {
        sendStatusInfo(StatusInfo.Status.InitialisationComplete, mutableListOf(I18nStrings.STATUS_MSG_INITIALISATION_COMPLETE))
    }

    fun notInitialised() {
        sendStatusInfo(StatusInfo.Status.NotInitialised, mutableListOf(I18nStrings.STATUS_MSG_NOT_INITIALISED))
    }

    fun notInitialised(messageKey: I18nStrings) {
        sendStatusInfo(StatusInfo.Status.NotInitialised, mutableListOf(messageKey))
    }

    /**
     * Goes through the overload below with the default insert-card prompt, so it is also queued on
     * the executor and updates the progress dialog.
     */
    fun waitingForCard(): Unit {
        waitingForCard(I18nStrings.TXT_INSERT_CARD)

    }

    /**
     * Together with cardCancelled, this is the only path that marks a status as cancellable.
     * reStartTxn and presentOneCardOnly also arrive here, so each of them reports WaitingForCard
     * rather than a status of its own.
     */
    fun waitingForCard(i18nString: I18nStrings): Unit {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.WaitingForCard, mutableListOf(i18nString), true)
            Utils.setProgressDialogMessage(translate(i18nString))
        }
    }


    fun waitingForCardRemoval() {
        sendStatusInfo(StatusInfo.Status.WaitingForCardRemoval, mutableListOf(I18nStrings.TXT_REMOVE_CARD))
    }

    fun cardRemoved() {
        sendStatusInfo(StatusInfo.Status.CardRemoved, mutableListOf(I18nStrings.TXT_CARD_REMOVED))
    }

    /**
     * A restart is reported to the delegate as WaitingForCard with the caller's message, and the
     * same message is shown in the progress dialog.
     */
    fun reStartTxn(message: I18nStrings): Unit {
        waitingForCard(message)
    }

    /**
     * Reuses the WaitingForCard status, so the delegate can tell this case apart only by its
     * message text.
     */
    fun presentOneCardOnly() {
        waitingForCard(I18nStrings.STATUS_MSG_PRESENT_ONE_CARD_ONLY)
    }

    fun inputTimeout() {
        sendStatusInfo(StatusInfo.Status.InputTimeout, mutableListOf(I18nStrings.STATUS_MSG_INPUT_TIMEOUT))
    }

    /**
     * The delegate gets the generic card-processing text while the progress dialog shows the more
     * specific magnetic-card detection text. cardInserted follows the same pattern for IC cards.
     */
    fun iccCardSwiped() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.IccCardSwiped, mutableListOf(I18nStrings.TEXT_CARD_PROCESSING))
            Utils.setProgressDialogMessage(translate(I18nStrings.TEXT_DETECTING_MAG_CARD))
        }
    }

    fun cardInserted() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.CardInserted, mutableListOf(I18nStrings.TEXT_CARD_PROCESSING))
            Utils.setProgressDialogMessage(translate(I18nStrings.TEXT_DETECTING_IC_CARD))
        }
    }

    fun cardTapped() {
        executorService.execute {
            // Unlike the swipe and insert cases, the same NFC detection key is used for both the
            // delegate message and the dialog.
            sendStatusInfo(StatusInfo.Status.CardTapped, mutableListOf(I18nStrings.TEXT_DETECTING_NFC_CARD))
            Utils.setProgressDialogMessage(translate(I18nStrings.TEXT_DETECTING_NFC_CARD))
        }
    }

    fun applicationSelection() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.ApplicationSelection, mutableListOf(I18nStrings.STATUS_MSG_APPLICATION_SELECTION))
        }
    }

    fun applicationConfirmation() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.ApplicationConfirmation, mutableListOf(I18nStrings.STATUS_MSG_APPLICATION_CONFIRMATION))
        }
    }

    fun pinInput() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.PinInput, mutableListOf(I18nStrings.STATUS_MSG_PIN_INPUT))
        }
    }

    fun pinInputCompleted() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.PinInputCompleted, mutableListOf(I18nStrings.STATUS_MSG_PIN_INPUT_COMPLETED))
        }
    }

    fun cardReaderError() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.CardReaderError, mutableListOf(I18nStrings.STATUS_MSG_CARD_READER_ERROR))
        }
    }

    /**
     * Sent directly on the caller's thread and flagged as cancel-allowed, unlike userCancelled
     * below, which keeps the default of false.
     */
    fun cardCancelled() {
        sendStatusInfo(StatusInfo.Status.CardCancelled, mutableListOf(I18nStrings.STATUS_MSG_CARD_CANCELLED), true)
    }

    fun userCancelled() {
        sendStatusInfo(StatusInfo.Status.UserCancelled, mutableListOf(I18nStrings.STATUS_MSG_USER_CANCELLED))
    }

    fun unsupportedCurrency() {
        sendStatusInfo(StatusInfo.Status.UnsupportedCurrency, mutableListOf(I18nStrings.STATUS_MSG_UNSUPPORTED_CURRENCY))
    }

    fun removeCard() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.RemoveCard, mutableListOf(I18nStrings.TXT_REMOVE_CARD))
            Utils.setProgressDialogMessage(translate(I18nStrings.TXT_REMOVE_CARD))
        }
    }

    fun transactionLimitExceeds() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.TransactionAmountExceedsLimit, mutableListOf(I18nStrings.TRANSACTION_LIMIT_EXCEEDS))
            Utils.setProgressDialogMessage(translate(I18nStrings.TRANSACTION_LIMIT_EXCEEDS))
        }
    }

    fun updateStarted() {
        sendStatusInfo(StatusInfo.Status.UpdateStarted, mutableListOf(I18nStrings.UPDATE_STARTED))
    }

    fun updateFinished(messageKey: I18nStrings) {
        sendStatusInfo(StatusInfo.Status.UpdateFinished, mutableListOf(messageKey))
    }

    /**
     * When more than one key is given, all of them are merged into one message, one line per key,
     * by translateMultipleKeys.
     */
    fun updateFailed(messages: List<I18nStrings>) {
        sendStatusInfo(StatusInfo.Status.UpdateFailed, messages)
    }

    fun updateFailed(messages: I18nStrings) {
        sendStatusInfo(StatusInfo.Status.UpdateFailed, mutableListOf(messages))
    }

    /**
     * The progress text s is inserted into the UPDATE_PROGRESS template once for the current
     * locale and once per display language. A null s is rendered by String.format as the text
     * null.
     */
    fun updateProgress(s: String?) {
        val s1 = String.format(translate(I18nStrings.UPDATE_PROGRESS), s)
        var map = HashMap<SupportedLocales, String>()
        // toMutableList gives a new list, so appending the current locale does not change the
        // configured language list.
        val displayLanguages = Persistence.getGeneralConfig().getMultiLanguageDisplay().locale.toMutableList()
        // With no display languages configured the map stays empty, and sendStatusInfoString then
        // leaves multiLanguageMessages unset.
        if (displayLanguages.isNotEmpty()) {
            if (displayLanguages.contains(I18n.locale.toString()) == false)
                displayLanguages.add(I18n.locale.toString())
            displayLanguages.forEach {
                val supportedLanguage = SupportedLocales.fromString(it)
                val s3 = String.format(translate(I18nStrings.UPDATE_PROGRESS, it), s)
                map.put(supportedLanguage, s3)
            }
        }

        sendStatusInfoString(StatusInfo.Status.UpdateProgress, s1, map)
    }

    fun updateConfigStarted() {
        sendStatusInfo(StatusInfo.Status.UpdateConfigStarted, mutableListOf(I18nStrings.UPDATE_STARTED))
    }

    /**
     * Sends the status first and then closes the progress dialog, both inside the same executor
     * task. updateConfigFailed does the same.
     */
    fun updateConfigFinished(messageKey: I18nStrings) {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.UpdateConfigFinished, mutableListOf(messageKey))
            Utils.dismissProgressDialog()
        }
    }

    fun updateConfigFailed(messageKey: I18nStrings) {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.UpdateConfigFailed, mutableListOf(messageKey))
            Utils.dismissProgressDialog()
        }
    }

    fun updateSoftwareStarted() {
        sendStatusInfo(StatusInfo.Status.UpdateSoftwareStarted, mutableListOf(I18nStrings.UPDATE_STARTED))
    }

    fun updateSoftwareFinished(messageKey: I18nStrings) {
        sendStatusInfo(StatusInfo.Status.UpdateSoftwareFinished, mutableListOf(messageKey))
    }

    fun updateSoftwareFailed(messageKey: I18nStrings) {
        sendStatusInfo(StatusInfo.Status.UpdateSoftwareFailed, mutableListOf(messageKey))
    }

    fun installSoftwareStarted() {
        sendStatusInfo(StatusInfo.Status.InstallSoftwareStarted, mutableListOf(I18nStrings.UPDATE_STARTED))
    }

    fun installSoftwareFinished(messageKey: I18nStrings) {
        sendStatusInfo(StatusInfo.Status.InstallSoftwareFinished, mutableListOf(messageKey))
    }

    /**
     * Takes a plain String rather than an I18nStrings key, so it reaches the String-key overload
     * and the value is passed to translate as a key.
     */
    fun installSoftwareFailed(messageKey: String) {
        sendStatusInfo(StatusInfo.Status.InstallSoftwareFailed, messageKey)
    }

    fun waitingForSignature() {
        sendStatusInfo(StatusInfo.Status.WaitingSignature, mutableListOf(I18nStrings.STATUS_MSG_WAITING_FOR_SIGNATURE))
    }

    fun processingSignature() {
        sendStatusInfo(StatusInfo.Status.ProcessingSignature, mutableListOf(I18nStrings.PROCESSING_SIGNATURE))
    }

    fun paymentCodeSelection() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.PaymentCodeSelection, mutableListOf(I18nStrings.STATUS_MSG_PAYMENT_CODE_SELECTION))
        }
    }

    fun waitingHostSend() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.WaitingHostSend, mutableListOf(I18nStrings.PROCESSING_TRANSACTION))
            Utils.setProgressDialogMessage(translate(I18nStrings.SERVER_CONNECTING))
        }
    }

    /**
     * Reports the WaitingHostSend status with cancellation text, so the delegate tells this apart
     * from waitingHostSend only by its message. The dialog shows the same server-connecting text
     * in both cases.
     */
    fun cancellingTransaction() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.WaitingHostSend, mutableListOf(I18nStrings.TEXT_TXN_CANCEL))
            Utils.setProgressDialogMessage(translate(I18nStrings.SERVER_CONNECTING))
        }
    }

    fun waitingHostReceive() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.WaitingHostReceive, mutableListOf(I18nStrings.PROCESSING_TRANSACTION_RESPONSE))
            Utils.setProgressDialogMessage(translate(I18nStrings.PROCESSING_TRANSACTION_RESPONSE))
        }
    }

    fun invalidPinLength() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.InvalidPinLength, mutableListOf(I18nStrings.TEXT_ENTER_VALID_PIN))
        }
    }

    fun offlinePinAttempt() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.OfflinePinAttempt, mutableListOf(I18nStrings.TEXT_OFFLINE_PIN_ATTEMPT))
        }
    }

    fun lastOfflinePinAttempt() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.OfflinePinLastAttempt, mutableListOf(I18nStrings.TEXT_OFFLINE_PIN_LAST_ATTEMPT))
        }
    }

    /**
     * The tip's decimal digits, for example 150 becoming "150", go to the String-key overload and
     * are passed to translate as the key.
     */
    fun tipEntered(tip: BigInteger) {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.TipEntered, tip.toString())
        }
    }

    fun automaticPrintingStarted() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.AutomaticPrintingStarted, mutableListOf(I18nStrings.STATUS_MSG_AUTOMATIC_PRINTING_STARTED))
        }
    }

    fun cancelOperationNotAllowed() {
        executorService.execute {
            sendStatusInfo(StatusInfo.Status.CancelOperationNotAllowed, mutableListOf(I18nStrings.UNABLE_TO_EXECUTE_CANCEL_OPERATION))
        }
    }

    /**
     * Uses the enum constant's name as the translation key, so this overload relies on
     * translations existing under status names.
     */
    private fun sendStatusInfo(status: StatusInfo.Status,cancelAllowed: Boolean) {
        sendStatusInfo(status, status.name,cancelAllowed)
    }

    /**
     * Translates the raw string key once into the current locale for the main message, and once
     * per display language for the map.
     */
    internal fun sendStatusInfo(status: StatusInfo.Status, key: String,cancelAllowed: Boolean = false) {
        val s = translate(key)

        var map = HashMap<SupportedLocales, String>()
        val displayLanguages = Persistence.getGeneralConfig().getMultiLanguageDisplay().locale.toMutableList()
        if (displayLanguages.isNotEmpty()) {
            // The current locale is appended when it is missing, so whenever any display language
            // is configured the map also holds the current locale's text.
            if (displayLanguages.contains(I18n.locale.toString()) == false)
                displayLanguages.add(I18n.locale.toString())
            displayLanguages.forEach {
                // Each code is mapped through SupportedLocales.fromString. If two codes map to the
                // same SupportedLocales value, the later put overwrites the earlier one.
                map.put(SupportedLocales.fromString(it), translate(key, it))
            }
        }
        sendStatusInfoString(status, s, map, cancelAllowed)
    }

    /**
     * Every translation is followed by a newline, including the last one. For example, keys [A, B]
     * give "a\nb\n", where a and b are their translations.
     */
    internal fun translateMultipleKeys(keys: List<I18nStrings>, locale: String): String {
        var s = ""
        keys.forEach {
            var key: I18nStrings = it
            s = s + translate(key, locale) + "\n"
        }
        return s
    }

    internal fun translateMultipleKeys(keys: List<I18nStrings>): String {
        var s = ""
        keys.forEach {
            var key: I18nStrings = it
            s = s + translate(key) + "\n"

        }
        return s
    }

    internal fun sendStatusInfo(status: StatusInfo.Status, keys: List<I18nStrings>,cancelAllowed: Boolean = false) {
        // A single key is translated without a trailing newline, while two or more are joined by
        // translateMultipleKeys. An empty list makes keys.first() throw NoSuchElementException
        // before anything is sent.
        val s = if (keys.size > 1) translateMultipleKeys(keys) else translate(keys.first())

        var map = HashMap<SupportedLocales, String>()
        val displayLanguages = Persistence.getGeneralConfig().getMultiLanguageDisplay().locale.toMutableList()
        if (displayLanguages.isNotEmpty()) {
            if (displayLanguages.contains(I18n.locale.toString()) == false)
                displayLanguages.add(I18n.locale.toString())
            displayLanguages.forEach {
                // Unlike the other overloads, the code is round-tripped through SupportedLocales
                // before translation, so the locale passed to translate is the normalised form
                // rather than the raw configured string.
                var locale: String = SupportedLocales.fromString(it).toString()
                val multiS = if (keys.size > 1) translateMultipleKeys(keys,locale) else translate(keys.first(),locale)
                map.put(SupportedLocales.fromString(it), multiS)
            }
        }
            sendStatusInfoString(status, s, map, cancelAllowed)
    }

    /**
     * Builds the StatusInfo from the translated message, the language map and the cancel flag,
     * attaches the current device status, and hands it to the delegate.
     */
    internal fun sendStatusInfoString(status: StatusInfo.Status, message: String, messages: Map<SupportedLocales, String>,cancelAllowed: Boolean = false) {
        val statusInfo = StatusInfo()
        statusInfo.status = status
        // The card language is set only when the card-language preference is marked as applied;
        // otherwise it stays null.
        statusInfo.cardLanguage = if (InstancesManager.getCardLanguagePref().isCardLanguagePreferencesApplied) SupportedLocales.fromString(InstancesManager.getCardLanguagePref().cardLanguage) else null
        statusInfo.message = message
        statusInfo.isCancelAllowed = cancelAllowed
        val deviceStatus = AppInfoUtil.getDeviceStatus()
        statusInfo.deviceStatus = DeviceStatus(deviceStatus)
        // The map is attached only when it has two or more entries. For example, with only "en"
        // configured and "en" also current, the map holds one entry and multiLanguageMessages is
        // left untouched.
        if (messages.size > 1) statusInfo.multiLanguageMessages = messages

        // The full JSON of the status object is logged before the delegate call, so every sent
        // status appears in the log.
        Logger.info("Current transaction status: " + status.name + " object: " + statusInfo.toJSON())
        // The delegate gets the current Android device along with the status.
        delegate.currentTransactionStatus(statusInfo, Utils.getCurrentAndroidDevice())
    }


}
