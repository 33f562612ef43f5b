/*
 * Connects one payment device to a Pusher private channel named "private-" plus the device name,
 * and runs payment operations over client events on that channel. When Pusher reports CONNECTED,
 * the listener subscribes to the channel. A successful subscription sets cloudSubscribed and binds
 * the pending-result handshake. enqueue first asks whether a device is listening and waits up to
 * 5000 ms for an answer; executeOperation then builds a CloudOperationRequest, and
 * triggerOperation binds events keyed by the request uuid, starts a 30000 ms timeout and sends the
 * request. The cloudSubscribed and isInTransaction flags are shared by listener callbacks and
 * Timer threads, and every channel helper failure clears both flags before reconnecting.
 */
package com.braberix.api.cloud;

import com.braberix.api.Connection;
import com.braberix.api.BraberixCredentials;
import com.braberix.api.QueuableConnection;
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
import com.braberix.api.shared.operations.Operations;
import com.braberix.api.shared.operations.PrintOperation;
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
 * isReady reports whether the channel subscription has succeeded, and isBusy reports whether a
 * transaction is in progress; enqueue refuses work unless it is subscribed and not busy.
 */
public class CloudConnection extends Connection implements QueuableConnection {

    /**
     * Written into every request by buildCloudOperationRequest.
     */
    private static final String OPERATION_REQ_VERSION = "2.0.0";
    /**
     * Used as the default for request fields an operation does not fill, and as the payload of
     * events that carry no data; an empty amount later selects the amount-less transactionStarted
     * call.
     */
    private static final String EMPTY_VALUE = "";
    public static final String RESUBSCRIBING_TO_CHANNEL = "Resubscribing to channel";

    private final EventHandler eventHandler = EventHandler.getInstance();
    public static final String IN_WRONG_STATE = "] in wrong state -> ";
    /**
     * Built once in the constructor; with its fixed prefix it is never empty, so the channel-name
     * check in open() passes whenever the credentials do.
     */
    private final String channelName;
    /**
     * True only from onSubscriptionSucceeded until a non-CONNECTED state, a connection error, an
     * authentication failure or a failing channel helper resets it.
     */
    private Boolean cloudSubscribed;
    /**
     * Set true in enqueue before the device has even answered, so a second enqueue is refused
     * while the first is still waiting for the device.
     */
    private Boolean isInTransaction;
    private Pusher pusher;
    private Timer transactionTimeOutTimer;
    /**
     * Milliseconds of silence allowed during a transaction; each status event restarts the full
     * delay.
     */
    private long transactionTimeOutDelay = 30000;
    /**
     * Source of the six-digit request and handshake ids.
     */
    private Random random = new SecureRandom();

    private BraberixCredentials braberixCredentials;
    private PrivateChannelEventListener subscriptionEventListener;
    /**
     * Replaced with a new listener for each operation, so unbindFromTransactionEvents always
     * removes the listeners of the most recent operation.
     */
    private PrivateChannelEventListener statusEventListener;
    private PrivateChannelEventListener endOfTransEventListener;
    private PrivateChannelEventListener pendingEotEventListener;
    private ConnectionEventListener connectionEventListener;
    private PrivateChannel channel;
    /**
     * Wire names handed to TransactionType.fromValue; a name it does not accept surfaces as an
     * exception caught in executeOperation.
     */
    private static final String SALE = "sale";
    private static final String SALE_AND_TOKENIZE_CARD = "saleAndTokenizeCard";
    private static final String REFUND = "refund";
    private static final String REFUND_REVERSAL = "refundReversal";
    private static final String SALE_REVERSAL = "saleReversal";
    private static final String TOKENIZE_CARD = "tokenizeCard";
    private static final String CARD_PAN = "cardPan";
    private static final String UPDATE = "update";
    private static final String PRINT_RECEIPT = "printReceipt";

    public CloudConnection(final Device device,
                           final Mode mode,
                           final BraberixCredentials credentials,
                           final Pusher pusher) {
        super(device, mode);
        // The "private-" prefix makes this a Pusher private channel, whose subscription needs
        // authentication and allows client-triggered events.
        this.channelName = "private-" + device.getName();
        this.braberixCredentials = credentials;
        this.cloudSubscribed = false;
        this.isInTransaction = false;
        this.pusher = pusher;

        // Fields are assigned before connecting so that state callbacks, which can arrive right
        // away, see a complete object.
        pusher.connect(getConnectionEventListener());
    }

