/*
 * Connects a payment terminal to a remote point of sale through a private Pusher channel.
 * startService fetches the Pusher settings from a REST endpoint, then connects and subscribes to
 * the device's private channel, and binds listeners for financial requests, device-listening
 * probes and recovery triggers. Each valid request is checked against the busy state and turned
 * into a Runnable, which calls the matching delegate method once the screen is on. Results come
 * back through the event callbacks this class implements. Each result goes either to an HTTP
 * callback URL or over the channel, where it is retried until an acknowledgement event arrives;
 * results that cannot be delivered go to the end-of-transaction storage. Every mutable field is
 * guarded by one lock object, and setup must run before startService.
 */
package com.braberix.api.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.view.Display;

import com.braberix.api.Hapi;
import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.CloudApiEvent;
import com.braberix.api.cloud.model.PusherConfiguration;
import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.paymentsdk.service.BraberixBroadcastReceiver;
import com.braberix.api.paymentsdk.store.Persistence;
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
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionResultFactory;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.analytics.Analytics;
import com.braberix.api.shared.analytics.events.ActionEvent;
import com.braberix.api.shared.analytics.events.CloudCrashEvent;
import com.braberix.api.shared.cloud.CloudUtils;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;
import com.braberix.api.shared.networking.NetworkUtils;
import com.braberix.api.shared.operations.Operations;
import com.braberix.api.shared.options.InternalMoToOptions;
import com.braberix.api.shared.options.InternalOptions;
import com.braberix.api.shared.options.InternalPreAuthOptions;
import com.braberix.api.shared.options.InternalRefundOptions;
import com.braberix.api.shared.options.InternalRefundReversalOptions;
import com.braberix.api.shared.options.InternalSaleAndTokenizeOptions;
import com.braberix.api.shared.options.InternalSaleOptions;
import com.braberix.api.shared.options.InternalSaleReversalOptions;
import com.braberix.api.shared.options.Options;
import com.braberix.api.shared.options.TransactionOrigin;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.util.HttpAuthorizer;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.TestOnly;

/**
 * Process-wide singleton that is both a Pusher listener and an event-bus delegate.
 * handleOperationRequest registers it as delegate before it runs a cloud operation, and
 * handleCloudEot unregisters it once the result has been routed.
 */
