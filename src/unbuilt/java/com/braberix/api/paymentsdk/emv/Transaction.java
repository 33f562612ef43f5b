/*
 * Runs a card-present payment once the reader reports how the card was presented, sending swipe,
 * chip insertion and tap down separate flows. Each flow updates the transaction status, handles
 * the contactless lights, and hands its outcome to the shared EMV bridge or to
 * TransactionResultHandler. The tap flow loops over application selection and kernel processing
 * through the entry point, re-applying configuration and starting again on -48 or -40. The chip
 * flow copies amounts into ImplEmv and maps the kernel's return code to an authorization call, a
 * fallback or a final message. startTransaction stores the PIN bypass flag and expected PIN
 * lengths, and the contactless kernel reads them later.
 */
package com.braberix.api.paymentsdk.emv;

import com.braberix.api.applicationprovider.ActivityProvider;
import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.cardreader.CardReaderData;
import com.braberix.api.paymentsdk.cardreader.CardReaderState;
import com.braberix.api.paymentsdk.emv.pax.PaxEmvBridge;
import com.braberix.api.paymentsdk.emv.pax.chip.ImplEmv;
import com.braberix.api.paymentsdk.emv.pax.ctls.CardData;
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLights;
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLightsState;
import com.braberix.api.paymentsdk.emv.pax.ctls.CtlssTransaction;
import com.braberix.api.paymentsdk.emv.pax.ctls.CtlssTransactionFactory;
import com.braberix.api.paymentsdk.emv.pax.ctls.PromptMsg;
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.model.TransResult;
import com.braberix.api.paymentsdk.emv.pax.ctls.entrypoint.trans.ClssEntryPoint;
import com.braberix.api.paymentsdk.emv.pax.service.ServiceReadType;
import com.braberix.api.paymentsdk.emv.pax.util.LoadConfigData;
import com.braberix.api.paymentsdk.enums.CardDataInputMode;
import com.braberix.api.paymentsdk.enums.FallBackType;
import com.braberix.api.paymentsdk.enums.MessageType;
import com.braberix.api.paymentsdk.enums.TransferKeys;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.utils.PaxErrorUtils;
import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.braberix.api.paymentsdk.utils.TrackUtils;
import com.braberix.api.shared.CardEntryType;
import com.braberix.api.shared.FinancialStatus;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.PaymentScenario;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;
import com.pax.dal.entity.EReaderType;
import com.pax.jemv.clcommon.ClssTmAidList;
import com.pax.jemv.clcommon.Clss_PreProcInfo;
import com.pax.jemv.clcommon.Clss_TransParam;

import java.util.Map;

public class Transaction extends TAGConstants {

    /**
     * Prefix for the log line that prints the kernel's TLV result in
     * executeContactlessTransaction.
     */
    public static final String TRANS_RESULT = "transResult = ";
    /**
     * Overwritten by startTransaction on every call and passed to handleProcessResponse, so a
     * direct call to startContactlessTransaction uses the last stored values or the constructor
     * defaults.
     */
    protected boolean isPinBypassEnabled;
    /**
     * Comma-separated list of allowed PIN lengths; the default allows lengths 4 through 12.
     */
    protected String expectedPinLength;
    /**
     * Shared read-type holder that startPiccTrans resets to the default reader type before every
     * selection attempt.
     */
    private ServiceReadType serReadType = ServiceReadType.INSTANCE;
    private CardData cardData;
    /**
     * Holds the raw track 2 from a swipe until starMagTrans replaces it with the validated form.
     */
    private String trackData2;
    /**
     * Every contactless step (selection, configuration and kernel creation) goes through this
     * entry point, so replacing it through setEntryPoint changes all of them.
     */
    private ClssEntryPoint entryPoint;

    public ClssEntryPoint getEntryPoint() {
        return this.entryPoint;
    }

    public void setEntryPoint(ClssEntryPoint entry) {
        this.entryPoint = entry;
    }

