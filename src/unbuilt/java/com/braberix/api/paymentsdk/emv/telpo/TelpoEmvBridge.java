/*
 * Drives a card payment on a Telpo terminal from card detection to the final result.
 * startTransaction opens the reader through startReadCardAsyncTask, whose reactive stream turns
 * the reader state into an event code and then sends control to processSwipe, processICC,
 * processNfc or fallbackChipTransaction. The chip path runs the kernel through Emv_StartApp, and
 * the kernel's listener comes back into chipOnlineProccess, which blocks on a ConditionVariable
 * until the host callback fills the EmvOnlineData. The contactless paths build EMV data and hand a
 * CardData to processCtlsTransaction. Shared mutable fields (ret, event, cardNum, emvData,
 * resultDataMap, flagTransactionSuccess) carry state between these steps, so init must run before
 * startTransaction.
 */
package com.braberix.api.paymentsdk.emv.telpo;

import android.app.Activity;
import android.content.Context;
import android.os.ConditionVariable;
import android.util.Log;
import android.view.WindowManager;

import com.braberix.api.applicationprovider.ActivityProvider;
import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.callback.SecondGenAcCallback;
import com.braberix.api.paymentsdk.callback.SelectAidCallBack;
import com.braberix.api.paymentsdk.callback.UserDialogListner;
import com.braberix.api.paymentsdk.cardreader.CardReader;
import com.braberix.api.paymentsdk.cardreader.CardReaderData;
import com.braberix.api.paymentsdk.cardreader.CardReaderState;
import com.braberix.api.paymentsdk.dialogs.CustomAlertDialog;
import com.braberix.api.paymentsdk.emv.EmvBridge;
import com.braberix.api.paymentsdk.emv.MessageHandler;
import com.braberix.api.paymentsdk.emv.ReversalResponseCallbackCr;
import com.braberix.api.paymentsdk.emv.TransactionHelper;
import com.braberix.api.paymentsdk.emv.TransactionResultHandler;
import com.braberix.api.paymentsdk.emv.pax.ctls.CardData;
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLights;
import com.braberix.api.paymentsdk.emv.pax.ctls.ContactlessLightsState;
import com.braberix.api.paymentsdk.emv.pax.device.Device;
import com.braberix.api.paymentsdk.emv.pax.pinprompt.PleaseSeePhone;
import com.braberix.api.paymentsdk.emv.telpo.config.DefaultAPPCAPK;
import com.braberix.api.paymentsdk.emv.telpo.config.LoadTelpoParameters;
import com.braberix.api.paymentsdk.emv.telpo.ctls.ClssPayPass;
import com.braberix.api.paymentsdk.emv.transaction.Reversal;
import com.braberix.api.paymentsdk.enums.AuthenticationEntity;
import com.braberix.api.paymentsdk.enums.AuthenticationMethod;
import com.braberix.api.paymentsdk.enums.CardDataInputMode;
import com.braberix.api.paymentsdk.enums.FallBackType;
import com.braberix.api.paymentsdk.enums.MessageType;
import com.braberix.api.paymentsdk.enums.TransferKeys;
import com.braberix.api.paymentsdk.model.RequestFactory;
import com.braberix.api.paymentsdk.service.ThreadPoolExecutorService;
import com.braberix.api.paymentsdk.store.Persistence;
import com.braberix.api.paymentsdk.tlv.EmvDataBuilder;
import com.braberix.api.paymentsdk.tlv.BraberixTag;
import com.braberix.api.paymentsdk.tlv.BraberixTlv;
import com.braberix.api.paymentsdk.tlv.BraberixTlvParser;
import com.braberix.api.paymentsdk.tlv.BraberixTlvs;
import com.braberix.api.paymentsdk.tlv.TlvUtil;
import com.braberix.api.paymentsdk.utils.HexUtil;
import com.braberix.api.paymentsdk.utils.SecureDataKeeper;
import com.braberix.api.paymentsdk.utils.TAGConstants;
import com.braberix.api.paymentsdk.utils.TelpoErrorUtils;
import com.braberix.api.paymentsdk.utils.TrackUtils;
import com.braberix.api.paymentsdk.utils.Utils;
import com.braberix.api.shared.FinancialStatus;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.MapCompat;
import com.braberix.api.shared.MessageReasonCode;
import com.braberix.api.shared.PaymentScenario;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.XmlTags;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;
import com.braberix.api.shared.networking.crapi.model.ReversalRequest;
import com.braberix.utils.crypto.PinResult;
import com.pax.dal.entity.EReaderType;
import com.telpo.emv.EmvCandidateApp;
import com.telpo.emv.EmvOnlineData;
import com.telpo.emv.EmvParam;
import com.telpo.emv.EmvService;
import com.telpo.emv.EmvServiceListener;

import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EMV bridge for Telpo terminals.
 */
public class TelpoEmvBridge extends EmvBridge {

    /**
     * Used both as a card-read event code and as the index sent to the AID listener when the
     * selection dialog is cancelled or times out; it also equals the cancel code that
     * checkFallback handles.
     */
    static final int ERROR_USER_CANCEL            = -4;
    private static final int CARD_READER_INTERVAL = 50;
    /**
     * Used as an event code, not a duration: its value 3 keeps it apart from the 0, 1 and 2 read
     * events and from FALLBACK_CHIP (4), so the dispatch in doOnComplete is unambiguous.
     */
    private static final int CARD_READER_TIME_OUT = 3;
    private static final int FALLBACK_MAG                = 4;
    private static final int FALLBACK_CHIP               = 4;
    private static final int FALLBACK_CL                 = 4;

