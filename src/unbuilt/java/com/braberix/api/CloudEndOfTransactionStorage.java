/*
 * Keeps finished transaction results in a local repository and redelivers them until a receiver
 * confirms them, either by HTTP POST to a stored callback URL or over a Pusher private channel. A
 * timer periodically calls tryToSendPendingEot, which takes the first stored entry and picks a
 * delivery path; each outcome reschedules the timer, resetting the delay on success and
 * lengthening it on failure. Channel delivery is a handshake: announce with AnyWebListening, wait
 * for a WebListening reply carrying a web UUID, send the result on a UUID-scoped event, then wait
 * up to EOT_ACK_DELAY for an EotAck before deleting. The retry state and the channel are shared by
 * timer threads and Pusher callbacks under the lock object.
 */
package com.braberix.api;

import androidx.annotation.VisibleForTesting;

import com.braberix.api.CloudDb.CloudEotEntity;
import com.braberix.api.CloudDb.CloudEotRepo;
import com.braberix.api.shared.ConverterUtil;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.networking.NetworkUtils;
import com.braberix.api.shared.networking.images.ImageUploadRequest;
import com.braberix.api.shared.networking.receiptapi.ReceiptUploadRequest;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * Process-wide singleton; only getInstance creates it, since the constructor is private.
 */
public class CloudEndOfTransactionStorage {

    private static final int INITIAL_EXP_LOOP_POWER = 1;
    private static final int INITIAL_DELAY = 5000;
    private static final int SECONDS = 1 * 1000;
    /**
     * 3,600,000 ms per hour times 48 gives 172,800,000 ms, which still fits in an int before
     * widening to long.
     */
    private static final long TWO_DAYS_IN_MS = 1 * 60 * 60 * 1000 * 48;
    /**
     * Milliseconds triggerEot waits for an EotAck before treating the delivery as failed.
     */
    private static final int EOT_ACK_DELAY = 8000;
    private static CloudEndOfTransactionStorage instance = null;

    /**
     * Monitor shared by the public entry points, the timer tasks and the Pusher callbacks, so
     * repository access and the retry state change one thread at a time.
     */
    final Object lock = new Object();

    /**
     * Set by the ack listener so the pending ack-timeout task can see that delivery already
     * succeeded and return without retrying.
     */
    boolean eotAckReceived;
    /**
     * True from the moment a WebListening reply arrives until the EOT is acknowledged, times out
     * or cannot be found; while true, tryToSendPendingEot does not start a new handshake.
     */
    boolean transactionInProgress;

    private Device device;

    private PrivateChannel channel;
    private Timer pendingEotChecker;
    private Timer eotAckTimer;

    private int initialTriesCounter = 0;
    /**
     * Id of the stored entry announced by the last AnyWebListening; sendPendingEot loads this
     * entry when the web reply comes back.
     */
    Integer currentId = null;
    private CloudEotRepo cloudRepo = CloudEotRepo.getInstance();
    /**
     * Period of the retry timer in ms; updateEotAndLoop grows it and reinitLoopParameters resets
     * it.
     */
    private long exponentialDelay = INITIAL_DELAY;
    private double power = INITIAL_EXP_LOOP_POWER;

    public static final String ERROR_SENDING_RESULT_TO = "CLOUD-STORAGE - Error sending REST-API result to -> ";
    public static final String ERROR = " - ERROR -> ";

    private CloudEndOfTransactionStorage() {}

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static CloudEndOfTransactionStorage getInstance() {
        if (instance == null) {
            instance = new CloudEndOfTransactionStorage();
        }
        return instance;
    }

    /**
     * Cancels and purges the current retry timer so only one schedule is ever live, then returns a
     * fresh Timer. Cancelling from inside that timer's own task still lets the running task
     * finish.
     */
    public synchronized Timer getPendingEotChecker() {
        if (pendingEotChecker != null) {
            pendingEotChecker.cancel();
            pendingEotChecker.purge();
        }
        return new Timer();
    }

