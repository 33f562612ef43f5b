/*
 * Picks the UI language for a card transaction and remembers the device language so it can be
 * restored later. The language comes either from the card's EMV language preference, split into
 * two-letter codes and matched against the supported locales, or from a menu shown to the user
 * when the general config lists locales. Both paths set isCardLanguagePreferencesApplied, which
 * turns later calls into no-ops until resetLanguagePref switches I18n back to deviceLanguage and
 * clears the flag.
 */
package com.braberix.api.paymentsdk

import android.app.Activity

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.paymentsdk.callback.UserDialogListnerImpl
import com.braberix.api.paymentsdk.dialogs.CustomAlertDialog
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.tlv.CardDetailsBuilder
import com.braberix.api.paymentsdk.tlv.BraberixTag
import com.braberix.api.paymentsdk.tlv.BraberixTlv
import com.braberix.api.paymentsdk.tlv.TlvUtil
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Result
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.SupportedLocales

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.runBlocking

class CardLanguagePref()  {
    var deviceLanguage = I18n.getLocale().toString()
        private set
    var cardLanguage = I18n.getLocale().toString()
        private set

    var isCardLanguagePreferencesApplied: Boolean = false
        internal set

    /**
     * Two-byte EMV tag 5F2D (Language Preference), used to wrap the raw card value as a TLV before
     * reading it as text.
     */
    protected val tagLanguagePref: ByteArray = byteArrayOf(0x5F.toByte(), 0x2D.toByte())

    /**
     * Only the first accepted preference counts: once the flag is set, calls are ignored until
     * resetLanguagePref. A null or empty value only re-syncs both fields to the current locale.
     */
    fun setLanguagePref(cardLanguagePreferencesValue: String?) {
        if (!isCardLanguagePreferencesApplied) {
            if (cardLanguagePreferencesValue != null && cardLanguagePreferencesValue.isNotEmpty()) {

                //Split String into a list
                Logger.info("Setting Card Language Preference = $cardLanguagePreferencesValue")
                // The lookbehind on \G cuts the string every two characters, so "enfr" gives "en"
                // and "fr", and the split can leave a trailing empty string.
                var listLocaleWithEmptiesAtTheEnd = cardLanguagePreferencesValue
                    .split("(?<=\\G.{2})".toRegex())
                // Index just after the last non-empty chunk, or 0 if there is none, so take()
                // drops only trailing empties; for ["en","fr",""] it is 2.
                val lastIndex =
                    listLocaleWithEmptiesAtTheEnd.indexOfLast { it!!.isNotEmpty() }.let { if (it < 0) 0 else it + 1 }
                listLocaleWithEmptiesAtTheEnd = listLocaleWithEmptiesAtTheEnd.take(lastIndex)
                val cardLanguagePreferencesList: List<String> =
                    listLocaleWithEmptiesAtTheEnd.mapNotNull { elem -> elem }
                isCardLanguagePreferencesApplied = I18n.checkIfLanguageIsSupported(cardLanguagePreferencesList)
                Logger.info("Card Language is Supported = $isCardLanguagePreferencesApplied")
                cardLanguage = I18n.getClosestLanguage(cardLanguagePreferencesList)
                // cardLanguage above changes even when the check fails, but deviceLanguage is
                // saved and I18n switched only when it passes, so resetLanguagePref restores the
                // right locale.
                if (isCardLanguagePreferencesApplied) {
                    deviceLanguage = I18n.getLocale().toString()
                    I18n.setLanguage(cardLanguage)
                    EventHandler.getInstance().cardLanguage(SupportedLocales.fromString(cardLanguage))
                    Logger.info("Card language pref: $cardLanguage")
                }
            } else {
                deviceLanguage = I18n.getLocale().toString()
                cardLanguage = I18n.getLocale().toString()
                isCardLanguagePreferencesApplied = false
            }
        }
    }

    /**
     * Restores the language saved when a preference was applied; otherwise it only refreshes both
     * fields from the current locale.
     */
    fun resetLanguagePref() {
        if (isCardLanguagePreferencesApplied) {
            I18n.setLanguage(deviceLanguage)
            cardLanguage = deviceLanguage
            isCardLanguagePreferencesApplied = false
            Logger.info("Reset card language pref: $cardLanguage")
        } else {
            deviceLanguage = I18n.getLocale().toString()
            cardLanguage = I18n.getLocale().toString()
        }
    }

    fun setLanguagePref() {
        // Uses a new CardDetailsBuilder instead of the default taken from InstancesManager.
        setLanguagePref(CardDetailsBuilder())
    }

    fun setLanguagePref(cardDetailsBuilder: CardDetailsBuilder? = InstancesManager.getCardDetailsBuilder()) {
        // The passed builder only decides whether a preference exists. The bytes are read from
        // InstancesManager's builder, hex-encoded, parsed back and wrapped under tag 5F2D to get
        // their text.
        if (cardDetailsBuilder?.getEmvDataFieldForPAX(EmvTag.TAG_LANGUAGE_PREF) != null) {
            val languageTlvResult = BraberixTlv(
                BraberixTag(tagLanguagePref),
                TlvUtil.parseHex(
                    HexUtil.encodeHex(
                        InstancesManager.getCardDetailsBuilder()
                            .getEmvDataFieldForPAX(EmvTag.TAG_LANGUAGE_PREF)
                    )
                )
            )
            setLanguagePref(languageTlvResult.getTextValue())
        }
    }

    internal fun getLocaleList(): List<String> {
        return Persistence.getGeneralConfig().getMultiLanguageDisplay().locale
    }

    internal fun getActivity(): Activity? {
        return ActivityProvider.getCurrentActivity()
    }

    /**
     * Shows the menu only when no preference is applied yet and the config lists locales. It
     * returns Error when there is no current activity or the dialog reports one, and Success
     * otherwise.
     */
    fun checkAndDisplayMultiLanguageMenuSelection(): Result<Unit> {
        if (!isCardLanguagePreferencesApplied) {
            if (getLocaleList().isNotEmpty()) {
                val localeStr = getActivity()?.let {
                    // runBlocking holds the calling thread until the dialog on the UI thread
                    // resumes the continuation.
                    runBlocking {
                        getCardLanguage(it)
                    }
                } ?: Result.Error(Exception("No current activity"))

                return when (localeStr) {
                    is Result.Success -> {
                        val locale =
                            I18n.stringToLocale(localeStr.data as String)
                        // Only the language part of the chosen locale is applied, while
                        // deviceLanguage keeps the full selected string.
                        cardLanguage = locale.language
                        isCardLanguagePreferencesApplied = true
                        deviceLanguage = localeStr.data.toString()
                        I18n.setLanguage(cardLanguage)
                        EventHandler.getInstance().cardLanguage(SupportedLocales.fromString(cardLanguage))
                        Logger.info("Language selected (multiLanguage): $cardLanguage")
                        Result.Success(Unit)
                    }
                    is Result.Error -> {
                        Result.Error(localeStr.exception)
                    }
                }
            } else {
                deviceLanguage = I18n.getLocale().toString()
                cardLanguage = I18n.getLocale().toString()
                isCardLanguagePreferencesApplied = false
            }
        }

        return Result.Success(Unit)
    }

    /**
     * Suspends until UserDialogListnerImpl resumes the continuation with the user's choice or an
     * error.
     */
    internal suspend fun getCardLanguage(activity: Activity): Result<Any> =
        suspendCoroutine { continuation ->
            activity.runOnUiThread {
                CustomAlertDialog(
                    activity,
                    UserDialogListnerImpl(continuation)
                ).promptMultiLanguageMenu()
            }
        }

}
