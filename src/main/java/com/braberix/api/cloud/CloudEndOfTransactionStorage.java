/*
 * Keeps end-of-transaction results that could not be delivered in a repository and redelivers them
 * one at a time from a background Timer. Each attempt takes the first entry the repository returns
 * and uploads its receipts. It then either sends the entry over HTTP to its callback URL, or uses
 * a Pusher private channel: it announces a pending result, waits for a web client to answer with
 * its id, sends the result on an id-specific event and waits eight seconds for an acknowledgement.
 * Success deletes the entry and resets the retry delay; failure backs the delay off, and entries
 * older than two days are dropped. Shared state (channel, current entry id, in-progress and ack
 * flags, delay parameters) is mostly guarded by the lock object, while the synchronized methods
 * lock on the instance itself.
 */
package com.braberix.api.cloud;

import com.braberix.api.cloud.db.CloudEotEntity;
import com.braberix.api.cloud.db.CloudEotRepo;
import com.braberix.api.shared.ConverterUtil;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.TransactionResult;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.TestOnly;

/**
 * Cloud EOT Storage implementation with database for persistence.
 */
class CloudEndOfTransactionStorage {

    public static final String ERROR = " - ERROR -> ";
    public static final String ERROR_SENDING_RESULT_TO = "CLOUD-STORAGE - Error sending REST-API result to -> ";


    /**
     * Base retry period, used for the first 21 back-off steps and whenever the loop is reset.
     */
    private static final int INITIAL_DELAY = 5000; // 5sec

    /**
     * The first exponential step raises this to 2, so the first grown delay is 4000 ms, which is
     * shorter than INITIAL_DELAY.
     */
    private static final int INITIAL_EXP_LOOP_POWER = 1; // Starting exponential loop with 2^power

    private static final int SECONDS = 1000; // 1000ms

    /**
     * 48 h; a stored entry older than this is deleted on its next back-off step.
     */
    private static final long TWO_DAYS_IN_MS = 172_800_000L; // days * hours/day * minutes/hour * seconds/min * milliseconds/second

    /**
     * Upper bound for the back-off delay computed in updateEotAndLoop.
     */
    private static final int FIFTEEN_MINS = 900_000; // minutes * seconds * milliseconds
    /**
     * How long triggerEot waits for the client's EotAck before treating the delivery as failed.
     */
    private static final int EOT_ACK_DELAY = SECONDS * 8; // in ms

    /**
     * Monitor for repository access, channel calls and the delivery flags; it is a different
     * monitor from the instance monitor taken by the synchronized methods.
     */
    private final Object lock = new Object();
    private static CloudEndOfTransactionStorage instance;
    private PrivateChannel channel;
    private PrivateChannelEventListener webListeningEventListener;
    private int initialTriesCounter = 0;
    /**
     * Id of the entry announced via AnyWebListening, read back in sendPendingEot once a client
     * answers; null when no hand-over is pending.
     */
    private Integer currentId = null;
    private CloudEotRepo cloudRepo = CloudEotRepo.getInstance();
    private Timer pendingEotChecker;
    /**
     * Current Timer period in ms, recomputed by updateEotAndLoop and reset by
     * reinitLoopParameters.
     */
    private long exponentialDelay = INITIAL_DELAY;
    private double power = INITIAL_EXP_LOOP_POWER;
    /**
     * Set while a web client has answered and a pending result is being handed over; while it is
     * set, tryToSendPendingEot sends no new announcement.
     */
    private boolean transactionInProgress;
    /**
     * Cleared before each pending-EOT trigger and set by the ack listener; the timeout task reads
     * it to decide whether to back off.
     */
    private boolean eotAckReceived;
    private Device device;

    private String serial;
    private String sharedSecret;
    private String type;

    private CloudEndOfTransactionStorage() {

    }