    /**
     * Replaces the retry timer with a fixed-period schedule. Its first run comes after
     * exponentialDelay and it repeats at that period until the next call swaps it out.
     */
    private synchronized void executeExponentialRetryLoop() {
        pendingEotChecker = getPendingEotChecker();

        java.util.TimerTask timerTask = new java.util.TimerTask() {
            @Override
            public void run() {
                tryToSendPendingEot();
            }
        };

        pendingEotChecker.schedule(timerTask, exponentialDelay, exponentialDelay);
    }

    /**
     * One retry tick, dispatched on the oldest stored entry. A callback URL means HTTP delivery.
     * With no channel, or an unsubscribed one, the entry just backs off. With a subscribed
     * channel, the entry's id is recorded and web listeners are pinged. An empty repository resets
     * the delay and keeps polling at INITIAL_DELAY.
     */
    final void tryToSendPendingEot() {
        synchronized (lock) {
            Logger.INSTANCE.debug("CLOUD-STORAGE - CloudEndOfTransactionStorage.tryToSendPendingEot - exponentialDelay:" + exponentialDelay);

            List<CloudEotEntity> all = cloudRepo.getAll();

            if (!all.isEmpty()) {
                CloudEotEntity eotEntity = all.get(0);

                if (!eotEntity.getCallback_url().isEmpty()) {
                    sendEotUsingHttpClient(eotEntity);
                } else {
                    if (channel == null) {
                        updateEotAndLoop(eotEntity);
                    } else if (channel.isSubscribed()) {
                        try {
                            // A handshake is already running. Returning leaves the current
                            // periodic schedule in place, so the tick repeats after the same
                            // delay.
                            if (transactionInProgress) return;

                            currentId = eotEntity.getId();

                            // An empty announcement; a listening web client is expected to reply
                            // with client-event-WebListening, which the setChannel listener
                            // handles.
                            triggerEvent("client-event-AnyWebListening", "");

                            // Backs off as if the attempt failed; the WebListening reply, if it
                            // comes, takes over and resets the loop.
                            updateEotAndLoop(eotEntity);
                        } catch (CloudChannelException ex) {
                            // ignore
                        }
                    } else {
                        updateEotAndLoop(eotEntity);
                    }
                }
            } else {
                reinitLoopParameters();
                executeExponentialRetryLoop();
            }
        }
    }

    /**
     * Called after every failed or unconfirmed attempt. It picks the next delay, drops the entry
     * if it is too old, then restarts the timer with the new period. Example: counter values 0
     * through 20 each keep 5000 ms, so the first 21 calls stay at 5 s. After that, power goes 2,
     * 3, 4…, giving 4000, 8000, 16000 ms and so on.
     */
    synchronized void updateEotAndLoop(CloudEotEntity eotEntity) {
        // Keep the initial delay for the first tries, then back off exponentially
        if (initialTriesCounter <= 20) {
            exponentialDelay = INITIAL_DELAY;
            ++initialTriesCounter;
        } else {
            power += 1;
            exponentialDelay = (long) Math.pow(2, power) * SECONDS;
        }
        deleteEotIfStorageTimeExceeded(eotEntity);
        executeExponentialRetryLoop();
    }

    /**
     * Restores the 5 s delay, power 1 and the initial-tries count; called after a success, on an
     * empty queue or when a handshake starts.
     */
    synchronized void reinitLoopParameters() {
        power = INITIAL_EXP_LOOP_POWER;
        exponentialDelay = INITIAL_DELAY;
        initialTriesCounter = 0;
    }

    /**
     * Starts from a clean back-off and runs a tick immediately on the calling thread instead of
     * waiting for the timer.
     */
    public void resetRecoveryLoop() {
        synchronized (lock) {
            Logger.INSTANCE.info("CLOUD-STORAGE - Cloud Storage Reset");
            reinitLoopParameters();
            this.tryToSendPendingEot();
        }
    }