    public Transaction() {
        entryPoint = ClssEntryPoint.getInstance();
        isPinBypassEnabled = false;
        expectedPinLength = "4,5,6,7,8,9,10,11,12";
    }

    /**
     * Sets the same entry point and PIN defaults as the no-argument constructor; the kernel
     * configuration is loaded later by reSetConfigParameters from LoadConfigData.
     */
    public Transaction(Clss_TransParam transParam, boolean isForceOnline, ClssTmAidList[] tmAidList, Clss_PreProcInfo[] preProcInfo, ImplEmv emv) {
        entryPoint = ClssEntryPoint.getInstance();
        isPinBypassEnabled = false;
        expectedPinLength = "4,5,6,7,8,9,10,11,12";
    }

    /**
     * The PIN settings are stored before dispatching so the contactless kernel sees them. A reader
     * state other than MAG, CHIP or CONTACTLESS does nothing, and a null state throws, because
     * equals is called on it.
     */
    public void startTransaction(CardReaderData data, boolean pinBypassEnabled, String transExpectedPinLength) {
        isPinBypassEnabled = pinBypassEnabled;
        expectedPinLength = transExpectedPinLength;
        if (data.getCardReaderState().equals(CardReaderState.MAG)) {
            startMagTransaction(data);
        } else if (data.getCardReaderState().equals(CardReaderState.CHIP)) {
            startChipTransaction();
        } else if (data.getCardReaderState().equals(CardReaderState.CONTACTLESS)) {
            startContactlessTransaction();
        }
    }

    public void startMagTransaction(CardReaderData data) {
        // Must be stored before starMagTrans runs, because that method reads the field rather than
        // a parameter.
        trackData2 = data.getTrack2();
        Logger.INSTANCE.info("Magstripe Transaction");
        InstancesManager.getEmvBridge().dismissSeePhoneForFlash();
        InstancesManager.getTransactionStatus().iccCardSwiped();
        starMagTrans(ContactlessLights.getInstance());
    }

    public void startContactlessTransaction() {
        Logger.INSTANCE.info("Contactless Transaction");
        InstancesManager.getEmvBridge().dismissSeePhoneForFlash();
        InstancesManager.getTransactionStatus().cardTapped();
        startPiccTrans(ContactlessLights.getInstance());
    }

    public void startChipTransaction() {
        Logger.INSTANCE.info("Chip Transaction");
        InstancesManager.getEmvBridge().dismissSeePhoneForFlash();
        InstancesManager.getTransactionStatus().cardInserted();
        // Dismisses the lights on the calling thread, whereas the swipe path posts the dismissal
        // to the UI thread.
        ContactlessLights.getInstance().dismiss();
        startEmvTrans();
    }

    private void starMagTrans(ContactlessLights contactlessLights) {
        // Posted to the UI thread, so the PAN and swipe processing below can run before the lights
        // are actually dismissed.
        ActivityProvider.getCurrentActivity().runOnUiThread(() -> contactlessLights.dismiss());
        // The PAN is taken from the raw track before validateTrack2Data replaces the field.
        InstancesManager.getEmvBridge().setPan(TrackUtils.getPan(trackData2));
        trackData2 = TrackUtils.validateTrack2Data(trackData2);
        InstancesManager.getEmvBridge().processSwipeTransaction(trackData2);
    }

