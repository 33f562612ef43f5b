/*
 * Builds the label lists for several user choices and shows each list in a non-cancelable
 * UserPromptDialog on the UI thread. The choices are MSR payment codes, EMV candidate applications
 * from the PAX or Telpo kernel, account type and display language. Most prompts first store their
 * source list in a field, and each label is added in the same order as its source item.
 * showAlertDialog then passes all four stored lists to the dialog together with the labels. The
 * fields are never cleared, so the dialog also receives any list left from an earlier prompt.
 */
package com.braberix.api.paymentsdk.dialogs

import android.content.Context
import com.braberix.api.paymentsdk.callback.UserDialogListner
import com.braberix.api.paymentsdk.enums.AlertDialogType
import com.braberix.api.paymentsdk.service.ThreadPoolExecutorService
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.SafeParserUtil
import com.braberix.api.paymentsdk.utils.TrackUtils
import com.braberix.api.shared.AccountType
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.CodeBlock
import com.braberix.api.shared.i18n.I18n
import com.pax.jemv.clcommon.EMV_APPLIST
import com.telpo.emv.EmvCandidateApp

class CustomAlertDialog(private val context: Context, val userDialogListner: UserDialogListner) {

    /**
     * Source lists from the last prompt of each kind. Each stays null until its prompt has run.
     */
    private var paymentCodes: List<CodeBlock>? = null
    private var appLists: List<EMV_APPLIST>? = null
    private var appListsTelpo: List<EmvCandidateApp>? = null
    private var multiLanguageLocales: List<String>? = null

    /**
     * A null code list or a null code name throws at the !! assertions before any dialog is shown.
     */
    fun promptMsrMenu() {
        paymentCodes = Persistence.getMSRPaymentCodeList().getCodeBlock()
        val paymentCodeNames = ArrayList<String>()
        for (paymentCode in paymentCodes!!) {
            paymentCodeNames.add(I18n.translateText(paymentCode.name!!))
        }
        showAlertDialog(paymentCodeNames, AlertDialogType.MSR_MENU)
    }

    /**
     * Prompts the user to select an application from the supported AID list
     *
     * @param appLists   The supported aid list
     */
    fun promptAidSelectionForPax(appLists: List<EMV_APPLIST>) {
        this.appLists = appLists
        val list = java.util.ArrayList<String>()
        for (eachApp in appLists) {
            val app = SafeParserUtil.parseToString(eachApp.appName)
            if (Util.isNotBlank(app)) {
                list.add(app)
            } else {
                // An unnamed app is labelled by a lookup on the first 14 hex characters (7 bytes)
                // of its AID. An AID shorter than 7 bytes makes substring throw.
                val applicationName = TrackUtils.getApplicationName(HexUtil.encodeHex(eachApp.aid).substring(0, 14))
                list.add(applicationName)
            }
        }
        showAlertDialog(list, AlertDialogType.APP_SELECTION)
    }

    /**
     * Prompts the user to select an application from the supported AID list
     *
     * @param appListsTelpo   The supported aid list
     */
    fun promptAidSelectionForTelpo(appListsTelpo: List<EmvCandidateApp>) {
        this.appListsTelpo = appListsTelpo
        val list = java.util.ArrayList<String>()
        for (eachApp in appListsTelpo) {
            // Candidates without a name get an empty label, so a label's position matches that
            // app's position in appListsTelpo.
            list.add(eachApp.appName ?: "")
        }
        showAlertDialog(list, AlertDialogType.APP_SELECTION)
    }


    /**
     * No source list is stored for this prompt, so the labels themselves fix the order: index 0 is
     * savings and index 1 is checking.
     */
    fun promptAccountTypeSelector() {
        val list = java.util.ArrayList<String>()
        list.add(I18n.translateText(AccountType.SAVINGS.name))
        list.add(I18n.translateText(AccountType.CHECKING.name))
        showAlertDialog(list, AlertDialogType.ACCOUNT_TYPE_SELECTION)
    }

    /**
     * Each configured locale string is labelled with its language name as shown in the current
     * I18n locale, then uppercased.
     */
    fun promptMultiLanguageMenu() {
        multiLanguageLocales = Persistence.getGeneralConfig().getMultiLanguageDisplay().locale
        val displayLanguages = ArrayList<String>()
        for (locale in multiLanguageLocales!!) {
            val currentLocale = I18n.locale
            val displayLanguage = I18n.stringToLocale(locale)
                    .getDisplayLanguage(currentLocale)
                    .toUpperCase()
            displayLanguages.add(displayLanguage)
        }
        showAlertDialog(displayLanguages, AlertDialogType.MULTILANGUAGE_SELECTION)
    }


    /**
     * The dialog is built inside the UI-thread task, so the stored lists are read when that task
     * runs, not when this method is called. Because it can be neither cancelled nor dismissed by
     * touching outside it, the user must make a choice.
     */
    internal fun showAlertDialog(list: List<String>?, type: AlertDialogType?) {
        ThreadPoolExecutorService.getInstance().runOnUiThread {
            val alert = UserPromptDialog(context, userDialogListner, type, list)
            alert.setDataList(paymentCodes, appLists, appListsTelpo, multiLanguageLocales)
            alert.setCancelable(false)
            alert.setCanceledOnTouchOutside(false)
            alert.show()
        }
    }
}