    /**
     * Last native return code; startReadCardAsyncTask and the kernel steps overwrite it, so only
     * read it right after the call that set it.
     */
    int         ret;
    private EmvService      emvService;
    private EmvListener listener;
    private Context     context;
    private String      currencyCode;
    private String      amount;
    private String      cardNum;
    private String      emvData         = "";
    private CardData    cardData;
    private boolean     flagForAidSelectionFlow = true;
    private int emvAppIndex;
    private LoadTelpoParameters loadTelpoParameters;
    /**
     * Gate for chipOnlineProccess: any value other than 1 makes it return 4 without going online;
     * startVisaCtls sets it to 0 on an unclassified failure.
     */
    private int                 result       = 1;
    /**
     * Set from the host reply in sendSecondGenAcData; handleTransactionResult reads it to decide
     * whether a kernel decline needs a reversal of a host approval.
     */
    private boolean             flagTransactionSuccess = false;
    Map<String, String> resultMap;
    /**
     * Host response stored by sendSecondGenAcData; handleTransactionResult later uses it for the
     * completion map, for failure messages, and for the TransactionID when it builds a reversal.
     */
    private Map<String, String> resultDataMap = new HashMap<>();
    private EReaderType readerType            = EReaderType.DEFAULT;
    private Object lockObject                 = new Object();
    private boolean flagVisaOnlineStatus      = false;

    /**
     * Outcome of the last card read, written inside the takeUntil predicate and read in
     * doOnComplete; processSeePhone also sets it to 1 before switching to the chip path.
     */
    private int event;

    int getEvent() {
        return event;
    }

    public TelpoEmvBridge() {
        super();
    }