    int startPiccTrans(ContactlessLights contactlessLights) {
        // The insertion status is set when the chip flow requests an MSR fallback; a tap then ends
        // immediately with the fallback message and -25, without touching the reader.
        if (InstancesManager.getEmvBridge().getInsertionStatus()) {
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TEXT_LIMIT_FALLBACK_MSG));
            return -25;
        }
        // Assumes the registered bridge is a PaxEmvBridge; any other implementation throws
        // ClassCastException here.
        boolean isForceOnline = ((PaxEmvBridge) InstancesManager.emvBridge).getIsForceOnline();
        int ret = 0;
        // The loop also ends when the bridge's PICC status flag is no longer true at the top of an
        // iteration, and the last ret is then returned.
        InstancesManager.getEmvBridge().setPiccStatusFlag(true);
        // -48 and -40 restart the entry point loop
        while (InstancesManager.getEmvBridge().getPiccStatusFlag()) {
            serReadType.setReadType(EReaderType.DEFAULT.getEReaderType());
            // Any nonzero code other than -48 or -40 is returned as is; selectApplication has
            // already shown the error for it.
            ret = selectApplication(isForceOnline);
            if (ret != 0) {
                if (ret == -48) {
                    continue;
                }
                if (ret == -40) {
                    continue;
                }
                return ret;
            }
            // The third light comes on only after an application has been selected, before the
            // kernel runs.
            contactlessLights.showContactlessLights(ContactlessLightsState.TurnOnThirdLight);
            ret = executeCtlsPaymentFlow(isForceOnline);
            if (ret != 0) {
                if (ret == -48) {
                    continue;
                }
                if (ret == -40) {
                    continue;
                }
                return ret;
            }
            // Reached only when both selection and kernel processing return 0.
            break;
        }
        return ret;
    }

    /**
     * Starts entry-point selection and turns its result into the caller's loop signal. On -48, the
     * configuration is re-applied: if that fails, its code is shown and returned, otherwise -48 is
     * returned so startPiccTrans retries. -23 with kernel type 0x03 sets tryAnotherCardEvent and
     * is reported and returned as -28. Any other nonzero code is shown, the remove-card prompt is
     * raised, and that code is returned.
     */
    int selectApplication(boolean isForceOnline) {
        int entryProcess = entryPoint.entryFlowBegin();
        if (entryProcess != 0) {
            if (entryProcess == -48) {
                int setConfigParam = reSetConfigParameters(isForceOnline);
                if (setConfigParam != 0) {
                    showErr(setConfigParam);
                    Logger.INSTANCE.info("setConfigParam result = " + setConfigParam);
                    return setConfigParam;
                }
                return -48;
            }
            if (entryProcess == -23
                    && entryPoint.getOutParam().getUcKernType() == 0x03) {
                InstancesManager.getEmvBridge().tryAnotherCardEvent = true;
                showErr(-28);
                return -28;
            }
            Logger.INSTANCE.info("entryProcess result = " + entryProcess);
            showErr(entryProcess);
            InstancesManager.getTradeCallback().removeCardPrompt(true);
            return entryProcess;
        } else {
            return 0;
        }
    }

    /**
     * Runs the kernel for the selected application. When PaxErrorUtils asks for a Visa application
     * reselection, entryProcess is rerun and the kernel is executed once more; the entryProcess
     * result is only logged.
     */
    int executeCtlsPaymentFlow(boolean isForceOnline) {
        int executeTransaction = executeCtlsPaymentFlow();
        Logger.INSTANCE.debug("executeCtlsPaymentFlow : " + executeTransaction);
        if (PaxErrorUtils.isRequiredToReSelectVisaApp(executeTransaction, entryPoint.getOutParam().getUcKernType())) {
            int entryProcess = entryPoint.entryProcess();
            Logger.INSTANCE.debug("entryProcess : " + entryProcess);
            executeTransaction = executeCtlsPaymentFlow();
        }
        // Both -48 and -40 re-apply the configuration and return -48, so startPiccTrans restarts
        // the loop unless the reconfiguration itself failed.
        if (executeTransaction == -48) {
            int entryProcess = reSetConfigParameters(isForceOnline);
            if (entryProcess != 0) {
                showErr(entryProcess);
                Logger.INSTANCE.info("setConfigParam result = " + entryProcess);
                return entryProcess;
            }
            return -48;
        } else if (executeTransaction == -40) {
            int entryProcess = reSetConfigParameters(isForceOnline);
            if (entryProcess != 0) {
                showErr(entryProcess);
                Logger.INSTANCE.info("setConfigParam result = " + entryProcess);
                return entryProcess;
            }
            return -48;
        } else if (executeTransaction == -301) {
            startChipTransaction();
            return executeTransaction;
        } else if (executeTransaction != 0) {
            showErr(executeTransaction);
            return executeTransaction;
        } else {
            return executeTransaction;
        }
    }

    /**
     * Reloads the AID lists and pre-processing info, then applies them with the force-online flag
     * and the current transaction type. A nonzero code from setConfigParam is returned at once;
     * otherwise the result of preEntryProcess on the bridge's transaction parameters is returned,
     * so 0 means both steps passed.
     */
    int reSetConfigParameters(boolean isForceOnline) {
        ClssEntryPoint entry = entryPoint;
        ClssTmAidList[] tmAidList = LoadConfigData.getTmAidLists();
        Clss_PreProcInfo[] preProcInfo = LoadConfigData.getPreProcInfos();
        TransactionType currentTransType = InstancesManager.getEmvBridge().getCurrentTransactionType();
        int configParam = entry.setConfigParam(isForceOnline, tmAidList, preProcInfo, currentTransType);
        if (configParam != 0) {
            return configParam;
        } else {
            int preEntryProcess = ((PaxEmvBridge) InstancesManager.getEmvBridge()).preEntryProcess(((PaxEmvBridge) InstancesManager.getEmvBridge()).getTransParam());
            return preEntryProcess;
        }
    }

    /**
     * Every call dismisses the lights, marks a reader error, beeps, and logs the code, then takes
     * exactly one branch: contactless-to-contact fallback, card pull-out handling for -2, a
     * limited retry, or a failure receipt.
     */
    public static void showErr(int ret) {
        ContactlessLights.getInstance().dismiss();
        InstancesManager.getTransactionStatus().cardReaderError();
        PaxErrorUtils.beepOnErrorForPaxContactless(InstancesManager.getDal());
        String errorMsg = PromptMsg.getErrorMsg(ret);
        Logger.INSTANCE.error("Kernel error code : " + ret);
        if (PaxErrorUtils.isFallbackToContactFromContactLess(ret)) {
            InstancesManager.getEmvBridge().fallbackToChipAndMagTxn();
        } else if (ret == -2) {
            TransactionHelper.handleCardPullOutContactlessTransaction();
        } else if (PaxErrorUtils.hasTransactionErrorsToRetry(ret) && InstancesManager.getEmvBridge().ctlsTxnCount < 2) {
            // Card removal is not awaited when a see-phone event is in progress.
            if (!InstancesManager.getEmvBridge().isFlashSeePhoneEvent) {
                InstancesManager.getEmvBridge().waitForCardRemoval();
            }
            // Only -6 marks the retry as a try-another-card event.
            if (ret == -6) {
                InstancesManager.getEmvBridge().tryAnotherCardEvent = true;
            }
            InstancesManager.getEmvBridge().ctlsTxnCount++;
            InstancesManager.getEmvBridge().retryTransaction();
        } else {
            // -9 and -28 replace the kernel's message with the translated declined text; every
            // other code keeps the text from PromptMsg.
            if (ret == -9) {
                errorMsg = I18n.translate(I18nStrings.TEXT_TXN_DECLINED);
            } else if (ret == -28) {
                errorMsg = I18n.translate(I18nStrings.TEXT_TXN_DECLINED);
            }
            // The receipt is tagged as MSR entry even though this path handles contactless errors.
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessageForReceipt(errorMsg, null, CardEntryType.MSR, FinancialStatus.FAILED));
        }
    }

    /**
     * Runs a contact EMV transaction and routes its return code. A pending MSR fallback ends the
     * transaction immediately with the fallback message, as in startPiccTrans.
     */
    void startEmvTrans() {
        if (InstancesManager.getEmvBridge().getInsertionStatus()) {
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TEXT_LIMIT_FALLBACK_MSG));
            return;
        }
        ImplEmv emv = ((PaxEmvBridge) InstancesManager.getEmvBridge()).getEmv();
        emv.ulAmntAuth = ((PaxEmvBridge) InstancesManager.getEmvBridge()).getTransParam().ulAmntAuth;
        // The amount is also kept as a decimal string of the same minor-unit value; for example,
        // ulAmntAuth 1250 gives "1250".
        emv.amount = String.valueOf(((PaxEmvBridge) InstancesManager.getEmvBridge()).getTransParam().ulAmntAuth);
        Logger.INSTANCE.info("transParam.ulAmntAuth:" + emv.ulAmntAuth);
        emv.ulAmntOther = ((PaxEmvBridge) InstancesManager.getEmvBridge()).getTransParam().ulAmntOther;
        // The kernel always receives transaction number 1.
        emv.ulTransNo = 1L;
        emv.ucTransType = ((PaxEmvBridge) InstancesManager.getEmvBridge()).getTransParam().ucTransType;
        Map<String, String> result = emv.startContactEmvTrans(InstancesManager.getEmvBridge().getCurrencyCode());
        // A missing return code makes parseInt throw NumberFormatException, because parseInt
        // rejects null.
        int localRet = Integer.parseInt(result.get(TransferKeys.RETURN_CODE.name()));
        Logger.INSTANCE.info("startContactEmvTrans localRet = " + localRet);
        // Set before any branching, so fallback and failure outcomes also record ICC input mode.
        InstancesManager.getSecureDataKeeper().setCardDataInputMode(CardDataInputMode.ICC.getCode());
        // When the kernel asks for MSR fallback, the static fallback scenario and type are set,
        // and the insertion status is marked. This makes later startEmvTrans or startPiccTrans
        // calls end at once with the fallback message.
        if (null != result.get(TransferKeys.MSR_FALL_BACK.name()) && "1".equals(result.get(TransferKeys.MSR_FALL_BACK.name()))) {
            EmvBridge.FALLBACK_PAYMENT_SCENARIO = 1;
            EmvBridge.FALLBACK_TYPE = FallBackType.NO_AID_FALLBACK.getType();
            //for set fall back txn after 1st txn ends with no_AID_FALLBACK case
            EmvBridge.inProperChipCount = 2;
            InstancesManager.getEmvBridge().setInsertionStatus(true);
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TEXT_LIMIT_FALLBACK_MSG));
        } else {
            // Otherwise the EMV data, account type and chip scenario are stored in the bridge map
            // for the authorization calls below.
            final String emvData = result.get(TransferKeys.EMV_DATA.name());
            InstancesManager.getEmvBridge().getMap().put(TransferKeys.EMV_DATA.name(), emvData);
            InstancesManager.getEmvBridge().getMap().put(TransferKeys.ACCOUNT_TYPE.name(), result.get(TransferKeys.ACCOUNT_TYPE.name()));
            InstancesManager.getEmvBridge().getMap().put(TransferKeys.PAYMENT_SCENARIO.name(), PaymentScenario.CHIP.getTag());
            // For code 7, authorization proceeds when EMV data is present or the transaction is a
            // tokenize or card-PAN type. Sale and sale-and-tokenize both use saleEmvCall, and
            // tokenize and card-PAN first copy track 2 into the map.
            if (localRet == 7) {
                if (!Util.isBlank(emvData) || !TransactionHelper.isNotTokenizeNorCardPanTransaction()) {
                    if (InstancesManager.getEmvBridge().getCurrentTransactionType() == TransactionType.SALE) {
                        InstancesManager.getEmvBridge().saleEmvCall(null);
                    } else if (InstancesManager.getEmvBridge().getCurrentTransactionType() == TransactionType.SALE_AND_TOKENIZE_CARD) {
                        InstancesManager.getEmvBridge().saleEmvCall(null);
                    } else if (InstancesManager.getEmvBridge().getCurrentTransactionType() == TransactionType.REFUND) {
                        InstancesManager.getEmvBridge().refundCall(null);
                    } else if (InstancesManager.getEmvBridge().getCurrentTransactionType() == TransactionType.TOKENIZE_CARD) {
                        InstancesManager.getEmvBridge().getMap().put(TransferKeys.TRACK_TWO_DATA.name(), result.get(TransferKeys.TRACK_TWO_DATA.name()));
                        InstancesManager.getEmvBridge().tokenizeCard();
                    } else if (InstancesManager.getEmvBridge().getCurrentTransactionType() == TransactionType.CARD_PAN) {
                        InstancesManager.getEmvBridge().getMap().put(TransferKeys.TRACK_TWO_DATA.name(), result.get(TransferKeys.TRACK_TWO_DATA.name()));
                        InstancesManager.getEmvBridge().cardPan();
                    } else {
                        TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.DEFAULT_MESSAGE));
                    }
                } else {
                    TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.DEFAULT_MESSAGE));
                }
            } else if (localRet == -1) {
                if (EmvBridge.inProperChipCount == 2) {
                    InstancesManager.getEmvBridge().fallbackToMagTxn(FallBackType.TECHNICAL_FALLBACK);
                } else {
                    EmvBridge.inProperChipCount++;
                    InstancesManager.getEmvBridge().setInsertionStatus(false);
                    InstancesManager.getEmvBridge().fallbackToChipAndMagTxn();
                }
            } else if (PaxErrorUtils.hasErrorCodesForTransactionDeclined(localRet)) {
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TRANSACTION_DECLINED));
            } else if (localRet == 5) {
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.CARD_DENIED));
            } else if (localRet == -6) {
                InstancesManager.getEmvBridge().fallbackToMagTxn(FallBackType.NO_AID_FALLBACK);
            } else if (localRet == -8) {
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.USER_INPUT_TIMEOUT));
            } else if (localRet == -7) {
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.USER_CANCELLED_AFTER_CARD_DETECTION));
            } else {
                // Any other code yields a failure receipt with the PromptMsg text and the EMV data
                // collected so far.
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessageForReceipt(PromptMsg.getErrorMsg(localRet), emvData, CardEntryType.ICC, FinancialStatus.FAILED));
            }
        }
    }

    /**
     * Builds the kernel transaction for the kernel type chosen during selection, using the entry
     * point's output, the AID data, the stored common EMV data, the transaction parameters and the
     * currency. An unsupported type yields null, which is logged and returned as -300.
     */
    int executeCtlsPaymentFlow() {
        CtlssTransaction cs = CtlssTransactionFactory.Companion.generateCtlssTransaction(entryPoint.getOutParam(), entryPoint.getInterInfo(), entryPoint.getEmvCtlsDataByAid(), Persistence.getEmvCommonData(), ((PaxEmvBridge) InstancesManager.getEmvBridge()).getTransParam(), InstancesManager.getEmvBridge().getCurrencyCode());
        if (cs == null) {
            Logger.INSTANCE.info("KernType error, type = " + entryPoint.getOutParam().getUcKernType());
            return -300;
        } else {
            return executeContactlessTransaction(cs);
        }
    }

    /**
     * The order matters: payment parameters are set before process fills tlvResult, then the code
     * is adjusted for tokenize and card-PAN before handleProcessResponse applies the PIN bypass
     * and length rules.
     */
    int executeContactlessTransaction(CtlssTransaction cs) {
        TransResult tlvResult = new TransResult();
        cs.setPaymentParameters();
        int ret = cs.process(tlvResult);
        Logger.INSTANCE.info("passProcess ret = " + ret);
        Logger.INSTANCE.info(TRANS_RESULT + tlvResult.getResult());
        ret = checkForTokenizeAndCardPan(ret);
        ret = cs.handleProcessResponse(ret, tlvResult, entryPoint.getOutParam().getUcKernType(), isPinBypassEnabled, expectedPinLength);
        return ret;
    }

    /**
     * Tokenize and card-PAN transactions treat any kernel result as 0, so handleProcessResponse
     * always sees success for them; other types keep the kernel's code.
     */
    int checkForTokenizeAndCardPan(int responseCode) {
        if (TransactionHelper.isTokenizeOrCardPanTransaction()) {
            return 0;
        }
        return responseCode;
    }

}
