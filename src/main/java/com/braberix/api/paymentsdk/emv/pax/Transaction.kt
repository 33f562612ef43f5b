/*
 * Drives a card-present payment once the reader has reported how the card was presented: swipes go
 * to the EMV bridge, chip cards go to ChipProcessor, and taps run a contactless loop here. The
 * contactless path begins the entry point, runs the kernel transaction built by
 * CtlssTransactionFactory, and passes nonzero codes to showErr. showErr then falls back to
 * contact, retries, or finishes the transaction with a read-card error. All state is shared
 * through InstancesManager's transaction data, such as piccStatusFlag, outParam, transParam and
 * ctlsTxnCount, so that data must be set up before these methods run.
 */
package com.braberix.api.paymentsdk.emv.pax

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.cardreader.CardReaderData
import com.braberix.api.paymentsdk.cardreader.CardReaderState
import com.braberix.api.paymentsdk.cardreader.MagCardReaderData
import com.braberix.api.paymentsdk.emv.TransactionHelper
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.emv.pax.chip.ChipProcessor
import com.braberix.api.paymentsdk.emv.pax.chip.ImplEmv
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLights
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLightsState
import com.braberix.api.paymentsdk.emv.pax.ctls.CtlssTransactionFactory
import com.braberix.api.paymentsdk.emv.pax.ctls.PromptMsg
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.trans.ClssEntryPoint
import com.braberix.api.paymentsdk.emv.pax.prepare.CtlssAidInformationAggregatorFactory
import com.braberix.api.paymentsdk.emv.pax.service.ServiceReadType
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.PaxErrorUtils
import com.braberix.api.paymentsdk.utils.TAGConstants
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.Util
import com.braberix.api.shared.i18n.I18nStrings
import com.pax.dal.entity.EReaderType
import com.pax.jemv.clcommon.ClssTmAidList
import com.pax.jemv.clcommon.Clss_PreProcInfo
import com.pax.jemv.clcommon.Clss_TransParam

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.jetbrains.annotations.TestOnly

class Transaction : TAGConstants {
    @TestOnly
    constructor(
        param: Clss_TransParam?,
        isQpbocForceOnline: Boolean,
        tmAidLists: Array<ClssTmAidList>?,
        preProcInfos: Array<Clss_PreProcInfo>?,
        emv: ImplEmv?
    )


    constructor()

    /**
     * Any reader state other than MAG, CHIP or CONTACTLESS finishes the transaction at once with
     * the default message; the MAG branch casts, so a MAG state must arrive as MagCardReaderData
     * or a ClassCastException is thrown.
     */
    fun startTransaction(cardReaderData: CardReaderData) {
        val readerData = cardReaderData.cardReaderState
        when (readerData) {
            CardReaderState.MAG -> InstancesManager.getEmvBridge()
                .processSwipeTransaction(cardReaderData as MagCardReaderData)
            CardReaderState.CHIP -> startChipTransaction()
            CardReaderState.CONTACTLESS -> {
                startContactlessTransaction()
            }
            else -> TransactionResultHandler.transactionFinished(
                TransactionResultFactory.getTransactionResultFromTransaction(
                    InstancesManager.getTransactionData().generateTransactionResult(),
                    MessageType.DEFAULT_MESSAGE,
                    InstancesManager.getTransactionData().currentOperation,
                    InstancesManager.getTransactionData().currentTransactionType
                )
            )
        }
    }



    /**
     * Clears the see-phone prompt and the contactless lights before handing over, so no tap UI
     * stays on screen during the chip flow; executeCtlsPaymentFlow also comes here for code
     * -0x12d.
     */
    fun startChipTransaction() {
        Logger.info("Chip Transaction")
        InstancesManager.getEmvBridge().dismissSeePhoneForFlash()
        InstancesManager.getTransactionStatus().cardInserted()
        val instance =
            ContactlessLights.getInstance()
        instance?.dismiss()
        ChipProcessor.startChipTransaction()
    }