    /**
     * Installs a new channel, or none, and clears any in-progress handshake. For a non-null
     * channel it binds the WebListening reply handler and restarts the retry loop; if binding
     * throws, the channel is already nulled by bindToEvent and no loop is started here.
     */
    public void setChannel(PrivateChannel channel) {
        this.channel = channel;
        this.transactionInProgress = false;

        if (channel == null) return;

        try {
            bindToEvent("client-event-WebListening", new PrivateChannelEventListener() {
                @Override
                public void onSubscriptionSucceeded(String s) {

                }

                @Override
                public void onAuthenticationFailure(String s, Exception e) {

                }

                @Override
                public void onEvent(PusherEvent event) {
                    // Marks the handshake as started before parsing, so ticks running in parallel
                    // stop announcing.
                    transactionInProgress = true;
                    reinitLoopParameters();

                    CloudWebListeningResponse response = ConverterUtil.getModelObjectFromJSON(event.getData(), CloudWebListeningResponse.class);

                    // An unparseable reply ends the handshake at once; the periodic timer keeps
                    // retrying.
                    if (response == null) {
                        transactionInProgress = false;
                        return;
                    }

                    sendPendingEot(response.getWebUuid());
                }
            });

            reinitLoopParameters();
            executeExponentialRetryLoop();
        } catch (CloudChannelException ex) {
            // ignore
        }
    }

    /**
     * Second step of the handshake: the entry announced under currentId gets the web UUID and
     * uploaded receipts, then goes out through triggerEot. If the id is unset or the entry is gone
     * (for example, deleted for age), the handshake is dropped and a new tick runs straight away.
     */
    private void sendPendingEot(String webUuid) {
        synchronized (lock) {
            if (currentId != null) {
                CloudEotEntity cloudEotEntity = cloudRepo.getById(currentId);

                if (cloudEotEntity != null) {
                    cloudEotEntity.setWebUuid(webUuid);

                    String updatedTrxResult = uploadReceiptsIfRequired(cloudEotEntity.getTransactionResult());

                    cloudEotEntity.setTransactionResult(updatedTrxResult);

                    triggerEot(cloudEotEntity, webUuid);
                } else {
                    transactionInProgress = false;
                    tryToSendPendingEot();
                }
            } else {
                transactionInProgress = false;
                tryToSendPendingEot();
            }
        }
    }

    private String uploadReceiptsIfRequired(String transactionResultString) {
        synchronized (lock) {
            TransactionResult trxResult = ConverterUtil.getModelObjectFromJSON(transactionResultString, TransactionResult.class);
            String merchantReceipt, customerReceipt, transactionID;

            if (trxResult == null) {
                return transactionResultString;
            }

            merchantReceipt = trxResult.getMerchantReceipt();
            customerReceipt = trxResult.getCustomerReceipt();
            transactionID = trxResult.getTransactionID();

            if (merchantReceipt == null || customerReceipt == null) return transactionResultString;

            if (!merchantReceipt.startsWith("https://")) {
                merchantReceipt = uploadSignatureIfRequired(merchantReceipt, trxResult);
                ReceiptUploadRequest uploadRequest = NetworkUtils.INSTANCE.getReceiptUploadRequest(merchantReceipt, "merchant", transactionID);
                String hiposToken = NetworkUtils.INSTANCE.uploadReceiptFromJava(uploadRequest);
                if (hiposToken.startsWith("https://")) trxResult.setMerchantReceipt(hiposToken);
            }

            if (!customerReceipt.startsWith("https://")) {
                customerReceipt = uploadSignatureIfRequired(customerReceipt, trxResult);
                ReceiptUploadRequest uploadRequest = NetworkUtils.INSTANCE.getReceiptUploadRequest(customerReceipt, "customer", transactionID);
                String hiposToken = NetworkUtils.INSTANCE.uploadReceiptFromJava(uploadRequest);
                if (hiposToken.startsWith("https://")) trxResult.setCustomerReceipt(hiposToken);
            }

            return trxResult.toJSON();
        }
    }