    public TelpoEmvBridge(ThreadPoolExecutorService threadPoolExecutorService) {
        super(threadPoolExecutorService);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EmvBridge init() {
        // Wires the kernel before any transaction: the listener must be registered on the
        // EmvService singleton, and the same service handed to emvDataBuilder, before any kernel
        // call produces callbacks or tag data.
        context = ApplicationProvider.getApplicationContext();
        // Needs a current activity, because its window is given the keep-screen-on flag below so
        // the display stays on while the customer interacts with the card.
        Activity activity = ActivityProvider.getCurrentActivity();
        loadTelpoParameters = new LoadTelpoParameters();
        emvService = EmvService.getInstance();
        listener = new EmvListener();
        emvService.setListener(listener);
        emvDataBuilder.setEmvService(emvService);
        // The currency is read once here from the transfer map and reused by both contactless
        // kernels, so the map must already hold CURRENCY_CODE when init runs.
        currencyCode = map.get(TransferKeys.CURRENCY_CODE.name());
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EmvService.Emv_SetDebugOn(0);
        // Application and key data are loaded before the common parameters for the current
        // transaction type; the fallback and restart paths reload the same data before each new
        // read.
        DefaultAPPCAPK.loadEmvData();
        loadTelpoParameters.loadCommonEmvParam(getTransType());
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public EmvBridge startTransaction() {
        ContactlessLights.getInstance().show();
        // The formatted amount is kept as a string and used for every PIN prompt and for both
        // contactless kernel starts.
        amount = String.valueOf(Utils.formatAmount(map.get(TransferKeys.AMOUNT.name())));
        // Authentication method, entity and language preference are reset to their defaults so
        // that nothing from an earlier card carries over; reStartTransaction does not repeat this
        // reset.
        InstancesManager.getSecureDataKeeper().setAuthenticationMethod(AuthenticationMethod.NOT_AUTHENTICATED
                .getCode());
        InstancesManager.getSecureDataKeeper().setAuthenticationEntity(AuthenticationEntity.NOT_AUTHENTICATED
                .getCode());
        InstancesManager.getCardLanguagePref().resetLanguagePref();
        InstancesManager.getTransactionStatus().waitingForCard();
        // reader mask: 1 = mag stripe, 2 = chip, 4 = contactless
        readerType = Device.getReaderType((byte) 7);
        startReadCardAsyncTask();
        return this;
    }

    @Override
    public void reStartTransaction() {
        Logger.INSTANCE.info("ReStarting Transaction");
        // Polls all interfaces again after a read error, lighting the first LED in its error state
        // so the user knows to present the card again.
        readerType = Device.getReaderType((byte) 7);
        ContactlessLights.getInstance().show();
        ContactlessLights.getInstance().showContactlessLights(ContactlessLightsState.TurnFirstLedOnAfterCardReadingError);
        DefaultAPPCAPK.loadEmvData();
        startReadCardAsyncTask();
    }

    @Override
    public void fallbackToChip() {
        Logger.INSTANCE.info("Inside fallbackToChip");
        // Mask 2 limits the next read to the chip slot only.
        readerType = Device.getReaderType((byte) 2);
        DefaultAPPCAPK.loadEmvData();
        startReadCardAsyncTask();
    }

    @Override
    public void fallbackToMag() {
        Logger.INSTANCE.info("Inside fallbackToMag");
        // Mask 1 limits the next read to the stripe; no EMV data is reloaded because a swipe does
        // not run the chip kernel.
        readerType = Device.getReaderType((byte) 1);
        startReadCardAsyncTask();
    }

    @Override
    public void fallbackToChipAndMag() {
        Logger.INSTANCE.info("Inside fallbackToChipAndMag");
        readerType = Device.getReaderType((byte) 3);
        DefaultAPPCAPK.loadEmvData();
        startReadCardAsyncTask();
    }

    @Override
    public void waitForCardRemoval() {
        // Shows the remove-card prompt through the shared trade callback rather than waiting for
        // removal here.
        InstancesManager.getTelpoTradeCallback().removeCardPrompt(true);
    }

    @Override
    protected void performScaFlow() {
        // Reads the PAN from the kernel's tag data so the PIN prompt can bind the PIN to this
        // card.
        cardNum = emvDataBuilder.fetchTelpoPan();

        PinResult pinResult = listener.askPin(amount, cardNum, context, (byte) 0);
        // Any result that is not PinSuccess is treated as PinFailed, and its error code is turned
        // into the text of the failure message.
        if (pinResult.getClass().equals(PinResult.PinSuccess.class)) {
            saleEmvCall(telpoSecondGenAcCallback);
        } else {
            // A failed or cancelled PIN ends the transaction as FAILED without going online.
            int error = ((PinResult.PinFailed) pinResult).getError();
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(
                    listener.getErrorMessage(error),
                    FinancialStatus.FAILED));
        }
    }

    @Override
    public void promptPinAndProcessMagTxn() {
        // Unlike performScaFlow, this reuses the cardNum that processSwipe took from track 2 and,
        // on success, sends the magstripe request instead of the chip sale.
        PinResult pinResult = listener.askPin(amount, cardNum, context, (byte) 0);
        if (pinResult.getClass().equals(PinResult.PinSuccess.class)) {
            sendPaymentRequest();
        } else {
            int error = ((PinResult.PinFailed) pinResult).getError();
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(
                    listener.getErrorMessage(error),
                    FinancialStatus.FAILED));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clean() {
        // A chip card still in the slot is closed only after removal completes or fails, on an IO
        // thread; with no card inserted the reader is closed at once.
        final CardReader cardReader = InstancesManager.getCardReader();
        if (cardReader.checkIfChipCardIsInserted()) {
            cardReader.removeChipCard()
                    .doOnComplete(() -> cardReader.close(readerType))
                    .doOnError(throwable -> cardReader.close(readerType))
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> { },
                            throwable -> Logger.INSTANCE.error("Chip card removal error: " + throwable));
        } else {
            cardReader.close(readerType);
        }
        // PIN data is cleared right away, without waiting for the asynchronous card removal to
        // finish.
        InstancesManager.getPinEmv().setPinData(null);
    }

    private void startReadCardAsyncTask() {
        // Resets the return code and the result map so that a restart or fallback read begins
        // without leftovers from the previous attempt.
        ret = 0;
        resultMap = new HashMap<>();
        CardReader cardReader = InstancesManager.getCardReader();
        // The reader must be opened with the same mask that readCard uses; clean closes it with
        // the current readerType.
        cardReader.open(readerType);
        // events: 0 = swipe, 1 = chip, 2 = contactless
        cardReader.readCard(readerType, cardReaderTimeOutLimit, CARD_READER_INTERVAL)
                .takeUntil((CardReaderData status) -> {
                    // The stop flag is checked first, so a cancel wins over any card state seen in
                    // the same emission.
                    if (transactionStopped) {
                        event = ERROR_USER_CANCEL;
                    } else if (status.getCardReaderState().equals(CardReaderState.TIMEOUT)) {
                        event = CARD_READER_TIME_OUT;
                    } else if (status.getCardReaderState().equals(CardReaderState.MAG)) {
                        event = 0;
                    } else if (status.getCardReaderState().equals(CardReaderState.CHIP)) {
                        event = 1;
                    } else if (status.getCardReaderState().equals(CardReaderState.CONTACTLESS)) {
                        event = 2;
                    } else if (status.getCardReaderState().equals(CardReaderState.FALLBACK_CHIP)) {
                        event = FALLBACK_CHIP;
                    } else {
                        // Any other reader state keeps the stream polling without changing event.
                        return false;
                    }
                    return true;
                })
                .doOnComplete(() -> {
                    // Runs once, after the stream ends, and sends control to exactly one handler
                    // based on the event recorded by the predicate.
                    if (event == ERROR_USER_CANCEL) {
                        stopTransaction();
                    } else if (event == CARD_READER_TIME_OUT) {
                        timeoutTransaction();
                    } else if (event == 0) {
                        // The contactless lights are dismissed for a swipe here, while processICC
                        // dismisses them itself and the contactless path keeps them on for the
                        // tap.
                        ContactlessLights.getInstance().dismiss();
                        InstancesManager.getCardReader().setCardPresent(true);
                        InstancesManager.getTransactionStatus().iccCardSwiped();
                        processSwipe();
                    } else if (event == 1) {
                        InstancesManager.getCardReader().setCardPresent(true);
                        processICC();
                    } else if (event == 2) {
                        InstancesManager.getCardReader().setCardPresent(true);
                        processNfc();
                    } else if (event == FALLBACK_CHIP) {
                        InstancesManager.getCardReader().setCardPresent(true);
                        fallbackChipTransaction();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public void fallbackChipTransaction() {
        // Allows two retries of the chip read before forcing a technical fallback to the stripe:
        // counts 0 and 1 move to 1 and 2 and retry chip plus stripe, and the third bad read, seen
        // at 2, goes to the stripe.
        if (inProperChipCount == 2) {
            fallbackToMagTxn(FallBackType.TECHNICAL_FALLBACK);
        } else {
            inProperChipCount++;
            // Clears the insertion flag so that the next chip or tap read is not rejected at once
            // by the insertionStatus check in processICC or processNfc.
            insertionStatus = false;
            fallbackToChipAndMagTxn();
        }
    }

    public void timeoutTransaction() {
        Log.i("timeoutTransaction", "Card Reading Timeout");
        // Records the input timeout and turns off the lights before finishing with the system
        // timeout message.
        InstancesManager.getTransactionStatus().inputTimeout();
        ContactlessLights.getInstance().dismiss();
        TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.SYSTEM_TIMEOUT));
    }

    /**
     * Shows the candidate list and sends the chosen candidate's index to the kernel listener; the
     * same listener also receives the ERROR_USER_CANCEL index.
     */
    private void promptAidSelection(List<EmvCandidateApp> candidateList, final SelectAidCallBack listener) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(ActivityProvider.getCurrentActivity(),
                new UserDialogListner() {

                    @Override
                    public void onSave(Object result) {
                        EmvCandidateApp selectedApp = (EmvCandidateApp) result;
                        listener.onSelected(selectedApp.index);
                    }

                    @Override
                    public void onCancelled() {
                        // The kernel is told to cancel first, and then the transaction is finished
                        // with the cancel message; onTimeOut does the same with the selection
                        // timeout message.
                        listener.onSelected(ERROR_USER_CANCEL);
                        TransactionResultHandler.transactionFinished(
                                MessageHandler.getFinalMessage(
                                        MessageType.USER_CANCELLED));
                    }

                    @Override
                    public void onTimeOut() {
                        listener.onSelected(ERROR_USER_CANCEL);
                        TransactionResultHandler.transactionFinished(
                                MessageHandler.getFinalMessage(
                                        MessageType.AID_SELECTION_TIMEOUT));
                    }
                });
        customAlertDialog.promptAidSelectionForTelpo(candidateList);
    }

    /**
     * Copies the host reply into the kernel's online data and records the response map and success
     * flag for handleTransactionResult; the same OnlineData object is changed in place and
     * returned.
     */
    private EmvOnlineData sendSecondGenAcData(
            Map<String, String> resultDataMap,
            EmvOnlineData      OnlineData,
            boolean            flagTransactionSuccess) {
        this.resultDataMap = resultDataMap;
        this.flagTransactionSuccess = flagTransactionSuccess;

        String rspMsg;

        // Both script arrays start empty, so a reply without script tags still passes empty
        // arrays, not leftovers, to the kernel.
        OnlineData.ScriptData71 = new byte[0];
        OnlineData.ScriptData72 = new byte[0];

        // The status code, when present and not empty, is passed to the kernel as ASCII bytes in
        // the authorisation code field.
        rspMsg = resultDataMap.get(XmlTags.StatusCode.getTag());
        if (rspMsg != null) {
            if (!rspMsg.isEmpty()) {
                OnlineData.AuthenCode = rspMsg.getBytes(StandardCharsets.US_ASCII);
            }
        }
        rspMsg = resultDataMap.get(TransferKeys.EMV_DATA.name());
        BraberixTlv authCode = null;
        BraberixTlv adata    = null;
        BraberixTlv script71 = null;
        BraberixTlv script72 = null;
        if (rspMsg != null) {
            if (!rspMsg.isEmpty()) {
                // EMV_DATA is a hex string parsed as TLV, from which the response code (8A),
                // issuer authentication data (91) and the two issuer script templates (71 and 72)
                // are taken.
                BraberixTlvs tlvs = new BraberixTlvParser().parse(HexUtil.decodeHex(rspMsg));
                authCode = tlvs.find(new BraberixTag(HexUtil.decodeHex("8A")));
                adata    = tlvs.find(new BraberixTag(HexUtil.decodeHex("91")));
                script71 = tlvs.find(new BraberixTag(HexUtil.decodeHex("71")));
                script72 = tlvs.find(new BraberixTag(HexUtil.decodeHex("72")));
            }
        }

        // A response code from the host always wins; without one, "00" is used only when the
        // callback reported success, and on failure the field is left as it was.
        if (authCode != null) {
            if (authCode.getBytesValue() != null) {
                OnlineData.ResponeCode = authCode.getBytesValue();
            } else if (this.flagTransactionSuccess) {
                OnlineData.ResponeCode = "00".getBytes();
            }
        } else if (this.flagTransactionSuccess) {
            OnlineData.ResponeCode = "00".getBytes();
        }

        if (adata != null) {
            if (adata.getBytesValue() != null) {
                OnlineData.IssuAuthenData = adata.getBytesValue();
            }
        }

        if (script71 != null) {
            if (script71.getBytesValue() != null) {
                OnlineData.ScriptData71 = script71.getTagValue();
            }
        }
        if (script72 != null) {
            if (script72.getBytesValue() != null) {
                OnlineData.ScriptData72 = script72.getTagValue();
            }
        }
        return OnlineData;
    }

    /**
     * Sends the chip data online and copies the host response back into the kernel's online data.
     *
     * @param OnlineData Online data
     * @return Int
     */
    public int chipOnlineProccess(EmvOnlineData OnlineData) {
        // A result already reset by a failed contactless run makes this return 4 without
        // contacting the host.
        if (result != 1) {
            return 4;
        }

        // The kernel callback thread blocks below until one of the host callbacks opens this
        // variable after it has filled OnlineData.
        ConditionVariable cv = new ConditionVariable();

        InstancesManager.getSecureDataKeeper().setCardDataInputMode(CardDataInputMode.ICC.getCode());
        // The EMV data is built from the kernel's current tags and stored in the map with the CHIP
        // scenario, which checkAndSendGenC later reads.
        emvData = emvDataBuilder.generateEMVData();
        map.put(TransferKeys.EMV_DATA.name(), emvData);
        map.put(TransferKeys.PAYMENT_SCENARIO.name(), PaymentScenario.CHIP.getTag());

        final TransactionType transactionType = getCurrentTransactionType();

        if (TransactionType.SALE == transactionType || TransactionType.PRE_AUTHORIZATION == transactionType) {
            saleEmvCall(new SecondGenAcCallback() {
                @Override
                public void onSuccess(Map<String, String> response) {
                    // Each callback copies the fields back onto the kernel's OnlineData and only
                    // then opens the variable, so the kernel sees a complete reply once block
                    // returns.
                    EmvOnlineData outData = sendSecondGenAcData(response, OnlineData, true);
                    OnlineData.AuthenCode = outData.AuthenCode;
                    OnlineData.IssuAuthenData = outData.IssuAuthenData;
                    OnlineData.ResponeCode = outData.ResponeCode;
                    OnlineData.ScriptData71 = outData.ScriptData71;
                    OnlineData.ScriptData72 = outData.ScriptData72;
                    cv.open();
                }

                @Override
                public void onFailed(Map<String, String> response) {
                    EmvOnlineData outData = sendSecondGenAcData(response, OnlineData, false);
                    OnlineData.AuthenCode = outData.AuthenCode;
                    OnlineData.IssuAuthenData = outData.IssuAuthenData;
                    OnlineData.ResponeCode = outData.ResponeCode;
                    OnlineData.ScriptData71 = outData.ScriptData71;
                    OnlineData.ScriptData72 = outData.ScriptData72;
                    cv.open();
                }
            });
        } else if (getCurrentTransactionType() == TransactionType.REFUND) {
            refundCall(new SecondGenAcCallback() {
                @Override
                public void onSuccess(Map<String, String> response) {
                    EmvOnlineData outData = sendSecondGenAcData(response, OnlineData, true);
                    OnlineData.AuthenCode = outData.AuthenCode;
                    OnlineData.IssuAuthenData = outData.IssuAuthenData;
                    OnlineData.ResponeCode = outData.ResponeCode;
                    OnlineData.ScriptData71 = outData.ScriptData71;
                    OnlineData.ScriptData72 = outData.ScriptData72;
                    cv.open();
                }

                @Override
                public void onFailed(Map<String, String> response) {
                    EmvOnlineData outData = sendSecondGenAcData(response, OnlineData, false);
                    OnlineData.AuthenCode = outData.AuthenCode;
                    OnlineData.IssuAuthenData = outData.IssuAuthenData;
                    OnlineData.ResponeCode = outData.ResponeCode;
                    OnlineData.ScriptData71 = outData.ScriptData71;
                    OnlineData.ScriptData72 = outData.ScriptData72;
                    cv.open();
                }
            });
        } else {
            // Other transaction types send nothing: tokenize and card PAN requests report approval
            // (1), and all else reports decline (2), without blocking.
            if (TransactionHelper.isTokenizeOrCardPanTransaction()) {
                flagTransactionSuccess = true;
                return 1;
            } else {
                flagTransactionSuccess = false;
                return 2;
            }
        }

        // Waits with no timeout, so a callback that never arrives keeps the kernel thread waiting;
        // the return value follows the flag set in sendSecondGenAcData, 1 for success and 2
        // otherwise.
        cv.block();
        return flagTransactionSuccess ? 1 : 2;
    }

    /**
     * Asks for the online PIN when the contactless kernel requires it.
     *
     * @return 1 if the transaction may go online, 0 otherwise
     */
    public int contactlessOnlineProcess() {
        // The entity is reset before the check, and a later signature decision may still overwrite
        // it.
        InstancesManager.getSecureDataKeeper().setAuthenticationEntity(AuthenticationEntity.NOT_AUTHENTICATED.getCode());
        // The PIN is asked for only when the kernel reports 1; otherwise the transaction is
        // allowed online at once, and a failed PIN gives 0.
        if (1 == emvService.qVsdc_IsNeedPin()) {
            PinResult pinResult =
                listener.askPin(amount, emvDataBuilder.fetchTelpoPan(), context, (byte) 0);
            flagVisaOnlineStatus = pinResult.getClass().equals(PinResult.PinSuccess.class);
        } else {
            flagVisaOnlineStatus = true;
        }
        return flagVisaOnlineStatus ? 1 : 0;
    }

    public EmvParam getEmvParam() {
        return loadTelpoParameters.getEmvParam();
    }

    @Override
    public EmvDataBuilder getEmvDataBuilder() {
        return emvDataBuilder;
    }

    public void setEmvData(String emvData) {
        this.emvData = emvData;
    }

    public void processNfc() {
        InstancesManager.getTransactionStatus().cardTapped();
        // A set insertion flag stops a tap at once with the fallback-limit message.
        if (insertionStatus) {
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TEXT_LIMIT_FALLBACK_MSG));
            return;
        }
        // Loads the contactless application list for the current type before kernel detection
        // picks which kernel to use.
        DefaultAPPCAPK.loadCtlsAppList(getCurrentTransactionType());
        ret = com.braberix.api.paymentsdk.emv.telpo.device.Device.detectCardKernel(emvService);
        if (ret != -1) {
            // Kernel 0 and kernel 1 each run on a new thread; 255 and -1 fall through to the card
            // reader error, and other codes end with the text from PromptTelpoMessage.
            switch (ret) {
                case 0:
                    new Thread(this::startVisaCtls).start();
                    return;
                case 1:
                    new Thread(this::startPaypass).start();
                    return;
                case 255:
                    break;
                default:
                    ContactlessLights.getInstance().dismiss();
                    String errorMsg = PromptTelpoMessage.getErrorMsg(ret);
                    Logger.INSTANCE.error(errorMsg);
                    TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(errorMsg,
                            FinancialStatus.FAILED));
                    return;
            }
        }