    fun startContactlessTransaction(): Int {
        Logger.info("Contactless Transaction")
        InstancesManager.getEmvBridge().dismissSeePhoneForFlash()
        InstancesManager.getTransactionStatus().cardTapped()
        // If a card is already inserted, the tap ends with the limit-fallback message and returns
        // -0x19 (-25) without touching the entry point.
        if (InstancesManager.getTransactionData().insertionStatus) {
            TransactionResultHandler.transactionFinished(
                TransactionResultFactory.getTransactionResultFromTransaction(
                    InstancesManager.getTransactionData().generateTransactionResult(),
                    MessageType.TEXT_LIMIT_FALLBACK_MSG,
                    InstancesManager.getTransactionData().currentOperation,
                    InstancesManager.getTransactionData().currentTransactionType
                )
            )
            return -0x19
        }
        val isQpbocForceOnline = InstancesManager.getTransactionData().forceOnline
        return startContactlessTransaction(isQpbocForceOnline)
    }

    /**
     * Loops while piccStatusFlag stays true; since the flag is set to true here, only code
     * elsewhere can stop the loop by clearing it. A -48 or -40 result from selection repeats the
     * loop; any other nonzero selection result ends it and is returned.
     */
    fun startContactlessTransaction(isQpbocForceOnline: Boolean): Int {
        var bl: Boolean
        var ret = 0
        var ret1 = ret
        InstancesManager.getTransactionData().piccStatusFlag = true
        do {
            bl = InstancesManager.getTransactionData().piccStatusFlag
            if (!bl) {
                break
            }
            // The reader type is reset to the default before every selection attempt.
            ServiceReadType.readType = EReaderType.DEFAULT.eReaderType
            ret1 = selectApplication(isQpbocForceOnline)
            if (ret1 == 0) {
                val instance =
                    ContactlessLights.getInstance()
                instance?.showContactlessLights(ContactlessLightsState.THIRD_LED)
                ret1 = executeCtlsPaymentFlow(isQpbocForceOnline)
                if (ret1 == 0) {
                    break
                }
                // -48 (-0x30) reaches this check only after executeCtlsPaymentFlow has reset the
                // configuration successfully; the loop then shows error -25 and stops instead of
                // retrying.
                if (ret1 == -48) {
                    showErr(-25)
                    break
                }
                // -40 (-0x28) also comes back after a successful configuration reset, so selection
                // runs again.
                if (ret1 == -40) continue
                break
            }
            if (ret1 != -48) {
                if (ret1 != -40) {
                    break
                }
            }
        } while (true)
        return ret1
    }

    /**
     * Blocks the calling thread on the IO dispatcher until the card reader's removeCard returns,
     * then returns its result.
     */
    internal fun removeCard(): CardReaderData {
        return runBlocking(Dispatchers.IO) {
            InstancesManager.getCardReader().removeCard(true)
        }
    }

    fun selectApplication(isQpbocForceOnline: Boolean): Int {
        var ret = 0
        // The !! throws a NullPointerException if the entry point instance is null; only a 0
        // result counts as success.
        ret = ClssEntryPoint.instance!!.entryFlowBegin()
        if (ret == 0) {
            return 0
        } else {
            // -0x30 (-48) reloads the AID configuration. If the reload fails, its code is shown
            // and returned; if it succeeds, -48 is still returned so the caller's loop begins the
            // entry point again.
            if (ret == -0x30) {
                ret = reSetConfigParameters(isQpbocForceOnline)
                if (ret != 0) {
                    showErr(ret)
                    Logger.info("setConfigParam result = $ret")
                    return ret
                }
                // configuration was reset, the entry point still reports -48
                ret = -0x30
            } else if (ret == -0x17 && InstancesManager.getTransactionData().outParam.ucKernType == 3) {
                // -0x17 with kernel type 3 sets tryAnotherCardEvent and is reported as -28, which
                // the caller's loop does not retry.
                InstancesManager.getTransactionData().tryAnotherCardEvent = true
                ret = -28
                showErr(ret)
            } else {
                // Any other code is shown through showErr, then the method waits on removeCard and
                // returns the same code.
                Logger.info("entryProcess result = $ret")
                showErr(ret)
                removeCard()
            }
        }
        return ret
    }

