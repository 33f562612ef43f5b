/*
 * Runs card payments on a PAX terminal through its EMV entry point and contactless kernels,
 * keeping all per-transaction state in the shared transaction data held by InstancesManager. The
 * expected order is init, which sets up the device and kernels and loads contactless AID settings,
 * then startTransaction, which builds the kernel parameters and opens the reader. A card read then
 * reaches processICC or processNfc, which hand off to a fresh Transaction. After the host reply,
 * performSecondGenAC or checkAndSendGenC completes the chip session, and any failure, timeout or
 * PIN cancel ends in TransactionResultHandler.transactionFinished.
 */
package com.braberix.api.paymentsdk.emv.pax

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.TransactionDataFactory
import com.braberix.api.paymentsdk.cardreader.CardReaderData
import com.braberix.api.paymentsdk.emv.EmvBridge
import com.braberix.api.paymentsdk.emv.TransactionHelper
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.emv.pax.chip.EmvChipApi
import com.braberix.api.paymentsdk.emv.pax.chip.ImplEmv
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLights
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLightsState
import com.braberix.api.paymentsdk.emv.pax.ctls.dpas.ClssDPAS
import com.braberix.api.paymentsdk.emv.pax.ctls.expresspay.ClssExpressPay
import com.braberix.api.paymentsdk.emv.pax.ctls.flash.ClssFlash
import com.braberix.api.paymentsdk.emv.pax.ctls.jspeedy.ClssJSpeedy
import com.braberix.api.paymentsdk.emv.pax.ctls.paypass.ClssPayPass
import com.braberix.api.paymentsdk.emv.pax.ctls.paywave.ClssPayWave
import com.braberix.api.paymentsdk.emv.pax.ctls.pure.ClssPure
import com.braberix.api.paymentsdk.emv.pax.ctls.quickpass.ClssQuickPass
import com.braberix.api.paymentsdk.emv.pax.device.Device
import com.braberix.api.paymentsdk.emv.pax.device.DeviceImplNeptune
import com.braberix.api.paymentsdk.emv.pax.pinprompt.EnterPin
import com.braberix.api.paymentsdk.emv.pax.prepare.CtlssAidInformationAggregatorFactory
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData
import com.braberix.api.paymentsdk.emv.transaction.Reversal
import com.braberix.api.paymentsdk.service.ThreadPoolExecutorService
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.HexUtil
import com.braberix.api.paymentsdk.utils.KernelInfoUtils
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageReasonCode
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.PaymentScenario
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.Util
import com.braberix.api.shared.enums.AuthenticationEntity
import com.braberix.api.shared.enums.AuthenticationMethod
import com.pax.jemv.clcommon.Clss_TransParam
import com.pax.jemv.device.DeviceManager
import com.pax.jemv.entrypoint.api.ClssEntryApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class PaxEmvBridge : EmvBridge {
  internal val scaScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
  internal val pinScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

  constructor() : super()
  constructor(service: ThreadPoolExecutorService?) : super(service)

  override fun init(): EmvBridge {
    // Read from persisted config first because the AID aggregator below takes this flag as input.
    InstancesManager.getTransactionData().forceOnline =
      Util.stringFlagToBoolean(Persistence.getEmvCommonData().forceOnline)
    // The device implementation is registered before coreInit so the kernel calls below have a
    // device to talk to.
    DeviceManager.getInstance().setIDevice(DeviceImplNeptune.getInstance())
    coreInit()

    val ctlssAidInformationAggregatorFactory = CtlssAidInformationAggregatorFactory.generate(
      InstancesManager.getTransactionData().forceOnline,
      LoadConfigData.tmAidLists,
      LoadConfigData.preProcInfos,
      InstancesManager.getTransactionData().currentTransactionType
    )
    val ret = ctlssAidInformationAggregatorFactory.aggregate()
    // A non-zero code reports KERNEL_NOT_INITIALIZED through the result handler, but init still
    // returns this, so a caller that chains startTransaction is not stopped here.
    if (ret != 0) {
      Logger.error("setConfigParam ret = $ret")
      TransactionResultHandler.transactionFinished(
        TransactionResultFactory.getTransactionResultFromTransaction(
          InstancesManager.getTransactionData().generateTransactionResult(),
          MessageType.KERNEL_NOT_INITIALIZED,
          InstancesManager.getTransactionData().currentOperation,
          InstancesManager.getTransactionData().currentTransactionType
        )
      )
    }
    return this
  }

  /**
   * Initialises the entry-point core and its settings first, then each brand kernel through
   * clssCoreInit.
   */
  fun coreInit() {
    ClssEntryApi.Clss_CoreInit_Entry()
    ClssEntryApi.Clss_SetExtendFunction_Entry(HexUtil.decodeHex("00"))
    ClssEntryApi.Clss_SetMCVersion_Entry(3)
    clssCoreInit()
  }

  fun clssCoreInit() {
    ClssPayWave.coreInit()
    ClssPayPass.coreInit()
    ClssExpressPay.coreInit()
    ClssDPAS.coreInit()
    ClssQuickPass.coreInit()
    ClssJSpeedy.coreInit()
    ClssPure.coreInit()
    ClssFlash.coreInit()
  }

  internal fun preTransProcEntry(param: Clss_TransParam?): Int {
    return ClssEntryApi.Clss_PreTransProc_Entry(param)
  }

  /**
   * Stores the parameters in the transaction data before the kernel call, so they are kept even
   * when pre-processing fails. Returns the kernel's non-zero code unchanged, or 0 once the ICC
   * slot and interface are set.
   */
  fun preEntryProcess(param: Clss_TransParam?): Int {
    InstancesManager.getTransactionData().transParam = param
    val ret = preTransProcEntry(param)
    if (ret != 0) {
      Logger.error("Clss_PreTransProc_Entry, result : $ret")
      return ret
    }
    DeviceManager.getInstance().setIccSlot(0)
    DeviceManager.getInstance().iccSetTxnIF(0xFF)
    return 0
  }

  override fun startTransaction(): EmvBridge {
    Logger.info("...Starting transaction...")
    // Authentication fields are reset on every start, so a restarted transaction does not carry
    // over values from the previous attempt.
    InstancesManager.getTransactionData().authenticationMethod = AuthenticationMethod.NOT_AUTHENTICATED.code
    InstancesManager.getTransactionData().authenticationEntity = AuthenticationEntity.ICC.code
    InstancesManager.getTransactionData().transParam = generateTransactionParam()
    val result = preEntryProcess(InstancesManager.getTransactionData().transParam)
    // On failure the error is shown and the reader is never opened.
    if (result != 0) {
      Logger.error("preEntryProcess ret = $result")
      Transaction().showErr(result)
      return this
    }

    prepareTransaction()
    readCard()
    return this
  }

  /**
   * Builds kernel parameters from the current amount and tip, each converted by
   * Utils.formatAmount.
   */
  fun generateTransactionParam(): Clss_TransParam {
    val clssTransParam = Clss_TransParam()
    clssTransParam.ulAmntAuth = Utils.formatAmount(
      InstancesManager.getTransactionData().amount
    )
    clssTransParam.ulAmntOther = Utils.formatAmount(
      InstancesManager.getTransactionData().tip_amount
    )
    clssTransParam.ulTransNo = 1
    clssTransParam.ucTransType = transType
    val dateTemp = Device.getDateAndTime()
    // Characters 2 to 7 of the device date-time string become three packed bytes. A string shorter
    // than 8 characters makes substring throw, and fewer than six hex digits make arraycopy throw.
    val date = dateTemp.substring(2, 8)
    System.arraycopy(HexUtil.decodeHex(date), 0, clssTransParam.aucTransDate, 0, 3)
    // Everything from character 8 on is decoded, but only its first three bytes are copied. A
    // 14-character string gives exactly six digits here.
    val time = dateTemp.substring(8)
    System.arraycopy(HexUtil.decodeHex(time), 0, clssTransParam.aucTransTime, 0, 3)
    return clssTransParam
  }

  /**
   * Resets the card language preference and shows the waiting-for-card status before the reader
   * type is chosen for the next readCard.
   */
  fun prepareTransaction() {
    InstancesManager.getCardLanguagePref().resetLanguagePref()
    InstancesManager.getTransactionStatus().waitingForCard(TransactionHelper.waitingCardStatusMessage())
    // search mode mask: insert, tap or swipe
    InstancesManager.getTransactionData().readerType = Device.getReaderType(7)
    showContactlessLights()
  }

  private fun showContactlessLights() {
    // With no current activity the lights dialog is not shown. The first-LED state below is still
    // set from the calling thread.
    val currentActivity = ActivityProvider.getCurrentActivity()
    currentActivity?.runOnUiThread {
      ContactlessLights.getInstance()?.show()
    }
    // Set by reStartTransaction, so only a restarted transaction lights the first LED at once.
    if (InstancesManager.getTransactionData().reStartedTxnFlag) {
      ContactlessLights.getInstance()?.showContactlessLights(ContactlessLightsState.FIRST_LED)
    }
  }

  /**
   * The flag must be set before init and startTransaction, since showContactlessLights reads it
   * during startTransaction.
   */
  override fun reStartTransaction() {
    Logger.info("ReStarting Transaction")
    InstancesManager.getTransactionData().reStartedTxnFlag = true
    init()
    startTransaction()
  }

  /**
   * The fallback methods below narrow the reader type and then reopen the reader with readCard.
   */
  override fun fallbackToChip() {
    Logger.info("Inside fallbackToChip")
    InstancesManager.getTransactionData().readerType = Device.getReaderType(2)
    readCard()
  }

  override fun fallbackToMag() {
    Logger.info("Inside fallbackToMag")
    InstancesManager.getTransactionData().readerType = Device.getReaderType(1)
    readCard()
  }

  override fun fallbackToChipAndMag() {
    Logger.info("Inside fallbackToChipAndMag")
    InstancesManager.getTransactionData().readerType = Device.getReaderType(3)
    readCard()
  }

  /**
   * runBlocking holds the calling thread until the card reader reports the card removed.
   */
  internal fun removeCard(): CardReaderData {
    return runBlocking(Dispatchers.IO) {
      val cardReader = InstancesManager.getCardReader()
      cardReader.removeCard(true)
    }
  }

  override fun waitForCardRemoval() {
    // The remove-card status is only shown while a fallback is active. The wait for removal
    // happens in either case.
    if (KernelInfoUtils.isFallBackActive()) {
      InstancesManager.getTransactionStatus().removeCard()
    }
    Logger.info("waitForCardRemoval")
    removeCard()
  }

  override fun promptPinAndProcessMagTxn() {
    // Runs on pinScope, so the caller returns at once while the PIN pad is shown.
    pinScope.launch {
      val enterPin = EnterPin(
        ApplicationProvider.getApplicationContext()!!,
        InstancesManager.getCryptoProvider(),
        InstancesManager.getTransactionData().expectedPinLength,
        Persistence.getGeneralConfig().userInputTimeout * 1000,
        AndroidDeviceIdentifier.getDevice()
      )

      // Only a result of 0 goes on to the payment request. Any other value ends the transaction as
      // a user cancel.
      if (enterPin.getOnlinePin(InstancesManager.getTransactionData().cardDetails?.pan) == 0) {
        sendPaymentRequest()
      } else {
        TransactionResultHandler.transactionFinished(
          TransactionResultFactory.getTransactionResultFromTransaction(
            InstancesManager.getTransactionData().generateTransactionResult(),
            MessageType.USER_CANCELLED_AFTER_CARD_DETECTION,
            InstancesManager.getTransactionData().currentOperation,
            InstancesManager.getTransactionData().currentTransactionType
          )
        )
      }
    }
  }

  override fun clean() {
    Logger.info("Inside clean")
    val cardReader = InstancesManager.getCardReader()
    // A null answer counts as no card. When a chip card is in, removal and close run in order on
    // cardReadingScope, so close waits for the card to be pulled, while the flag and PIN fields
    // below are cleared straight away.
    if (cardReader.checkIfChipCardIsInserted() == true) {
      cardReadingScope.launch {
        cardReader.removeChipCard()
        cardReader.close(InstancesManager.getTransactionData().readerType)
      }
    } else {
      cardReader.close(InstancesManager.getTransactionData().readerType)
    }
    InstancesManager.getTransactionData().piccStatusFlag = false
    InstancesManager.getPinEmv().pinData = null
    InstancesManager.getPinEmv().pinResult = 0
  }

  /**
   * Dismisses the lights, shows the timeout status and adds merchant and terminal ids to the
   * request before reporting SYSTEM_TIMEOUT.
   */
  override fun timeoutTransaction() {
    val instance = ContactlessLights.getInstance()
    instance!!.dismiss()
    Logger.info("timeoutTransaction  Card Reading Timeout")
    InstancesManager.getTransactionStatus().inputTimeout()
    dismissSeePhoneForFlash()
    addRequestMidTid()
    TransactionResultHandler.transactionFinished(TransactionResultFactory.getTransactionResultFromTransaction(
      InstancesManager.getTransactionData().generateTransactionResult(),
      MessageType.SYSTEM_TIMEOUT,
      InstancesManager.getTransactionData().currentOperation,
      InstancesManager.getTransactionData().currentTransactionType
    ))
  }

  override fun processICC(cardReaderData: CardReaderData) {
    launchTransaction(cardReaderData)
  }

  override fun processNfc(cardReaderData: CardReaderData) {
    launchTransaction(cardReaderData)
  }

  /**
   * Each card read gets a new ImplEmv built from the current PIN bypass setting and persisted EMV
   * data, then a new Transaction drives the kernel flow for that card.
   */
  fun launchTransaction(cardReaderData: CardReaderData) {
    InstancesManager.getTransactionData().emv = ImplEmv(
      InstancesManager.getTransactionData().pinBypassEnabled,
      Persistence.getEmvCommonData(),
      EmvChipApi()
    )
    val transaction = Transaction()
    transaction.startTransaction(cardReaderData)
  }

  /**
   * Completes the chip session and applies the approve-or-reverse rule in secondGenAcCommand.
   */
  override fun performSecondGenAC() {
    secondGenAcCommand(true)
  }

  /**
   * Completes the chip session without the reversal step, and only for chip transactions that are
   * neither tokenized nor card-PAN ones. It always returns true.
   */
  override fun checkAndSendGenC(): Boolean {
    if (InstancesManager.getTransactionData().payment_scenario == PaymentScenario.CHIP) {
      if (TransactionHelper.isNotTokenizeNorCardPanTransaction()) {
        secondGenAcCommand(false)
      }
    }
    return true
  }

  fun secondGenAcCommand(shouldReverse: Boolean) {
    // This is null when no ImplEmv has been set, and null never equals 1, so the reversal branch
    // is taken in that case.
    val result = InstancesManager.getTransactionData().emv?.completeContactEmvTrans()

    if (KernelInfoUtils.isFallBackActive()) {
      InstancesManager.getTransactionStatus().removeCard()
    }

    if (!shouldReverse) {
      return
    }

    // An empty HTTP code is read as "0". Any other non-numeric text makes toInt throw.
    val errorCode = InstancesManager.getTransactionData().http_response_code
      .let { if (it == "") "0" else it }

    // The transaction completes when the card accepts (result 1) or the host answered 403. For
    // example, result 0 with code "200" goes to reversal.
    if ((result == 1) || (errorCode.toInt() == 403)) {
      transactionCompleted()
    } else {
      // A null answer from the reader counts as card removed, which picks
      // PREMATURE_CHIP_CARD_REMOVAL as the reversal reason.
      val cardInserted = InstancesManager.getCardReader().checkIfChipCardIsInserted()
      InstancesManager.getPinEmv().pinData = null
      // The transaction type is reset to the current one before the reversal message is built.
      InstancesManager.getTransactionData().transaction_type =
        InstancesManager.getTransactionData().currentTransactionType

      Reversal.executeReversalAndSendEoTBasedOnReversalResponse(
        InstancesManager.getTransactionData().transactionID,
        if (cardInserted == true) MessageReasonCode.CHIP_CARD_DECLINES_BUT_ISSUER_APPROVES
        else MessageReasonCode.PREMATURE_CHIP_CARD_REMOVAL,
        MessageType.CARD_DENIED
      )
    }
  }

  override fun resumeDCCAndLoyaltyTransaction(amount: String, currency: Currency) {
    // The stored amount and currency are updated first, and the resumer is then given the same
    // values with the formatted payment scenario.
    TransactionDataFactory.updateAmountAndCurrency(amount, currency)
    LoyaltyTransactionResumer.launch(
      amount,
      currency,
      Utils.formatPaymentScenario(InstancesManager.getTransactionData().payment_scenario)
    )
  }

  override fun fallbackChipTransaction() {
  }

  companion object {
    private const val CARD_READER_INTERVAL = 50
  }
}
