/*
 * Picks the EMV application for a chip transaction by matching the reader's application list
 * against the card's candidate list, which comes from emvChipApi. selectApplication fetches the
 * candidates, filters them with the Visa rule and then the Interac rule, writes the filtered list
 * back to the kernel, and keeps only the reader applications that still match. With no match it
 * reports -11, with one match it reports 0, and with more it shows a selection dialog. Every
 * outcome ends in sendApplicationSelectionResult, which hands the code to emvCallback and moves
 * transactionStatus on.
 */
package com.braberix.api.paymentsdk.emv.pax.chip

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.paymentsdk.callback.UserDialogListner
import com.braberix.api.paymentsdk.dialogs.CustomAlertDialog
import com.braberix.api.paymentsdk.emv.TransactionStatus
import com.braberix.api.paymentsdk.tlv.AID
import com.braberix.api.paymentsdk.tlv.IssuerDiscretionaryData
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.TAGConstants
import com.braberix.api.shared.Logger
import com.braberix.api.shared.toHexString
import com.pax.jemv.clcommon.EMV_APPLIST
import com.pax.jemv.emv.api.EMVCallback
import com.pax.jemv.emv.model.EMV_CANDLIST

class AppSelectManager(
  internal val emvChipApi: EmvChipApi,
  private val emvCallback: EMVCallback,
  internal val transactionStatus: TransactionStatus
) : TAGConstants() {

  /**
   * Replaces the kernel's candidate list with the filtered one, so later kernel steps see only the
   * applications that passed both filters; the return code is only logged.
   */
  private fun resetCandidateList(list: List<EMV_CANDLIST>) {
    val array = list.toTypedArray()
    val retSetList = emvChipApi.setCandidateAppList(array, array.size)
    Logger.info("EMVSetCandList, ret : $retSetList")
  }

  fun selectApplication(
    list: Array<EMV_APPLIST>,
    autoSelectVisaDebitAid: String
  ) {
    val readerApplications = list.toMutableList()
    // The reader list size is passed as the number of candidates to fetch.
    val emvAppLists: List<EMV_CANDLIST>? = emvChipApi.getCandidateList(list.size)
    // A null or empty candidate list ends selection at once with -11, without showing a dialog.
    if (emvAppLists.isNullOrEmpty()) {
      sendApplicationSelectionResult(-11)
    } else {
      val validatedAppLists = validateAppSelection(readerApplications, emvAppLists, autoSelectVisaDebitAid)

      if (validatedAppLists.isEmpty()) {
        sendApplicationSelectionResult(-11)
      } else if (validatedAppLists.size == 1) {
        sendApplicationSelectionResult(0)
      } else {
        // Status moves to application selection before the dialog opens, and the dialog listener
        // later sends the result.
        transactionStatus.applicationSelection()
        promptAidSelection(validatedAppLists)
      }
    }
  }

  internal fun validateAppSelection(
    readerApplications: List<EMV_APPLIST>,
    cardApps: List<EMV_CANDLIST>,
    autoSelectVisaDebitAid: String
  ): List<EMV_APPLIST> {
    // The Visa filter runs before the Interac filter, and the kernel list is reset before the
    // intersection, so both use the same filtered candidates.
    val emvAppLists = filterCardApplicationsAvailables(cardApps, autoSelectVisaDebitAid)
    resetCandidateList(emvAppLists)

    return getCommonApps(readerApplications, emvAppLists)
  }

  /**
   * Returns reader entries in reader order whose AID hex is found inside some candidate AID; each
   * reader entry appears at most once.
   */
  internal fun getCommonApps(readerApplications: List<EMV_APPLIST>, cardApplications: List<EMV_CANDLIST>): List<EMV_APPLIST> {
    val list: MutableList<EMV_APPLIST> = ArrayList()
    for (emv in readerApplications) {
      val aid = emv.aid

      val emvApp = getCandAppFromList(cardApplications, aid.toHexString())
      if (emvApp != null) {
        list.add(emv)

      }
    }
    return list
  }

  internal fun filterCardApplicationsAvailables(
    emvCandidateList: List<EMV_CANDLIST>,
    autoSelectVisaDebitAid: String
  ): List<EMV_CANDLIST> {
    val visaVisaUsEmvCandidateList = visaApplicationsFilter(emvCandidateList, autoSelectVisaDebitAid)
    return interacApplicationsFilter(visaVisaUsEmvCandidateList)
  }

  internal fun interacApplicationsFilter(
    emvCandidateList: List<EMV_CANDLIST>
  ): List<EMV_CANDLIST> {
    // The Interac rules apply only when a candidate matching this AID is present; otherwise the
    // list passes through unchanged.
    val interacApp = getCandAppFromList(emvCandidateList, "A000000277")

    var interacEmvCandidateList = emvCandidateList

    // Keep primary apps under the Interac rules, falling back to secondary apps when there are none
    if (interacApp != null) {
      interacEmvCandidateList = ArrayList()
      for (candApp in emvCandidateList) {

        if (isAValidatePrimaryAppUnderASFTagInteracRules(candApp)) {
          interacEmvCandidateList.add(candApp)
        }
      }
      // Secondary applications are considered only when no primary one qualified; if neither
      // qualifies, the empty list leads selectApplication to report -11.
      if (interacEmvCandidateList.isEmpty()) {
        for (candApp in emvCandidateList) {

          if (isAValidateSecondaryAppUnderASFTagInteracRules(candApp)) {
            interacEmvCandidateList.add(candApp)
          }
        }
      }
    }

    return interacEmvCandidateList
  }

  internal fun visaApplicationsFilter(
    emvCandidateList: List<EMV_CANDLIST>,
    autoSelectVisaDebitAid: String
  ): List<EMV_CANDLIST> {
    var emvVisaVisaUsCandidateList = emvCandidateList

    // "0" turns the Visa filter off; otherwise it acts only when both Visa AIDs are among the
    // candidates.
    if ("0" != autoSelectVisaDebitAid) {
      if (visaAndVisaUsCommonIsPresent(emvCandidateList)) {

        emvVisaVisaUsCandidateList = ArrayList()
        for (candApp in emvCandidateList) {

          val isAvailable = checkWhetherAddVisaApp(candApp, autoSelectVisaDebitAid)
          if (isAvailable) {

            emvVisaVisaUsCandidateList.add(candApp)
          }
        }
      }
    }

    return emvVisaVisaUsCandidateList
  }

  internal fun visaAndVisaUsCommonIsPresent(emvCandidateList: List<EMV_CANDLIST>): Boolean {
    val visaApp = getCandAppFromList(emvCandidateList, "A000000003")
    val visaUsApp = getCandAppFromList(emvCandidateList, "A0000000980840")
    return visaApp != null && visaUsApp != null
  }

  internal fun checkWhetherAddVisaApp(
    candApp: EMV_CANDLIST,
    autoSelectVisaDebitAid: String
  ): Boolean {
    var isAvailable = true
    val appAid = AID(candApp.aucAID).content

    // For example, with "1", a candidate whose AID contains A0000000980840 is dropped. With "2",
    // one containing A000000003 is dropped. Any other value keeps every candidate.
    if (appAid.contains("A0000000980840") && "1" == autoSelectVisaDebitAid) {
      isAvailable = false
      Logger.sensitive("VISA_US_DEBIT App deleted from applists")
    } else if (appAid.contains("A000000003") && "2" == autoSelectVisaDebitAid) {
      isAvailable = false
      Logger.sensitive("RID_VISA App deleted from applists")
    }
    return isAvailable
  }

  internal fun isAValidatePrimaryAppUnderASFTagInteracRules(candApp: EMV_CANDLIST): Boolean {
    return IssuerDiscretionaryData(candApp.aucIssDiscrData).isAValidatePrimaryAppUnderInteracRules
  }

  internal fun isAValidateSecondaryAppUnderASFTagInteracRules(candApp: EMV_CANDLIST): Boolean {
    return IssuerDiscretionaryData(candApp.aucIssDiscrData).isAValidateSecondaryAppUnderInteracRules
  }

  internal fun getCandAppFromList(
    emvAppLists: List<EMV_CANDLIST>,
    aid: String
  ): EMV_CANDLIST? {
    // Matches by substring on the hex-encoded candidate AID and returns the first hit, so a short
    // AID prefix matches any longer AID that contains it.
    return emvAppLists.firstOrNull { HexUtil.encodeHex(it.aucAID).contains(aid) }
  }

  fun promptAidSelection(readerApplications: List<EMV_APPLIST>) {
    val dialogListener = getUserDialogListener()
    val appActivity = ActivityProvider.getCurrentActivity()
    // Requires a current activity; if there is none, the !! throws a NullPointerException before
    // any result is sent.
    val appSelectionDialog = CustomAlertDialog(appActivity!!, dialogListener)
    appSelectionDialog.promptAidSelectionForPax(readerApplications)
  }

  internal fun getUserDialogListener(): UserDialogListner {
    return object : UserDialogListner {
      override fun onSave(appPositionIndex: Any) {
        // The selected position must be an Int, or the cast throws; it is forwarded unchanged as
        // the choice index.
        sendApplicationSelectionResult(appPositionIndex as Int)
      }

      override fun onCancelled() {
        sendApplicationSelectionResult(-7)
      }

      override fun onTimeOut() {
        sendApplicationSelectionResult(-8)
      }
    }
  }

  internal fun sendApplicationSelectionResult(appChoiceIndex: Int) {
    // The callback result is set before the status changes, on every path: no match, a single
    // match, or a dialog outcome.
    emvCallback.setCallBackResult(appChoiceIndex)
    transactionStatus.applicationConfirmation()
  }
}