public class CloudApiService implements Events.CurrentTransactionStatus,
        Events.EndOfTransaction,
        Events.PrinterEventsWithOptions {

    /**
     * Fragments joined into the failure log lines of the two HTTP send methods, giving
     * "<prefix><url> - ERROR -> <detail>".
     */
    public static final String ERROR = " - ERROR -> ";
    public static final String ERROR_SENDING_RESULT_TO = "CLOUD - Error sending REST-API result to -> ";
    /**
     * Delay in milliseconds (10 s) before startService is called again after the config request
     * reports a network error.
     */
    private static final int NETWORK_RETRY_WAIT_TIME = 10000;
    /**
     * Shown by eventHandler for 10000 ms whenever delivery to a callback URL fails.
     */
    private static final String WARNING_MESSAGE_UNABLE_TO_SEND_MESSAGE_TO_CALLBACK = "Internet connection was lost. Unable to send transaction result to POS. Retrying for the next 48 hours.";
    /**
     * Created lazily by getInstance; it holds all connection and request state for the process.
     */
    private static CloudApiService instance;
    private Hapi delegate;
    private String serial;
    private String type;
    private String channelName;
    /**
     * Single monitor taken by Pusher callbacks, timer tasks, delegate callbacks and every channel
     * call, so they never interleave on the fields below.
     */
    private final Object lock = new Object();
    private Device device;
    private PrivateChannel channel;
    private CloudApiClientInitResponse cloudApiClientInitResponse;
    private ConnectionEventListener connectionEventListener;
    private String endpoint;
    private EventHandler eventHandler;
    /**
     * Each listener is created once and then reused, so the exact instance passed to bind can
     * later be passed to unbind.
     */
    private PrivateChannelEventListener subscriptionEventListener, deviceListeningEventListener, startRecoveryEventListener, financialRequestEventListener, eotAckEventListener;
    private PowerManager pm;
    private DisplayManager dm;
    /**
     * Request whose result is awaited. A non-null value makes incoming requests count as busy.
     * resetCurrentRequest clears it only while the SDK reports no running operation.
     */
    private CloudFinancialRequest currentRequest;
    private CloudEndOfTransactionStorage cloudEotStorage;
    private Pusher pusher = null;
    /**
     * The callback URL and token of the last callback request, kept so that a result arriving
     * after currentRequest was cleared can still be stored with its delivery target. Both are
     * reset to empty strings in handleCloudEot.
     */
    private String callbackForRecovery = "";
    private String tokenForRecovery = "";
    /**
     * Set on the first successful config fetch that builds a client; only setup clears it, so
     * later config successes do not connect again.
     */
    private boolean successfulConnectionToServer = false;
    /**
     * Replaced on every start, because a cancelled java.util.Timer rejects new tasks.
     */
    private Timer reconnectionTimer = new Timer();
    private String sharedSecret;
    /**
     * Names of the form "client-event-EotAck-<uuid>" for results still waiting for an
     * acknowledgement. While a name is in the list, its result keeps being resent and a second
     * triggerEot for that uuid is ignored.
     */
    private final List<String> uuidList = new ArrayList<>();
    /**
     * True when the current request carried a non-empty callback URL. It selects HTTP delivery
     * instead of channel events for statuses and results.
     */
    private boolean apiRequest;
    private Analytics analytics;

    private CloudApiService() {
        Logger.INSTANCE.info("CLOUD - CloudApiService constructor");
    }

    /**
     * @return instance of CloudApiService
     */
    public static CloudApiService getInstance() {
        // The first call creates the instance; its fields stay unset until setup runs.
        if (instance == null) {
            instance = new CloudApiService();
        }

        return instance;
    }

    /**
     * @param delegate Hapi delegate
     * @param serial Cloud serial
     * @param type Cloud type
     * @param endpoint Cloud endpoint
     * @param analytics SDK analytics
     */
    @SuppressLint("WrongConstant")
    public void setup(Hapi delegate, String serial, String type, String endpoint, Analytics analytics) {
        // Cleared here so that the next config success builds a new client for the new settings.
        pusher = null;
        this.delegate = delegate;
        this.serial = serial;
        this.type = type;
        this.sharedSecret = Persistence.getSharedSecret();
        // The device id is "<serial>-<type>"; for example, serial "A1" and type "T" give "A1-T".
        // That Device goes with every connection status and transaction event raised here.
        this.device = new Device(serial + "-" + type,
                "",
                "",
                ConnectionMethod.CLOUD,
                this.sharedSecret);
        // For the same example the channel is "private-A1-T". The "private-" prefix is what makes
        // the Pusher client authenticate the subscription through the authorizer set in
        // initPusher.
        this.channelName = "private-" + serial + "-" + type;
        this.endpoint = endpoint;

        // The storage gets the same identity and secret, so stored results can be resent later
        // without going through this class.
        cloudEotStorage = CloudEndOfTransactionStorage.getInstance();
        cloudEotStorage.setDevice(this.device);
        cloudEotStorage.setSerial(serial);
        cloudEotStorage.setType(type);
        cloudEotStorage.setSharedSecret(sharedSecret);

        eventHandler = EventHandler.getInstance();
        this.analytics = analytics;
        // Both services are read from the application context. handleOperationRequest needs dm for
        // its screen check, and startService and lightUpScreenAndBringAppToTheFront need pm.
        dm = (DisplayManager) ApplicationProvider.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);
        pm = (PowerManager) ApplicationProvider.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // Reset so that the config success following this setup connects and opens the channel.
        successfulConnectionToServer = false;
    }

    public void startService() {
        // A partial wake lock keeps the CPU running while the screen is off, so the socket can
        // keep receiving requests; acquire is skipped if the lock is already held.
        if (pm != null) {
            PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "appname::MyCpuLock");

            if (mWakeLock != null) {
                if (!mWakeLock.isHeld()) {
                    mWakeLock.acquire();
                    Logger.INSTANCE.info("CLOUD - CPU lock held = " + mWakeLock.isHeld());
                }
            }
        }

        // Tears down any existing client first, so a repeated start does not leave two live
        // connections.
        stopService();

        String timestamp = Util.getFormattedNowDate();
        // Without a shared secret the placeholder key is sent. Otherwise the key is derived from
        // serial, timestamp and type, and the timestamp is sent with it.
        String key = "INVALID_KEY";

        if (sharedSecret != null) {
            key = CloudUtils.generateCRKeyCloud(serial, timestamp, type, sharedSecret);
        }

        // The outcome arrives through the three callbacks of getCloudApiInitResponse: success, not
        // authorised, or network error.
        CloudApiClient cloudApiClient = new CloudApiClient(endpoint, getCloudApiInitResponse());
        cloudApiClient.getPusherConfig(timestamp, key);
    }

    /**
     * @return instance of CloudApiClientInitResponse
     */
    private CloudApiClientInitResponse getCloudApiInitResponse() {
        // Built once, so every retry of startService reports to the same callbacks.
        if (cloudApiClientInitResponse == null) {
            cloudApiClientInitResponse = new CloudApiClientInitResponse() {

                @Override
                public void onSuccess(PusherConfiguration pusherConfiguration) {
                    synchronized (lock) {
                        // initPusher returns null when the configuration lacks a cluster or key.
                        // CloudInitialized is still reported, but nothing connects in that case.
                        pusher = initPusher(pusherConfiguration);
                        eventHandler.connectionStatusChanged(ConnectionStatus.CloudInitialized, device);

                        if (pusher != null) {
                            if (!successfulConnectionToServer) {
                                successfulConnectionToServer = true;
                                Logger.INSTANCE.info("CLOUD - Starting CloudApi service");
                                // Registers the connection listener for every Pusher state and
                                // starts connecting; the private subscription is requested
                                // straight after.
                                pusher.connect(getConnectionEventListener(), ConnectionState.ALL);
                                openChannel();
                            }
                        }
                    }
                }

                @Override
                public void onNotAuthorisedError() {
                    synchronized (lock) {
                        // An authorisation failure stops the service and schedules no retry,
                        // unlike onNetworkError.
                        stopService();
                    }
                }

                @Override
                public void onNetworkError() {
                    // One-shot timer that cancels itself from inside run, so its thread ends after
                    // the single retry. Each further network error schedules the next retry 10 s
                    // later.
                    final Timer retryTimer = new Timer();
                    retryTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            retryTimer.cancel();
                            startService();
                        }
                    }, NETWORK_RETRY_WAIT_TIME);
                }
            };
        }

        return cloudApiClientInitResponse;
    }

    ConnectionEventListener getConnectionEventListener() {
        if (connectionEventListener == null) {
            connectionEventListener = new ConnectionEventListener() {

                @Override
                public void onConnectionStateChange(final ConnectionStateChange connectionStateChange) {
                    // Every state change first clears currentRequest if the SDK is idle, so a
                    // stale request does not keep the device busy across reconnects.
                    synchronized (lock) {
                        Logger.INSTANCE.info("CLOUD - Pusher connection status changed " + connectionStateChange.getPreviousState() + " --> " + connectionStateChange.getCurrentState());
                        resetCurrentRequest();

                        if (pusher != null) {
                            // Only CONNECTED counts as connected; every other state, including
                            // CONNECTING and RECONNECTING, goes to handleDisconnectedStatus.
                            if (connectionStateChange.getCurrentState() == ConnectionState.CONNECTED) {
                                handleConnectedStatus();
                            } else {
                                handleDisconnectedStatus(connectionStateChange);
                            }
                        }
                    }
                }

                private void handleDisconnectedStatus(ConnectionStateChange connectionStateChange) {
                    // Only the DISCONNECTED state adds CloudDisconnected; every non-connected
                    // state reports CloudUnavailable.
                    if (connectionStateChange.getCurrentState() == ConnectionState.DISCONNECTED) {
                        eventHandler.connectionStatusChanged(ConnectionStatus.CloudDisconnected, device);
                    }

                    eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, device);

                    // Starts forced reconnects and drops the event bindings. Clearing the storage
                    // channel keeps stored results from being sent while the link is down.
                    startReconnectionTimer();
                    unbindFromEvents();
                    cloudEotStorage.setChannel(null);
                }

                private void handleConnectedStatus() {
                    eventHandler.connectionStatusChanged(ConnectionStatus.CloudConnected, device);
                    // bindToEvents unbinds first, so repeated CONNECTED notices never bind a
                    // listener twice. The storage gets the channel again for resending stored
                    // results.
                    bindToEvents();
                    cloudEotStorage.setChannel(channel);
                    stopReconnectionTimer();
                }

                @Override
                public void onError(String message, String code, final Exception e) {
                    synchronized (lock) {
                        resetCurrentRequest();
                        Logger.INSTANCE.info("CLOUD - onError - There was a problem connecting to Pusher: " + message + "  - code: " + code);

                        if (e != null) {
                            Logger.INSTANCE.info("CLOUD - onError - Exception => " + e.getLocalizedMessage());
                        }

                        // Connection errors use the same periodic reconnect as disconnections.
                        startReconnectionTimer();
                    }
                }
            };
        }
        return connectionEventListener;
    }

    void stopReconnectionTimer() {
        // cancel stops pending tasks and purge removes them from the queue. The timer cannot be
        // reused afterwards, which is why startReconnectionTimer builds a new one.
        reconnectionTimer.cancel();
        reconnectionTimer.purge();
        Logger.INSTANCE.info("CLOUD - stopped ReconnectionTimer");
    }

    void startReconnectionTimer() {
        // Cancels any running schedule first, so at most one reconnection timer is alive at a
        // time.
        stopReconnectionTimer();
        reconnectionTimer = new Timer();
        Logger.INSTANCE.info("CLOUD - starting ReconnectionTimer");
        // First reconnect attempt after 10 s, then every 20 s, until a CONNECTED state or
        // stopService calls stopReconnectionTimer.
        reconnectionTimer.scheduleAtFixedRate(reconnectionTimerTask(), 10000, 20000);
    }

    /**
     * @return an instance of TimerTask
     */
    private TimerTask reconnectionTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                reconnectToPusher();
            }
        };
    }

    public void stopService() {
        synchronized (lock) {
            // Does nothing when no client exists. Setting pusher to null also makes later
            // connection callbacks and reconnect ticks skip their work, because both check it.
            if (pusher != null) {
                closeChannel();
                Logger.INSTANCE.info("CLOUD - Stopping CloudApi service");
                eventHandler.connectionStatusChanged(ConnectionStatus.CloudDisconnected, device);
                pusher.disconnect();
                pusher = null;
                stopReconnectionTimer();
            }
        }
    }

    private Pusher initPusher(PusherConfiguration pusherConfiguration) {
        // Returns null unless the configuration exists and both cluster and key are non-blank, so
        // callers must handle a missing client.
        if (pusherConfiguration != null &&
                !Util.isBlank(pusherConfiguration.getCluster()) &&
                !Util.isBlank(pusherConfiguration.getKey())) {

            String timestamp = Util.getFormattedNowDate();
            // The auth URL is the configured endpoint plus "/auth". Its signed headers use the
            // timestamp taken here, once, when the client is built.
            String authEndpoint = endpoint + "/auth";

            HttpAuthorizer authorizer = new HttpAuthorizer(authEndpoint);
            authorizer.setHeaders(CloudApiUtils.getHeadersForCloudApiAuth(serial, timestamp, type, sharedSecret));

            PusherOptions options = new PusherOptions();
            options.setCluster(pusherConfiguration.getCluster());
            options.setAuthorizer(authorizer);
            // Pusher client tuning: ping after 10 s of silence, treat the link as dead when no
            // pong comes within 5 s, and make up to 100 reconnection attempts with gaps of at most
            // 10 s.
            options.setActivityTimeout(10000);
            options.setPongTimeout(5000);
            options.setMaxReconnectionAttempts(100);
            options.setMaxReconnectGapInSeconds(10);

            return new Pusher(pusherConfiguration.getKey(), options);
        } else {
            return null;
        }
    }

    private void reconnectToPusher() {
        synchronized (lock) {
            if (pusher != null) {
                Logger.INSTANCE.info("CLOUD - reconnecting to pusher");
                analytics.track(new ActionEvent("cloud reconnect"));
                // Disconnect, wait 2 s, then connect again. The lock stays held during the pause,
                // so every other lock user waits for it.
                pusher.disconnect();

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Logger.INSTANCE.info("CLOUD - Error in sleep reconnectToPusher(), you can ignore");
                }

                pusher.connect();
            }
        }
    }

    private void stopCurrentTxn(CloudFinancialRequest request) throws CloudChannelException {

        synchronized (lock) {
            // The delegate decides whether the running operation can be stopped; the options are
            // built from the stop request itself.
            boolean operationStopped = this.delegate.stopCurrentTransaction(CloudApiUtils.generateInternalOptions(request));

            if (!operationStopped) {
                // The generic cancelOperationNotAllowed event goes only to callback-URL requests.
                // The cancel-not-allowed status goes to the event handler in every refusal case.
                if (apiRequest)
                    triggerEvent("client-event-cancelOperationNotAllowed", "");
                eventHandler.currentTransactionStatus(getCancelOpNotAllowedStatusInfo(), device);
            } else {
                // When stopped, the requester gets the ack pair first and then
                // "client-event-operationStopped-<uuid>".
                triggerApiRequestAck(request.getUuid());
                // Tell the POS that the operation was stopped
                triggerEvent("client-event-operationStopped-" + request.getUuid(), "");
            }
        }
    }

    /**
     * Trigger API request acknowledge
     * @param uuid Financial request uuid
     */
    private void triggerApiRequestAck(String uuid) throws CloudChannelException {
        synchronized (lock) {
            // REST-API ACK
            triggerEvent("client-event-ApiFinancialRequestAck-" + uuid, "");

            // Send the ACK once more after a second
            final Timer ackTimer = new Timer();
            // A second identical ack is sent 1 s later from a one-shot timer that cancels itself;
            // a failure on that resend is dropped.
            ackTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ackTimer.cancel();
                    try {
                        triggerEvent("client-event-ApiFinancialRequestAck-" + uuid, "");
                    } catch (CloudChannelException ignored) {
                    }
                }
            }, 1000);
        }
    }

    /**
     * @return an instance of StatusInfo with cancellation not allowed status
     */
    private StatusInfo getCancelOpNotAllowedStatusInfo() {
        // Status used whenever a stop request cannot be honoured; it carries the translated
        // message and cancelAllowed set to false.
        StatusInfo cancelOpNotAllowed = new StatusInfo();
        cancelOpNotAllowed.setStatus(StatusInfo.Status.CancelOperationNotAllowed);
        cancelOpNotAllowed.setMessage(I18n.translate(I18nStrings.UNABLE_TO_EXECUTE_CANCEL_OPERATION));
        cancelOpNotAllowed.setCancelAllowed(false);
        return cancelOpNotAllowed;
    }

    PrivateChannelEventListener getFinancialRequestEventListener() {
        if (financialRequestEventListener == null) {
            financialRequestEventListener = new PrivateChannelEventListener() {

                @Override
                public void onEvent(PusherEvent event) {
                    Logger.INSTANCE.info("CLOUD - Received pusher event -> " + event.getEventName());

                    synchronized (lock) {
                        // The JSON payload becomes a request object; isRequestValid then rejects a
                        // null result or one without an operation or uuid.
                        CloudFinancialRequest request = ConverterUtil.getModelObjectFromJSON(event.getData(), CloudFinancialRequest.class);

                        try {
                            if (isRequestValid(request)) {
                                // The screen is woken before handling, so the screen check in
                                // handleOperationRequest, made 500 ms later, finds it on.
                                lightUpScreenAndBringAppToTheFront();

                                Logger.INSTANCE.info("CLOUD - Event uuid -> " + request.getUuid());
                                Logger.INSTANCE.info("CLOUD - Event operation -> " + request.getOperation());
                                Logger.INSTANCE.info("CLOUD - Event amount -> " + request.getAmount());
                                Logger.INSTANCE.info("CLOUD - Event currency -> " + request.getCurrency());
                                Logger.INSTANCE.info("CLOUD - Event customerReference -> " + request.getCustomerReference());
                                Logger.INSTANCE.info("CLOUD - Event originalTransactionId -> " + request.getOriginalTransactionId());
                                Logger.INSTANCE.info("CLOUD - Event receipt -> " + request.getReceipt());
                                Logger.INSTANCE.info("CLOUD - Event callbackUrl -> " + request.getCallbackUrl());
                                // Only the presence of the token is logged, masked as "****".
                                Logger.INSTANCE.info("CLOUD - Event token -> " + (request.getToken() != null ? "****" : null));
                                Logger.INSTANCE.info("CLOUD - Event tipConfiguration -> " + ConverterUtil.convertToJSON(request.getTipConfiguration(), true));
                                Logger.INSTANCE.info("CLOUD - Event bypassOptions -> " + ConverterUtil.convertToJSON(request.getBypassOptions(), true));
                                Logger.INSTANCE.info("CLOUD - Event merchantAuth -> " + ConverterUtil.convertToJSON(request.getMerchantAuth(), true));
                                Logger.INSTANCE.info("CLOUD - Event duplicateCheck -> " + request.getDuplicateCheck());
                                Logger.INSTANCE.info("CLOUD - Event duplicateCheckEndpoint -> " + request.getDuplicateCheckEndpoint());
                                Logger.INSTANCE.info("CLOUD - Event transactionReference -> " + request.getTransactionReference());
                                Logger.INSTANCE.info("CLOUD - Event metadata -> " + ConverterUtil.convertToJSON(request.getMetadata(), true));

                                // The device counts as busy when a cloud request is pending or the
                                // SDK has a current operation. A busy device serves only stop
                                // requests and repeats of the current uuid.
                                if (currentRequest != null || !isNotBusy()) {
                                    handleOngoingOperationResponse(request);
                                } else {
                                    handleOperationRequest(request);
                                }
                            } else {
                                Logger.INSTANCE.error("CLOUD - Invalid event [" + event.getEventName() + "] received through channel[" + event.getChannelName() + "]");
                                // For an invalid request, an error event is attempted using a uuid
                                // taken from the raw payload text.
                                tryToSendError(event);
                            }
                        } catch (CloudChannelException e) {
                            // A failed channel trigger ends handling; currentRequest is cleared
                            // only if the SDK is idle.
                            resetCurrentRequest();
                        }
                    }
                }

                @Override
                public void onSubscriptionSucceeded(String channelName) {
                }

                @Override
                public void onAuthenticationFailure(String message, Exception e) {
                    Logger.INSTANCE.info("CLOUD - Error event with data: " + e.toString());
                }

            };
        }

        return financialRequestEventListener;
    }

    /**
     * @param request Financial request
     */
    private void handleOngoingOperationResponse(CloudFinancialRequest request) throws CloudChannelException {
        // Stop requests are handled even while busy, because stopping the running operation is
        // their purpose.
        if (request.getOperation() == Operations.stopCurrentTransaction) {
            stopCurrentTxn(request);
        } else {
            // A repeat of the current uuid is a duplicate delivery and is only acknowledged again;
            // any other uuid gets a busy error.
            if (currentRequest != null && request.getUuid().equals(currentRequest.getUuid())) {
                triggerApiRequestAck(request.getUuid());
            } else {
                sendDeviceIsBusyError(request);
            }
        }
    }

    /**
     * @param event Pusher event whose data could not be parsed
     */
    private void tryToSendError(PusherEvent event) {
        // Finds the first "uuid" in the raw text and reads the 6 characters that start 7 after it.
        // For {"uuid":"ab12cd"}, "uuid" is at index 2, so substring(9, 15) gives "ab12cd". Nothing
        // is sent when "uuid" is absent or the text is too short.
        int uuidPos = event.getData().indexOf("uuid");
        if (uuidPos != -1 && event.getData().length() >= uuidPos + 13) {
            try {
                sendError(CloudApiErrorFactory.getUnparseableRequestError(), event.getData().substring(uuidPos + 7, uuidPos + 13));
            } catch (CloudChannelException ignored) {
            }
        }
    }

    /**
     * @param request Financial request
     */
    private void sendDeviceIsBusyError(CloudFinancialRequest request) throws CloudChannelException {
        synchronized (lock) {
            // Callback-URL requests get "client-event-ApiDeviceIsBusy-<uuid>"; channel requests
            // get the busy error on the end-of-transaction error event.
            if (request.getCallbackUrl() != null && !request.getCallbackUrl().isEmpty()) {
                triggerEvent("client-event-ApiDeviceIsBusy-" + request.getUuid(), CloudApiErrorFactory.getDeviceIsBusyError().getData());
            } else {
                sendError(CloudApiErrorFactory.getDeviceIsBusyError(), request.getUuid());
            }
        }
    }

    /**
     * @param request CloudFinancialRequest
     */
    private boolean isRequestValid(CloudFinancialRequest request) {
        return request != null &&
                request.getOperation() != null &&
                request.getUuid() != null;
    }

    PrivateChannelEventListener getSubscriptionEventListener() {
        if (subscriptionEventListener == null) {
            // Only reports subscription success as CloudAvailable. Financial and other events
            // reach the listeners bound in bindToEvents, not this one.
            subscriptionEventListener = new PrivateChannelEventListener() {

                @Override
                public void onEvent(PusherEvent event) {
                    //do nothing
                }

                @Override
                public void onSubscriptionSucceeded(String channelName) {
                    Logger.INSTANCE.info("CLOUD - Successfully subscribe to private channel [" + channelName + "]");
                    eventHandler.connectionStatusChanged(ConnectionStatus.CloudAvailable, device);
                }

                @Override
                public void onAuthenticationFailure(String message, Exception e) {
                    Logger.INSTANCE.info("CLOUD - Error event with data: " + e.toString());
                }
            };
        }
        return subscriptionEventListener;
    }

    PrivateChannelEventListener getDeviceListeningEventListener() {
        if (deviceListeningEventListener == null) {
            deviceListeningEventListener = new PrivateChannelEventListener() {
                @Override
                public void onEvent(PusherEvent event) {
                    try {
                        // Answers each "anyDeviceListening" probe with a "deviceListening" event
                        // carrying this device's listening response; send failures are dropped.
                        triggerEvent("client-event-deviceListening", CloudDeviceIsListeningResponse.getInstance().toString());
                    } catch (CloudChannelException ignored) {
                    }
                }

                @Override
                public void onSubscriptionSucceeded(String channelName) {
                    //do nothing
                }

                @Override
                public void onAuthenticationFailure(String message, Exception e) {
                    //do nothing
                }
            };
        }

        return deviceListeningEventListener;
    }

    PrivateChannelEventListener getStartRecoveryEventListener() {
        if (startRecoveryEventListener == null) {
            startRecoveryEventListener = new PrivateChannelEventListener() {
                @Override
                public void onEvent(PusherEvent event) {
                    Logger.INSTANCE.info(event.getEventName() + " Received");
                    // A "startRecovery" event restarts the storage's recovery loop for stored
                    // results.
                    cloudEotStorage.resetRecoveryLoop();
                }

                @Override
                public void onSubscriptionSucceeded(String channelName) {
                    //do nothing
                }

                @Override
                public void onAuthenticationFailure(String message, Exception e) {
                    //do nothing
                }
            };
        }

        return startRecoveryEventListener;
    }

    private void openChannel() {
        synchronized (lock) {
            Logger.INSTANCE.info("CLOUD - Opening CloudApi channel:" + channelName);
            try {
                // The channel reference is shared with the storage right away. If the client
                // throws IllegalArgumentException, the error is logged and channel keeps its
                // previous value.
                channel = pusher.subscribePrivate(channelName, getSubscriptionEventListener());
                cloudEotStorage.setChannel(channel);
            } catch (IllegalArgumentException e) {
                Logger.INSTANCE.error("CLOUD - Error opening pusher channel: " + e.getMessage());
            }
        }
    }

    /**
     * Unbinding first keeps each listener bound at most once per event name, even when CONNECTED
     * is reported repeatedly.
     */
    private synchronized void bindToEvents() {
        unbindFromEvents();
        bindToEvent("client-event-financialRequest", getFinancialRequestEventListener());
        bindToEvent("client-event-anyDeviceListening", getDeviceListeningEventListener());
        bindToEvent("client-event-startRecovery", getStartRecoveryEventListener());
    }

    private synchronized void unbindFromEvents() {
        unbindFromEvent("client-event-financialRequest", getFinancialRequestEventListener());
        unbindFromEvent("client-event-anyDeviceListening", getDeviceListeningEventListener());
        unbindFromEvent("client-event-startRecovery", getStartRecoveryEventListener());
    }

    private void closeChannel() {
        synchronized (lock) {
            Logger.INSTANCE.info("CLOUD - Closing CloudApi channel:" + channelName);
            // Bindings are removed only when a channel exists, but unsubscribe always runs on the
            // client; callers must ensure pusher is non-null.
            if (channel != null) {
                unbindFromEvents();
            }
            pusher.unsubscribe(channelName);
            cloudEotStorage.setChannel(null);
            eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, device);
        }
    }

    private void sendError(CloudApiEvent cloudApiEvent, String uuid) throws CloudChannelException {
        // Error results use "client-event-endOfTransactionResult-error-<uuid>" with the error
        // event's data as payload.
        triggerEvent("client-event-endOfTransactionResult-error-" + uuid, cloudApiEvent.getData());
    }

    /**
     * Handle operation from cloud request
     *
     * @param cloudFinancialRequest Cloud financial request
     */
    void handleOperationRequest(final CloudFinancialRequest cloudFinancialRequest) {
        // The switch only builds the work, as a Runnable. The Runnable runs on this thread under
        // the lock, and only if a display is on after a 500 ms pause.
        Runnable scheduledRunnable = null;
        try {
            // Amount and currency are parsed before the Runnable is built. A bad value sends an
            // error event and throws, so the Runnable stays null for that request.
            switch (cloudFinancialRequest.getOperation()) {
                case sale:

                    final Currency currencySale = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountSale = getAmountFromCloudRequest(cloudFinancialRequest);

                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.SALE, amountSale, currencySale, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud sale " + I18n.formatCurrency(amountSale, currencySale));

                            InternalSaleOptions options = CloudApiUtils.generateInternalSaleOptions(cloudFinancialRequest);

                            // prepare runs after the options are built and before the delegate
                            // call. It sends the REST ack when a callback URL is present and
                            // records currentRequest, so the result can be matched to its uuid.
                            prepare(cloudFinancialRequest);

                            // A refusal to start is only logged here; no result is sent from this
                            // branch.
                            if (!delegate.sale(amountSale, currencySale, options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud sale [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };

                    break;
                case moToSale:

                    final Currency currencyMoToSale = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountMoToSale = getAmountFromCloudRequest(cloudFinancialRequest);

                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.MOTO_SALE, amountMoToSale, currencyMoToSale, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud MoTo sale " + I18n.formatCurrency(amountMoToSale, currencyMoToSale));

                            InternalMoToOptions options = CloudApiUtils.generateInternalMoToOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.motoSale(amountMoToSale, currencyMoToSale, options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud moToSale [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };

                    break;
                case saleAndTokenizeCard:

                    final Currency currencySaleAndTokenize = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountSaleAndTokenize = getAmountFromCloudRequest(cloudFinancialRequest);

                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.SALE_AND_TOKENIZE_CARD, amountSaleAndTokenize, currencySaleAndTokenize, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud sale and tokenize " + I18n.formatCurrency(amountSaleAndTokenize, currencySaleAndTokenize));

                            InternalSaleAndTokenizeOptions options = CloudApiUtils.generateInternalSaleAndTokenizeOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.sale(amountSaleAndTokenize, currencySaleAndTokenize, options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud saleAndTokenizeCard [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case refund:

                    final Currency currencyRefund = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountRefund = getAmountFromCloudRequest(cloudFinancialRequest);

                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.REFUND, amountRefund, currencyRefund, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud refund " + I18n.formatCurrency(amountRefund, currencyRefund));

                            InternalRefundOptions options = CloudApiUtils.generateInternalRefundOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.refund(amountRefund, currencyRefund, cloudFinancialRequest.getOriginalTransactionId(), options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud refund [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case moToRefund:

                    final Currency currencyMoToRefund = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountMoToRefund = getAmountFromCloudRequest(cloudFinancialRequest);

                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.MOTO_REFUND, amountMoToRefund, currencyMoToRefund, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud MoTo refund " + I18n.formatCurrency(amountMoToRefund, currencyMoToRefund));

                            InternalMoToOptions options = CloudApiUtils.generateInternalMoToOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.motoRefund(amountMoToRefund, currencyMoToRefund, cloudFinancialRequest.getOriginalTransactionId(), options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud moToRefund [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case moToReversal:

                    // Reversals identify the original transaction only, so no amount or currency
                    // is parsed.
                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.MOTO_REVERSAL, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud MoTo reversal of " + cloudFinancialRequest.getOriginalTransactionId());

                            InternalMoToOptions options = CloudApiUtils.generateInternalMoToOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.motoReversal(cloudFinancialRequest.getOriginalTransactionId(), options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud moToReversal [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case moToPreAuthorization:

                    final Currency currencyMoToPre = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountMoToPre = getAmountFromCloudRequest(cloudFinancialRequest);

                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.MOTO_PREAUTHORIZATION, amountMoToPre, currencyMoToPre, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud MoTo preauthorization " + I18n.formatCurrency(amountMoToPre, currencyMoToPre));

                            InternalMoToOptions options = CloudApiUtils.generateInternalMoToOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.motoPreauthorization(amountMoToPre, currencyMoToPre, options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud moToPreauthorization [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case refundReversal:

                    final Currency currencyRefundReversal = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountRefundReversal = getAmountFromCloudRequest(cloudFinancialRequest);

                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.VOID_REFUND, amountRefundReversal, currencyRefundReversal, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud refund reversal of " + cloudFinancialRequest.getOriginalTransactionId());

                            InternalRefundReversalOptions options = CloudApiUtils.generateInternalRefundReversalOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.refundReversal(amountRefundReversal, currencyRefundReversal, cloudFinancialRequest.getOriginalTransactionId(), options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud refundReversal [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case saleReversal:

                    final Currency currencySaleReversal = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountSaleReversal = getAmountFromCloudRequest(cloudFinancialRequest);

                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.VOID_SALE, amountSaleReversal, currencySaleReversal, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud sale reversal of " + cloudFinancialRequest.getOriginalTransactionId());

                            InternalSaleReversalOptions options = CloudApiUtils.generateInternalSaleReversalOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.saleReversal(amountSaleReversal, currencySaleReversal, cloudFinancialRequest.getOriginalTransactionId(), options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud saleReversal [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case tokenizeCard:
                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.TOKENIZE_CARD, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud tokenizeCard");

                            InternalOptions options = CloudApiUtils.generateInternalOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.tokenizeCard(options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud tokenizeCard [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case cardPan:
                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.CARD_PAN, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud cardPan");

                            InternalOptions options = CloudApiUtils.generateInternalOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.cardPan(options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud cardPan [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case update:
                    // This case makes no prepare call, so it sends no ack and does not set
                    // currentRequest; it only reports whether the delegate accepted the update.
                    scheduledRunnable = () -> {

                        try {
                            InternalOptions options = CloudApiUtils.generateInternalOptions(cloudFinancialRequest);

                            if (!delegate.update(options)) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud update [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case printReceipt:
                    scheduledRunnable = () -> {

                        try {
                            final InternalOptions options = CloudApiUtils.generateInternalOptions(cloudFinancialRequest);
                            // The receipt is resolved before prepare, so a remote receipt is
                            // downloaded before the requester is acknowledged.
                            String receipt = urlOrStringReceipt(cloudFinancialRequest.getReceipt());

                            prepare(cloudFinancialRequest);

                            if (!delegate.printReceipt(receipt, options)) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud printReceipt [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case stopCurrentTransaction:

                    // Reached only when the device is idle. The request is recorded and a
                    // cancel-not-allowed status is raised; currentTransactionStatus then emits the
                    // events and ends the request.
                    scheduledRunnable = () -> {

                        try {
                            if (cloudFinancialRequest.getCallbackUrl() != null && !cloudFinancialRequest.getCallbackUrl().isEmpty()) {
                                apiRequest = true;
                            } else {
                                apiRequest = false;
                            }

                            currentRequest = cloudFinancialRequest;

                            eventHandler.currentTransactionStatus(getCancelOpNotAllowedStatusInfo(), device);
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case preAuthorization:

                    final Currency currencyPreAuth = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountPreAuth = getAmountFromCloudRequest(cloudFinancialRequest);
                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.PRE_AUTHORIZATION, amountPreAuth, currencyPreAuth, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud preAuthorization " + I18n.formatCurrency(amountPreAuth, currencyPreAuth));

                            InternalPreAuthOptions options = CloudApiUtils.generateInternalPreAuthOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.preAuthorization(amountPreAuth, currencyPreAuth, options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud preAuthorization [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case preAuthorizationIncrease:
                    final Currency currencyPreAuthInc = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountPreAuthInc = getAmountFromCloudRequest(cloudFinancialRequest);
                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.PRE_AUTHORIZATION_INCREASE, amountPreAuthInc, currencyPreAuthInc, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud preAuthorizationIncrease " + I18n.formatCurrency(amountPreAuthInc, currencyPreAuthInc));

                            InternalOptions options = CloudApiUtils.generateInternalOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.preAuthorizationIncrease(amountPreAuthInc, currencyPreAuthInc, cloudFinancialRequest.getOriginalTransactionId(), options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud preAuthorizationIncrease [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case preAuthorizationCapture:
                    final Currency currencyPreAuthCapture = getCurrencyFromCloudRequest(cloudFinancialRequest);
                    final BigInteger amountPreAuthCapture = getAmountFromCloudRequest(cloudFinancialRequest);

                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.PRE_AUTHORIZATION_CAPTURE, amountPreAuthCapture, currencyPreAuthCapture, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud preAuthorizationCapture " + I18n.formatCurrency(amountPreAuthCapture, currencyPreAuthCapture));

                            final InternalOptions options = CloudApiUtils.generateInternalOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.preAuthorizationCapture(amountPreAuthCapture, currencyPreAuthCapture, cloudFinancialRequest.getOriginalTransactionId(), options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud preAuthorizationCapture [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }
                    };
                    break;
                case preAuthorizationReversal:

                    // No default branch follows. An operation without a case leaves
                    // scheduledRunnable null, and the check below then skips it with the
                    // screen-off log line.
                    scheduledRunnable = () -> {

                        try {
                            eventHandler.transactionStarted(TransactionType.REVERSAL, cloudFinancialRequest.getTransactionReference());
                            Logger.INSTANCE.info("CLOUD - Received cloud preAuthorizationReversal " + cloudFinancialRequest.getOriginalTransactionId());

                            final InternalOptions options = CloudApiUtils.generateInternalOptions(cloudFinancialRequest);

                            prepare(cloudFinancialRequest);

                            if (!delegate.preAuthorizationReversal(cloudFinancialRequest.getOriginalTransactionId(), options).getOperationStarted()) {
                                Logger.INSTANCE.info("CLOUD - Unable to process cloud preAuthorizationReversal [uuid]:" + cloudFinancialRequest.getUuid());
                            }
                        } catch (Exception e) {
                            handleExceptionInCloud(e);
                        }

                    };

            }

        } catch (CloudAmountOrCurrencyError | CloudChannelException e) {
            Logger.INSTANCE.info("CLOUD - Error parsing amount/currency in Cloud request: " + e.getMessage());
        }

        try {
            //Sleep by 500 ms to ensure screen is turned on before checking.
            TimeUnit.MILLISECONDS.sleep(500);
        } catch (Exception ex) {
            Logger.INSTANCE.error("CLOUD - Error (can ignore) pausing before processNewRunnable, check if screen is on -> " + ex);
        }

        boolean isScreenOn = false;

        // The screen counts as on if any display reports a state other than STATE_OFF, including
        // dozing states.
        for (Display display : dm.getDisplays()) {
            if (display.getState() != Display.STATE_OFF) {
                isScreenOn = true;
            }
        }

        Logger.INSTANCE.info("CLOUD - isScreenOn before processNewRunnable (REST-API Ack) = " + isScreenOn);

        if (scheduledRunnable != null && isScreenOn) {
            synchronized (lock) {
                // Registering before running lets the result and status callbacks of the operation
                // reach this instance.
                eventHandler.registerEventsDelegate(this);
                scheduledRunnable.run();
            }
        } else {
            Logger.INSTANCE.error("CLOUD - Not starting operation, device in NO interactive mode, screen off");
        }
    }

    /**
     * A failed result is built from the default error message key, with the customer reference of
     * the current request when there is one. It is marked CLOUD and handed to the event handler,
     * which routes it back through endOfTransaction.
     */
    private void handleExceptionInCloud(Exception e) {
        Logger.INSTANCE.error("CLOUD - Error processing Runnable in CloudApiService -> " + e);
        analytics.track(new CloudCrashEvent(e));
        TransactionResult endOfTransaction;
        synchronized (lock) {

            if (currentRequest != null) {
                endOfTransaction = TransactionResultFactory.failedTransactionResultWithErrorMessageAndCustomerReference(I18nStrings.TEXT_DEFAULT_ERROR_MSG.name(), currentRequest.getCustomerReference());

            } else {
                endOfTransaction = TransactionResultFactory.failedTransactionResultWithErrorMessage(I18nStrings.TEXT_DEFAULT_ERROR_MSG.name());
            }

            endOfTransaction.setTransactionOrigin(TransactionOrigin.CLOUD);
            eventHandler.endOfTransaction(endOfTransaction, device);
        }
    }

    /**
     * @param cloudFinancialRequest CloudFinancialRequest
     */
    private void prepare(CloudFinancialRequest cloudFinancialRequest) throws CloudChannelException {
        synchronized (lock) {

            // For callback-URL requests, the ack pair is sent and the URL and token are kept for
            // recovery. Channel requests just clear apiRequest.
            if (cloudFinancialRequest.getCallbackUrl() != null && !cloudFinancialRequest.getCallbackUrl().isEmpty()) {
                // REST-API ACK
                triggerApiRequestAck(cloudFinancialRequest.getUuid());

                apiRequest = true;
                tokenForRecovery = cloudFinancialRequest.getToken();
                callbackForRecovery = cloudFinancialRequest.getCallbackUrl();
            } else {
                apiRequest = false;
            }
            currentRequest = cloudFinancialRequest;
        }
    }

    /**
     * Launches the app and then takes a bright-screen wake lock that also wakes the display. Any
     * exception is only logged, so request handling continues.
     */
    private void lightUpScreenAndBringAppToTheFront() {
        try {
            BraberixBroadcastReceiver.launchApp(ApplicationProvider.getApplicationContext());

            if (pm != null) {
                PowerManager.WakeLock wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "appname::MyLock");

                if (wakeLock != null) {
                    // The timed acquire releases itself after 10 s. ON_AFTER_RELEASE keeps the
                    // screen on briefly after that.
                    wakeLock.acquire(10000);
                }

                Logger.INSTANCE.info("CLOUD - lightUpScreenAndBringAppToTheFront SCREEN lock held = " + wakeLock.isHeld());
            }
        } catch (Exception e) {
            Logger.INSTANCE.info("CLOUD - Error waking up device -> " + e);
        }
    }

    /**
     * Get the amount for cloud request
     *
     * @param cloudFinancialRequest CloudFinancialRequest
     * @return the amount in cloud financial request
     */
    BigInteger getAmountFromCloudRequest(CloudFinancialRequest cloudFinancialRequest) throws CloudAmountOrCurrencyError, CloudChannelException {
        BigInteger amount;

        try {
            // The amount must be a whole-number string. "1050" gives 1050, while "10.50" or a null
            // amount throws, which sends the amount error and raises CloudAmountOrCurrencyError.
            amount = new BigInteger(cloudFinancialRequest.getAmount());
        } catch (Exception e) {
            sendError(CloudApiErrorFactory.getAmountError(), cloudFinancialRequest.getUuid());
            throw new CloudAmountOrCurrencyError("Invalid amount in request -> " + cloudFinancialRequest.getAmount(), e);
        }

        return amount;
    }


    /**
     * Get currency for cloud request
     *
     * @param cloudFinancialRequest CloudFinancialRequest
     * @return the currency in cloud financial request
     */
    Currency getCurrencyFromCloudRequest(CloudFinancialRequest cloudFinancialRequest) throws CloudAmountOrCurrencyError, CloudChannelException {
        // Unrecognised codes parse to Currency.Unknown, which sends the currency error and throws.
        Currency currency = Currency.parse(cloudFinancialRequest.getCurrency());

        if (currency == Currency.Unknown) {
            sendError(CloudApiErrorFactory.getCurrencyError(), cloudFinancialRequest.getUuid());
            throw new CloudAmountOrCurrencyError("Invalid currency code in request -> " + cloudFinancialRequest.getCurrency());
        }

        return currency;
    }

    /**
     * For an HTTP URL the receipt is the downloaded body, decoded with the platform default
     * charset. A body containing "</ERROR>" in any letter case gives an empty receipt. Any other
     * input is used as the receipt itself, with null becoming an empty string, and any exception
     * also gives an empty string.
     */
    private String urlOrStringReceipt(String receiptInput) {

        String receipt = "";
        String responseBody;
        try {
            if (Util.isHttpURL(receiptInput)) {
                byte[] receiptFile = NetworkUtils.downloadFileFromJava(receiptInput);
                responseBody = new String(receiptFile);

                // A body carrying an error element means the download failed
                if (responseBody.toUpperCase().contains("</ERROR>")) {
                    Logger.INSTANCE.info("CLOUD - Error getting receipt from S3: " + responseBody);
                    return receipt;
                }
            } else {
                responseBody = receiptInput == null ? "" : receiptInput;
            }

            receipt = responseBody;
        } catch (Exception e) {
            Logger.INSTANCE.error("CLOUD - Unable to handle print request -> " + e);
        }

        return receipt;
    }

    /**
     * Keeps a result that could not be delivered over the channel so the storage can resend it
     * later.
     */
    private void storeEotAndReset(TransactionResult endOfTransaction) {
        synchronized (lock) {
            cloudEotStorage.storeEndOfTransaction(endOfTransaction);
            resetCurrentRequest();
        }
    }

    void triggerEot(final TransactionResult endOfTransaction) {
        synchronized (lock) {
            // Requires currentRequest to be set. The uuid is taken once, so later timer tasks use
            // it even after the request is cleared.
            final String uuid = currentRequest.getUuid();
            String eotAckEventUUID = "client-event-EotAck-" + uuid;

            // A second result for a uuid still awaiting its ack is dropped, so duplicate
            // end-of-transaction callbacks send nothing.
            if (!uuidList.contains(eotAckEventUUID)) {
                uuidList.add("client-event-EotAck-" + uuid);

                Logger.INSTANCE.info("CLOUD - [triggerEot] List of pending EOTs -> " + Arrays.toString(uuidList.toArray()));

                try {
                    // The ack listener is bound before the result is sent, so an ack that comes
                    // back quickly is not missed.
                    bindToEvent("client-event-EotAck-" + uuid, getEotAckEventListener());
                    Logger.INSTANCE.info("CLOUD - eot delivery -> " + endOfTransaction.getTransactionID());
                    triggerEvent("client-event-endOfTransactionResult-success-" + uuid, endOfTransaction.toJSON());
                    startRetryMechanism(endOfTransaction, uuid);
                } catch (CloudChannelException e) {
                    // If binding or the first send fails, the ack binding is removed and the
                    // result is stored instead.
                    Logger.INSTANCE.error("CLOUD - Storing eot due to error");
                    unbindFromEotAckEvent(uuid);
                    storeEotAndReset(endOfTransaction);
                }
            }
        }
    }

    /**
     * Two timers run at once. The result is resent every 3 s starting at 3 s, while a one-shot
     * task at 15 s gives up: it stops the retries, unbinds, stores the result and resets. For
     * example, the result goes out at 0 s (from triggerEot) and then at 3, 6, 9 and 12 s; with no
     * ack by 15 s it is stored.
     */
    void startRetryMechanism(final TransactionResult endOfTransaction, final String uuid) {
        final Timer ackTimer = new Timer("Ack Timer - client-event-EotAck-" + uuid);
        final Timer retryEotTimer = new Timer("TransactionIdTimer - " + endOfTransaction.getTransactionID());

        TimerTask cancelEotAckTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (lock) {
                    // An ack removes the name from uuidList, so this timeout task then does
                    // nothing and the retry timer stops at its next tick.
                    if (uuidList.contains("client-event-EotAck-" + uuid)) {
                        retryEotTimer.cancel();
                        retryEotTimer.purge();
                        Logger.INSTANCE.error("CLOUD - Storing eot due to timeout on ACK");
                        unbindFromEotAckEvent(uuid);
                        storeEotAndReset(endOfTransaction);
                    }
                }
                ackTimer.cancel();
            }
        };

        TimerTask retryEot = new TimerTask() {
            @Override
            public void run() {
                synchronized (lock) {
                    // Each tick checks the list under the lock, so an ack that arrives between
                    // ticks ends the retries cleanly.
                    if (uuidList.contains("client-event-EotAck-" + uuid)) {

                        try {
                            Logger.INSTANCE.info("CLOUD - Retry eot delivery -> " + endOfTransaction.getTransactionID());
                            triggerEvent("client-event-endOfTransactionResult-success-" + uuid, endOfTransaction.toJSON());
                        } catch (CloudChannelException e) {
                            Logger.INSTANCE.error("CLOUD - Error on Eot retry loop -> " + e.getMessage());
                        }
                    } else {
                        retryEotTimer.cancel();
                        retryEotTimer.purge();
                    }
                }
            }
        };

        ackTimer.schedule(cancelEotAckTask, 15000L);
        retryEotTimer.schedule(retryEot, 3000L, 3000L);
    }

    PrivateChannelEventListener getEotAckEventListener() {
        if (eotAckEventListener == null) {
            eotAckEventListener = new PrivateChannelEventListener() {
                @Override
                public void onEvent(PusherEvent event) {

                    synchronized (lock) {

                        Logger.INSTANCE.info("CLOUD - Eot ACK reveived - " + event.getEventName());
                        // The event name is the key in uuidList. The uuid is its last 6
                        // characters, so "client-event-EotAck-ab12cd" unbinds "ab12cd".
                        uuidList.remove(event.getEventName());

                        Logger.INSTANCE.info("CLOUD - [getEotAckEventListener] List of pending EOTs -> " + Arrays.toString(uuidList.toArray()));

                        Logger.INSTANCE.info("CLOUD - [getEotAckEventListener] uuid = " + event.getEventName().substring(event.getEventName().length() - 6));
                        unbindFromEotAckEvent(event.getEventName().substring(event.getEventName().length() - 6));

                        // After the ack, the request is cleared if the SDK is idle, which frees
                        // the device for the next request.
                        resetCurrentRequest();

                    }
                }

                @Override
                public void onSubscriptionSucceeded(String channelName) {
                    //do nothing
                }

                @Override
                public void onAuthenticationFailure(String message, Exception e) {
                    //do nothing
                }
            };
        }
        return eotAckEventListener;
    }

    private void unbindFromEotAckEvent(String uuid) {
        unbindFromEvent("client-event-EotAck-" + uuid, getEotAckEventListener());
    }

    /**
     * @param endOfTransaction Transaction result
     */
    private synchronized void handleEot(TransactionResult endOfTransaction) {
        synchronized (lock) {
            if (TransactionOrigin.CLOUD == endOfTransaction.getTransactionOrigin()) {
                handleCloudEot(endOfTransaction);
            } else {
                Logger.INSTANCE.info("CLOUD - Received STANDALONE eot: " + endOfTransaction.toString());
            }
        }
    }

    /**
     * @param endOfTransaction Transaction result
     */
    private synchronized void handleCloudEot(TransactionResult endOfTransaction) {
        // Routing rules: with a current request, callback requests get HTTP delivery. Channel
        // requests get their receipts uploaded and are sent over the channel when it is up, or are
        // stored when it is not. Without a current request, the result is stored with the recovery
        // callback when one is known, or plainly otherwise.
        if (currentRequest != null) {

            // Add customer reference found in cloudRequest to the transactionResult ONLY if missing
            if (endOfTransaction.getCustomerReference().isEmpty() && currentRequest.getCustomerReference() != null) {
                endOfTransaction.setCustomerReference(currentRequest.getCustomerReference());
            }

            // REST-API
            if (apiRequest) {
                sendEotUsingHttpClient(currentRequest.getCallbackUrl(), endOfTransaction, currentRequest.getToken());
            } else {
                if (channel != null) {
                    endOfTransaction = CloudReceiptHelper.uploadReceiptsIfRequired(endOfTransaction, device);
                    triggerEot(endOfTransaction);
                } else {
                    cloudEotStorage.storeEndOfTransaction(endOfTransaction);
                }
            }
        } else if (!callbackForRecovery.isEmpty()) {
            Logger.INSTANCE.info("CLOUD - Storing eot using recovery info");
            cloudEotStorage.storeEndOfTransaction(endOfTransaction, callbackForRecovery, tokenForRecovery);
        } else {
            cloudEotStorage.storeEndOfTransaction(endOfTransaction);
        }
        // The shared state is always cleared afterwards, and this instance stops receiving events
        // until the next cloud operation registers it again.
        resetCurrentRequest();
        callbackForRecovery = "";
        tokenForRecovery = "";
        eventHandler.unregisterEventsDelegate(this);
    }

    @Override
    public void endOfTransaction(@NotNull TransactionResult endOfTransaction, @NotNull Device device) {
        synchronized (lock) {
            Logger.INSTANCE.info("CLOUD - endOfTransaction trx: " + endOfTransaction.getTransactionID());
            Logger.INSTANCE.info("CLOUD - endOfTransaction: " + endOfTransaction);
            handleEot(endOfTransaction);
        }
    }

    @Override
    public void currentTransactionStatus(@NotNull StatusInfo statusInfo, @NotNull Device device) {
        synchronized (lock) {

            Logger.INSTANCE.info("CLOUD - currentTransactionStatus: " + statusInfo);

            try {
                if (currentRequest != null) {
                    // Channel requests get "client-event-currentTransactionStatus-<uuid>" events.
                    // A cancel-not-allowed status is instead sent as the generic
                    // cancelOperationNotAllowed event, whatever the value of apiRequest.
                    if (channel != null && !apiRequest && statusInfo.getStatus() != StatusInfo.Status.CancelOperationNotAllowed) {
                        triggerEvent("client-event-currentTransactionStatus-" + currentRequest.getUuid(), statusInfo.toJSON());
                    } else if(statusInfo.getStatus() == StatusInfo.Status.CancelOperationNotAllowed) {
                            triggerEvent("client-event-cancelOperationNotAllowed", statusInfo.toJSON());
                    }

                    Operations operation = currentRequest.getOperation();
                    StatusInfo.Status status = statusInfo.getStatus();

                    // For callback requests, only the UpdateFinished status is posted to the
                    // callback URL.
                    if (StatusInfo.Status.UpdateFinished == status && apiRequest) {
                        sendStatusUsingHttpClient(currentRequest.getCallbackUrl(), statusInfo, currentRequest.getToken());
                        resetCurrentRequest();
                    }

                    // A finished update or a handled stop request ends the cloud request; other
                    // statuses keep it open for the final result.
                    if (status == StatusInfo.Status.UpdateFinished || operation == Operations.stopCurrentTransaction) {
                        resetCurrentRequest();
                    }
                }
            } catch (CloudChannelException e) {
                resetCurrentRequest();
            }
        }
    }

    @Override
    public void printError(PrintError printError, Options options) {
        try {
            InternalOptions internalOptions = (InternalOptions) options;
            Logger.INSTANCE.info("CLOUD - " + internalOptions.getTransactionOrigin() + " printError: " + printError);

            synchronized (lock) {
                if (internalOptions.getTransactionOrigin() == TransactionOrigin.CLOUD) {
                    TransactionResult endOfTransaction = TransactionResultFactory.failedTransactionResultPrinterErrorMessage();
                    endOfTransaction.setTransactionOrigin(TransactionOrigin.CLOUD);
                    handleEot(endOfTransaction);
                }
            }

        } catch (Exception e) {
            Logger.INSTANCE.info("CLOUD - printError - Unable to cast print options -> " + e);
        }
    }

    @Override
    public void printSuccess(Options options) {
        try {
            InternalOptions internalOptions = (InternalOptions) options;
            Logger.INSTANCE.info("CLOUD - " + internalOptions.getTransactionOrigin() + " printSuccess");

            synchronized (lock) {
                if (internalOptions.getTransactionOrigin() == TransactionOrigin.CLOUD) {
                    TransactionResult endOfTransaction = TransactionResultFactory.printerSuccessTransactionResult();
                    endOfTransaction.setTransactionOrigin(TransactionOrigin.CLOUD);
                    handleEot(endOfTransaction);
                }
            }

        } catch (Exception e) {
            Logger.INSTANCE.info("CLOUD - printSuccess - Unable to cast print options -> " + e);
        }
    }

    /**
     * Send End of transaction or error message using HTTP client
     *
     * @param url Callback URL
     * @param endOfTransaction TransactionResult
     * @param token String
     */
    void sendEotUsingHttpClient(String url, TransactionResult endOfTransaction, String token) {
        // The request is signed with serial, type and shared secret, and the response is closed by
        // try-with-resources. A non-2xx response or any exception shows the warning for 10 s and
        // stores the result with its URL and token for later resending.
        synchronized (lock) {
            try {
                Request request = CloudApiUtils.buildRequest(url, token, endOfTransaction.toJSON(), serial, type, sharedSecret);
                OkHttpClient client = CloudApiUtils.getHttpClient();

                Logger.INSTANCE.info("CLOUD - Trying to send REST-API trx result [" + endOfTransaction.getTransactionID() + "] to -> " + url + " token = " + (token != null ? "****" : null));

                try (Response response = client.newCall(request).execute()) {

                    if (response.isSuccessful()) {
                        Logger.INSTANCE.info("CLOUD - Result successfully sent to -> " + url);
                    } else {
                        Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + url + ERROR + response.code() + " - " + response.message());
                        eventHandler.showMessage(WARNING_MESSAGE_UNABLE_TO_SEND_MESSAGE_TO_CALLBACK, true, 10000);
                        cloudEotStorage.storeEndOfTransaction(endOfTransaction, url, token);
                    }
                }

            } catch (Exception e) {
                Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + url + ERROR + e);
                eventHandler.showMessage(WARNING_MESSAGE_UNABLE_TO_SEND_MESSAGE_TO_CALLBACK, true, 10000);
                cloudEotStorage.storeEndOfTransaction(endOfTransaction, url, token);
            }
        }
    }

    /**
     * Send operation result using HTTP client
     *
     * @param url String
     * @param statusInfo StatusInfo
     * @param token String
     */
    void sendStatusUsingHttpClient(String url, StatusInfo statusInfo, String token) {
        // Unlike result delivery, a failed status post is not stored. Only 200 or 201 counts as
        // success; anything else shows the warning.
        synchronized (lock) {
            try {
                Request request = CloudApiUtils.buildRequest(url, token, statusInfo.toJSON(), serial, type, sharedSecret);
                OkHttpClient client = CloudApiUtils.getHttpClient();

                try (Response response = client.newCall(request).execute()) {

                    if (response.isSuccessful() && (response.code() == 200 || response.code() == 201)) {
                        Logger.INSTANCE.info("CLOUD - Operation result successfully sent to -> " + url);
                    } else {
                        Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + url + ERROR + response.code() + " - " + response.message());
                        eventHandler.showMessage(WARNING_MESSAGE_UNABLE_TO_SEND_MESSAGE_TO_CALLBACK, true, 10000);
                    }
                }

            } catch (Exception e) {
                Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + url + ERROR + e);
                eventHandler.showMessage(WARNING_MESSAGE_UNABLE_TO_SEND_MESSAGE_TO_CALLBACK, true, 10000);
            }
        }
    }

    /**
     * @param eventName event
     * @param eventData data
     * @throws CloudChannelException exception
     */
    void triggerEvent(String eventName, String eventData) throws CloudChannelException {
        // Any failure, including a null channel, clears currentRequest when the SDK is idle and is
        // rethrown as CloudChannelException, which callers use to stop or store.
        synchronized (lock) {
            try {
                Logger.INSTANCE.info("CLOUD-> Triggering event [" + eventName + "] eventData: " + eventData);
                channel.trigger(eventName, eventData);

            } catch (Exception e) {
                Logger.INSTANCE.error("CLOUD - ERROR -> Triggering event [" + eventName + "] e -> " + e);
                resetCurrentRequest();
                throw new CloudChannelException(e);
            }
        }
    }

    /**
     * @param eventName event
     * @param target target
     */
    synchronized void bindToEvent(String eventName, PrivateChannelEventListener target) {
        synchronized (lock) {
            try {
                channel.bind(eventName, target);
            } catch (Exception e) {
                Logger.INSTANCE.error("CLOUD - ERROR -> Binding to event [" + eventName + "] e -> " + e);
                resetCurrentRequest();
            }
        }
    }

    /**
     * @param eventName event
     * @param target target
     */
    void unbindFromEvent(String eventName, PrivateChannelEventListener target) {
        // Unbinding an unbound event or using a null channel is logged and otherwise ignored.
        synchronized (lock) {
            try {
                channel.unbind(eventName, target);
            } catch (Exception e) {
                Logger.INSTANCE.error("CLOUD - ERROR -> Unbinding from event [" + eventName + "] e -> " + e);
                resetCurrentRequest();
            }
        }
    }

    /**
     * @return true when no operation is in progress
     */
    public synchronized boolean isNotBusy() {
        return InstancesManager.transactionData.getCurrentOperation() == null;
    }

    /**
     * Resets current request
     */
    private synchronized void resetCurrentRequest() {
        synchronized (lock) {
            if (this.isNotBusy()) {
                currentRequest = null;
            }
        }
    }

    /**
     * The hooks below read or replace internal state directly, without taking the lock, so tests
     * can set up scenarios.
     */
    @TestOnly
    List<String> getUuidList() {
        return uuidList;
    }

    /**
     * @return true/false
     */
    @TestOnly
    boolean isApiRequest() {
        return apiRequest;
    }

    @TestOnly
    void setApiRequest(boolean apiRequest) {
        this.apiRequest = apiRequest;
    }

    @TestOnly
    void setCallbackForRecovery(String callbackForRecovery) {
        this.callbackForRecovery = callbackForRecovery;
    }

    /**
     * @param channel PrivateChannel
     */
    @TestOnly
    void setChannel(PrivateChannel channel) {
        this.channel = channel;
    }

    @TestOnly
    void setCurrentRequest(CloudFinancialRequest currentRequest) {
        this.currentRequest = currentRequest;
    }

    @TestOnly
    void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @TestOnly
    void setPusher(Pusher pusher) {
        this.pusher = pusher;
    }

    @TestOnly
    void setTokenForRecovery(String tokenForRecovery) {
        this.tokenForRecovery = tokenForRecovery;
    }
}