    /**
     * Parses the receipt as HTML and looks for the element with id "signature". It reads the src
     * of that element's child node at index 1. If src holds base64 JPEG data, the data is uploaded
     * and src is replaced with the returned value. The document is re-serialized with XML syntax.
     * Any exception, such as too few child nodes or no device set, is logged and the receipt is
     * returned as given.
     */
    private String uploadSignatureIfRequired(String receipt, TransactionResult trxResult) {
        synchronized (lock) {
            String updatedReceipt = receipt;

            try {
                Document document = Jsoup.parse(receipt);
                Element img = document.getElementById("signature");

                if (img == null) return receipt;

                Node imageNode = img.childNode(1);
                String srcAttribute = imageNode.attr("src");

                if (srcAttribute.startsWith("https://")) return receipt;

                // Strips the data-URI prefix, including its trailing space, so only the base64
                // payload is uploaded.
                final String signatureBase64 = srcAttribute.replace("data:image/jpeg;base64, ", "");
                String dateRef = Util.getFormattedNowDate() + ".jpeg";
                ImageUploadRequest uploadRequest = new ImageUploadRequest("image/jpeg", signatureBase64, dateRef);
                // Uses the device name up to its first hyphen to select the upload endpoint; for
                // example, "ABC-1234" gives "ABC".
                String sdkPrefix = device.getName().split("-")[0];
                String hiposToken = "";
                String hiposUrl = NetworkUtils.INSTANCE.getUrlForImageUploadRequest(sdkPrefix);

                Logger.INSTANCE.info("CLOUD-STORAGE - Uploading signature to Hipos on CloudEndOfTransactionStorage: " + hiposUrl);

                hiposToken = NetworkUtils.INSTANCE.uploadSignatureFromJava(hiposUrl, device.getEncryptedSharedSecret(), uploadRequest);

                // On an empty result, src is left as it was, but the document is still
                // re-serialized below.
                if (!hiposToken.isEmpty()) {
                    imageNode.attr("src", hiposToken);
                    trxResult.setSignatureUrl(hiposToken);
                } else {
                    Logger.INSTANCE.error("CLOUD-STORAGE - Unable to upload signature on CloudEndOfTransactionStorage: " + hiposUrl);
                }

                document.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
                updatedReceipt = document.html();
            } catch (Exception ex) {
                Logger.INSTANCE.error("CLOUD-STORAGE - Unable to upload/parse signature on CloudEndOfTransactionStorage -> " + ex);
            }

            return updatedReceipt;
        }
    }

    /**
     * Queues a result for channel delivery. It is flagged as recovered before being serialized, so
     * the stored JSON carries the flag. The entity is timestamped now, which starts the two-day
     * age limit.
     */
    public void storeEndOfTransaction(TransactionResult transactionResult) {
        synchronized (lock) {
            Logger.INSTANCE.error("CLOUD-STORAGE - Storing cloud pendingEot for trx: " + transactionResult.getTransactionID());

            transactionResult.setRecoveredTransaction(true);
            CloudEotEntity eot = new CloudEotEntity(transactionResult.toJSON(), new Date());
            eot.setTimestamp(new Date());

            cloudRepo.insert(eot);
        }
    }

    /**
     * Queues a result for HTTP delivery; the stored URL and token make tryToSendPendingEot take
     * the sendEotUsingHttpClient path.
     */
    public void storeEndOfTransaction(TransactionResult transactionResult, String url, String token) {
        synchronized (lock) {
            Logger.INSTANCE.error("CLOUD-STORAGE - Storing REST-API pendingEot for trx: " + transactionResult.getTransactionID() + " callbackUrl= " + url);

            transactionResult.setRecoveredTransaction(true);

            CloudEotEntity eot = new CloudEotEntity(transactionResult.toJSON(), url, token, new Date());

            cloudRepo.insert(eot);
        }
    }