    /**
     * @return A singleton instance of cloud transaction storage
     */
    public static CloudEndOfTransactionStorage getInstance() {
        if (instance == null) {
            instance = new CloudEndOfTransactionStorage();
        }
        return instance;
    }

    /**
     * Cancels and purges any running checker so that only one repeating task exists, then returns
     * a fresh Timer, because a cancelled Timer cannot be scheduled again.
     */
    public synchronized Timer getPendingEotChecker() {
        if (pendingEotChecker != null) {
            pendingEotChecker.cancel();
            pendingEotChecker.purge();
        }
        return new Timer("PendingEotChecker");
    }

    private synchronized void executeExponentialRetryLoop() {
        pendingEotChecker = getPendingEotChecker();
        // First run and repeat period are both exponentialDelay ms; a later change to
        // exponentialDelay only takes effect once this method is called again.
        pendingEotChecker.schedule(new TimerTask() {
            @Override
            public void run() {
                tryToSendPendingEot();
            }
        }, exponentialDelay, exponentialDelay);
    }

    /**
     * One delivery attempt for the first stored entry; with nothing stored it resets the back-off
     * and reschedules at the initial delay.
     */
    private void tryToSendPendingEot() {
        synchronized (lock) {
            List<CloudEotEntity> eotEntities = cloudRepo.getAll();
            if (!eotEntities.isEmpty()) {
                Logger.INSTANCE.debug("CLOUD-STORAGE - CloudEndOfTransactionStorage.tryToSendPendingEot[" + eotEntities.size() + "] - exponentialDelay:" + exponentialDelay);
                // Only one entry is handled per tick; the rest wait for later runs.
                CloudEotEntity eotEntity = eotEntities.get(0);

                // Check merchant and customer receipts for html & upload signature
                TransactionResult result = CloudReceiptHelper.uploadReceiptsIfRequired(ConverterUtil.getModelObjectFromJSON(eotEntity.getTransactionResult(), TransactionResult.class), device);
                // Finally update entity
                eotEntity.setTransactionResult(result.toJSON());
                // Persists the receipt URLs so later attempts skip uploading the same receipts
                // again.
                cloudRepo.update(eotEntity);

                Channel channel = this.channel;
                // An entry with a callback URL always goes over HTTP, whatever the state of the
                // channel.
                if (!eotEntity.getCallback_url().isEmpty()) {
                    sendEotUsingHttpClient(eotEntity);
                }
                else if (channel != null && channel.isSubscribed()) {
                    try {
                        // While a hand-over is running, no announcement is sent and the timer
                        // keeps its current period.
                        if (!transactionInProgress) {
                            currentId = eotEntity.getId();
                            // Asks any listening web client to answer with a WebListening event,
                            // which is handled by the cached listener. The delay is then backed
                            // off as if the attempt failed, so a missing answer leads to a later
                            // retry.
                            triggerEvent("client-event-AnyWebListening", "");
                            updateEotAndLoop(eotEntity);
                        }
                    } catch (CloudChannelException e) {
                        // Nothing to do. Exponential loop timer keeps running
                    }
                }
                else {
                    // No subscribed channel: treated as a failed attempt and backed off.
                    updateEotAndLoop(eotEntity);
                }
            } else {
                // Nothing pending, so polling continues at the initial 5 s period.
                reinitLoopParameters();
                executeExponentialRetryLoop();
            }
        }
    }

    /**
     * Grows the retry period and reschedules. While the counter is 0 through 20 the period stays
     * 5000 ms (21 calls). After that, each call raises power by one: 4000, 8000, …, 512000, then
     * 2^10 = 1,024,000 ms once. From the next call on, the period is fixed at 900,000 ms because
     * it is no longer below the cap.
     */
    synchronized void updateEotAndLoop(CloudEotEntity cloudEotEntity) {
        if (initialTriesCounter <= 20) {
            exponentialDelay = INITIAL_DELAY;
            initialTriesCounter++;
        } else {
            if (exponentialDelay < FIFTEEN_MINS) {
                power += 1;
                exponentialDelay = (long) Math.pow(2, power) * SECONDS;
            } else {
                exponentialDelay = FIFTEEN_MINS;
            }
        }
        // Runs on every back-off, so an expired entry is removed on its next failed attempt.
        deleteEotIfStorageTimeExceeded(cloudEotEntity);
        executeExponentialRetryLoop();
    }

