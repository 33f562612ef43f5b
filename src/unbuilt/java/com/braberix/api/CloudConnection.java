/*
 * Runs payment and device operations over a Pusher private channel named after the device, with at
 * most one operation in flight at a time. The constructor connects Pusher, and each CONNECTED
 * state subscribes the channel. A successful subscription marks the connection ready and starts
 * answering requests for pending results. enqueue first checks that a device is listening, then
 * executeOperation builds the request, and triggerOperation binds per-request events, starts a
 * timeout and sends it. The flags cloudSubscribed and isInTransaction are shared by Pusher
 * callbacks and Timer threads, and any exception from a trigger, bind or unbind call clears both
 * and reopens the connection.
 */
package com.braberix.api;

import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.ConverterUtil;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.EventHandler;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionResultFactory;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.operations.BaseOperation;
import com.braberix.api.shared.operations.CardPanOperation;
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency;
import com.braberix.api.shared.operations.PrintReceiptOperation;
import com.braberix.api.shared.operations.RefundOperation;
import com.braberix.api.shared.operations.RefundReversalOperation;
import com.braberix.api.shared.operations.SaleAndTokenizeOperation;
import com.braberix.api.shared.operations.SaleOperation;
import com.braberix.api.shared.operations.SaleReversalOperation;
import com.braberix.api.shared.operations.TokenizeCardOperation;
import com.braberix.api.shared.operations.UpdateOperation;
import com.pusher.client.Pusher;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements QueuableConnection, but enqueue holds no queue: it returns false when the channel is
 * not ready or is busy.
 */
public class CloudConnection extends Connection implements QueuableConnection {

    /**
     * Operation names passed to the cloud TransactionType.fromValue to set each request's
     * operation field.
     */
    private static final String PRINT_RECEIPT = "printReceipt";
    private static final String UPDATE = "update";
    private static final String CARD_PAN = "cardPan";
    private static final String TOKENIZE_CARD = "tokenizeCard";
    private static final String SALE_REVERSAL = "saleReversal";
    private static final String REFUND_REVERSAL = "refundReversal";
    private static final String REFUND = "refund";
    private static final String SALE_AND_TOKENIZE_CARD = "saleAndTokenizeCard";
    private static final String SALE = "sale";

    /**
     * Version string stamped into every request built by buildCloudOperationRequest.
     */
    private static final String OPERATION_REQ_VERSION = "2.0.0";

    /**
     * Serves both as the default for request fields an operation does not fill and as the payload
     * of events that carry no data.
     */
    private static final String EMPTY_VALUE = "";

    /**
     * Shared source for the six-digit ids that tag each request and each pending-result exchange.
     */
    private static final Random UUID_RANDOM = new SecureRandom();

    /**
     * Singleton through which every status, progress and result notification leaves this
     * connection.
     */
    final EventHandler eventHandler = EventHandler.getInstance();

    /**
     * Replaced on each start or restart, so stopping always acts on the most recently started
     * timer.
     */
    private Timer transactionTimeOutTimer;
    /**
     * Milliseconds without a status or result before the operation is failed; each status event
     * starts the window over.
     */
    private long transactionTimeOutDelay = 30000;    // 30s

    /**
     * Uses the private- prefix that Pusher requires for private channels; fixed for the object's
     * lifetime.
     */
    private final String channelName;
    private Pusher pusher;

    private BraberixCredentials braberixCredentials;

    /**
     * True only between a successful subscription and the next state change, auth failure,
     * connection error or channel error; isReady reports it.
     */
    private Boolean cloudSubscribed;
    /**
     * True from the start of the listening handshake until a result, a timeout or an error; read
     * by isCommunicating.
     */
    Boolean isInTransaction;

    /**
     * Null until the first CONNECTED callback subscribes, which is why enqueue checks
     * cloudSubscribed before touching it.
     */
    private PrivateChannel channel;
    private PrivateChannelEventListener subscriptionEventListener;
    /**
     * Replaced by each triggerOperation call; unbindFromTransactionEvents unbinds whichever
     * listeners are current, which holds only because enqueue never lets two operations overlap.
     */
    private PrivateChannelEventListener statusEventListener;
    private PrivateChannelEventListener endOfTransEventListener;
    private PrivateChannelEventListener pendingEotEventListener;