    /**
     * Final step of the handshake. It binds an ack listener on a UUID-scoped event, publishes the
     * stored result and starts an EOT_ACK_DELAY timer. Whichever comes first, the ack or the
     * timeout, unbinds the listener and clears currentId and transactionInProgress. An ack deletes
     * the entry and resets the loop; a timeout keeps the entry and backs off.
     */
    private void triggerEot(final CloudEotEntity cloudEotEntity, String webUuid) {
        try {
            eotAckReceived = false;

            PrivateChannelEventListener listener = new PrivateChannelEventListener() {
                @Override
                public void onSubscriptionSucceeded(String s) {

                }

                @Override
                public void onAuthenticationFailure(String s, Exception e) {

                }

                @Override
                public void onEvent(PusherEvent pusherEvent) {
                    synchronized (lock) {
                        Logger.INSTANCE.info("CLOUD-STORAGE  - Eot ACK reveived - " + pusherEvent.getEventName());
                        eotAckReceived = true;
                        // Stops the pending timeout so it cannot also run updateEotAndLoop for an
                        // entry that was just deleted.
                        eotAckTimer.cancel();
                        eotAckTimer.purge();

                        try {
                            unbindFromEvent("client-event-EotAck-" + webUuid, this);
                        } catch (CloudChannelException ex) {
                            // ignore
                        }

                        cloudRepo.delete(cloudEotEntity);

                        currentId = null;
                        transactionInProgress = false;

                        reinitLoopParameters();
                        executeExponentialRetryLoop();
                    }
                }
            };

            bindToEvent("client-event-EotAck-" + webUuid, listener);

            Logger.INSTANCE.info("CLOUD-STORAGE - Delivering pending Eot - [" + cloudEotEntity.getId() + "] -> " + cloudEotEntity.getTransactionResult());

            triggerEvent("client-event-pendingEOT-" + webUuid, cloudEotEntity.getTransactionResult());

            // Kept in a local variable as well as the field, so the timeout task cancels its own
            // timer even if another delivery has already replaced eotAckTimer.
            final Timer ackTimer = new Timer();
            eotAckTimer = ackTimer;

            java.util.TimerTask timerTask = new java.util.TimerTask() {
                @Override
                public void run() {
                    synchronized (lock) {
                        ackTimer.cancel();
                        // The ack won the race; its handler has already deleted the entry and
                        // restarted the loop.
                        if (eotAckReceived) return;

                        Logger.INSTANCE.error("CLOUD-STORAGE - Update/Delete eot due to timeout on ACK");

                        try {
                            unbindFromEvent("client-event-EotAck-" + webUuid, listener);
                        } catch (CloudChannelException ex) {
                            // ignore
                        }

                        currentId = null;
                        transactionInProgress = false;

                        updateEotAndLoop(cloudEotEntity);
                    }
                }
            };

            eotAckTimer.schedule(timerTask, EOT_ACK_DELAY);
        } catch (CloudChannelException ex) {
            // Discard exception
        }
    }