    /**
     * Restores the 5 s period and a fresh 21-step counter; it does not reschedule the timer
     * itself.
     */
    synchronized void reinitLoopParameters() {
        power = INITIAL_EXP_LOOP_POWER;
        exponentialDelay = INITIAL_DELAY;
        initialTriesCounter = 0;
    }

    /**
     * Resets the back-off and makes one attempt at once on the caller's thread, which reschedules
     * the timer on most of its paths.
     */
    public void resetRecoveryLoop() {
        synchronized (lock) {
            Logger.INSTANCE.info("CLOUD-STORAGE - Cloud Storage Reset");
            reinitLoopParameters();
            tryToSendPendingEot();
        }
    }

    /**
     * A non-null channel binds the WebListening handler, resets the back-off and restarts the
     * timer. Null only clears the channel and the in-progress flag, leaving any running timer as
     * it is.
     */
    public void setChannel(PrivateChannel channel) {
        this.channel = channel;
        transactionInProgress = false;
        if (channel != null) {
            bindToWebListeningEvent();
            reinitLoopParameters();
            executeExponentialRetryLoop();
        }
    }

    private void bindToWebListeningEvent() {
        // Unbinding the same cached listener first keeps repeated setChannel calls from
        // registering it twice on one channel.
        unbindFromEvent("client-event-WebListening", getWebListeningEventListener());
        bindToEvent("client-event-WebListening", getWebListeningEventListener());
    }

    private PrivateChannelEventListener getWebListeningEventListener() {
        if (webListeningEventListener == null) {
            webListeningEventListener = new PrivateChannelEventListener() {
                @Override
                public void onAuthenticationFailure(String s, Exception e) {
                    //Nothing to do
                }

                @Override
                public void onEvent(PusherEvent event) {
                    // Marks the hand-over before parsing, so a timer tick in between does not
                    // announce another entry.
                    transactionInProgress = true;
                    reinitLoopParameters();
                    CloudWebListeningResponse response = ConverterUtil.getModelObjectFromJSON(event.getData(), CloudWebListeningResponse.class);
                    if (response != null) {
                        sendPendingEot(response.getWebUuid());
                    } else {
                        // Unparseable answer: releases the flag so the timer can announce again.
                        transactionInProgress = false;
                    }
                }

                @Override
                public void onSubscriptionSucceeded(String s) {
                    //Nothing to do
                }
            };
        }
        return webListeningEventListener;
    }