    /**
     * Connects immediately, so callbacks can arrive before the constructor returns; the listener
     * given here is what subscribes the channel on CONNECTED.
     */
    public CloudConnection(Device device, Mode mode, BraberixCredentials braberixCredentials, Pusher pusher) {
        super(device, mode);
        channelName = "private-" + device.getName();
        this.braberixCredentials = braberixCredentials;
        cloudSubscribed = false;
        isInTransaction = false;
        this.pusher = pusher;
        pusher.connect(getConnectionEventListener());
    }

    private ConnectionEventListener connectionEventListener;
    /**
     * Created once and reused, so every connect refers to the same listener instance.
     */
    private ConnectionEventListener getConnectionEventListener() {
        if (connectionEventListener == null) {
            connectionEventListener = new ConnectionEventListener() {
                @Override
                public void onConnectionStateChange(ConnectionStateChange change) {
                    Logger.INSTANCE.info("Pusher connection status changed " + change.getPreviousState() + " --> " + change.getCurrentState());

                    // Subscribes on every CONNECTED, so a reconnect subscribes again;
                    // CloudAvailable means connected but not yet subscribed, and CloudConnected
                    // follows on subscription success.
                    if (ConnectionState.CONNECTED.equals(change.getCurrentState())) {
                        channel = pusher.subscribePrivate(channelName, getSubscriptionEventListener());
                        eventHandler.connectionStatusChanged(ConnectionStatus.CloudAvailable, getDevice());
                    } else {
                        // Any other state drops readiness and the transaction flag, and
                        // unsubscribes so the next CONNECTED can subscribe afresh.
                        cloudSubscribed = false;
                        isInTransaction = false;
                        pusher.unsubscribe(channelName);

                        // Only a full DISCONNECTED changes the stored connection status; other
                        // states just report CloudUnavailable.
                        if (ConnectionState.DISCONNECTED.equals(change.getCurrentState())) {
                            setConnectionStatusForCloud(ConnectionStatus.Disconnected);
                            eventHandler.connectionStatusChanged(ConnectionStatus.CloudDisconnected, getDevice());
                        } else {
                            eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, getDevice());
                        }
                    }
                }

                @Override
                public void onError(String message, String code, Exception e) {
                    // Errors with no message, and errors naming an existing subscription to the
                    // channel, leave state untouched; all others drop readiness and report
                    // CloudUnavailable.
                    if (message != null && !message.contains("Existing subscription to channel")) {
                        Logger.INSTANCE.info("Error connecting to secure channel server -> " + e);
                        cloudSubscribed = false;
                        isInTransaction = false;
                        eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, getDevice());
                    }
                }
            };
        }
        return connectionEventListener;
    }

    @Override
    public boolean open() {
        // Returns whether connect was called, not whether the connection succeeded; it needs a
        // non-empty channel name and a non-empty cloud API key.
        boolean pusherPassedToConnection = false;
        if (channelName != null
                && !channelName.isEmpty()
                && braberixCredentials != null
                && braberixCredentials.getCloudApiKey() != null
                && !braberixCredentials.getCloudApiKey().isEmpty()) {
            // No listener is passed here; the one bound in the constructor keeps handling state
            // changes.
            pusher.connect();
            pusherPassedToConnection = true;
        } else {
            Logger.INSTANCE.info("Not connected to secure channel server");
        }
        return pusherPassedToConnection;
    }

    private PrivateChannelEventListener getSubscriptionEventListener() {
        if (subscriptionEventListener == null) {
            subscriptionEventListener = new PrivateChannelEventListener() {
                @Override
                public void onSubscriptionSucceeded(String channelName) {
                    // Subscription success is the point where the connection becomes ready for
                    // enqueue.
                    Logger.INSTANCE.info("Successfully subscribe to private channel [" + channelName + "]");
                    cloudSubscribed = true;
                    setConnectionStatusForCloud(ConnectionStatus.Connected);
                    eventHandler.connectionStatusChanged(ConnectionStatus.CloudConnected, getDevice());
                    // Binds the shared pending-result listener on every successful subscription.
                    bindToPendingEot();
                }

                @Override
                public void onAuthenticationFailure(String channel, Exception e) {
                    // An auth failure marks the connection NotConfigured rather than Disconnected,
                    // and no retry is made here.
                    Logger.INSTANCE.info("Unauthorised error event: " + e);
                    cloudSubscribed = false;
                    setConnectionStatusForCloud(ConnectionStatus.NotConfigured);
                    eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, getDevice());
                }

                // Channel events are handled by listeners bound per event name, so this one
                // ignores them.
                @Override
                public void onEvent(PusherEvent event) {
                }
            };
        }

        return subscriptionEventListener;
    }

    @Override
    public boolean close() {
        // Unsubscribes before disconnecting; the resulting state change reaches the connection
        // listener, which clears the flags.
        pusher.unsubscribe(channelName);
        pusher.disconnect();
        return true;
    }
    
    @Override
    public void reconnect() {
    	// Not implemented on Cloud connection
    }

    @Override
    public boolean isCommunicating() {
        // Unboxes the shared Boolean; true while a handshake or operation is in progress.
        return isInTransaction;
    }

    @Override
    protected boolean isReady() {
        return cloudSubscribed;
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onConnect() {

    }

    // Cloud specific send methods
    @Override
    public boolean enqueue(final BaseOperation operation) {
        // Refuses rather than waits: it returns false unless subscribed and idle. cloudSubscribed
        // is checked first, so a null channel is not dereferenced before the first subscription.
        if (!cloudSubscribed || !channel.isSubscribed() || isInTransaction) {
            return false;
        }
        try {

            // Each call gets its own timer and flag; compareAndSet on the flag lets exactly one of
            // the listening reply and the 5 s timeout proceed, whichever comes first.
            final Timer deviceListeningTimer = new Timer();
            final AtomicBoolean deviceListeningHandled = new AtomicBoolean(false);

            // Define device listening listener
            final PrivateChannelEventListener deviceListeningListener = new PrivateChannelEventListener() {
                @Override
                public void onSubscriptionSucceeded(String s) {
                }

                @Override
                public void onAuthenticationFailure(String s, Exception e) {
                }

                @Override
                public void onEvent(PusherEvent pusherEvent) {

                    // Duplicate replies, or a reply after the timeout has fired, stop here.
                    if (!deviceListeningHandled.compareAndSet(false, true)) {
                        return;
                    }
                    // unbind from device listening event to avoid multiple listening
                    try {
                        // An unbind failure is ignored and the operation still goes ahead.
                        unbindFromEvent("client-event-deviceListening", this);
                    } catch (CloudChannelException e) {
                    }
                    // cancel device listening timer
                    deviceListeningTimer.cancel();
                    deviceListeningTimer.purge();
                    // Runs on the Pusher callback thread; its result is dropped because failures
                    // are reported through the event handler.
                    executeOperation(operation);
                }
            };

            // Binds before triggering so a fast reply from the device cannot be missed.
            bindToEvent("client-event-deviceListening", deviceListeningListener);
            triggerEvent("client-event-anyDeviceListening", EMPTY_VALUE);

            // Reached only if bind and trigger both succeeded; if either threw, the helper had
            // already cleared the flag and false is returned without scheduling the timeout.
            isInTransaction = true;

            // Timeout for device to listen
            TimerTask deviceListeningTask = new TimerTask() {
                @Override
                public void run() {
                    deviceListeningTimer.cancel();
                    // If the device replied first, the operation is already running and the
                    // timeout does nothing.
                    if (!deviceListeningHandled.compareAndSet(false, true)) {
                        return;
                    }
                    // Frees the connection and reports failure; a reply arriving at 5.2 s is then
                    // dropped by the flag check in the listener.
                    isInTransaction = false;
                    try {
                        unbindFromEvent("client-event-deviceListening", deviceListeningListener);
                    } catch (CloudChannelException e) {
                    }
                    eventHandler.endOfTransaction(TransactionResultFactory.failedTransactionResultWithErrorMessage("No device listening at the other end of the secure channel"), getDevice());
                    Logger.INSTANCE.info("No device listening at the other end of the secure channel");
                }
            };
            int deviceListeningTimeOut = 5000;
            deviceListeningTimer.schedule(deviceListeningTask, deviceListeningTimeOut);

        } catch (CloudChannelException e) {
            return false;
        }
        return true;
    }

    /**
     * Casts by type. A mismatched class, or any exception while sending, is caught and reported as
     * a failed transaction, so the connection is freed. This includes the IllegalStateException
     * thrown by triggerOperation.
     */
    private boolean executeOperation(BaseOperation operation) {
        try {
            switch (operation.getType()) {
                case sale: {
                    sendSale((SaleOperation) operation);
                    break;
                }
                case saleAndTokenizeCard: {
                    sendSaleAndTokenize((SaleAndTokenizeOperation) operation);
                    break;
                }
                case refund: {
                    sendRefund((RefundOperation) operation);
                    break;
                }
                case refundReversal: {
                    sendRefundReversal((RefundReversalOperation) operation);
                    break;
                }
                case saleReversal: {
                    sendSaleReversal((SaleReversalOperation) operation);
                    break;
                }
                case tokenizeCard: {
                    sendCardTokenization((TokenizeCardOperation) operation);
                    break;
                }
                case cardPan: {
                    sendCardPan((CardPanOperation) operation);
                    break;
                }
                case update: {
                    sendUpdate((UpdateOperation) operation);
                    break;
                }
                case printReceipt: {
                    sendPrintReceipt((PrintReceiptOperation) operation);
                    break;
                }
                // Frees the connection here too, because enqueue set isInTransaction before
                // dispatching.
                default: {
                    Logger.INSTANCE.info("Unknown operation type for Cloud -> " + operation.getType());
                    isInTransaction = false;
                    eventHandler.endOfTransaction(TransactionResultFactory.failedTransactionResultWithErrorMessage("Unknown operation type for Cloud"), getDevice());
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.info("Triggering data in wrong state -> " + e);
            isInTransaction = false;
            eventHandler.endOfTransaction(TransactionResultFactory.failedTransactionResultWithErrorMessage("Triggering data in wrong state"), getDevice());
            return false;
        }
        return true;
    }

    private void sendSale(SaleOperation operation) {
        // Both sale variants share the amount-and-currency builder that takes a SaleOperation.
        final CloudOperationRequest cloudOpReq = buildCloudOperationRequestWithAmountAndCurrencyAndTipConfiguration(SALE, operation);
        triggerOperation(cloudOpReq, TransactionType.SALE);
    }

    private void sendSaleAndTokenize(SaleAndTokenizeOperation operation) {
        final CloudOperationRequest cloudOpReq = buildCloudOperationRequestWithAmountAndCurrencyAndTipConfiguration(SALE_AND_TOKENIZE_CARD, operation);
        triggerOperation(cloudOpReq, TransactionType.SALE_AND_TOKENIZE_CARD);
    }

    private void sendRefund(RefundOperation operation) {
        // Amount and currency only; reversals below add the original transaction id.
        CloudOperationRequest cloudOpReq = buildCloudOperationRequestWithAmountAndCurrency(REFUND, operation);
        triggerOperation(cloudOpReq, TransactionType.REFUND);
    }

    private void sendRefundReversal(RefundReversalOperation operation) {
        final CloudOperationRequest cloudOpReq = buildCloudOperationRequestWithAmountAndCurrency(REFUND_REVERSAL, operation);
        // Reversals carry the id of the transaction being reversed alongside amount and currency.
        cloudOpReq.setOriginalTransactionId(operation.getOriginalTransactionID());
        triggerOperation(cloudOpReq, TransactionType.VOID_REFUND);
    }

    private void sendSaleReversal(SaleReversalOperation operation) {
        final CloudOperationRequest cloudOpReq = buildCloudOperationRequestWithAmountAndCurrency(SALE_REVERSAL, operation);
        cloudOpReq.setOriginalTransactionId(operation.getOriginalTransactionID());
        triggerOperation(cloudOpReq, TransactionType.VOID_SALE);
    }

    private void sendCardTokenization(TokenizeCardOperation operation) {
        // Card-only operations send no amount, so triggerOperation reports a start without amount.
        final CloudOperationRequest cloudOpReq = buildCloudOperationRequest(TOKENIZE_CARD);
        triggerOperation(cloudOpReq, TransactionType.TOKENIZE_CARD);
    }

    private void sendCardPan(CardPanOperation operation) {
        final CloudOperationRequest cloudOpReq = buildCloudOperationRequest(CARD_PAN);
        triggerOperation(cloudOpReq, TransactionType.CARD_PAN);
    }

    private void sendUpdate(UpdateOperation operation) {
        final CloudOperationRequest cloudOpReq = buildCloudOperationRequest(UPDATE);
        triggerOperation(cloudOpReq, TransactionType.UPDATE);
    }

    private void sendPrintReceipt(PrintReceiptOperation operation) {
        final CloudOperationRequest cloudOpReq = buildCloudOperationRequest(PRINT_RECEIPT);
        // Replaces the empty default receipt with the operation's receipt.
        cloudOpReq.setReceipt(operation.getReceipt());
        triggerOperation(cloudOpReq, TransactionType.PRINT_RECEIPT);
    }

    /**
     * Sends the amount as its toString text and the currency as its alphabetic code; for example
     * 1050 becomes "1050", which triggerOperation later parses back with new BigInteger.
     */
    private CloudOperationRequest buildCloudOperationRequestWithAmountAndCurrency(String operationName, OperationWithAmountAndCurrency operation) {
        final CloudOperationRequest cloudOpReq = buildCloudOperationRequest(operationName);
        cloudOpReq.setAmount(operation.getAmount().toString());
        cloudOpReq.setCurrency(operation.getCurrency().getAlpha());
        return cloudOpReq;
    }

    /**
     * Sets the same fields as the plain amount builder, but accepts a SaleOperation so both sale
     * variants can use it.
     */
    private CloudOperationRequest buildCloudOperationRequestWithAmountAndCurrencyAndTipConfiguration(String operationName, SaleOperation operation) {
        final CloudOperationRequest cloudOpReq = buildCloudOperationRequest(operationName);
        cloudOpReq.setAmount(operation.getAmount().toString());
        cloudOpReq.setCurrency(operation.getCurrency().getAlpha());
        return cloudOpReq;
    }

    /**
     * Starts every request with all string fields empty rather than null, so the later
     * getAmount().isEmpty() check is defined; callers overwrite only what their operation uses.
     */
    private CloudOperationRequest buildCloudOperationRequest(String operationName) {
        final CloudOperationRequest cloudOpReq = new CloudOperationRequest();
        cloudOpReq.setOperation(com.braberix.api.cloud.operations.model.TransactionType.fromValue(operationName));
        cloudOpReq.setVersion(OPERATION_REQ_VERSION);
        // The id also names this request's status, result and acknowledgement events.
        cloudOpReq.setUuid(generateRandomUUID());
        cloudOpReq.setAmount(EMPTY_VALUE);
        cloudOpReq.setCurrency(EMPTY_VALUE);
        cloudOpReq.setReceipt(EMPTY_VALUE);
        cloudOpReq.setOriginalTransactionId(EMPTY_VALUE);
        return cloudOpReq;
    }

    public String generateRandomUUID() {
        // nextInt(999999) yields 0 to 999998, zero-padded to six digits; for example 4217 becomes
        // "004217".
        return String.format("%06d", UUID_RANDOM.nextInt(999999));
    }

    /**
     * Binds the status and result listeners under the request id, starts the timeout, sends the
     * request and then reports the start. The binds come first so no reply is missed.
     */
    private void triggerOperation(final CloudOperationRequest cloudOpReq, TransactionType transType) {
        try {
            statusEventListener = new PrivateChannelEventListener() {
                @Override
                public void onSubscriptionSucceeded(String s) {
                }

                @Override
                public void onAuthenticationFailure(String s, Exception e) {
                }

                @Override
                public void onEvent(PusherEvent pusherEvent) {
                    // Each status shows the device is still working, so the 30 s window starts
                    // over; a status at 25 s moves the timeout to 55 s.
                    restartTransactionTimeOutTimer(cloudOpReq.getUuid());
                    StatusInfo statusInfo = ConverterUtil.getModelObjectFromJSON(pusherEvent.getData(), StatusInfo.class);
                    eventHandler.currentTransactionStatus(statusInfo, getDevice());
                }
            };
            bindToEvent("client-event-currentTransactionStatus-" + cloudOpReq.getUuid(), statusEventListener);

            endOfTransEventListener = new PrivateChannelEventListener() {
                @Override
                public void onSubscriptionSucceeded(String s) {
                }

                @Override
                public void onAuthenticationFailure(String s, Exception e) {
                }

                @Override
                public void onEvent(PusherEvent pusherEvent) {
                    // Cleared first so a timeout task running now finds nothing to fail.
                    isInTransaction = false;
                    try {
                        // Acknowledges the result under the request id; a failed acknowledgement
                        // is ignored and the result is still delivered.
                        triggerEvent("client-event-EotAck-" + cloudOpReq.getUuid(), EMPTY_VALUE);
                    } catch (CloudChannelException e1) {
                    }
                    unbindFromTransactionEvents(cloudOpReq.getUuid());
                    stopTransactionTimeOutTimer();

                    TransactionResult transResult = ConverterUtil.getModelObjectFromJSON(pusherEvent.getData(), TransactionResult.class);
                    eventHandler.endOfTransaction(transResult, getDevice());
                }
            };

            // Success and error results share one listener and are parsed the same way.
            bindToEvent("client-event-endOfTransactionResult-success-" + cloudOpReq.getUuid(), endOfTransEventListener);
            bindToEvent("client-event-endOfTransactionResult-error-" + cloudOpReq.getUuid(), endOfTransEventListener);

            // The timeout starts before the request, so a reply can always stop it.
            startTransactionTimeOutTimer(cloudOpReq.getUuid());
            triggerEvent("client-event-financialRequest", cloudOpReq.toJSON());

            // Operations built without an amount leave it empty, so this picks the start event
            // without amount and currency.
            if (cloudOpReq.getAmount().isEmpty()) {
                eventHandler.transactionStarted(transType);
            } else {
                eventHandler.transactionStarted(transType, new BigInteger(cloudOpReq.getAmount()), Currency.parse(cloudOpReq.getCurrency()));
            }
        } catch (CloudChannelException e) {
            // Null before any timer was ever started; otherwise it is cancelled so a pending
            // timeout cannot fail a transaction that is reported as failed anyway.
            if (transactionTimeOutTimer != null) {
                stopTransactionTimeOutTimer();
            }
            // Rethrown unchecked so the catch in executeOperation reports the failure and clears
            // isInTransaction.
            throw new IllegalStateException(e);
        }
    }

    private void startTransactionTimeOutTimer(final String uuid) {
        // A cancelled Timer cannot schedule again, so each start makes a new one.
        final Timer timer = new Timer();
        transactionTimeOutTimer = timer;
        TimerTask timeOutTask = new TimerTask() {
            @Override
            public void run() {
                // Cancels its own timer, ending its thread, whether or not it fails the
                // transaction.
                timer.cancel();
                // Fails only if no result has cleared the flag in the meantime.
                if (isInTransaction) {
                    isInTransaction = false;
                    eventHandler.endOfTransaction(TransactionResultFactory.failedTransactionResultWithErrorMessage("Connection lost with the device during transaction"), getDevice());
                    unbindFromTransactionEvents(uuid);
                }
            }
        };

        transactionTimeOutTimer.schedule(timeOutTask, transactionTimeOutDelay);
    }

    /**
     * Uses the current listener fields, so it must run before the next triggerOperation replaces
     * them; errors are swallowed because the helper has already reset state.
     */
    final void unbindFromTransactionEvents(String uuid) {
        try {
            unbindFromEvent("client-event-endOfTransactionResult-success-" + uuid, endOfTransEventListener);
            unbindFromEvent("client-event-endOfTransactionResult-error-" + uuid, endOfTransEventListener);
            unbindFromEvent("client-event-currentTransactionStatus-" + uuid, statusEventListener);
        } catch (CloudChannelException e) {
        }
    }

    private void bindToPendingEot() {
        try {
            // A failure is ignored here; the helper has already reported CloudUnavailable and
            // reopened.
            bindToEvent("client-event-AnyWebListening", getPendingEotEventListener());
        } catch (CloudChannelException e) {
        }
    }

    /**
     * Answers a query for undelivered results. Each query gets a fresh id, a one-shot listener on
     * pendingEOT with that id, an announcement carrying the id, and a 3 s window after which the
     * listener is removed.
     */
    private PrivateChannelEventListener getPendingEotEventListener() {
        if (pendingEotEventListener == null) {
            pendingEotEventListener = new PrivateChannelEventListener() {
                @Override
                public void onAuthenticationFailure(String s, Exception e) {
                }

                @Override
                public void onSubscriptionSucceeded(String s) {
                }

                @Override
                public void onEvent(PusherEvent pusherEvent) {
                    try {
                        final String eotUuid = generateRandomUUID();
                        final PrivateChannelEventListener pendingEotResponseListener = new PrivateChannelEventListener() {
                            @Override
                            public void onAuthenticationFailure(String s, Exception e) {
                            }

                            @Override
                            public void onSubscriptionSucceeded(String s) {
                            }

                            @Override
                            public void onEvent(PusherEvent pusherEvent) {
                                try {
                                    // Acknowledges and then unbinds so this listener handles one
                                    // result; the result is delivered whether or not either call
                                    // fails.
                                    triggerEvent("client-event-EotAck-" + eotUuid, EMPTY_VALUE);
                                    unbindFromEvent("client-event-pendingEOT-" + eotUuid, this);
                                } catch (CloudChannelException e) {
                                    eventHandler.transactionResultReady(ConverterUtil.getModelObjectFromJSON(pusherEvent.getData(), TransactionResult.class), getDevice());
                                    return;
                                }
                                eventHandler.transactionResultReady(ConverterUtil.getModelObjectFromJSON(pusherEvent.getData(), TransactionResult.class), getDevice());
                            }
                        };

                        bindToEvent("client-event-pendingEOT-" + eotUuid, pendingEotResponseListener);
                        // Tells the other side which id to answer on; the reply comes back on the
                        // pendingEOT event bound just above.
                        triggerEvent("client-event-WebListening", "{ \"webUuid\":" + eotUuid + " }");

                        // Stop waiting for the pending result after the timeout
                        final Timer timer = new Timer();
                        TimerTask pendingEotTimeOutTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Runs after 3 s whether or not a result came; cancelling the
                                // timer ends its thread.
                                timer.cancel();
                                try {
                                    unbindFromEvent("client-event-pendingEOT-" + eotUuid, pendingEotResponseListener);
                                } catch (CloudChannelException e) {
                                }
                            }
                        };
                        int pendingEotTimeOutDelay = 3000;
                        timer.schedule(pendingEotTimeOutTask, pendingEotTimeOutDelay);
                    } catch (CloudChannelException e) {
                    }
                }
            };
        }

        return pendingEotEventListener;
    }

    private void unbindToPendingEot() {
        try {
            unbindFromEvent("client-event-AnyWebListening", getPendingEotEventListener());
        } catch (CloudChannelException e) {
        }
    }

    private void stopTransactionTimeOutTimer() {
        // Cancels and purges the current timer; the field must already hold one.
        transactionTimeOutTimer.cancel();
        transactionTimeOutTimer.purge();
    }

    private void restartTransactionTimeOutTimer(String uuid) {
        // Stop then start, so the timeout always counts from the latest status event.
        stopTransactionTimeOutTimer();
        startTransactionTimeOutTimer(uuid);
    }

    final void triggerEvent(String name, String data) throws CloudChannelException {
        try {
            // Any exception here, including one from a null channel before the first subscription,
            // is treated as a lost connection.
            channel.trigger(name, data);
        } catch (Exception e) {
            cloudSubscribed = false;
            isInTransaction = false;
            Logger.INSTANCE.info("Triggering event [" + name + "] in wrong state -> " + e);
            eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, getDevice());
            Logger.INSTANCE.info("Resubscribing to channel");
            // Reconnects Pusher; the next CONNECTED callback subscribes again, and success
            // restores readiness.
            open();

            throw new CloudChannelException(e);
        }
    }

    final void bindToEvent(String name, PrivateChannelEventListener listerner) throws CloudChannelException {
        try {
            // Fails with the same recovery as triggerEvent: the flags are cleared,
            // CloudUnavailable is reported and open is called before rethrowing.
            channel.bind(name, listerner);
        } catch (Exception e) {
            cloudSubscribed = false;
            isInTransaction = false;
            Logger.INSTANCE.info("Binding to event [" + name + "] in wrong state -> " + e);
            eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, getDevice());
            Logger.INSTANCE.info("Resubscribing to channel");
            open();

            throw new CloudChannelException(e);
        }
    }

    final void unbindFromEvent(String name, PrivateChannelEventListener listerner) throws CloudChannelException {
        try {
            // Fails with the same recovery as triggerEvent, so callers that swallow the exception
            // still leave the connection idle and reconnecting.
            channel.unbind(name, listerner);
        } catch (Exception e) {
            cloudSubscribed = false;
            isInTransaction = false;
            Logger.INSTANCE.info("Unbinding from event [" + name + "] in wrong state -> " + e);
            eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, getDevice());
            Logger.INSTANCE.info("Resubscribing to channel");
            open();

            throw new CloudChannelException(e);
        }
    }

    public static final String RESUBSCRIBING_TO_CHANNEL = "Resubscribing to channel";
    public static final String IN_WRONG_STATE = "] in wrong state -> ";
}