    /**
     * Runs the kernel once. If PaxErrorUtils says the Visa application must be reselected for this
     * code and kernel type, it calls entryProcess and runs the kernel a second time.
     */
    fun executeCtlsPaymentFlow(isQpbocForceOnline: Boolean): Int {
        var ret = executeCtlsPaymentFlow()
        Logger.debug("executeCtlsPaymentFlow : $ret")
        if (PaxErrorUtils.isRequiredToReSelectVisaApp(
                ret,
                InstancesManager.getTransactionData().outParam.ucKernType
            )
        ) {
            Logger.debug(
                "entryProcess : " + ClssEntryPoint.instance!!.entryProcess()
            )
            ret = executeCtlsPaymentFlow()
        }
        // For -0x30 and -0x28 the configuration is reset. On success the original code (-48 or
        // -40) is returned, because the inner ret only shadows it, and the loop in
        // startContactlessTransaction acts on it. Any other nonzero code goes through showErr
        // before being returned.
        when (ret) {
            -0x30, -0x28 -> {
                val ret = reSetConfigParameters(isQpbocForceOnline)
                if (ret != 0) {
                    Logger.info("setConfigParam result = $ret")
                    showErr(ret)
                    return ret
                }
            }
            -0x12d -> {
                // -0x12d switches to the chip flow and returns -0x12d (-301), which ends the
                // contactless loop without showErr.
                startChipTransaction()
                return ret
            }
            0 -> {
            }
            else -> showErr(ret)
        }
        return ret
    }

    /**
     * Rebuilds the contactless AID and pre-processing data from LoadConfigData for the current
     * transaction type, then runs the bridge's preEntryProcess with transParam. A nonzero
     * aggregate result is returned without calling the bridge, and the cast requires the EMV
     * bridge to be a PaxEmvBridge.
     */
    fun reSetConfigParameters(isQpbocForceOnline: Boolean): Int {
        val ctlsAidInformationAggregator = CtlssAidInformationAggregatorFactory.generate(
            InstancesManager.getTransactionData().forceOnline,
            LoadConfigData.tmAidLists,
            LoadConfigData.preProcInfos,
            InstancesManager.getTransactionData().currentTransactionType
        )
        val aggregateResult = ctlsAidInformationAggregator.aggregate()
        if (aggregateResult == 0) {
            return (InstancesManager.getEmvBridge() as PaxEmvBridge)
                .preEntryProcess(InstancesManager.getTransactionData().transParam)
        } else {
            return aggregateResult
        }
    }

    /**
     * Builds the kernel-specific transaction from the entry point's outParam, interInfo and
     * per-AID data; the !! on the entry point instance and on transParam throws if either is null.
     */
    fun executeCtlsPaymentFlow(): Int {
        val ctlssTransaction = CtlssTransactionFactory.generateCtlssTransaction(
            InstancesManager.getTransactionData().outParam,
            InstancesManager.getTransactionData().interInfo,
            ClssEntryPoint.instance!!.getEmvCtlsDataByAid(),
            Persistence.getEmvCommonData(),
            InstancesManager.getTransactionData().transParam!!,
            InstancesManager.getTransactionData().currency
        )
        // A null transaction is logged as a kernel type error and returns -0x12c (-300).
        if (ctlssTransaction == null) {
            Logger.error("KernType error, type = " + InstancesManager.getTransactionData().outParam.ucKernType)
            return -0x12c
        }
        val transResult = TransResult()
        // handleProcessResponse receives -0x130 (-304) if setPaymentParameters or process throws a
        // RuntimeException before a result is assigned.
        var isApprove: Int = -0x130
        try {
            ctlssTransaction.setPaymentParameters()
            isApprove = ctlssTransaction.process(transResult)
            Logger.info("passProcess ret = $isApprove")
            Logger.info(
                TRANS_RESULT + transResult.result
            )
            // Tokenize, card-PAN and tokenized reversal transactions are treated as approved (0),
            // whatever the kernel returned.
            isApprove = checkForTokenizeAndCardPan(isApprove)
        } catch (e: RuntimeException) {
            // the default error code is passed on to the response handler
        }
        return ctlssTransaction.handleProcessResponse(isApprove,
            transResult,
            InstancesManager.getTransactionData().outParam.ucKernType)
    }

