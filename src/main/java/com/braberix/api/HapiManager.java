/*
 * Keeps process-wide static state for the cloud service link, and starts, restarts and stops that
 * link in response to device events. initCloudApiService creates a single connector and registers
 * it for transaction and connection events. When initialisation or a configuration update
 * finishes, the connector stores the reported serial, connects, and starts an hourly timer that
 * reconnects during hour 05. A Disconnected status stops the service and the timer, and both that
 * handler and connectToCloudApiService lock on the class while changing the service.
 */
package com.braberix.api;

import com.braberix.api.cloud.CloudApiService;
import com.braberix.api.shared.AndroidDeviceIdentifier;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.EventHandler;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.LogLevel;
import com.braberix.api.shared.Logger;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.Util;
import com.braberix.api.shared.analytics.Analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * Static holder of the cloud API service connection, the device serial and the log level.
 */
public class HapiManager {

    private static CloudApiService cloudApiService;
    private static CloudApiClientServiceConnector cloudApiClientServiceConnector;

    /**
     * Set from the latest InitialisationComplete or UpdateConfigFinished status;
     * connectToCloudApiService reads it to choose the model and set up the service.
     */
    static String serial;
    static LogLevel logLevel = LogLevel.Info;

    static Settings settings;

    protected static boolean isDeviceAndroidPayment() {
        return AndroidDeviceIdentifier.getDevice().isAndroidPayment();
    }

    protected static boolean deviceHasKeyboard() {
        return AndroidDeviceIdentifier.getDevice().hasKeyboard();
    }

    static void initCloudApiService(Hapi hapi, Analytics analytics) {
        CloudApiClientServiceConnector connector = getCloudApiClientServiceConnector(hapi, analytics);
        EventHandler.getInstance().registerEventsDelegate(connector);
    }

    /**
     * Creates the connector on the first call and returns the same one afterwards, so every caller
     * shares one reconnection timer.
     */
    private static CloudApiClientServiceConnector getCloudApiClientServiceConnector(Hapi hapi, Analytics analytics) {
        if (cloudApiClientServiceConnector == null) {
            cloudApiClientServiceConnector = new CloudApiClientServiceConnector(hapi, analytics);
        }
        return cloudApiClientServiceConnector;
    }

    /**
     * An idle service is stopped and dropped before a fresh one is obtained and set up, while a
     * busy one is left running and nothing else happens. A new service starts only when both the
     * serial and the model are non-blank; otherwise cloudApiService stays null.
     */
    static synchronized void connectToCloudApiService(Hapi hapi, Analytics analytics) {
        String deviceModel;
        // Payment devices report their own model, while for other devices the model is derived
        // from the serial.
        if (isDeviceAndroidPayment()) {
            deviceModel = AndroidDeviceIdentifier.getDevice().name();
        } else {
            deviceModel = Util.getDatecsModelFromSerialNumber(serial).name();
        }
        if (cloudApiService != null && cloudApiService.isNotBusy()) {
            cloudApiService.stopService();
            cloudApiService = null;
        }
        if (null == cloudApiService || cloudApiService.isNotBusy()) {
            if (Util.isNotBlank(serial) && Util.isNotBlank(deviceModel)) {
                cloudApiService = CloudApiService.getInstance();
                cloudApiService.setup(hapi, serial, deviceModel, "https://cloud.payments.example", analytics);
                cloudApiService.startService();
            }
        }
    }

    @NotNull
    public static LogLevel getLogLevel() {
        return logLevel;
    }

    @NotNull
    public static String getSdkVersion() {
        return "7.1004.3";
    }

    private static class CloudApiClientServiceConnector implements Events.CurrentTransactionStatus, Events.ConnectionStatusChanged {

        private Hapi api;
        private Analytics analytics;

        private Timer cloudReconnectionTimer = new Timer();
        /**
         * This is 3,600,000 ms, used as both the first delay and the period, so the first check
         * runs one hour after the timer starts.
         */
        private static final long CLOUD_RECON_LOOP_PERIOD_AND_DELAY = 60 * 60 * 1000;//each hour
        private static final String FIVE_IN_THE_MORNING = "05";

        public CloudApiClientServiceConnector(Hapi api, Analytics analytics) {
            this.api = api;
            this.analytics = analytics;
        }

        @Override
        public void currentTransactionStatus(@NotNull StatusInfo statusInfo, @NotNull Device device) {
            // Only these two statuses trigger work, and each such event reconnects and restarts
            // the timer.
            if (statusInfo.getStatus() == StatusInfo.Status.InitialisationComplete || statusInfo.getStatus() == StatusInfo.Status.UpdateConfigFinished) {
                serial = statusInfo.getDeviceStatus().getSerialNumber();
                connectToCloudApiService(api, this.analytics);
                cloudStartReconnectionTimer(api, this.analytics);
            }
        }

        private void cloudStopReconnectionTimer() {
            try {
                cloudReconnectionTimer.cancel();
                cloudReconnectionTimer.purge();
                Logger.INSTANCE.info("HapiManager - cloudStopReconnectionTimer");
           } catch (Exception ex){
                Logger.INSTANCE.info("HapiManager - cloudStopReconnectionTimer - Error (can ignore): " + ex.getLocalizedMessage());
            }
        }

        private void cloudStartReconnectionTimer(Hapi api, Analytics analytics) {
            cloudStopReconnectionTimer();
            // A cancelled java.util.Timer cannot schedule new tasks, so a new Timer replaces the
            // stopped one.
            cloudReconnectionTimer = new Timer();
            Logger.INSTANCE.info("HapiManager - cloudStartReconnectionTimer");
            cloudReconnectionTimer.scheduleAtFixedRate(cloudReconnectionTimerTask(api, analytics), CLOUD_RECON_LOOP_PERIOD_AND_DELAY, CLOUD_RECON_LOOP_PERIOD_AND_DELAY);
        }

        private boolean shouldExecuteReconnection() {
            // Formats the current hour in the default time zone as two digits. "05".matches treats
            // that text as a pattern, which for plain digits is an exact comparison, so with the
            // hourly period about one run a day lands in hour 05.
            String formatDate = new SimpleDateFormat("HH"/*24H*/, Locale.US).format(new Date(System.currentTimeMillis()));
            Logger.INSTANCE.info("HapiManager - cloudReconnectionTimerTask - shouldExecuteReconnection -> formatDate HH = " + formatDate);
            return FIVE_IN_THE_MORNING.matches(formatDate);
        }

        private TimerTask cloudReconnectionTimerTask(Hapi api, Analytics analytics) {
            return new TimerTask() {
                @Override
                public void run() {
                    if (shouldExecuteReconnection()) {
                        Logger.INSTANCE.info("HapiManager - cloudReconnectionTimerTask - connectToCloudApiService");
                        // Goes through the synchronized static method, so a busy service is still
                        // left alone.
                        connectToCloudApiService(api, analytics);
                    }
                }
            };
        }

        @Override
        public void connectionStatusChanged(ConnectionStatus status, Device device) {
            // The timer stops on disconnect and restarts only after the next
            // InitialisationComplete or UpdateConfigFinished.
            // Only Disconnected takes the lock: cloud statuses arrive under CloudApiService's lock.
            if (status == ConnectionStatus.Disconnected) {
                synchronized (HapiManager.class) {
                    // The reference is kept after stopping, and the next connect call checks it
                    // again before replacing it.
                    if (cloudApiService != null) {
                        cloudApiService.stopService();
                        cloudStopReconnectionTimer();
                    }
                }
            }
        }
    }
}
