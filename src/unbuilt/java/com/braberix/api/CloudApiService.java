/*
 * Connects a payment terminal to a cloud channel and runs the payment requests that arrive on it.
 * It fetches Pusher settings over REST and connects. It then subscribes to a private channel named
 * after the serial and type, and binds listeners for financial requests, device-listening probes
 * and recovery starts. Each valid request becomes a Runnable posted to the main looper that calls
 * the Hapi delegate, while this service registers itself to receive status, end-of-transaction and
 * printer callbacks. Results return as channel events, or by HTTP POST when the request carried a
 * callback URL, and undelivered results go to CloudEndOfTransactionStorage. Shared state is
 * guarded by lock, and setup must run before startService.
 */
package com.braberix.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.annotation.VisibleForTesting;

import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.cloud.model.PusherConfiguration;
import com.braberix.api.paymentsdk.service.BraberixBroadcastReceiver;
import com.braberix.api.paymentsdk.utils.AppInfoUtil;
import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.ConverterUtil;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.EventHandler;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.PrintError;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.TipConfiguration;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionResultFactory;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.XmlTags;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;
import com.braberix.api.shared.networking.NetworkUtils;
import com.braberix.api.shared.operations.Operations;
import com.braberix.api.shared.options.MerchantAuthOptions;
import com.braberix.api.shared.options.Options;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.SaleOptions;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.util.HttpAuthorizer;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide singleton that is both the channel client and the events delegate; at most one
 * cloud request is in flight, held in currentRequest, and it is registered with the EventHandler
 * only while that request runs.
 */
public class CloudApiService implements Events.CurrentTransactionStatus, Events.EndOfTransaction, Events.PrinterEvents {

    public static final String ERROR_SENDING_RESULT_TO = "CLOUD - Error sending REST-API result to -> ";
    public static final String ERROR = " - ERROR -> ";
    /**
     * Shown to the user for 10 seconds when a result cannot be posted to the callback URL.
     */
    private static final String WARNING_MESSAGE_UNABLE_TO_SEND_MESSAGE_TO_CALLBACK = "Transaction PROCESSED. Unable to send transaction result to POS. Retrying for the next 48 hours.";
    /**
     * Milliseconds per second, used to express every timeout and delay below in milliseconds.
     */
    private final int SECONDS = 1000;
    private final int NETWORK_RETRY_WAIT_TIME = 5 * SECONDS;
    /**
     * Monitor for pusher, channel, currentRequest, apiRequest and the recovery fields, which are
     * touched from Pusher callback threads, Timer threads and the main looper.
     */
    final Object lock = new Object();
    Device device;
    EventHandler eventHandler;
    Pusher pusher = null;
    private PrivateChannelEventListener subscriptionEventListener;
    private PrivateChannelEventListener financialRequestEventListener;
    private PrivateChannelEventListener deviceListeningEventListener;
    private PrivateChannelEventListener startRecoveryEventListener;
    /**
     * Null means the terminal is idle; a non-null value makes any new request other than
     * stopCurrentTransaction get a device-is-busy reply.
     */
    private CloudFinancialRequest currentRequest;
    private CloudEndOfTransactionStorage cloudEotStorage;
    private Hapi delegate;
    private PrivateChannel channel;
    private ConnectionEventListener connectionEventListener;
    private String type;
    private String serial;
    private String sharedSecret;
    private String endpoint;
    private String channelName;
    private static CloudApiService instance = null;
    private CloudApiClientInitResponse cloudApiClientInitResponse;
    /**
     * True when the current request came with a non-empty callback URL, so results go by HTTP
     * instead of channel events.
     */
    private boolean apiRequest;
    private PowerManager.WakeLock wakeLock;
    private PrivateChannelEventListener eotAckEventListener;
    /**
     * Set by the EotAck listener and read by the ACK timeout task in triggerEot to decide whether
     * the result still has to be stored.
     */
    boolean eotAckReceived;
    private Timer eotAckTimer;
    /**
     * Callback URL and token of the last API request, kept so handleEot can still store a result
     * for HTTP delivery after currentRequest was cleared; both are reset to empty after each
     * end-of-transaction.
     */
    private String callbackForRecovery = "";
    private String tokenForRecovery = "";
    /**
     * Lets the DISCONNECTED branch of the connection listener call connect again; it is switched
     * on only after a configured Pusher instance starts connecting.
     */
    boolean enableReconnection = false;