    /**
     * Returns 0 for those transaction kinds and the given code unchanged for all others.
     */
    fun checkForTokenizeAndCardPan(i: Int): Int {
        var ret = i
        if (TransactionHelper.isTokenizeOrCardPanTransaction() ||
            TransactionHelper.isTokenizedReversalTransaction()
        ) {
            ret = 0
        }
        return ret
    }

    /**
     * Reports a contactless error with lights, status, beep and prompt, then picks one outcome:
     * fallback to chip and magstripe, card pull-out handling for -0x2, a retry, or finishing the
     * transaction with READ_CARD_ERROR.
     */
    internal fun showErr(ret: Int) {
        val instance =
            ContactlessLights.getInstance()
        instance?.dismiss()
        // transactionLimit chooses between the limit-exceeded status and the card-reader-error
        // status.
        if (InstancesManager.getTransactionData().transactionLimit) {
            InstancesManager.getTransactionStatus().transactionLimitExceeds()
        } else {
            InstancesManager.getTransactionStatus().cardReaderError()
        }
        PaxErrorUtils.beepOnErrorForPaxContactless(InstancesManager.getDal())
        PromptMsg.getErrorMsg(ret)
        Logger.error("Kernel error code : $ret")
        if (PaxErrorUtils.isFallbackToContactFromContactLess(ret)) {
            InstancesManager.getEmvBridge().fallbackToChipAndMagTxn()
        } else if (ret == -0x2) {
            TransactionHelper.handleCardPullOutContactlessTransaction()
        } else {
            // Retries are capped by ctlsTxnCount. With the count at 0 or 1, a retryable code
            // increments it and retries; at 2, the transaction is finished instead.
            if (PaxErrorUtils.hasTransactionErrorsToRetry(ret) &&
                InstancesManager.getTransactionData().ctlsTxnCount < 2
            ) {
                // Card removal is awaited unless the see-phone flash event is set.
                if (!InstancesManager.getTransactionData().flashSeePhoneEvent) {
                    InstancesManager.getEmvBridge().waitForCardRemoval()
                }
                // -0x6 also sets tryAnotherCardEvent before the retry.
                if (ret == -0x6) {
                    InstancesManager.getTransactionData().tryAnotherCardEvent =
                        true
                }
                InstancesManager.getTransactionData()
                    .ctlsTxnCount = InstancesManager.getTransactionData().ctlsTxnCount + 1
                InstancesManager.getEmvBridge().retryTransaction()
            } else {
                if (ret == -0x1c || ret == -0x9) {
                    I18nStrings.TEXT_TXN_DECLINED.name
                }
                // entry is copied from payment_scenario and the timestamp is taken first, so the
                // result generated below carries both.
                InstancesManager.getTransactionData()
                    .entry = InstancesManager.getTransactionData().payment_scenario
                InstancesManager.getTransactionData().transactionTimeStamp =
                    Util.getFormattedNowDateMillis()
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.getTransactionResultFromTransaction(
                        InstancesManager.getTransactionData().generateTransactionResult(),
                        MessageType.READ_CARD_ERROR,
                        InstancesManager.getTransactionData().currentOperation,
                        InstancesManager.getTransactionData().currentTransactionType
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Prefix for logging the kernel's transResult value.
         */
        const val TRANS_RESULT = "transResult = "
    }
}