    /**
     * Hands the announced entry to the answering client. If no entry was announced, or it has
     * since been deleted, it clears the in-progress flag and retries at once with the next stored
     * entry.
     */
    private void sendPendingEot(String webUuid) {
        synchronized (lock) {
            if (currentId != null) {
                CloudEotEntity eotDb = cloudRepo.getById(currentId);
                if (eotDb != null) {
                    eotDb.setWebUuid(webUuid);
                    triggerEot(eotDb, webUuid);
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

    /**
     * Only stores the entry; delivery is left to the retry loop.
     */
    public void storeEndOfTransaction(TransactionResult result) {
        synchronized (lock) {
            Logger.INSTANCE.error("CLOUD-STORAGE - Storing cloud pendingEot for trx: " + result.getTransactionID());
            // Recovered transaction info
            result.setRecoveredTransaction(true);

            CloudEotEntity eotEntity = new CloudEotEntity(result.toJSON(), new Date());
            // deleteEotIfStorageTimeExceeded measures the two-day limit from this timestamp.
            eotEntity.setTimestamp(new Date());
            cloudRepo.insert(eotEntity);
        }
    }

    public void storeEndOfTransaction(TransactionResult result, String callbackUrl, String token) {
        synchronized (lock) {
            Logger.INSTANCE.error("CLOUD-STORAGE - Storing REST-API pendingEot for trx: " + result.getTransactionID() + " callbackUrl= " + callbackUrl);
            // Recovered transaction info
            result.setRecoveredTransaction(true);

            CloudEotEntity eotEntity = new CloudEotEntity(result.toJSON(), callbackUrl, token, new Date());
            cloudRepo.insert(eotEntity);
        }
    }

    /**
     * Sends one entry to the client identified by webUuid. A one-off EotAck listener is bound
     * before the pendingEOT event carrying the stored JSON is triggered, so an early ack is not
     * missed; an 8 s timeout then starts.
     */
    private void triggerEot(final CloudEotEntity eotEntity, final String webUuid) {
        try {
            synchronized (lock) {
                eotAckReceived = false;
                final PrivateChannelEventListener listener = new PrivateChannelEventListener() {
                    @Override
                    public void onEvent(PusherEvent event) {
                        synchronized (lock) {
                            Logger.INSTANCE.info("CLOUD-STORAGE  - Eot ACK reveived - " + event.getEventName());
                            eotAckReceived = true;
                            // On ack, the listener removes itself, deletes the entry, clears the
                            // hand-over state and restarts polling at 5 s.
                            unbindFromEvent("client-event-EotAck-" + webUuid, this);
                            cloudRepo.delete(eotEntity);
                            currentId = null;
                            transactionInProgress = false;
                            reinitLoopParameters();
                            executeExponentialRetryLoop();
                        }
                    }

                    @Override
                    public void onAuthenticationFailure(String s, Exception e) {
                      // Nothing to do
                    }

                    @Override
                    public void onSubscriptionSucceeded(String s) {
                      // Nothing to do
                    }
                };
                bindToEvent("client-event-EotAck-" + webUuid, listener);
                Logger.INSTANCE.info("CLOUD-STORAGE - Delivering pending Eot - [" + eotEntity.getId() + "] -> " + eotEntity.getTransactionResult());
                triggerEvent("client-event-pendingEOT-" + webUuid, eotEntity.getTransactionResult());
                final Timer eotAckTimer = new Timer("StorageEotAck");
                eotAckTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            // Acts only if no ack arrived; after an ack the task just stops its
                            // own Timer.
                            if (!eotAckReceived) {
                                Logger.INSTANCE.error("CLOUD-STORAGE - Update/Delete eot due to timeout on ACK");
                                unbindFromEvent("client-event-EotAck-" + webUuid, listener);
                                currentId = null;
                                transactionInProgress = false;
                                // Counts as a failed attempt: back off, possibly expire the entry,
                                // and reschedule.
                                updateEotAndLoop(eotEntity);
                            }
                            // The one-shot Timer is cancelled so its thread ends.
                            eotAckTimer.cancel();
                            eotAckTimer.purge();
                        }
                    }
                }, EOT_ACK_DELAY);

            }
        } catch (CloudChannelException e) {
            // error triggering/binding event
        }
    }

    /**
     * Delivers an entry to its callback URL synchronously on the calling thread. A 2xx status
     * deletes the entry and resets the back-off; any other status or an exception backs off.
     */
    private void sendEotUsingHttpClient(final CloudEotEntity eotEntity) {

        synchronized (lock) {
            try {
                Request request = CloudApiUtils.buildRequest(eotEntity.getCallback_url(), eotEntity.getToken(), eotEntity.getTransactionResult(), serial, type, sharedSecret);

                OkHttpClient client = CloudApiUtils.getHttpClient();

                Logger.INSTANCE.info("CLOUD-STORAGE - Trying to send REST-API PENDING trx (" + eotEntity.getId() + ") result to -> " + eotEntity.getCallback_url() + " -> EOT = " + eotEntity.getTransactionResult());
                Response response = client.newCall(request).execute();
                // Only the status line is read below, so the body can be released at once.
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
            } catch (Exception ex) {
                Logger.INSTANCE.info(ERROR_SENDING_RESULT_TO + eotEntity.getCallback_url() + ERROR + ex);
                updateEotAndLoop(eotEntity);
            }
        }
    }