        // Reached for -1 and 255: records a reader error and hands over to the common
        // card-pull-out handling.
        ContactlessLights.getInstance().dismiss();
        InstancesManager.getTransactionStatus().cardReaderError();
        TransactionHelper.handleCardPullOutContactlessTransaction();
    }

    public void startPaypass() {
        // A new CardData is made for each tap; processCtlsTransaction relies on it being set here
        // or in startVisaCtls before it runs.
        cardData = new CardData();
        ClssPayPass clss = new ClssPayPass(emvService);
        Logger.INSTANCE.info("NFC_CARD: This is a Master card");
        ret = clss.loadConfigParam();
        // Configuration must load with 1, or the transaction ends with the default message before
        // the kernel starts.
        if (ret != 1) {
            Logger.INSTANCE.error("Transaction declined, error code : " + ret);
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.DEFAULT_MESSAGE));
            return;
        }

        ret = clss.startPayPassTransaction(amount, 0, currencyCode, getTransType());
        ContactlessLights.getInstance().showContactlessLights(ContactlessLightsState.SuccessReading);
        ret = clss.getTransactionMode();

        // mode 1: contactless mag stripe, track 2 comes from tag 9F6B
        if (ret == 1) {
            byte[] tlv = emvDataBuilder.getTelpoTlv(0x9F6B);
            if (tlv != null) {
                String track2Data = TrackUtils.validateTrack2Data(HexUtil.encodeHex(tlv));
                this.cardNum = TrackUtils.getPan(track2Data);
                cardData.setTransactionMagFlag(true);
                cardData.setTrack2Data(track2Data);
                Logger.INSTANCE.info("Ctls Magstripe Detected");
            }
        }

        ret = clss.fetchTransactionResult();
        Logger.INSTANCE.info("fetchTransactionResult: " + ret);
        // Tokenize and card PAN requests skip the kernel result and go through the no-CVM case of
        // checkCvmAndProceed.
        if (TransactionHelper.isTokenizeOrCardPanTransaction()) {
            Logger.INSTANCE.info("TOKENIZE_EVENT OR CARD_PAN_EVENT");
            checkCvmAndProceed(0x00);
        } else {
            // Result 48, or 64 for a refund, goes online with the CVM the kernel chose; -303 shows
            // the see-phone prompt, and any other code goes to the kernel's own error handling.
            if (ret == 48 || (getCurrentTransactionType() == TransactionType.REFUND && ret == 64)) {
                Logger.INSTANCE.info("PAYPASS_STATUS_ONLINE");
                checkCvmAndProceed(clss.getCvmType());
            } else if (ret == -303) {
                processSeePhone(new PleaseSeePhone());
            } else {
                clss.handlePayPassErrorEvent(ret);
            }
        }
    }

    private void checkCvmAndProceed(int cvmType) {
        // The EMV data is built and stored before any CVM branch, so both the PIN path and the
        // direct path send the same tags.
        emvData = emvDataBuilder.generateEMVData();
        map.put(TransferKeys.EMV_DATA.name(), emvData);

        final SecureDataKeeper secureDataKeeper = InstancesManager.getSecureDataKeeper();

        switch (cvmType) {
            // Each case matches the CVM type and log name it prints; only signature marks the
            // merchant as the verifier and sets signature required, and only online PIN asks for a
            // PIN before going on.
            case 0x30:
                Logger.INSTANCE.info("PAYPASS_CVM_CODEVERIFIED");
                secureDataKeeper.setAuthenticationEntity(AuthenticationEntity.NOT_AUTHENTICATED.getCode());
                processCtlsTransaction();
                break;
            case 0x20:
                Logger.INSTANCE.info("PAYPASS_CVM_ONLINEPIN");
                enterPayPassPinAndProceed();
                break;
            case 0x10:
                Logger.INSTANCE.info("PAYPASS_CVM_SIGNATURE");
                secureDataKeeper.setSignatureRequired("1");
                secureDataKeeper.setAuthenticationMethod(AuthenticationMethod.MANUAL_SIGNATURE_VERIFICATION.getCode());
                secureDataKeeper.setAuthenticationEntity(AuthenticationEntity.BY_MERCHANT.getCode());
                processCtlsTransaction();
                break;
            case 0xF0:
                Logger.INSTANCE.info("PAYPASS_CVM_NONE");
                secureDataKeeper.setAuthenticationEntity(AuthenticationEntity.NOT_AUTHENTICATED.getCode());
                processCtlsTransaction();
                break;
            case 0xF1:
                Logger.INSTANCE.info("PAYPASS_CVM_REQUIRED");
                secureDataKeeper.setAuthenticationEntity(AuthenticationEntity.NOT_AUTHENTICATED.getCode());
                processCtlsTransaction();
                break;
            case 0x00:
                Logger.INSTANCE.info("NO CVM");
                secureDataKeeper.setAuthenticationEntity(AuthenticationEntity.NOT_AUTHENTICATED.getCode());
                processCtlsTransaction();
                break;
            default:
                break;
        }
    }

    void enterPayPassPinAndProceed() {
        // cardNum may already hold the PAN from 9F6B track 2; it is read from the kernel tags only
        // when it is blank.
        if (Util.isBlank(cardNum)) {
            cardNum = emvDataBuilder.fetchTelpoPan();
        }
        PinResult pinResult = listener.askPin(amount, cardNum, context, (byte) 0);
        if (pinResult.getClass().equals(PinResult.PinSuccess.class)) {
            processCtlsTransaction();
        } else {
            int error = ((PinResult.PinFailed) pinResult).getError();
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(
                    listener.getErrorMessage(error),
                    FinancialStatus.FAILED));
        }
    }

    public void startVisaCtls() {
        Logger.INSTANCE.info("yw: This is a Visa card");
        // Kernel setup must follow this order: transaction init with amount and currency, then the
        // EMV parameters, then the DRL data, and only then preprocessing.
        ret = emvService.qVsdc_TransInit(loadTelpoParameters.loadVisaTransactionData(amount, currencyCode));
        Logger.INSTANCE.info("qVsdc_TransInit: " + ret);
        cardData = new CardData();
        emvService.Emv_SetParam(loadTelpoParameters.loadVisaEmvData());
        loadTelpoParameters.loadVisaDrlData(emvService);

        ret = emvService.qVsdc_Preprocess();
        // Preprocessing must return 1, or the transaction ends with the default message before the
        // card application is started.
        if (ret != 1) {
            Logger.INSTANCE.error("qVsdc_Preprocess: " + ret);
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.DEFAULT_MESSAGE));
            return;
        }
        ContactlessLights.getInstance().showContactlessLights(ContactlessLightsState.SuccessReading);

        // Refunds start the kernel through the TIG entry point, and every other type through the
        // standard one.
        ret = getCurrentTransactionType() == TransactionType.REFUND ?
                emvService.qVsdc_StartApp_TIG() : emvService.qVsdc_StartApp();
        Logger.INSTANCE.info("qVsdc_StartApp : " + ret);

        // Branch order matters: the online check runs first, then the explicit -42 and -44 codes,
        // then card-pull, limited retry, decline, and finally a catch-all that also resets result.
        if (TelpoErrorUtils.isSendOnlineForVisaContactless(ret, getCurrentTransactionType())) {
            emvData = emvDataBuilder.generateEMVData();
            int isNeedSignature = emvService.qVsdc_IsNeedSignture();
            // Signature is required only when the kernel returns 1, and then the merchant is
            // recorded as the verifier.
            if (isNeedSignature == 1) {
                InstancesManager.getSecureDataKeeper().setSignatureRequired("1");
                InstancesManager.getSecureDataKeeper().setAuthenticationMethod(AuthenticationMethod
                        .MANUAL_SIGNATURE_VERIFICATION.getCode());
                InstancesManager.getSecureDataKeeper().setAuthenticationEntity(
                        AuthenticationEntity.BY_MERCHANT.getCode());
            }
            processCtlsTransaction();
        } else if (ret == -42) {
            fallbackToChipAndMagTxn();
        } else if (ret == -44) {
            processSeePhone(new PleaseSeePhone());
        } else if (TelpoErrorUtils.isCardPullEventForVisaContactless(ret, emvService)) {
            TransactionHelper.handleCardPullOutContactlessTransaction();
        } else if (TelpoErrorUtils.hasTransactionErrorsToRetryForVisaContactless(ret) && ctlsTxnCount < 2) {
            ctlsTxnCount++;
            retryTransaction();
        } else if (TelpoErrorUtils.hasErrorCodesForTransactionDeclined(ret)) {
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TRANSACTION_DECLINED));
        } else {
            // Resetting result makes any later chipOnlineProccess call return 4 without going
            // online.
            result = 0x00;
            Logger.INSTANCE.error("Transaction declined, error code : " + ret);
            Logger.INSTANCE.error("Emv_GetLastError, error code : " + emvService.Emv_GetLastError());
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.DEFAULT_MESSAGE));
        }
    }

    void processCtlsTransaction() {
        // Requires cardData to have been created by startPaypass or startVisaCtls; emvData must
        // already be built by the caller.
        cardData.setEmvData(emvData);
        // take track 2 from the EMV data when it was not read separately
        if (Util.isNotBlank(cardData.getEmvData()) && Util.isBlank(cardData.getTrack2Data())) {
            cardData.setTrack2Data(TlvUtil.parseTlvData(cardData.getEmvData(),
                                                        TAGConstants.TAG_TRACK_TWO_DATA));
        }
        TransactionHelper.processContactlessTransactionAPI(getCurrentTransactionType(), cardData);
    }

    private void processSwipe() {
        // Reads stripe track 2, upper-cases it and validates it before the PAN is extracted;
        // cardNum is later used by promptPinAndProcessMagTxn.
        String track2 = EmvService.MagStripeReadStripeData(2);
        track2 = TrackUtils.validateTrack2Data(track2.toUpperCase());
        this.cardNum = TrackUtils.getPan(track2);

        processSwipeTransaction(track2);
    }

    public boolean setChipCardReaderParams(EmvService emvService,
                                           LoadTelpoParameters loadTelpoParameters) {
        // The init result is only logged; only a parameter load other than 1 stops the chip path
        // and ends the transaction as FAILED.
        ret = emvService.Emv_TransInit();
        Logger.INSTANCE.info("Readcard Emv_TransInit: " + ret);
        ret = emvService.Emv_SetParam(loadTelpoParameters.getEmvParam());
        if (ret != 1) {
            Logger.INSTANCE.error("Emv_SetParam, ret : " + ret);
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(
                    I18n.translate(I18nStrings.TEXT_PARAM_LOAD_FAILED),
                    FinancialStatus.FAILED));
            return false;
        }
        return true;
    }

    /**
     * Returns true when the kernel code was fully handled here, so the caller must stop: -19 and
     * -3 fall back to the stripe as no-AID, -4 is a user cancel after detection, and -5 an input
     * timeout.
     */
    public boolean checkFallback(int result) {
        boolean flagFallback = false;
        switch (result) {
            case -19:
            case -3:
                fallbackToMagTxn(FallBackType.NO_AID_FALLBACK);
                flagFallback = true;
                break;
            case -4:
                InstancesManager.getTransactionStatus().userCancelled();
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.USER_CANCELLED_AFTER_CARD_DETECTION));
                flagFallback = true;
                break;
            case -5:
                TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.USER_INPUT_TIMEOUT));
                flagFallback = true;
                break;
            default:
                break;
        }
        return flagFallback;
    }

    /**
     * Fills and returns the given resultMap: the host status message is preferred, otherwise error
     * 0 gives the decline text and any other code the default error text; the financial status is
     * always FAILED.
     */
    public Map<String, String> generateFailedTransactionMap(int error, Map<String, String> map, Map<String, String> resultMap) {
        String tmpMsg;
        String statusMsg = map.get(XmlTags.StatusMessage.getTag());
        if (Util.isNotBlank(statusMsg)) {
            resultMap.put(XmlTags.StatusMessage.getTag(), statusMsg);
            resultMap.put(XmlTags.ErrorMessage.getTag(), statusMsg);
        } else {
            if (error == 0) {
                tmpMsg = I18n.translate(I18nStrings.TEXT_TXN_DECLINED);
                resultMap.put(XmlTags.StatusMessage.getTag(), tmpMsg);
                resultMap.put(XmlTags.ErrorMessage.getTag(), tmpMsg);
            } else {
                tmpMsg = I18n.translate(I18nStrings.TEXT_DEFAULT_ERROR_MSG);
                resultMap.put(XmlTags.StatusMessage.getTag(), tmpMsg);
                resultMap.put(XmlTags.ErrorMessage.getTag(), tmpMsg);
            }
        }
        resultMap.put(XmlTags.FinancialStatus.getTag(), FinancialStatus.FAILED.name());
        return resultMap;
    }

    public void handleTransactionResult(int ret) {
        // Fallback codes are checked first so they never reach the success, reversal or failure
        // branches.
        if (checkFallback(ret)) {
            return;
        } else if (ret == 1) {
            if (TransactionHelper.isTokenizeOrCardPanTransaction()) {
                processTokenizeAndCardPanApi();
            } else {
                transactionCompleted(resultDataMap);
            }
        } else if (flagTransactionSuccess) {
            InstancesManager.getPinEmv().setPinData(null);
            if (TransactionHelper.isTokenizeOrCardPanTransaction()) {
                processTokenizeAndCardPanApi();
            } else {
                ReversalRequest       reversalRequest = RequestFactory.createReversalRequest();
                ReversalResponseCallbackCr callback        = null;

                reversalRequest.setType(getCurrentTransactionType());
                reversalRequest.setOriginalGuid(resultDataMap.get(XmlTags.TransactionID.getTag()));
                reversalRequest.setCustomField(TransferKeys.MESSAGE_REASON_CODE.name(), MessageReasonCode.CHIP_CARD_DECLINES_BUT_ISSUER_APPROVES.getCode());
                callback = new ReversalResponseCallbackCr(reversalRequest, map);
                Reversal reversal = new Reversal(reversalRequest, callback);
                reversal.launch();
            }
            flagTransactionSuccess = false;
        } else {
            // Neither approved nor host-approved: the failure map is built from the host response
            // and this read's result map, with ret deciding between decline and default text.
            generateFailedTransactionMap(ret, resultDataMap, resultMap);
            TransactionResultHandler.transactionFinished(resultMap);
        }
    }

    public void processICC() {
        InstancesManager.getTransactionStatus().cardInserted();
        ContactlessLights.getInstance().dismiss();
        // A set insertion flag stops a chip insert with the fallback-limit message before any
        // kernel work.
        if (insertionStatus) {
            TransactionResultHandler.transactionFinished(MessageHandler.getFinalMessage(MessageType.TEXT_LIMIT_FALLBACK_MSG));
            return;
        }
        if (!setChipCardReaderParams(emvService, loadTelpoParameters)) {
            return;
        }
        emvService.Emv_SetOfflinePinCBenable(1);
        // Offline PIN callbacks are enabled before start, and the force-online setting must be a
        // numeric string or parseInt throws; the kernel runs to completion here, calling
        // chipOnlineProccess through the listener when it goes online.
        ret = emvService.Emv_StartApp(Integer.parseInt(Persistence.getEmvCommonData().getForceOnline()));
        Logger.INSTANCE.info("yw Emv_StartApp: " + ret);
        handleTransactionResult(ret);
    }

    void processTokenizeAndCardPanApi() {
        // Track 2 is taken from the built EMV data, and EMV_DATA is then cleared so these requests
        // carry the track only.
        String track2 = TlvUtil.parseTlvData(emvData, TAGConstants.TAG_TRACK_TWO_DATA);
        map.put(TransferKeys.TRACK_TWO_DATA.name(), track2);
        map.put(TransferKeys.EMV_DATA.name(), null);
        if (getCurrentTransactionType() == TransactionType.TOKENIZE_CARD) {
            tokenizeCard();
        } else if (getCurrentTransactionType() == TransactionType.CARD_PAN) {
            cardPan();
        } else {
            Logger.INSTANCE.error("Transaction type is not matched");
            TransactionResultHandler
                .transactionFinished(MessageHandler.getFinalMessage(MessageType.DEFAULT_MESSAGE));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performSecondGenAC(Map<String, String> response, SecondGenAcCallback callback) {
        // A missing HTTP code defaults to "0", so only an explicit 200 counts as success; any
        // other code, or the default, goes to onFailed.
        String doAsyncCrResponseCode = MapCompat.getOrDefault(response, TransferKeys.HTTP_RESPONSE_CODE.name(), "0");
        if (Integer.parseInt(doAsyncCrResponseCode) == 200) {
            callback.onSuccess(response);
        } else {
            callback.onFailed(response);
        }
    }

    @Override
    public boolean checkAndSendGenC(Map<String, String> map, SecondGenAcCallback callback) {
        // The map parameter shadows the field: the field decides the scenario, and the parameter
        // is what onFailed receives.
        if (this.map == null) {
            return true;
        }
        if (PaymentScenario.parse(this.map.get(TransferKeys.PAYMENT_SCENARIO.name()))
                == PaymentScenario.CHIP) {
            // For chip payments other than tokenize or card PAN, the callback is failed (when
            // given) and false is returned; every other case returns true without touching the
            // callback.
            if (TransactionHelper.isNotTokenizeNorCardPanTransaction()) {
                if (callback != null) {
                    callback.onFailed(map);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void processSeePhone(PleaseSeePhone pleaseSeePhone) {
        Logger.INSTANCE.info("SEE Phone Event");
        // Result 0 retries while ctlsTxnCount is below 2 and flags the retry as a see-phone event;
        // -301 switches to the chip kernel with fresh EMV data; any other result is a decline.
        ret = pleaseSeePhone.displaySeePhone();
        Logger.INSTANCE.info("displaySeePhone, ret : " + ret);
        if (ret == 0 && ctlsTxnCount < 2) {
            ctlsTxnCount++;
            isTelpoSeePhoneEvent = true;
            retryTransaction();
        } else if (ret == -301) {
            DefaultAPPCAPK.loadEmvData();
            // Sets event to the chip code so that later readers of getEvent see this as a chip
            // transaction.
            event = 1;
            processICC();
        } else {
            TransactionResultHandler.transactionFinished(
                    MessageHandler.getFinalMessage(MessageType.TRANSACTION_DECLINED));
        }
    }

    public void setFlagTransactionSuccess(boolean flagTransactionSuccess) {
        this.flagTransactionSuccess = flagTransactionSuccess;
    }

    @Override
    public void setInsertionStatus(boolean insertionStatus) {
        this.insertionStatus = insertionStatus;
    }

    public static void setInProperChipCountValue(int count) {
        // Writes the count that is shared by all bridges on the base class, which
        // fallbackChipTransaction compares against 2.
        EmvBridge.inProperChipCount = count;
    }

    public void setEmvService(EmvService emvService) {
        this.emvService = emvService;
    }

    public void setResultDataMap(Map<String, String> resultDataMap) {
        this.resultDataMap = resultDataMap;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    /**
     * Returns the listener in use; a listener passed to setEmvListener is stored but not
     * registered on the EmvService.
     */
    public EmvServiceListener getEmvServiceListener() {
        return listener;
    }

    public int launchOnlineProcess(EmvOnlineData onlineData) {
        // Runs the online step through the current listener and returns its result code.
        return listener.onOnlineProcess(onlineData);
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setEmvListener(EmvListener listener) {
        this.listener = listener;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setResult(int result) {
        // Values other than 1 make chipOnlineProccess return 4 without going online.
        this.result = result;
    }
}