    /**
     * Performs the POST synchronously on the calling thread while holding lock. Any 2xx response
     * deletes the entry and resets the back-off. A non-2xx response or an IOException keeps the
     * entry and backs off through updateEotAndLoop.
     */
    private void sendEotUsingHttpClient(CloudEotEntity eotEntity) {
        Request request = buildRequest(eotEntity.getCallback_url(), eotEntity.getToken(), eotEntity.getTransactionResult());

        OkHttpClient client = new OkHttpClient();
        client.retryOnConnectionFailure();

        synchronized (lock) {
            try {
                Logger.INSTANCE.info("CLOUD-STORAGE - Trying to send REST-API PENDING trx (" + eotEntity.getId() + ") result to -> " + eotEntity.getCallback_url() + " -> EOT = " + eotEntity.getTransactionResult());

                Response response = client.newCall(request).execute();
                response.close();

                if (response.isSuccessful()) {
                    Logger.INSTANCE.info("CLOUD-STORAGE - PENDING result successfully sent to -> " + eotEntity.getCallback_url());
                    cloudRepo.delete(eotEntity);

                    reinitLoopParameters();
                    executeExponentialRetryLoop();
                } else {
                    Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + eotEntity.getCallback_url() + ERROR + response.code() + " - " + response.message());
                    updateEotAndLoop(eotEntity);
                }
            } catch (IOException e) {
                Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + eotEntity.getCallback_url() + ERROR + e);
                updateEotAndLoop(eotEntity);
            }
        }
    }

    /**
     * Sends the stored JSON as the body, with the same token under both the hyphenated and the
     * underscored header name.
     */
    private Request buildRequest(String callback_url, String token, String body) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, body);

        return new Request.Builder()
                .addHeader("AUTH-TOKEN", token)
                .addHeader("AUTH_TOKEN", token)
                .url(callback_url)
                .post(requestBody)
                .build();
    }

    /**
     * Deletes the entry once its age exceeds TWO_DAYS_IN_MS. For example, an entry stored 49 h ago
     * has an age of 176,400,000 ms, which is above 172,800,000, so it is removed. The retry loop
     * is still rescheduled afterwards by the caller.
     */
    void deleteEotIfStorageTimeExceeded(CloudEotEntity eotEntity) {
        synchronized (lock) {
            Date now = new Date();
            double storageTime = (double) now.getTime() - eotEntity.getTimestamp().getTime();

            Logger.INSTANCE.debug("CLOUD-STORAGE - Storage time [" + storageTime + "ms] for PENDING result (" + eotEntity.getId() + ")");

            if (storageTime > TWO_DAYS_IN_MS) {
                Logger.INSTANCE.info("CLOUD-STORAGE - Exceeded storage time for PENDING result (" + eotEntity.getId() + ") - [" + storageTime + "ms] - Deleting record => " + eotEntity.getTransactionResult());

                cloudRepo.delete(eotEntity);
            }
        }
    }

    /**
     * Any failure, including a null channel, drops the channel. Later ticks then take the
     * no-channel back-off path until setChannel supplies a new one. The failure is rethrown as
     * CloudChannelException.
     */
    private void triggerEvent(String eventName, String data) throws CloudChannelException {
        synchronized (lock) {
            try {
                Logger.INSTANCE.info("CLOUD-STORAGE - Triggering event [" + eventName + "]");
                channel.trigger(eventName, data);
            } catch (Exception ex) {
                Logger.INSTANCE.info("CLOUD-STORAGE - Triggering event [" + eventName + "] e -> " + ex);
                channel = null;
                throw new CloudChannelException(ex);
            }
        }
    }

    /**
     * Same failure rule as triggerEvent: the channel is discarded and a CloudChannelException is
     * thrown.
     */
    private void bindToEvent(String eventName, PrivateChannelEventListener eventListener) throws CloudChannelException {
        synchronized (lock) {
            try {
                channel.bind(eventName, eventListener);
            } catch (Exception ex) {
                Logger.INSTANCE.info("CLOUD-STORAGE - Binding to event [" + eventName + "] e -> " + ex);
                channel = null;
                throw new CloudChannelException(ex);
            }
        }
    }

    /**
     * Same failure rule as triggerEvent; callers ignore the exception, since the entry's state is
     * settled either way.
     */
    final void unbindFromEvent(String eventName, PrivateChannelEventListener eventListener) throws CloudChannelException {
        synchronized (lock) {
            try {
                channel.unbind(eventName, eventListener);
            } catch (Exception ex) {
                Logger.INSTANCE.info("CLOUD-STORAGE - Unbinding from event [" + eventName + "] e -> " + ex);
                channel = null;
                throw new CloudChannelException(ex);
            }
        }
    }

    /**
     * Needed before a signature upload, which reads the device name and shared secret; without it,
     * the upload fails and the receipt is kept unchanged.
     */
    void setDevice(Device device) {
        this.device = device;
    }

    @VisibleForTesting
    void setCloudRepo(CloudEotRepo cloudRepo) {
        this.cloudRepo = cloudRepo;
    }

    @VisibleForTesting
    long getExponentialDelay() {
        return this.exponentialDelay;
    }

    @VisibleForTesting
    int getInitialTriesCounter() {
        return this.initialTriesCounter;
    }

    @VisibleForTesting
    void setInitialTriesCounter(int initialTriesCounter) {
        this.initialTriesCounter = initialTriesCounter;
    }

    @VisibleForTesting
    double getPower() {
        return this.power;
    }
}