    private CloudApiService() {
        Logger.INSTANCE.info("CLOUD - CloudApiService constructor");
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static CloudApiService getInstance() {
        if (instance == null) {
            instance = new CloudApiService();
        }
        return instance;
    }

    /**
     * Must run before startService, since it sets every value used to build the channel name, auth
     * headers and device. With serial "A1" and type "T" the device id is "A1-T" and the channel is
     * "private-A1-T"; Pusher requires the "private-" prefix for channels that need authorization.
     * The fresh empty currentRequest is cleared by the first connection state change before the
     * channel is opened.
     */
    public void setup(Hapi delegate, String serial, String type, String sharedSecret, String endpoint) {
        this.delegate = delegate;
        this.serial = serial;
        this.type = type;
        device = new Device(serial + "-" + type, "", "", ConnectionMethod.CLOUD, sharedSecret);
        channelName = "private-" + serial + "-" + type;
        this.sharedSecret = sharedSecret;
        this.endpoint = endpoint;
        this.apiRequest = false;
        currentRequest = new CloudFinancialRequest();
        cloudEotStorage = CloudEndOfTransactionStorage.getInstance();
        cloudEotStorage.setDevice(device);
        eventHandler = EventHandler.getInstance();
    }

    public void startService() {
        // Cleared before stopService so a DISCONNECTED callback from the old connection does not
        // call connect again while the new configuration is being fetched.
        enableReconnection = false;
        stopService();

        final String formattedNowDate = Util.getFormattedNowDate();
        // The key is derived from the same timestamp that is sent with it, so both must come from
        // one getFormattedNowDate call.
        final String CRKey = CloudApiUtils.generateCRKeyCloud(serial, formattedNowDate, type, sharedSecret);

        // The request is asynchronous; the outcome arrives in handlePusherConfiguration or
        // onCloudApiServiceFailure of the shared response handler.
        CloudApiClient cloudApiClient = new CloudApiClient(endpoint, getCloudApiInitResponse());
        cloudApiClient.getPusherConfig(formattedNowDate, CRKey);
    }

    /**
     * Creates the response handler once and reuses it on every startService call.
     */
    private CloudApiClientInitResponse getCloudApiInitResponse() {
        if (cloudApiClientInitResponse == null) {
            cloudApiClientInitResponse = new CloudApiClientInitResponse() {
                @Override
                public void handlePusherConfiguration(PusherConfiguration pusherConfiguration) {
                    // A null result, meaning missing configuration or a blank cluster or key,
                    // leaves the service unconnected and reconnection disabled.
                    pusher = initPusher(pusherConfiguration);
                    if (pusher != null) {
                        // ConnectionState.ALL makes the listener receive every state transition,
                        // not just one target state.
                        pusher.connect(getConnectionEventListener(), ConnectionState.ALL);
                        enableReconnection = true;
                    }
                }

                @Override
                public void onCloudApiServiceFailure(Throwable failure) {
                    // Reports Disconnected rather than a Cloud* status; no retry is scheduled
                    // here, so another startService call is needed.
                    eventHandler.connectionStatusChanged(ConnectionStatus.Disconnected, device);
                }

            };
        }
        return cloudApiClientInitResponse;
    }

    /**
     * Does nothing when no Pusher instance exists, so it may be called repeatedly and before the
     * first start.
     */
    public void stopService() {
        synchronized (lock) {
            if (pusher != null) {
                try {
                    // A channel failure here is ignored so that disconnect and the null assignment
                    // below still run.
                    closeChannel();
                } catch (CloudChannelException e) {
                    // Nothing to do
                }
                Logger.INSTANCE.info("CLOUD - Stopping CloudApi service");
                eventHandler.connectionStatusChanged(ConnectionStatus.CloudDisconnected, device);
                pusher.disconnect();
                pusher = null;
            }
        }
    }

    /**
     * Returns null for a null configuration or a blank cluster or key. Otherwise it builds a
     * client whose private-channel auth posts to endpoint + "/auth" with headers computed from the
     * current time at creation. Activity timeout is 5000 ms, pong timeout 3000 ms, and the library
     * may make up to 100 reconnection attempts with gaps of at most 30 seconds.
     */
    final Pusher initPusher(PusherConfiguration pusherConfiguration) {
        if (pusherConfiguration != null) {
            if (Util.isBlank(pusherConfiguration.getCluster()) || Util.isBlank(pusherConfiguration.getKey())) {
                return null;
            }

            final String formattedNowDate = Util.getFormattedNowDate();

            final String authEndPoint = endpoint + "/auth";
            HttpAuthorizer authorizer = new HttpAuthorizer(authEndPoint);
            authorizer.setHeaders(CloudApiUtils.getHeadersForCloudApiAuth(serial, formattedNowDate, type, sharedSecret));

            PusherOptions options = new PusherOptions();
            options.setCluster(pusherConfiguration.getCluster());
            options.setAuthorizer(authorizer);
            options.setActivityTimeout(5 * SECONDS);
            options.setPongTimeout(3 * SECONDS);
            options.setMaxReconnectionAttempts(100);
            options.setMaxReconnectGapInSeconds(30);

            return CloudPusherFactory.getPusher(pusherConfiguration.getKey(), options);
        }
        return null;
    }

    /**
     * Created once and reused, so repeated connect calls share one listener instance.
     */
    ConnectionEventListener getConnectionEventListener() {
        if (connectionEventListener == null) {
            connectionEventListener = new ConnectionEventListener() {
                @Override
                public void onConnectionStateChange(ConnectionStateChange connectionStateChange) {
                    synchronized (lock) {
                        Logger.INSTANCE.info("CLOUD - Pusher connection status changed " + connectionStateChange.getPreviousState() + " --> " + connectionStateChange.getCurrentState());
                        // Every state change forgets the in-flight request, so results of a
                        // request that spans a reconnect are handled by the currentRequest == null
                        // branches of handleEot.
                        currentRequest = null;
                        // Callbacks that arrive after stopService set pusher to null are ignored.
                        if (pusher != null) {
                            if (connectionStateChange.getCurrentState() == ConnectionState.CONNECTED) {
                                eventHandler.connectionStatusChanged(ConnectionStatus.CloudConnected, device);
                                // The channel is subscribed only after CONNECTED, because
                                // subscribing and binding need a live connection.
                                openChannel();
                            } else {
                                // Any non-connected state drops the subscription; it is re-created
                                // by openChannel on the next CONNECTED.
                                pusher.unsubscribe(channelName);
                                if (connectionStateChange.getCurrentState() == ConnectionState.DISCONNECTED) {
                                    eventHandler.connectionStatusChanged(ConnectionStatus.CloudDisconnected, device);
                                    if (enableReconnection) {
                                        // Reconnects by hand after a disconnect, but only once
                                        // handlePusherConfiguration has enabled it and not during
                                        // the window opened by startService.
                                        pusher.connect();
                                    }
                                } else {
                                    // CONNECTING, RECONNECTING and DISCONNECTING all report
                                    // CloudUnavailable.
                                    eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, device);
                                }
                                // Storage loses its channel so it does not try to resend results
                                // through a dead subscription.
                                cloudEotStorage.setChannel(null);
                            }
                        }
                    }
                }

                @Override
                public void onError(String message, String code, Exception e) {
                    synchronized (lock) {
                        currentRequest = null;
                        Logger.INSTANCE.info("CLOUD - There was a problem connecting to Pusher: " + message + "  - code: " + code);
                        // Only error code 4009, after trimming whitespace, forces a reconnect;
                        // every other error is just logged.
                        if (code != null && code.trim().equals("4009")) {
                            Logger.INSTANCE.info("CLOUD - Forcing reconnection to pusher");
                            reconnectToPusher();
                        }
                    }
                }
            };
        }
        return connectionEventListener;
    }

    /**
     * Disconnects, waits 2000 ms and connects again on the same instance. The sleep happens while
     * lock is held, so every other lock user waits for it. An interrupt is logged and the connect
     * still happens.
     */
    private void reconnectToPusher() {
        synchronized (lock) {
            if (pusher != null) {
                pusher.disconnect();
                try {
                    Thread.sleep(2 * SECONDS);
                } catch (InterruptedException e) {
                    Logger.INSTANCE.info("CLOUD - Error in sleep reconnectToPusher(), you can ignore");
                }
                pusher.connect();
            }
        }
    }

    /**
     * Asks the delegate to stop. A false result reports cancel-not-allowed locally, and also over
     * the channel for API requests. A true result acknowledges API requests or sends
     * operationStopped with the request uuid to channel clients.
     */
    private void stopCurrentTxn(CloudFinancialRequest cloudRequest) throws CloudChannelException {
        synchronized (lock) {
            if (!delegate.stopCurrentTransaction()) {
                if (apiRequest) {
                    triggerEvent("client-event-cancelOperationNotAllowed", "");
                }
                eventHandler.currentTransactionStatus(getCancelOpNotAllowedStatusInfo(), device);
            } else {
                if (apiRequest) {
                    triggerApiRequestAck(cloudRequest.getUuid());
                } else {
                    String stopped = "client-event-operationStopped-" + cloudRequest.getUuid();
                    triggerEvent(stopped, "");
                }
            }
        }
    }