    /**
     * Compares the stored EOT timestamp with the limit delta
     * and removes the eot if it has expired
     */
    void deleteEotIfStorageTimeExceeded(CloudEotEntity eotEntity) {
        synchronized (lock) {
            // Age in ms; for example, an entry stored 49 h ago gives 176,400,000, which is above
            // the 172,800,000 limit, so it is deleted.
            double storageTimestamp = (double) new Date().getTime() - eotEntity.getTimestamp().getTime(); // delta ms
            Logger.INSTANCE.debug("CLOUD-STORAGE - Storage time [" + storageTimestamp + "ms] for PENDING result (" + eotEntity.getId() + ")");
            if (storageTimestamp > TWO_DAYS_IN_MS) {
                Logger.INSTANCE.info("CLOUD-STORAGE - Exceeded storage time for PENDING result (" + eotEntity.getId() + ") - [" + storageTimestamp + "ms] - Deleting record => " + eotEntity.getTransactionResult());
                cloudRepo.delete(eotEntity);
            }
        }
    }

    /*
     * Helpers
     */
    private void triggerEvent(String event, String data) throws CloudChannelException {
        synchronized (lock) {
            try {
                Logger.INSTANCE.info("CLOUD-STORAGE - Triggering event [" + event + "]");
                channel.trigger(event, data);
            } catch (Exception e) {
                Logger.INSTANCE.info("CLOUD-STORAGE - Triggering event [" + event + "] e -> " + e);
                // A failed trigger drops the channel, so later attempts take the no-channel
                // back-off path until setChannel installs a new one.
                channel = null;
                throw new CloudChannelException(e);
            }
        }
    }

    private void bindToEvent(String event, PrivateChannelEventListener eventListener) {
        synchronized (lock) {
            try {
                // Any failure, including a null channel, is logged and swallowed, and the caller
                // carries on as if the bind succeeded.
                channel.bind(event, eventListener);
            } catch (Exception e) {
                Logger.INSTANCE.info("CLOUD-STORAGE - Binding to event [" + event + "] e -> " + e);
            }
        }
    }

    private void unbindFromEvent(String event, PrivateChannelEventListener eventListener) {
        synchronized (lock) {
            try {
                channel.unbind(event, eventListener);
            } catch (Exception e) {
                Logger.INSTANCE.info("CLOUD-STORAGE - Unbinding from event [" + event + "] e -> " + e);
            }
        }
    }

    @TestOnly
    long getExponentialDelay() {
        return exponentialDelay;
    }

    @TestOnly
    int getInitialTriesCounter() {
        return initialTriesCounter;
    }

    @TestOnly
    double getPower() {
        return power;
    }

    @TestOnly
    void setCloudRepo(CloudEotRepo cloudEotRepo) {
        this.cloudRepo = cloudEotRepo;
    }

    /**
     * Device whose encrypted shared secret authorizes the receipt and signature uploads.
     */
    void setDevice(Device device) {
        this.device = device;
    }

    /**
     * serial, sharedSecret and type are passed into every callback request built in
     * sendEotUsingHttpClient.
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSharedSecret(String sharedSecret) {
        this.sharedSecret = sharedSecret;
    }

    public void setType(String type) {
        this.type = type;
    }

    @TestOnly
    void setInitialTriesCounter(int eotAckRetryTries) {
        this.initialTriesCounter = eotAckRetryTries;
    }
}