    /**
     * Pusher connection event listener, initialized lazily
     * @return ConnectionEventListener
     */
    private ConnectionEventListener getConnectionEventListener() {

        if(connectionEventListener == null) {
            connectionEventListener = new ConnectionEventListener() {

                @Override
                public void onConnectionStateChange(final ConnectionStateChange change) {

                    final Logger logger = Logger.INSTANCE;
                    logger.info("Pusher connection status changed " +
                            change.getPreviousState() + " --> " + change.getCurrentState());

                    // CloudAvailable is reported when the socket connects, but cloudSubscribed
                    // stays false until onSubscriptionSucceeded, so enqueue still refuses work in
                    // between.
                    if(ConnectionState.CONNECTED.equals(change.getCurrentState())) {
                        channel = pusher.subscribePrivate(channelName, getSubscriptionEventListener());
                        eventHandler.connectionStatusChanged(
                                ConnectionStatus.CloudAvailable, getDevice());
                    } else {
                        // Reset flags
                        cloudSubscribed = false;
                        isInTransaction = false;

                        pusher.unsubscribe(channelName);
                        // Only a full DISCONNECTED changes the base connection status;
                        // intermediate states such as connecting or reconnecting are reported as
                        // CloudUnavailable only.
                        if(ConnectionState.DISCONNECTED.equals(change.getCurrentState())) {
                            setConnectionStatusForCloud(ConnectionStatus.Disconnected);
                            eventHandler.connectionStatusChanged(
                                    ConnectionStatus.CloudDisconnected, getDevice());
                        } else {
                            eventHandler.connectionStatusChanged(
                                    ConnectionStatus.CloudUnavailable, getDevice());
                        }
                    }
                }

                @Override
                public void onError(final String message, final String code, final Exception e) {

                    // Errors whose message is null, or that mention an existing subscription to
                    // the channel, leave the flags and status untouched.
                    if (message != null && !message.contains("Existing subscription to channel")) {
                        final Logger logger = Logger.INSTANCE;
                        logger.info("Error connecting to secure channel server -> " + e);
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
    protected boolean isReady() {
        return cloudSubscribed;
    }

    @Override
    public boolean isBusy() {
        return isInTransaction;
    }

    @Override
    public boolean close(final boolean cleanFirst) {
        // Unsubscribes before disconnecting and reports success whatever either call does.
        pusher.unsubscribe(channelName);
        pusher.disconnect();
        return true;
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void reconnect() {
    }

    /**
     * Returns true once a connect has been requested, not when it has succeeded; the state
     * listener reports the real outcome later.
     */
    @Override
    public boolean open() {
        // check connection information
        if( this.channelName != null &&
            !this.channelName.isEmpty() &&
            this.braberixCredentials != null &&
            this.braberixCredentials.getCloudApiKey() != null &&
            !this.braberixCredentials.getCloudApiKey().isEmpty()) {

            // connect
            this.pusher.connect();

            return true;
        } else {
            final Logger logger = Logger.INSTANCE;
            logger.info("Not connected to secure channel server");

            return false;
        }
    }

    /**
     * Pusher private channel listener, initialized lazily
     * @return PrivateChannelEventListener
     */
    private PrivateChannelEventListener getSubscriptionEventListener() {

        if(this.subscriptionEventListener == null) {
            subscriptionEventListener = new PrivateChannelEventListener() {

                @Override
                public void onSubscriptionSucceeded(final String channelName) {
                    final Logger logger = Logger.INSTANCE;
                    logger.info("Successfully subscribe to private channel [" + channelName + "]");

                    // This is the only place cloudSubscribed becomes true.
                    cloudSubscribed = true;
                    setConnectionStatusForCloud(ConnectionStatus.Connected);
                    eventHandler.connectionStatusChanged(
                            ConnectionStatus.CloudConnected, getDevice());

                    // Runs after every successful subscription, including resubscriptions after a
                    // reconnect.
                    bindToPendingEot();
                }

                @Override
                public void onAuthenticationFailure(final String message,
                                                    final Exception e) {
                    final Logger logger = Logger.INSTANCE;

                    logger.info("Unauthorised error event: " + e);
                    cloudSubscribed = false;
                    // An authentication failure marks the connection NotConfigured rather than
                    // Disconnected.
                    setConnectionStatusForCloud(ConnectionStatus.NotConfigured);
                    eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, getDevice());
                }

                @Override
                public void onEvent(final PusherEvent event) { }
            };
        }
        return subscriptionEventListener;
    }

    @Override
    public boolean enqueue(final BaseOperation operation) {

        // Check cloud channel connection
        if(!cloudSubscribed || !channel.isSubscribed() || isBusy()) {
            return false;
        }
        try {
            // Check if device is listening ...
            final Timer deviceListeningTimer = new Timer();
            final AtomicBoolean deviceListeningHandled = new AtomicBoolean(false);
            final PrivateChannelEventListener deviceListeningSubListener = new PrivateChannelEventListener() {
                @Override
                public void onSubscriptionSucceeded(String channelName) { }
                @Override
                public void onAuthenticationFailure(String message, Exception e) { }
                @Override
                public void onEvent(PusherEvent pe) {

                    // Duplicate deviceListening events after the first are dropped.
                    if (!deviceListeningHandled.compareAndSet(false, true)) {
                        return;
                    }
                    // Unsubscribe from specific event
                    try {
                        // A failed unbind is already reported by the helper, which has cleared
                        // both flags and called open().
                        unbindFromEvent("client-event-deviceListening", this);
                    } catch (CloudChannelException ex) { }

                    // Clear timer
                    deviceListeningTimer.cancel();
                    // Cancels the 5000 ms no-device timeout. Whichever of the answer and the
                    // timeout comes first sets the handled flag; the other then does nothing.
                    deviceListeningTimer.purge();

                    // execute operation
                    executeOperation(operation);
                }
            };
            // The listener is bound before the question is sent, so a quick answer is not missed.
            bindToEvent("client-event-deviceListening", deviceListeningSubListener);
            triggerEvent("client-event-anyDeviceListening", EMPTY_VALUE);
            // If the trigger above throws, this line is skipped and the catch returns false, with
            // the flags already cleared by triggerEvent.
            isInTransaction = true; // Set temporary in transaction status

            // Initialise timer
            deviceListeningTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Stops the timer's background thread whether or not this run goes on to
                    // report the timeout.
                    deviceListeningTimer.cancel();
                    if (!deviceListeningHandled.compareAndSet(false, true)) {
                        return;
                    }
                    // Clears the busy flag set at the start of enqueue, then reports a failed
                    // transaction to the caller.
                    isInTransaction = false;
                    try {
                        unbindFromEvent("client-event-deviceListening", deviceListeningSubListener);
                    } catch(CloudChannelException e) { }

                    eventHandler.endOfTransaction(TransactionResultFactory.
                            failedTransactionResultWithErrorMessage(
                                    "No device listening at the other end of the secure channel"), getDevice());
                    final Logger logger = Logger.INSTANCE;
                    logger.info("No device listening at the other end of the secure channel");
                }
            }, 5000);

            // True means only that the question was sent; the outcome arrives later through
            // eventHandler.
            return true;
        } catch (final CloudChannelException e) {
            return false;
        }
    }

    private boolean executeOperation(final BaseOperation operation) {
        try {
            final Operations type = operation.getType();
            // Each case casts to the class matching getType(); a mismatched pair throws
            // ClassCastException, which the catch below turns into a failed end of transaction.
            switch (type) {
                case sale:
                    sendSale((SaleOperation)operation);
                    break;
                case saleAndTokenizeCard:
                    sendSaleAndTokenize((SaleAndTokenizeOperation)operation);
                    break;
                case refund:
                    sendRefund((RefundOperation)operation);
                    break;
                case refundReversal:
                    sendRefundReversal((RefundReversalOperation)operation);
                    break;
                case saleReversal:
                    sendSaleReversal((SaleReversalOperation)operation);
                    break;
                case tokenizeCard:
                    sendCardTokenization((TokenizeCardOperation)operation);
                    break;
                case cardPan:
                    sendCardPan((CardPanOperation)operation);
                    break;
                case update:
                    sendUpdate((UpdateOperation)operation);
                    break;
                case printReceipt:
                    sendPrintReceipt((PrintOperation)operation);
                    break;
                // Clears the busy flag itself because no triggerOperation ran to do so.
                default:
                    Logger.INSTANCE.info("Unknown operation type for Cloud -> " + type);
                    isInTransaction = false;
                    eventHandler.endOfTransaction(TransactionResultFactory.
                            failedTransactionResultWithErrorMessage(
                                    "Unknown operation type for Cloud"), getDevice());
                    return false;
            }
            return true;
        } catch (final Exception e) {
            Logger.INSTANCE.info("Triggering data in wrong state -> " + e);
            isInTransaction = false;
            eventHandler.endOfTransaction(TransactionResultFactory.
                    failedTransactionResultWithErrorMessage(
                            "Triggering data in wrong state"), getDevice());
            return false;
        }
    }

    private void sendSale(final SaleOperation operation) {
        // Sale and sale-and-tokenize set the same amount and currency fields as refunds, through
        // the builder that takes a SaleOperation.
        final CloudOperationRequest cloudOperationRequest =
                buildCloudOperationRequestWithAmountAndCurrencyAndTipConfiguration(SALE, operation);
        triggerOperation(cloudOperationRequest, TransactionType.SALE);
    }

    private void sendSaleAndTokenize(final SaleAndTokenizeOperation operation) {
        final CloudOperationRequest cloudOperationRequest = 
                buildCloudOperationRequestWithAmountAndCurrencyAndTipConfiguration(SALE_AND_TOKENIZE_CARD, operation);
        triggerOperation(cloudOperationRequest, TransactionType.SALE_AND_TOKENIZE_CARD);
    }

    private void sendRefund(final RefundOperation operation) {
        final CloudOperationRequest cloudOperationRequest =
                buildCloudOperationRequestWithAmountAndCurrency(REFUND, operation);
        triggerOperation(cloudOperationRequest, TransactionType.REFUND);
    }

    private void sendRefundReversal(final RefundReversalOperation operation) {
        final CloudOperationRequest cloudOperationRequest =
                buildCloudOperationRequestWithAmountAndCurrency(REFUND_REVERSAL, operation);
        // Reversals also send the id of the transaction they undo, replacing the empty default.
        cloudOperationRequest.setOriginalTransactionId(operation.getOriginalTransactionID());
        triggerOperation(cloudOperationRequest, TransactionType.VOID_REFUND);
    }

    private void sendSaleReversal(final SaleReversalOperation operation) {
        final CloudOperationRequest cloudOperationRequest =
                buildCloudOperationRequestWithAmountAndCurrency(SALE_REVERSAL, operation);
        cloudOperationRequest.setOriginalTransactionId(operation.getOriginalTransactionID());
        triggerOperation(cloudOperationRequest, TransactionType.VOID_SALE);
    }

    private void sendCardTokenization(final TokenizeCardOperation operation) {
        // Operations without an amount keep the empty amount, so triggerOperation announces them
        // with the amount-less transactionStarted.
        final CloudOperationRequest cloudOperationRequest = buildCloudOperationRequest(TOKENIZE_CARD);
        triggerOperation(cloudOperationRequest, TransactionType.TOKENIZE_CARD);
    }

    private void sendCardPan(final CardPanOperation operation) {
        final CloudOperationRequest cloudOperationRequest = buildCloudOperationRequest(CARD_PAN);
        triggerOperation(cloudOperationRequest, TransactionType.CARD_PAN);
    }

    private void sendUpdate(final UpdateOperation operation) {
        final CloudOperationRequest cloudOperationRequest = buildCloudOperationRequest(UPDATE);
        triggerOperation(cloudOperationRequest, TransactionType.UPDATE);
    }

    private void sendPrintReceipt(final PrintOperation operation) {
        final CloudOperationRequest cloudOperationRequest = buildCloudOperationRequest(PRINT_RECEIPT);
        // The receipt text replaces the empty default set by buildCloudOperationRequest.
        cloudOperationRequest.setReceipt(operation.getStringToPrint());
        triggerOperation(cloudOperationRequest, TransactionType.PRINT_RECEIPT);
    }

    private CloudOperationRequest buildCloudOperationRequestWithAmountAndCurrency(final String operationName,
                                                                                  final OperationWithAmountAndCurrency operation) {

        final CloudOperationRequest cloudRequest = buildCloudOperationRequest(operationName);
        // The amount must be an integer string, because triggerOperation parses it back with new
        // BigInteger; for example "1050" parses, but "10.50" would throw.
        cloudRequest.setAmount(operation.getAmount().toString());
        // The currency is sent as its alphabetic code, which triggerOperation turns back with
        // Currency.parse.
        cloudRequest.setCurrency(operation.getCurrency().getAlpha());

        return cloudRequest;
    }

    private CloudOperationRequest buildCloudOperationRequestWithAmountAndCurrencyAndTipConfiguration(final String
                                                                                                             operationName,
                                                                                                     final SaleOperation
                                                                                                             operation) {

        final CloudOperationRequest cloudRequest = buildCloudOperationRequest(operationName);
        cloudRequest.setAmount(operation.getAmount().toString());
        cloudRequest.setCurrency(operation.getCurrency().getAlpha());
        return cloudRequest;
    }

    /**
     * All optional fields start as "", so getAmount().isEmpty() in triggerOperation can tell
     * operations without an amount apart.
     */
    private CloudOperationRequest buildCloudOperationRequest(final String operationName) {

        final CloudOperationRequest cloudOperationRequest = new CloudOperationRequest();
        cloudOperationRequest.setOperation(
                com.braberix.api.cloud.operations.model.TransactionType.fromValue(operationName));
        cloudOperationRequest.setVersion(OPERATION_REQ_VERSION);
        // The uuid becomes the suffix of every per-transaction event name, tying replies to this
        // request.
        cloudOperationRequest.setUuid(this.generateRandomUUID());
        cloudOperationRequest.setAmount(EMPTY_VALUE);
        cloudOperationRequest.setCurrency(EMPTY_VALUE);
        cloudOperationRequest.setReceipt(EMPTY_VALUE);
        cloudOperationRequest.setOriginalTransactionId(EMPTY_VALUE);

        return cloudOperationRequest;
    }

    public String generateRandomUUID() {
        // nextInt(999999) gives 0 to 999998, zero-padded to six digits; for example 42 becomes
        // "000042". Ids are random, so two of them can repeat.
        int uuid = random.nextInt(999999);
        return String.format("%06d", uuid);
    }

    /**
     * Binds the status and result listeners, starts the timeout, sends the request, and only then
     * announces transactionStarted; if a channel helper fails, the rest is skipped and a failed
     * result is reported.
     */
    private void triggerOperation(final CloudOperationRequest cloudOpReq, final TransactionType type) {

        try {
            // bind to the status update
            statusEventListener = new PrivateChannelEventListener() {

                @Override
                public void onEvent(final PusherEvent event) {
                    // Every status update restarts the 30000 ms timeout, so a transaction that
                    // reports progress every 10 s never times out.
                    restartTransactionTimeOutTimer(cloudOpReq.getUuid());
                    eventHandler.currentTransactionStatus(
                            ConverterUtil.getModelObjectFromJSON(
                                    event.getData(), StatusInfo.class), getDevice());
                }

                @Override
                public void onAuthenticationFailure(String message, Exception e) { }

                @Override
                public void onSubscriptionSucceeded(String channelName) { }
            };
            bindToEvent("client-event-currentTransactionStatus-" +
                    cloudOpReq.getUuid(), statusEventListener);

            // bind to the end of transaction result
            endOfTransEventListener = new PrivateChannelEventListener() {

                @Override
                public void onEvent(final PusherEvent event) {
                    // The busy flag is cleared first, so the timeout task finds it false even if
                    // it fires before stopTransactionTimeOutTimer runs.
                    isInTransaction = false;
                    try {
                        // Acknowledges the result on the uuid-specific EotAck event; a failed
                        // acknowledgement is swallowed, and the result is still delivered below.
                        triggerEvent("client-event-EotAck-" + cloudOpReq.getUuid(), EMPTY_VALUE);
                    } catch (CloudChannelException e) { }
                    unbindFromTransactionEvents(cloudOpReq.getUuid());
                    stopTransactionTimeOutTimer();

                    eventHandler.endOfTransaction(
                            ConverterUtil.getModelObjectFromJSON(
                                    event.getData(), TransactionResult.class), getDevice());
                }

                @Override
                public void onAuthenticationFailure(String message, Exception e) { }

                @Override
                public void onSubscriptionSucceeded(String channelName) { }
            };
            // The same listener handles both the success and the error result, so whichever
            // arrives first unbinds both.
            bindToEvent("client-event-endOfTransactionResult-success-" +
                    cloudOpReq.getUuid(), endOfTransEventListener);
            bindToEvent("client-event-endOfTransactionResult-error-" +
                    cloudOpReq.getUuid(), endOfTransEventListener);

            // The timeout starts before the request, so a reply can always stop it.
            startTransactionTimeOutTimer(cloudOpReq.getUuid());
            // trigger an operation
            triggerEvent("client-event-financialRequest", cloudOpReq.toJSON());
            // With no amount, transactionStarted gets only the type; otherwise it also gets the
            // amount and currency parsed back from the request.
            if(cloudOpReq.getAmount().isEmpty()) {
                eventHandler.transactionStarted(type, "");
            } else {
                eventHandler.transactionStarted(type, new BigInteger(
                        cloudOpReq.getAmount()), Currency.parse(
                        cloudOpReq.getCurrency()), "");
            }
        } catch (final CloudChannelException e) {
            // The failing channel helper has already cleared isInTransaction.
            if (transactionTimeOutTimer != null) {
                stopTransactionTimeOutTimer();
            }
            eventHandler.endOfTransaction(TransactionResultFactory.
                    failedTransactionResultWithErrorMessage(
                            "Triggering data in wrong state"), getDevice());
        }
    }

    private void startTransactionTimeOutTimer(final String uuid) {

        // A new Timer is made for each start and stored in the field so that stop and restart can
        // cancel it.
        final Timer timer = new Timer();
        transactionTimeOutTimer = timer;
        final TimerTask timeoutTask = new TimerTask() {

            @Override
            public void run() {
                // Cancels the local timer, which may already have been replaced in the field by a
                // restart.
                timer.cancel();
                // Reports only if no result or other reset has cleared the flag first.
                if(isInTransaction) {
                    isInTransaction = false;
                    eventHandler.endOfTransaction(
                            TransactionResultFactory.
                                    failedTransactionResultWithErrorMessage(
                                            "Connection lost with the device during transaction"), getDevice());
                    // Uses the uuid captured at start, while the listeners come from the current
                    // fields.
                    unbindFromTransactionEvents(uuid);
                }
            }

        };
        transactionTimeOutTimer.schedule(timeoutTask, transactionTimeOutDelay);
    }

    /**
     * Errors are swallowed; a failing unbind has already cleared the flags and triggered open() in
     * unbindFromEvent.
     */
    private void unbindFromTransactionEvents(final String uuid) {

        try {
            unbindFromEvent("client-event-endOfTransactionResult-success-" +
                    uuid, endOfTransEventListener);
            unbindFromEvent("client-event-endOfTransactionResult-error-" +
                    uuid, endOfTransEventListener);
            unbindFromEvent("client-event-currentTransactionStatus-" +
                    uuid, statusEventListener);
        } catch (final CloudChannelException e) { }
    }

    private void bindToPendingEot() {
        try {
            // Listens for the device asking whether a web client is listening, which is how
            // results of finished transactions are fetched after a reconnect.
            bindToEvent("client-event-AnyWebListening",
                    getPendingEotEventListener());
        } catch(CloudChannelException e) { }
    }

    /**
     * Event listener for pending end of transaction result
     * @return PrivateChannelEventListener pending end of transaction result listener
     */
    private PrivateChannelEventListener getPendingEotEventListener() {

        if(this.pendingEotEventListener == null) {
            this.pendingEotEventListener = new PrivateChannelEventListener() {

                @Override
                public void onSubscriptionSucceeded(String channelName) { }

                @Override
                public void onAuthenticationFailure(String message, Exception e) { }

                @Override
                public void onEvent(PusherEvent event) {
                    // Each AnyWebListening event starts its own handshake: a fresh id, a listener
                    // on pendingEOT-id, a WebListening reply carrying that id, and a 3000 ms
                    // window.
                    try {
                        // Generate random uuid
                        final String eotUuid = generateRandomUUID();

                        // prepare listener for pending eot event response
                        final PrivateChannelEventListener pendingEotEventResponseListener =
                                new PrivateChannelEventListener() {

                                    @Override
                                    public void onSubscriptionSucceeded(String channelName) { }

                                    @Override
                                    public void onAuthenticationFailure(String message, Exception e) { }

                                    @Override
                                    public void onEvent(PusherEvent event) {
                                        try {
                                            // The result is acknowledged and the listener removes
                                            // itself, so each handshake delivers at most one
                                            // pending result.
                                            triggerEvent("client-event-EotAck-" + eotUuid, EMPTY_VALUE);
                                            unbindFromEvent("client-event-pendingEOT-" + eotUuid, this);
                                        } catch(CloudChannelException e) { }

                                        // Pending results go to transactionResultReady rather than
                                        // endOfTransaction and leave the busy flag untouched.
                                        eventHandler.transactionResultReady(
                                                ConverterUtil.getModelObjectFromJSON(
                                                        event.getData(), TransactionResult.class), getDevice());
                                    }
                                };

                        bindToEvent("client-event-pendingEOT-" + eotUuid,
                                pendingEotEventResponseListener);
                        // The listener is bound before the id is sent, so the device's reply
                        // cannot arrive unheard.
                        triggerEvent("client-event-WebListening", "{ \"webUuid\":"+ eotUuid +" }");

                        // Cancel listening for pending eot results after 3 seconds
                        final Timer pendingEotTimer = new Timer();
                        // After 3000 ms the response listener is removed whether or not a result
                        // arrived; if it already removed itself, this unbinds it a second time.
                        pendingEotTimer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                pendingEotTimer.cancel();
                                try {
                                    unbindFromEvent("client-event-pendingEOT-" + eotUuid,
                                            pendingEotEventResponseListener);
                                } catch (CloudChannelException e) { }
                            }
                        }, 3000);

                    } catch(CloudChannelException e) { }
                }
            };
        }
        return this.pendingEotEventListener;
    }

    private void unbindToPendingEot() {
        try {
            unbindFromEvent("client-event-AnyWebListening",
                    getPendingEotEventListener());
        } catch(CloudChannelException e) { }
    }

    /**
     * Requires a timer to have been started, because it dereferences the field; purge drops the
     * cancelled task from the queue.
     */
    private void stopTransactionTimeOutTimer() {
        transactionTimeOutTimer.cancel();
        transactionTimeOutTimer.purge();
    }

    /**
     * Starts over with the full transactionTimeOutDelay rather than extending the remaining time.
     */
    private void restartTransactionTimeOutTimer(final String uuid) {
        stopTransactionTimeOutTimer();
        startTransactionTimeOutTimer(uuid);
    }

    /**
     * Any failure clears both flags, reports CloudUnavailable, calls open() to reconnect, and
     * rethrows as CloudChannelException; callers rely on the flags already being cleared.
     */
    private void triggerEvent(final String eventName,
                              final String data) throws CloudChannelException {

        try {
            channel.trigger(eventName, data);
        } catch (Exception e) {
            // Clear flags
            isInTransaction = cloudSubscribed = false;

            final Logger logger = Logger.INSTANCE;
            logger.info("Triggering event [" + eventName + IN_WRONG_STATE + e);
            eventHandler.connectionStatusChanged(
                            ConnectionStatus.CloudUnavailable, getDevice());
            logger.info(RESUBSCRIBING_TO_CHANNEL);
            open();
            throw new CloudChannelException(e);
        }
    }

    /**
     * Same failure handling as triggerEvent: clear the flags, report CloudUnavailable, reconnect,
     * then throw.
     */
    private void bindToEvent(final String eventName,
                             final PrivateChannelEventListener eventListener) throws CloudChannelException {

        try {
            channel.bind(eventName, eventListener);
        } catch (Exception e) {
            // Clear flags
            isInTransaction = cloudSubscribed = false;

            final Logger logger = Logger.INSTANCE;
            logger.info("Binding to event [" + eventName + IN_WRONG_STATE + e);
            eventHandler.connectionStatusChanged(
                            ConnectionStatus.CloudUnavailable, getDevice());

            logger.info(RESUBSCRIBING_TO_CHANNEL);
            open();
            throw new CloudChannelException(e);
        }
    }

    /**
     * Same failure handling as triggerEvent, so even a failed cleanup drops the subscription flag
     * and starts a reconnect.
     */
    private void unbindFromEvent(final String eventName,
                                 final PrivateChannelEventListener eventListener) throws CloudChannelException {
        try {
            channel.unbind(eventName, eventListener);
        } catch (Exception e) {
            // Clear flags
            isInTransaction = cloudSubscribed = false;

            final Logger logger = Logger.INSTANCE;
            logger.info("Unbinding from event [" + eventName + IN_WRONG_STATE + e);
            eventHandler.connectionStatusChanged(
                            ConnectionStatus.CloudUnavailable, getDevice());

            logger.info(RESUBSCRIBING_TO_CHANNEL);
            open();
            throw new CloudChannelException(e);
        }
    }

}