    /**
     * Sends the per-uuid ACK, then 500 ms later on a Timer thread replaces the financialRequest
     * binding with a hapi_ApiInitRequest binding on the same listener. Plain financialRequest
     * events are then not handled until openChannel binds them again. The Timer is cancelled
     * inside its own task so its thread ends after the single run.
     */
    private void triggerApiRequestAck(String uuid) throws CloudChannelException {
        synchronized (lock) {
            triggerEvent("client-event-ApiFinancialRequestAck-" + uuid, "");
            // Unsubscribe after all Pusher events
            Timer time = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        unbindFromEvent("client-event-financialRequest", getFinancialRequestEventListener());
                        bindToEvent("client-event-hapi_ApiInitRequest", getFinancialRequestEventListener());
                    } catch (CloudChannelException e) {
                        // nothing to do
                    }
                    time.cancel();
                }
            };
            time.schedule(timerTask, 500);
        }
    }

    /**
     * Shared status for a refused cancel; it also sets cancelAllowed to false so the UI does not
     * offer cancelling again.
     */
    private StatusInfo getCancelOpNotAllowedStatusInfo() {
        StatusInfo statusInfo = new StatusInfo();
        statusInfo.setStatus(StatusInfo.Status.CancelOperationNotAllowed);
        statusInfo.setMessage(I18n.translate(I18nStrings.UNABLE_TO_EXECUTE_CANCEL_OPERATION));
        statusInfo.setCancelAllowed(false);
        return statusInfo;
    }

    /**
     * Created once so bind and unbind always pass the same listener object, which Pusher needs to
     * match an existing binding.
     */
    PrivateChannelEventListener getFinancialRequestEventListener() {
        if (financialRequestEventListener == null) {
            financialRequestEventListener = new PrivateChannelEventListener() {
                @Override
                public void onAuthenticationFailure(String s, Exception e) {
                    Logger.INSTANCE.info("CLOUD - Error event with data: " + e.toString());
                }

                @Override
                public void onSubscriptionSucceeded(String channelName2) {

                }

                @Override
                public void onEvent(PusherEvent pusherEvent) {
                    Logger.INSTANCE.info("CLOUD - Received pusher event -> " + pusherEvent.getEventName());
                    synchronized (lock) {
                        // A body that does not parse to a request, or lacks an operation or uuid,
                        // falls into the invalid branch below.
                        CloudFinancialRequest cloudFinancialRequest = ConverterUtil.getModelObjectFromJSON(pusherEvent.getData(), CloudFinancialRequest.class);
                        try {
                            if (isRequestValid(cloudFinancialRequest)) {
                                Logger.INSTANCE.info("CLOUD - Event uuid -> " + cloudFinancialRequest.getUuid());
                                Logger.INSTANCE.info("CLOUD - Event operation -> " + cloudFinancialRequest.getOperation());
                                Logger.INSTANCE.info("CLOUD - Event amount -> " + cloudFinancialRequest.getAmount());
                                Logger.INSTANCE.info("CLOUD - Event currency -> " + cloudFinancialRequest.getCurrency());
                                Logger.INSTANCE.info("CLOUD - Event customerReference -> " + cloudFinancialRequest.getCustomerReference());
                                Logger.INSTANCE.info("CLOUD - Event callbackUrl -> " + cloudFinancialRequest.getCallbackUrl());
                                // The token is masked in the log; only whether it is present is
                                // recorded.
                                Logger.INSTANCE.info("CLOUD - Event token -> " + (cloudFinancialRequest.getToken() == null ? "null" : "****"));
                                Logger.INSTANCE.info("CLOUD - Event originalTransactionId -> " + cloudFinancialRequest.getOriginalTransactionId());
                                Logger.INSTANCE.info("CLOUD - Event receipt -> " + cloudFinancialRequest.getReceipt());
                                Logger.INSTANCE.info("CLOUD - Event tipConfiguration -> " + ConverterUtil.convertToJSON(cloudFinancialRequest.getTipConfiguration(), true));
                                // While a request is running, only stopCurrentTransaction is acted
                                // on; any other operation gets a busy reply naming the new
                                // request's uuid.
                                if (currentRequest != null) {
                                    if (cloudFinancialRequest.getOperation() == Operations.stopCurrentTransaction) {
                                        stopCurrentTxn(cloudFinancialRequest);
                                    } else {
                                        sendDeviceIsBusyError(cloudFinancialRequest);
                                    }
                                } else {
                                    handleFinancialRequest(cloudFinancialRequest);
                                }
                            } else {
                                Logger.INSTANCE.error("CLOUD - Invalid event [" + pusherEvent.getEventName() + "] received through channel[" + pusherEvent.getChannelName() + "]");
                                // Recovers the uuid from raw JSON so the sender can still be told
                                // the request was unparseable. The offset 7 skips the characters
                                // uuid":" and assumes no whitespace. For {"uuid":"abc"}, index is
                                // 2, the value starts at 9, end is 12, and the uuid is "abc". If
                                // no uuid is found, no error is sent.
                                int index = pusherEvent.getData().indexOf("uuid");
                                int end = index == -1 ? -1 : pusherEvent.getData().indexOf('"', index + 7);
                                if (end != -1) {
                                    sendError(CloudApiErrorFactory.getUnparseableRequestError(), pusherEvent.getData().substring(index + 7, end));
                                }
                            }
                        } catch (CloudChannelException e) {
                            // A failed channel write abandons any request that was being set up.
                            currentRequest = null;
                        }
                    }
                }
            };
        }
        return financialRequestEventListener;
    }

    /**
     * A null or empty callback URL sends the standard error event; a non-empty one sends the busy
     * error data on the ApiDeviceIsBusy event for that uuid.
     */
    private void sendDeviceIsBusyError(CloudFinancialRequest cloudFinancialRequest) throws CloudChannelException {
        synchronized (lock) {
            if (cloudFinancialRequest.getCallbackUrl() == null) {
                sendError(CloudApiErrorFactory.getDeviceIsBusyError(), cloudFinancialRequest.getUuid());
            } else if (!cloudFinancialRequest.getCallbackUrl().isEmpty()) {
                triggerEvent("client-event-ApiDeviceIsBusy-" + cloudFinancialRequest.getUuid(), CloudApiErrorFactory.getDeviceIsBusyError().getData());
            } else {
                sendError(CloudApiErrorFactory.getDeviceIsBusyError(), cloudFinancialRequest.getUuid());
            }
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean isRequestValid(CloudFinancialRequest cloudRequest) {
        boolean validityFlag = false;

        if (cloudRequest == null) {
            validityFlag = false;
        } else if (cloudRequest.getOperation() == null) {
            validityFlag = false;
        } else if (cloudRequest.getUuid() != null) {
            validityFlag = true;
        }
        return validityFlag;
    }

    /**
     * Reports CloudAvailable once the private channel subscription is confirmed. It has no event
     * handling of its own, since events are bound separately in openChannel.
     */
    PrivateChannelEventListener getSubscriptionEventListener() {
        if (subscriptionEventListener == null) {
            subscriptionEventListener = new PrivateChannelEventListener() {
                @Override
                public void onAuthenticationFailure(String s, Exception e) {
                    Logger.INSTANCE.info("CLOUD - Error event with data: " + e.toString());
                }

                @Override
                public void onSubscriptionSucceeded(String channelName) {
                    Logger.INSTANCE.info("CLOUD - Successfully subscribe to private channel [" + channelName + "]");
                    eventHandler.connectionStatusChanged(ConnectionStatus.CloudAvailable, device);
                }

                @Override
                public void onEvent(PusherEvent event) {

                }
            };
        }
        return subscriptionEventListener;
    }

    /**
     * Answers every anyDeviceListening probe with the current device status; a failed reply is
     * dropped, though triggerEvent has already started a reconnect.
     */
    PrivateChannelEventListener getDeviceListeningEventListener() {
        if (deviceListeningEventListener == null) {
            deviceListeningEventListener = new PrivateChannelEventListener() {
                @Override
                public void onAuthenticationFailure(String s, Exception e) {
                }

                @Override
                public void onSubscriptionSucceeded(String channelName) {
                }

                @Override
                public void onEvent(PusherEvent event) {
                    try {
                        triggerEvent("client-event-deviceListening", AppInfoUtil.getDeviceStatus().toString());
                    } catch (CloudChannelException ignored) {
                    }
                }
            };
        }
        return deviceListeningEventListener;
    }

    /**
     * A startRecovery event restarts the storage's resend loop for stored results.
     */
    PrivateChannelEventListener getStartRecoveryEventListener() {
        if (startRecoveryEventListener == null) {
            startRecoveryEventListener = new PrivateChannelEventListener() {
                @Override
                public void onAuthenticationFailure(String s, Exception e) {
                }

                @Override
                public void onSubscriptionSucceeded(String channelName2) {
                }

                @Override
                public void onEvent(PusherEvent event) {
                    Logger.INSTANCE.info(event.getEventName() + " Received");
                    cloudEotStorage.resetRecoveryLoop();
                }
            };
        }
        return startRecoveryEventListener;
    }

    /**
     * Called only from the CONNECTED branch while pusher is non-null. The channel is handed to
     * storage so stored results can be resent. Existing bindings are removed first because the
     * listeners are the same cached objects on every reconnect and would otherwise be bound twice.
     * A bind failure stops the later binds and has already started a reconnect.
     */
    private void openChannel() {
        synchronized (lock) {
            Logger.INSTANCE.info("CLOUD - Opening CloudApi channel:" + channelName);
            try {
                channel = pusher.subscribePrivate(channelName, getSubscriptionEventListener());
                cloudEotStorage.setChannel(channel);
                unbindFromEvents();
                // Start listening to events after connection is established
                bindToEvent("client-event-financialRequest", getFinancialRequestEventListener());
                bindToEvent("client-event-anyDeviceListening", getDeviceListeningEventListener());
                bindToEvent("client-event-startRecovery", getStartRecoveryEventListener());
            } catch (CloudChannelException ignore) { // nothing to do
            } catch (IllegalArgumentException ex) {
                Logger.INSTANCE.error("CLOUD - Error opening pusher channel: " + ex.getMessage());
            }
        }
    }

    /**
     * Stops at the first failed unbind, so the later events stay bound; each failure also triggers
     * reconnectToPusher.
     */
    private void unbindFromEvents() {
        try {
            unbindFromEvent("client-event-financialRequest", getFinancialRequestEventListener());
            unbindFromEvent("client-event-anyDeviceListening", getDeviceListeningEventListener());
            unbindFromEvent("client-event-startRecovery", getStartRecoveryEventListener());
        } catch (CloudChannelException ignored) {
        }
    }

    /**
     * Requires pusher to be non-null; stopService checks this before calling. Only the
     * financialRequest binding is removed explicitly, and unsubscribing drops the channel for the
     * other events.
     */
    private void closeChannel() throws CloudChannelException {
        synchronized (lock) {
            Logger.INSTANCE.info("CLOUD - Closing CloudApi channel:" + channelName);
            if (channel != null && channel.isSubscribed()) {
                unbindFromEvent("client-event-financialRequest", getFinancialRequestEventListener());
            }
            pusher.unsubscribe(channelName);
            cloudEotStorage.setChannel(null);
            eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, device);
        }
    }

    private void sendError(CloudApiEvent apiError, String uuid) throws CloudChannelException {
        // endOfTransactionResultError = endOfTransactionResult-error + suffix uuid of the transaction that failed
        triggerEvent("client-event-endOfTransactionResult-error-" + uuid, apiError.getData());
    }

    /**
     * Validates currency before amount. Each failure sends its own error event and throws, so
     * action stays null and nothing runs. transactionStarted is emitted before the action is
     * posted. Operations with no case here, for example a stopCurrentTransaction arriving while
     * idle, leave action null and are ignored.
     */
    void handleFinancialRequest(final CloudFinancialRequest cloudRequest) {
        Runnable action = null;
        // The customer reference is captured now so the deferred Runnable sees it even though it
        // runs later on the main looper.
        final Map<String, String> cloudRequestCustomerReferenceMap = new HashMap<>();
        if (cloudRequest.getCustomerReference() != null) {
            cloudRequestCustomerReferenceMap.put(XmlTags.CustomerReference.getTag(), cloudRequest.getCustomerReference());
        }

        try {
            switch (cloudRequest.getOperation()) {
                case sale: {
                    final Currency currency = getCurrencyFromCloudRequest(cloudRequest);
                    final BigInteger amount = getAmountFromCloudRequest(cloudRequest);
                    final TipConfiguration tipConfiguration = cloudRequest.getTipConfiguration();

                    eventHandler.transactionStarted(TransactionType.SALE, amount, currency);

                    action = () -> {
                        Logger.INSTANCE.info("CLOUD - Received cloud sale " + I18n.formatCurrency(amount, currency));
                        // Set tip fields
                        SaleOptions saleOptions = new SaleOptions();
                        saleOptions.setTipConfiguration(tipConfiguration);
                        if (cloudRequestCustomerReferenceMap.containsKey(XmlTags.CustomerReference.getTag())) {
                            saleOptions.setCustomerReference(cloudRequestCustomerReferenceMap.get(XmlTags.CustomerReference.getTag()));
                        }
                        delegate.sale(amount, currency, saleOptions);
                    };
                    break;
                }
                case saleAndTokenizeCard: {
                    final Currency currency = getCurrencyFromCloudRequest(cloudRequest);
                    final BigInteger amount = getAmountFromCloudRequest(cloudRequest);
                    final TipConfiguration tipConfiguration = cloudRequest.getTipConfiguration();

                    eventHandler.transactionStarted(TransactionType.SALE_AND_TOKENIZE_CARD, amount, currency);

                    action = () -> {
                        Logger.INSTANCE.info("CLOUD - Received cloud sale and tokenize " + I18n.formatCurrency(amount, currency));
                        // Set tip fields
                        SaleOptions saleOptions = new SaleOptions();
                        saleOptions.setTipConfiguration(tipConfiguration);
                        if (cloudRequestCustomerReferenceMap.containsKey(XmlTags.CustomerReference.getTag())) {
                            saleOptions.setCustomerReference(cloudRequestCustomerReferenceMap.get(XmlTags.CustomerReference.getTag()));
                        }
                        delegate.saleAndTokenizeCard(amount, currency, saleOptions);
                    };
                    break;
                }

                case refund:
                    final Currency currency = getCurrencyFromCloudRequest(cloudRequest);
                    final BigInteger amount = getAmountFromCloudRequest(cloudRequest);

                    eventHandler.transactionStarted(TransactionType.REFUND, amount, currency);
                    action = () -> {
                        Logger.INSTANCE.info("CLOUD - Received cloud refund " + I18n.formatCurrency(amount, currency));
                        RefundOptions refundOptions = new RefundOptions();
                        if (cloudRequestCustomerReferenceMap.containsKey(XmlTags.CustomerReference.getTag())) {
                            refundOptions.setCustomerReference(cloudRequestCustomerReferenceMap.get(XmlTags.CustomerReference.getTag()));
                        }
                        // The original transaction id is passed through as received, with no check
                        // that it is present.
                        delegate.refund(amount, currency, cloudRequest.getOriginalTransactionId(), refundOptions);
                    };
                    break;

                case saleReversal:
                    Currency reversalCurrency = getCurrencyFromCloudRequest(cloudRequest);
                    BigInteger amountForReversal = getAmountFromCloudRequest(cloudRequest);

                    // A sale reversal is reported as VOID_SALE; amount and currency go through the
                    // same validation as for a sale.
                    eventHandler.transactionStarted(TransactionType.VOID_SALE, amountForReversal, reversalCurrency);
                    action = () -> {
                        Logger.INSTANCE.info("CLOUD - Received cloud sale reversal of " + cloudRequest.getOriginalTransactionId());
                        MerchantAuthOptions refundReversalOptions = new MerchantAuthOptions();
                        if (cloudRequestCustomerReferenceMap.containsKey(XmlTags.CustomerReference.getTag())) {
                            refundReversalOptions.setCustomerReference(cloudRequestCustomerReferenceMap.get(XmlTags.CustomerReference.getTag()));
                        }
                        delegate.saleReversal(amountForReversal, reversalCurrency, cloudRequest.getOriginalTransactionId(), refundReversalOptions);
                    };
                    break;
                case refundReversal:
                    Currency currencyForReversal = getCurrencyFromCloudRequest(cloudRequest);
                    BigInteger amountForCashReversal = getAmountFromCloudRequest(cloudRequest);

                    // A refund reversal is reported as VOID_REFUND.
                    eventHandler.transactionStarted(TransactionType.VOID_REFUND, amountForCashReversal, currencyForReversal);
                    action = () -> {
                        Logger.INSTANCE.info("CLOUD - Received cloud refund reversal of " + cloudRequest.getOriginalTransactionId());
                        MerchantAuthOptions refundReversalOptions = new MerchantAuthOptions();
                        if (cloudRequestCustomerReferenceMap.containsKey(XmlTags.CustomerReference.getTag())) {
                            refundReversalOptions.setCustomerReference(cloudRequestCustomerReferenceMap.get(XmlTags.CustomerReference.getTag()));
                        }
                        delegate.refundReversal(amountForCashReversal, currencyForReversal, cloudRequest.getOriginalTransactionId(), refundReversalOptions);
                    };
                    break;
                case cardPan:
                    eventHandler.transactionStarted(TransactionType.CARD_PAN);
                    action = () -> {
                        Logger.INSTANCE.info("CLOUD - Received cloud cardPan");
                        Options options = new Options();
                        if (cloudRequestCustomerReferenceMap.containsKey(XmlTags.CustomerReference.getTag())) {
                            options.setCustomerReference(cloudRequestCustomerReferenceMap.get(XmlTags.CustomerReference.getTag()));
                        }
                        delegate.cardPan(options);
                    };
                    break;
                case tokenizeCard:
                    eventHandler.transactionStarted(TransactionType.TOKENIZE_CARD);
                    action = () -> {
                        Logger.INSTANCE.info("CLOUD - Received cloud tokenizeCard");
                        Options options = new Options();
                        if (cloudRequestCustomerReferenceMap.containsKey(XmlTags.CustomerReference.getTag())) {
                            options.setCustomerReference(cloudRequestCustomerReferenceMap.get(XmlTags.CustomerReference.getTag()));
                        }
                        delegate.tokenizeCard(options);
                    };
                    break;
                case update:
                    // Update sends no transactionStarted event; its end is seen in
                    // currentTransactionStatus as UpdateFinished.
                    action = () -> delegate.update();
                    break;
                case cancelCurrentOperation:
                    // A cancel with no request running is answered as not allowed, and the wake
                    // lock taken for this request is released straight away.
                    action = () -> {
                        eventHandler.currentTransactionStatus(getCancelOpNotAllowedStatusInfo(), device);
                        releaseWakeLock();
                    };
                    break;
                case printReceipt:
                    // A receipt given as an HTTP URL is downloaded now, synchronously on the
                    // calling thread, before the print action is posted.
                    final String receipt = urlOrStringReceipt(cloudRequest.getReceipt());
                    action = () -> delegate.printReceipt(receipt);
                    break;
            }
        } catch (CloudAmountOrCurrencyError | CloudChannelException e) {
            Logger.INSTANCE.info("CLOUD - Error parsing amount/currency in Cloud request: " + e.getMessage());
        }

        // The order matters. The screen wakes and the app comes forward first. currentRequest is
        // set before jsOrApiRequest so the mode and ACK refer to this request. The delegate is
        // registered before the action is posted so no engine callback is missed. A failed ACK
        // rolls all of this back and the action is never posted.
        if (action != null) {
            synchronized (lock) {
                try {
                    lightUpScreenAndBringAppToTheFront();
                    currentRequest = cloudRequest;
                    jsOrApiRequest(cloudRequest);
                    eventHandler.registerEventsDelegate(this);
                    processNewRunnable(action);
                } catch (CloudChannelException e) {
                    currentRequest = null;
                    eventHandler.unregisterEventsDelegate(this);
                }
            }
        }
    }

    /**
     * A null or empty callback URL selects channel mode. A non-empty one selects API mode, saves
     * the callback and token for recovery, and sends the ACK, except for stopCurrentTransaction,
     * which is acknowledged in stopCurrentTxn.
     */
    private void jsOrApiRequest(CloudFinancialRequest cloudRequest) throws CloudChannelException {
        synchronized (lock) {
            if (cloudRequest.getCallbackUrl() == null) {
                apiRequest = false;
            } else if (!cloudRequest.getCallbackUrl().isEmpty()) {
                apiRequest = true;
                tokenForRecovery = cloudRequest.getToken();
                callbackForRecovery = cloudRequest.getCallbackUrl();
                if (cloudRequest.getOperation() == Operations.stopCurrentTransaction) {
                } else {
                    triggerApiRequestAck(cloudRequest.getUuid());
                }
            } else {
                apiRequest = false;
            }
        }
    }

    /**
     * The previous wake lock is released first so this field holds at most one.
     * ACQUIRE_CAUSES_WAKEUP turns the screen on, FULL_WAKE_LOCK keeps it bright, and
     * ON_AFTER_RELEASE keeps it on a little after release. The lock has no timeout and is released
     * by the end-of-transaction, printer, cancel and UpdateFinished paths. A missing activity or
     * context is logged and the request continues.
     */
    private void lightUpScreenAndBringAppToTheFront() {
        try {
            Context ctx = ApplicationProvider.getApplicationContext();
            PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
            releaseWakeLock();
            wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "appname::WakeLock");
            wakeLock.acquire();
            BraberixBroadcastReceiver.launchApp(ApplicationProvider.getApplicationContext());

        } catch (ActivityNotFoundException | NullPointerException exception) {
            Logger.INSTANCE.info("CLOUD - No hipos activity found, ignore if executing testApp -> " + exception);
        }
    }

    /**
     * Checks isHeld, so calling it with no lock or an already released lock is harmless.
     */
    private void releaseWakeLock() {
        synchronized (lock) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Parses the amount as an integer in minor units: "1050" gives 1050, while "10.50", an empty
     * string or null throws. It then sends an amount error for the uuid and raises
     * CloudAmountOrCurrencyError.
     */
    BigInteger getAmountFromCloudRequest(CloudFinancialRequest cloudRequest) throws CloudAmountOrCurrencyError, CloudChannelException {
        BigInteger amount;
        try {
            amount = new BigInteger(cloudRequest.getAmount());
        } catch (Exception e) {
            sendError(CloudApiErrorFactory.getAmountError(), cloudRequest.getUuid());
            throw new CloudAmountOrCurrencyError("Invalid amount in request -> " + cloudRequest.getAmount(), e);
        }
        return amount;
    }

    /**
     * Any code that Currency.parse maps to Unknown sends a currency error to the sender and aborts
     * the request.
     */
    Currency getCurrencyFromCloudRequest(CloudFinancialRequest cloudRequest) throws CloudAmountOrCurrencyError, CloudChannelException {
        Currency currency = Currency.parse(cloudRequest.getCurrency());
        if (currency == Currency.Unknown) {
            sendError(CloudApiErrorFactory.getCurrencyError(), cloudRequest.getUuid());
            throw new CloudAmountOrCurrencyError("Invalid currency code in request -> " + cloudRequest.getCurrency());
        }
        return currency;
    }

    /**
     * Text that is not an HTTP URL is returned unchanged. A downloaded body is decoded with the
     * platform default charset, and a body containing </ERROR> in any letter case is replaced by
     * an empty receipt.
     */
    private String urlOrStringReceipt(String receiptRaw) {
        if (Util.isHttpURL(receiptRaw)) {
            byte[] bytes = NetworkUtils.downloadFileSync(receiptRaw);
            String receiptFromS3 = new String(bytes);
            if (!receiptFromS3.toUpperCase().contains("</ERROR>")) {
                receiptRaw = receiptFromS3;
            } else {
                receiptRaw = "";
                Logger.INSTANCE.info("CLOUD - Error getting receipt from S3: " + receiptFromS3);
            }
        }
        return receiptRaw;
    }

    /**
     * Runs the action on the main thread. If posting throws, the request is abandoned and the
     * delegate unregistered, so the service is free for the next request.
     */
    private void processNewRunnable(final Runnable runnable) {
        synchronized (lock) {
            try {
                new Handler(Looper.getMainLooper()).post(runnable);
            } catch (Exception ex) {
                Logger.INSTANCE.error("CLOUD - Error processing Runnable in CloudApiService -> " + ex);
                currentRequest = null;
                eventHandler.unregisterEventsDelegate(this);
            }
        }
    }

    /**
     * In API mode with a live request, the result is stored with its callback URL and token for
     * later HTTP delivery; in every other case it is stored without them. The request is then
     * finished.
     */
    final void storeEot(TransactionResult transactionResult) {
        synchronized (lock) {
            if (apiRequest) {
                if (currentRequest != null) {
                    cloudEotStorage.storeEndOfTransaction(transactionResult, currentRequest.getCallbackUrl(), currentRequest.getToken());
                } else {
                    cloudEotStorage.storeEndOfTransaction(transactionResult);
                }
            } else {
                cloudEotStorage.storeEndOfTransaction(transactionResult);
            }
            currentRequest = null;
        }
    }

    /**
     * Channel mode only. It binds an ACK listener for the request uuid, sends the success event,
     * and starts a 3000 ms timer. If the ACK has not arrived when the timer fires, the result is
     * stored. A failed bind or send stores the result at once and starts no timer. With no current
     * request nothing is sent, yet the timer still expires and stores the result.
     */
    void triggerEot(TransactionResult transactionResult) {
        // Reset outside the lock, before the event is sent, so an ACK for this result can only set
        // it afterwards.
        eotAckReceived = false;
        synchronized (lock) {
            try {
                if (currentRequest != null) {
                    bindToEvent("client-event-EotAck-" + currentRequest.getUuid(), getEotAckEventListener());
                    triggerEvent("client-event-endOfTransactionResult-success-" + currentRequest.getUuid(), transactionResult.toJSON());
                }
            } catch (CloudChannelException e) {
                Logger.INSTANCE.error("CLOUD - Storing eot due to error");
                storeEot(transactionResult);
                return;
            }
        }
        final Timer ackTimer = new Timer();
        // Kept in a field so the ACK listener can cancel this exact timer.
        eotAckTimer = ackTimer;
        TimerTask eotAckTimerTask = new TimerTask() {
            @Override
            public void run() {
                ackTimer.cancel();
                // Runs on the Timer thread. A timely ACK restarts the storage's retry count, and a
                // missing ACK removes the binding and stores the result for recovery.
                if (eotAckReceived) {
                    // ACK arrived, reset the recovery retries
                    cloudEotStorage.resetRecoveryRetry();
                } else {
                    Logger.INSTANCE.error("CLOUD - Storing eot due to no ACK");
                    try {
                        unbindFromEotAckEvent();
                    } catch (CloudChannelException ignore) {
                    }
                    storeEot(transactionResult);
                }
            }
        };
        eotAckTimer.schedule(eotAckTimerTask, 3 * SECONDS);
    }

    /**
     * Marks the ACK and cancels the timeout so the result is not stored as well. The binding is
     * removed before currentRequest is cleared, because unbindFromEotAckEvent builds the event
     * name from its uuid.
     */
    PrivateChannelEventListener getEotAckEventListener() {
        if (eotAckEventListener == null) {
            eotAckEventListener = new PrivateChannelEventListener() {
                @Override
                public void onAuthenticationFailure(String s, Exception e) {
                }

                @Override
                public void onSubscriptionSucceeded(String channelName2) {
                }

                @Override
                public void onEvent(PusherEvent event) {
                    synchronized (lock) {
                        Logger.INSTANCE.info("CLOUD - Eot ACK reveived - " + event.getEventName());
                        eotAckReceived = true;
                        eotAckTimer.cancel();
                        eotAckTimer.purge();
                        try {
                            unbindFromEotAckEvent();
                        } catch (CloudChannelException ignore) {
                            //nothing
                        }
                        currentRequest = null;
                    }
                }
            };
        }
        return eotAckEventListener;
    }

    /**
     * Needs currentRequest for the uuid in the event name; with no request it does nothing.
     */
    final void unbindFromEotAckEvent() throws CloudChannelException {
        synchronized (lock) {
            if (currentRequest != null) {
                unbindFromEvent("client-event-EotAck-" + currentRequest.getUuid(), getEotAckEventListener());
            }
        }
    }

    /**
     * Picks where a result goes. A live API request posts it by HTTP. A live channel request sends
     * it through triggerEot, or stores it when there is no channel. With no live request, channel
     * mode stores it plainly and API mode stores it with the saved recovery callback and token, or
     * drops it if none was saved. The recovery fields are then cleared on every path.
     */
    private synchronized void handleEot(TransactionResult transactionResult) {
        synchronized (lock) {
            if (currentRequest != null) {
                if (apiRequest) {
                    sendEotUsingHttpClient(currentRequest.getCallbackUrl(), transactionResult, currentRequest.getToken());
                } else {
                    if (channel != null) {
                        triggerEot(transactionResult);
                    } else {
                        cloudEotStorage.storeEndOfTransaction(transactionResult);
                        currentRequest = null;
                    }
                }
            } else {
                if (!apiRequest) {
                    cloudEotStorage.storeEndOfTransaction(transactionResult);
                } else {
                    if (!callbackForRecovery.isEmpty()) {
                        Logger.INSTANCE.info("CLOUD - Storing eot using recovery info");
                        cloudEotStorage.storeEndOfTransaction(transactionResult, callbackForRecovery, tokenForRecovery);
                    }
                }
            }
            callbackForRecovery = "";
            tokenForRecovery = "";
        }
    }

    //region implements EndOfTransaction
    @Override
    public void endOfTransaction(@NotNull TransactionResult transactionResult, @NotNull Device device) {
        synchronized (lock) {
            Logger.INSTANCE.info("CLOUD - endOfTransaction trx: " + transactionResult.getTransactionID());
            Logger.INSTANCE.info("CLOUD - endOfTransaction: " + transactionResult);
            handleEot(transactionResult);
            try {
                wakeLock.release();
            } catch (RuntimeException ignore) {
            }
            currentRequest = null;
            eventHandler.unregisterEventsDelegate(this);
        }
    }
    //endregion

    //region implements PrinterEvents
    @Override
    public void printError(PrintError printError) {
        Logger.INSTANCE.info("CLOUD - printError: " + printError);
        synchronized (lock) {
            TransactionResult transactionResult = TransactionResultFactory.failedTransactionResultPrinterErrorMessage();
            handleEot(transactionResult);
            try {
                wakeLock.release();
            } catch (RuntimeException ignore) {
            }
            eventHandler.unregisterEventsDelegate(this);
        }
    }

    @Override
    public void printSuccess() {
        Logger.INSTANCE.info("CLOUD - printSuccess");
        synchronized (lock) {
            TransactionResult transactionResult = TransactionResultFactory.printerSuccessTransactionResult();
            handleEot(transactionResult);
            try {
                wakeLock.release();
            } catch (RuntimeException ignore) {
            }
            eventHandler.unregisterEventsDelegate(this);
        }
    }
    //endregion

    //region implements CurrentTransactionStatus
    @Override
    public void currentTransactionStatus(@NotNull StatusInfo statusInfo, @NotNull Device device) {
        synchronized (lock) {
            Logger.INSTANCE.info("CLOUD - currentTransactionStatus: " + statusInfo);
            try {
                if (currentRequest != null) {
                    if (channel != null) {
                        if (apiRequest) {
                            // API requests get no status events through the channel
                        } else {
                            if (statusInfo.getStatus() != StatusInfo.Status.CancelOperationNotAllowed) {
                                triggerEvent("client-event-currentTransactionStatus-" + currentRequest.getUuid(), statusInfo.toJSON());
                            }
                        }
                    }
                    // CancelOperationNotAllowed always goes to the generic
                    // cancelOperationNotAllowed event in either mode; without a channel the
                    // trigger fails and the catch below clears the request.
                    if (statusInfo.getStatus() != StatusInfo.Status.CancelOperationNotAllowed) {
                    } else {
                        triggerEvent("client-event-cancelOperationNotAllowed", statusInfo.toJSON());
                    }

                    Operations operation = currentRequest.getOperation();

                    // Only UpdateFinished is posted to an API callback; other statuses are not
                    // sent over HTTP.
                    if (StatusInfo.Status.UpdateFinished == statusInfo.getStatus() && apiRequest) {
                        sendStatusUsingHttpClient(currentRequest.getCallbackUrl(), statusInfo, currentRequest.getToken());
                    }

                    // UpdateFinished ends an update request and releases its wake lock. A
                    // stopCurrentTransaction request ends after its first status, whatever that
                    // status is.
                    if (statusInfo.getStatus() == StatusInfo.Status.UpdateFinished) {
                        currentRequest = null;
                        releaseWakeLock();
                    } else if (operation == Operations.stopCurrentTransaction) {
                        currentRequest = null;
                    }
                }
            } catch (CloudChannelException ignore) {
                currentRequest = null;
            }
        }
    }
    //endregion

    void sendEotUsingHttpClient(String callbackUrl, TransactionResult transactionResult, String token) {
        synchronized (lock) {
            Request request = buildRequest(callbackUrl, token, transactionResult.toJSON());
            // create your http client
            OkHttpClient client = new OkHttpClient();
            client.retryOnConnectionFailure();
            // get a response
            Logger.INSTANCE.info("CLOUD - Trying to send REST-API trx result [" + transactionResult.getTransactionID() + "] to -> " + callbackUrl);
            try (Response response = client.newCall(request).execute()) {

                if (response.isSuccessful()) {
                    Logger.INSTANCE.info("CLOUD - Result successfully sent to -> " + callbackUrl);
                    currentRequest = null;
                } else {
                    Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + callbackUrl + ERROR + response.code() + " - " + response.message());
                    currentRequest = null;
                    eventHandler.showMessage(WARNING_MESSAGE_UNABLE_TO_SEND_MESSAGE_TO_CALLBACK, true, 10 * SECONDS);
                    cloudEotStorage.storeEndOfTransaction(transactionResult, callbackUrl, token);
                }
            } catch (IOException ex) {
                Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + callbackUrl + ERROR + ex);
                currentRequest = null;
                eventHandler.showMessage(WARNING_MESSAGE_UNABLE_TO_SEND_MESSAGE_TO_CALLBACK, true, 10 * SECONDS);
                cloudEotStorage.storeEndOfTransaction(transactionResult, callbackUrl, token);
            }
        }
    }

    /**
     * Counts only 200 and 201 as delivered. A failed status post shows the warning but, unlike a
     * result, is not stored for resending.
     */
    void sendStatusUsingHttpClient(String callbackUrl, StatusInfo statusInfo, String token) {
        synchronized (lock) {
            Request request = buildRequest(callbackUrl, token, statusInfo.toJSON());
            // create your http client
            OkHttpClient client = new OkHttpClient();
            client.retryOnConnectionFailure();
            // get a response
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful() && (response.code() == 200 || response.code() == 201)) {
                    Logger.INSTANCE.info("CLOUD - Operation result successfully sent to -> " + callbackUrl);
                    currentRequest = null;
                } else {
                    Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + callbackUrl + ERROR + response.code() + " - " + response.message());
                    currentRequest = null;
                    eventHandler.showMessage(WARNING_MESSAGE_UNABLE_TO_SEND_MESSAGE_TO_CALLBACK, true, 10 * SECONDS);
                }
            } catch (IOException ex) {
                Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + callbackUrl + ERROR + ex);
                currentRequest = null;
                eventHandler.showMessage(WARNING_MESSAGE_UNABLE_TO_SEND_MESSAGE_TO_CALLBACK, true, 10 * SECONDS);
            }
        }
    }

    /**
     * POSTs the JSON body as UTF-8 with the token under both AUTH-TOKEN and AUTH_TOKEN headers.
     */
    private Request buildRequest(String callbackUrl, String token, String json) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                .addHeader("AUTH-TOKEN", token)
                .addHeader("AUTH_TOKEN", token)
                .url(callbackUrl)
                .post(body)
                .build();
        return request;
    }

    /**
     * Any failure, including a null channel before the first subscription, drops the current
     * request and reconnects. The reconnect blocks for about two seconds while holding lock. The
     * error is then rethrown as CloudChannelException so callers can roll back.
     */
    void triggerEvent(final String event, final String data) throws CloudChannelException {
        synchronized (lock) {
            try {
                Logger.INSTANCE.info("CLOUD - Triggering event [" + event + "]");
                channel.trigger(event, data);
            } catch (Exception e) {
                Logger.INSTANCE.error("CLOUD - ERROR -> Triggering event [" + event + "] e -> " + e);
                currentRequest = null;
                reconnectToPusher();
                throw new CloudChannelException(e);
            }
        }
    }

    /**
     * Binding failures are handled like trigger failures: request dropped, Pusher reconnected,
     * CloudChannelException thrown.
     */
    void bindToEvent(String eventName, PrivateChannelEventListener channelEventListener) throws CloudChannelException {
        synchronized (lock) {
            try {
                channel.bind(eventName, channelEventListener);
            } catch (Exception e) {
                Logger.INSTANCE.error("CLOUD - ERROR -> Binding to event [" + eventName + "] e -> " + e);
                currentRequest = null;
                reconnectToPusher();
                throw new CloudChannelException(e);
            }
        }
    }

    /**
     * Same failure handling as bindToEvent, so a failed unbind also starts a reconnect and clears
     * the current request.
     */
    void unbindFromEvent(String eventName, PrivateChannelEventListener channelEventListener) throws CloudChannelException {
        synchronized (lock) {
            try {
                channel.unbind(eventName, channelEventListener);
            } catch (Exception e) {
                Logger.INSTANCE.error("CLOUD - ERROR -> Unbinding from event [" + eventName + "] e -> " + e);
                currentRequest = null;
                reconnectToPusher();
                throw new CloudChannelException(e);
            }
        }
    }

    /**
     * Test hooks set collaborators and state directly, without setup and without taking lock.
     */
    @VisibleForTesting
    void setPusher(Pusher pusher) {
        this.pusher = pusher;
    }

    @VisibleForTesting
    void setCurrentRequest(CloudFinancialRequest cloudRequest) {
        currentRequest = cloudRequest;
    }

    @VisibleForTesting
    void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @VisibleForTesting
    void setChannel(PrivateChannel channel) {
        this.channel = channel;
    }

    @VisibleForTesting
    void setEngine(Hapi hapi) {
        this.delegate = hapi;
    }

    @VisibleForTesting
    boolean isApiRequest() {
        return apiRequest;
    }

    @VisibleForTesting
    void setApiRequest(boolean apiRequest) {
        this.apiRequest = apiRequest;
    }

    @VisibleForTesting
    void setCallbackForRecovery(String callbackForRecovery) {
        this.callbackForRecovery = callbackForRecovery;
    }


    @VisibleForTesting
    void setTokenForRecovery(String tokenForRecovery) {
        this.tokenForRecovery = tokenForRecovery;
    }
}
