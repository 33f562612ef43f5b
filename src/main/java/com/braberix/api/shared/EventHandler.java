/*
 * Sends SDK events to every registered listener whose type matches the event. Listeners of any
 * type join one shared list through registerEventsDelegate. Each event method gives
 * sendEventToDelegate two lambdas: a filter that tests instanceof against one callback interface,
 * and a factory that casts the listener and wraps the call in a Runnable. These Runnables run on a
 * shared pool of ten threads, so the caller does not wait, and callbacks may overlap or start out
 * of order. connectionStatusChanged is the one event delivered on the caller's thread.
 * currentTransactionStatus also records the latest status for getLastTransactionStatus.
 */
package com.braberix.api.shared;

import com.braberix.api.shared.i18n.SupportedLocales;
import com.braberix.api.shared.options.Options;
import com.braberix.api.shared.resumeoperation.ResumeCallback;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

public final class EventHandler implements Events.All, InternalEvents.All, Events.CardLanguage,
        Events.PrinterEventsWithOptions {

    /**
     * Created once when the class loads, and every getInstance call returns this same object, so
     * all producers and listeners share one delegate list.
     */
    private final static EventHandler instance = new EventHandler();

    public static synchronized EventHandler getInstance() {
        return instance;
    }

    /**
     * Listeners of any type, kept in registration order; every read and write below holds this
     * object's monitor.
     */
    private final ArrayList<Object> delegates;
    /**
     * Static and fixed at ten threads, so up to ten callbacks can run in parallel, and their start
     * order can differ from the order they were submitted.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * Overwritten by each currentTransactionStatus event before any listener is queued.
     */
    private StatusInfo.Status lastTransactionStatus = StatusInfo.Status.Undefined;

    /**
     * Private, so the eager instance above is the only one.
     */
    private EventHandler() {
        delegates = new ArrayList<>();
    }

    /**
     * Duplicates are found with contains, which compares by equals. Registering a listener that is
     * already present leaves the list unchanged and still returns true.
     */
    public synchronized boolean registerEventsDelegate(@NotNull final Object listener) {
        if (!delegates.contains(listener)) {
            return delegates.add(listener);
        }
        return true;
    }

    /**
     * Also returns true when the listener was never registered, so the result does not tell a
     * removal from a no-op; matching is by equals.
     */
    public synchronized boolean unregisterEventsDelegate(@NotNull final Object listener) {
        if (delegates.contains(listener)) {
            return delegates.remove(listener);
        }
        return true;
    }

    /**
     * Decides whether a listener gets the event; every use here is an instanceof test on the
     * target callback interface.
     */
    interface DelegateChecker {
        boolean shouldExecute(Object o);
    }

    /**
     * Builds the task for one listener. It is called only after the matching DelegateChecker
     * returned true, so its cast always succeeds.
     */
    interface EventRunner {
        Runnable getRunnableForDelegate(final Object o);
    }

    /**
     * Runs under the monitor, so a register or unregister call waits until every task for this
     * event is queued. The callbacks themselves run later on the pool, outside the lock.
     */
    private synchronized void sendEventToDelegate(EventRunner eventRunner, DelegateChecker delegateChecker) {
        for (final Object object : delegates) {
            if (delegateChecker.shouldExecute(object)) {
                try {
                    // The factory and its cast run here on the caller's thread, but the callback
                    // runs on a pool thread, so an exception the callback throws is not caught by
                    // this try.
                    executor.execute(eventRunner.getRunnableForDelegate(object));
                } catch (Exception ex) {
                    Logger.INSTANCE.log(LogLevel.Debug, "Unable to send event successfully to the delegate. Failed reasonably.");
                }
            }
        }
    }

    @Override
    public synchronized void signatureRequired(@NotNull final SignatureRequest signatureRequest, @NotNull final Device device) {

        // Every event below follows this pattern: the second lambda selects listeners that
        // implement the callback interface, and the first casts one of them and captures the
        // arguments in a Runnable.
        sendEventToDelegate(object -> {
            Events.SignatureRequired signatureRequired = (Events.SignatureRequired) object;
            return () -> signatureRequired.signatureRequired(signatureRequest, device);
        }, object -> object instanceof Events.SignatureRequired);
    }

    @Override
    public synchronized void endOfTransaction(@NotNull final TransactionResult transactionResult, @NotNull final Device device) {
        sendEventToDelegate(object -> {
            Events.EndOfTransaction endOfTransaction = (Events.EndOfTransaction) object;
            return () -> endOfTransaction.endOfTransaction(transactionResult, device);
        }, object -> object instanceof Events.EndOfTransaction);
    }

    /**
     * Not synchronized itself, but sendEventToDelegate takes the monitor, so the list is still
     * read under the lock.
     */
    @Override
    public void showMessage(@NotNull final String message, final boolean showFooter, final int messageId) {
        sendEventToDelegate(object -> {
            Events.MessageHandling messageHandling = (Events.MessageHandling) object;
            return () -> messageHandling.showMessage(message, showFooter, messageId);
        }, object -> object instanceof Events.MessageHandling);
    }

    @Override
    public void hideMessage(@NotNull final String messageId) {
        sendEventToDelegate(object -> {
            Events.MessageHandling messageHandling = (Events.MessageHandling) object;
            return () -> messageHandling.hideMessage(messageId);
        }, object -> object instanceof Events.MessageHandling);
    }

    @Override
    public synchronized void deviceDiscoveryFinished(@NotNull final List<Device> results) {
        sendEventToDelegate(object -> {
            Events.DeviceDiscoveryFinished deviceDiscoveryFinished = (Events.DeviceDiscoveryFinished) object;
            return () -> deviceDiscoveryFinished.deviceDiscoveryFinished(results);
        }, object -> object instanceof Events.DeviceDiscoveryFinished);
    }

    /**
     * Unlike the other events, this one calls delegates synchronously on the caller's thread, over
     * a snapshot of the list taken under the lock. A slow delegate stalls only the caller. A
     * delegate that registers or unregisters from this callback affects later events only.
     */
    @Override
    public void connectionStatusChanged(@NotNull final ConnectionStatus status, @NotNull final Device device) {
        final List<Object> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(delegates);
        }
        for (final Object object : snapshot) {
            if (object instanceof Events.ConnectionStatusChanged) {
                // Each listener's exception is caught inside the loop, so one failing listener
                // does not keep the later ones in the snapshot from being called.
                try {
                    ((Events.ConnectionStatusChanged) object).connectionStatusChanged(status, device);
                } catch (Exception ex) {
                    Logger.INSTANCE.log(LogLevel.Debug, "Unable to send event successfully to the delegate. Failed reasonably.");
                }
            }
        }
    }

    @Override
    public void networkStatusChanged(@NotNull final NetworkStatus status, @NotNull final Device device) {
        sendEventToDelegate((object) -> {
            Events.NetworkStatusChanged networkStatusChanged = (Events.NetworkStatusChanged) object;
            return () -> networkStatusChanged.networkStatusChanged(status, device);
        }, object -> object instanceof Events.NetworkStatusChanged);
    }

    @Override
    public void hardwareStatusChanged(@NotNull final HardwareStatus status, @NotNull final ConnectionMethod connectionMethod) {
        sendEventToDelegate((object) -> {
            Events.HardwareStatusChanged hardwareStatusChanged = (Events.HardwareStatusChanged) object;
            return () -> hardwareStatusChanged.hardwareStatusChanged(status, connectionMethod);
        }, object -> object instanceof Events.HardwareStatusChanged);
    }

    @Override
    public synchronized void currentTransactionStatus(final @NotNull StatusInfo statusInfo, @NotNull final Device device) {
        // Set before dispatch and under the same lock as the queuing, so the recorded status is
        // already updated when the first listener's task is submitted.
        lastTransactionStatus = statusInfo.getStatus();
        sendEventToDelegate((object) -> {
            Events.CurrentTransactionStatus currentTransactionStatus = (Events.CurrentTransactionStatus) object;
            return () -> currentTransactionStatus.currentTransactionStatus(statusInfo, device);
        }, object -> object instanceof Events.CurrentTransactionStatus);
    }

    @Override
    public synchronized void deviceLogsReady(@NotNull final String logs, @NotNull Device device) {
        sendEventToDelegate((object) -> {
            Events.DeviceLogsReady deviceLogsReady = (Events.DeviceLogsReady) object;
            return () -> deviceLogsReady.deviceLogsReady(logs, device);
        }, object -> object instanceof Events.DeviceLogsReady);
    }

    @Override
    public synchronized void onMessageLogged(@NotNull LogLevel level, @NotNull String msg) {
        sendEventToDelegate((object) -> {
            Events.OnMessageLogged onMessageLogged = (Events.OnMessageLogged) object;
            return () -> onMessageLogged.onMessageLogged(level, msg);
        }, object -> object instanceof Events.OnMessageLogged);
    }

    @Override
    public synchronized void transactionResultReady(@NotNull final TransactionResult transactionResult, @NotNull Device device) {
        sendEventToDelegate((object) -> {
            Events.TransactionResultReady transactionResultReady = (Events.TransactionResultReady) object;
            return () -> transactionResultReady.transactionResultReady(transactionResult, device);
        }, object -> object instanceof Events.TransactionResultReady);

    }

    @Override
    public synchronized void reportResult(@NotNull final TypeOfResult reportType, @NotNull final String reportResult, @NotNull final DeviceStatus status, @NotNull final Device device) {
        sendEventToDelegate((object) -> {
            Events.ReportResult reportResultClass = (Events.ReportResult) object;
            return () -> reportResultClass.reportResult(reportType, reportResult, status, device);
        }, object -> object instanceof Events.ReportResult);
    }

    @Override
    public void printSuccess(Options options) {
        sendEventToDelegate((object) -> {
            Events.PrinterEventsWithOptions printerEventsWithOptions = (Events.PrinterEventsWithOptions) object;
            return () -> printerEventsWithOptions.printSuccess(options);
        }, object -> object instanceof Events.PrinterEventsWithOptions);
        // A listener that implements both printer interfaces gets two callbacks for one print,
        // with no guaranteed order between them.
        printSuccess();
    }

    @Override
    public void printError(@NotNull PrintError printError, Options options) {
        sendEventToDelegate((object) -> {
            Events.PrinterEventsWithOptions printerEventsWithOptions = (Events.PrinterEventsWithOptions) object;
            return () -> printerEventsWithOptions.printError(printError, options);
        }, object -> object instanceof Events.PrinterEventsWithOptions);
        // Same double notification as printSuccess(options): the options-free printError goes to
        // PrinterEvents listeners as well.
        printError(printError);
    }

    @Override
    public void printSuccess() {
        sendEventToDelegate((object) -> {
            Events.PrinterEvents printerEvents = (Events.PrinterEvents) object;
            return () -> printerEvents.printSuccess();
        }, object -> object instanceof Events.PrinterEvents);
    }

    @Override
    public void printError(@NotNull PrintError printError) {
        sendEventToDelegate((object) -> {
            Events.PrinterEvents printerEvents = (Events.PrinterEvents) object;
            return () -> printerEvents.printError(printError);
        }, object -> object instanceof Events.PrinterEvents);
    }

    @Override
    public void signatureResult(Boolean accepted) {
        sendEventToDelegate((object) -> {
            InternalEvents.SignatureResult signatureResult = (InternalEvents.SignatureResult) object;
            return () -> signatureResult.signatureResult(accepted);
        }, object -> object instanceof InternalEvents.SignatureResult);
    }

    @Override
    public void userPromptResult(@NotNull String promptId, @NotNull String selectionId) {
        sendEventToDelegate((object) -> {
            InternalEvents.UserPromptResult userPromptResult = (InternalEvents.UserPromptResult) object;
            return () -> userPromptResult.userPromptResult(promptId, selectionId);
        }, object -> object instanceof InternalEvents.UserPromptResult);
    }

    @Override
    public void updateRequired() {
        sendEventToDelegate((object) -> {
            InternalEvents.Updates updates = (InternalEvents.Updates) object;
            // The method reference itself is the Runnable; it is bound to this listener when the
            // factory runs.
            return updates::updateRequired;
        }, object -> object instanceof InternalEvents.Updates);
    }

    @Override
    public void configUpdateRequired() {
        sendEventToDelegate((object) -> {
            InternalEvents.Updates updates = (InternalEvents.Updates) object;
            return updates::configUpdateRequired;
        }, object -> object instanceof InternalEvents.Updates);
    }

    @Override
    public void softwareUpdateRequired(@NotNull String url) {
        sendEventToDelegate((object) -> {
            InternalEvents.Updates updates = (InternalEvents.Updates) object;
            return () -> updates.softwareUpdateRequired(url);
        }, object -> object instanceof InternalEvents.Updates);
    }

    @Override
    public void firmwareUpdateRequired(@NotNull String version) {
        sendEventToDelegate((object) -> {
            InternalEvents.Updates updates = (InternalEvents.Updates) object;
            return () -> updates.firmwareUpdateRequired(version);
        }, object -> object instanceof InternalEvents.Updates);
    }

    /**
     * For callers with no amount: it reports zero in Currency.Unknown. For example,
     * transactionStarted(type, id) behaves like transactionStarted(type, BigInteger.ZERO,
     * Currency.Unknown, id).
     */
    public void transactionStarted(@NotNull TransactionType transactionType, @NotNull final String transactionId) {
        transactionStarted(transactionType, BigInteger.ZERO, Currency.Unknown, transactionId);
    }

    @Override
    public void transactionStarted(@NotNull TransactionType transactionType, @NotNull BigInteger transactionAmount, @NotNull Currency currency, @NotNull final String transactionId) {
        sendEventToDelegate((object) -> {
            Events.TransactionStarted transactionStarted = (Events.TransactionStarted) object;
            return () -> transactionStarted.transactionStarted(transactionType, transactionAmount,
                    currency, transactionId);
        }, object -> object instanceof Events.TransactionStarted);
    }

    @Override
    public void cardLanguage(@NotNull SupportedLocales locale) {
        sendEventToDelegate((object) -> {
            Events.CardLanguage cardLanguage = (Events.CardLanguage) object;
            return () -> cardLanguage.cardLanguage(locale);
        }, object -> object instanceof Events.CardLanguage);
    }

    /**
     * Forwards the response to every Events.AuthStatus listener through its authStatus callback,
     * whose name differs from this method's.
     */
    public void mPosAuthentication(final AuthenticationResponse response) {
        sendEventToDelegate((object) -> {
            Events.AuthStatus authStatus = (Events.AuthStatus) object;
            return () -> authStatus.authStatus(response);
        }, object -> object instanceof Events.AuthStatus);
    }

    /**
     * The Boolean is captured as an object and passed on to Events.Misc listeners without
     * unboxing, so a null value reaches them unchanged.
     */
    public void webViewUpdate(final Boolean result) {
        sendEventToDelegate((object) -> {
            Events.Misc misc = (Events.Misc) object;
            return () -> misc.webViewUpdate(result);
        }, object -> object instanceof Events.Misc);
    }

    @Override
    public void onKeyPressed(@NotNull final String value) {
        sendEventToDelegate((object) -> {
            Events.PhysicalKeyboardEvent physicalKeyboardEvent = (Events.PhysicalKeyboardEvent) object;
            return () -> physicalKeyboardEvent.onKeyPressed(value);
        }, object -> object instanceof Events.PhysicalKeyboardEvent);
    }

    @Override
    public void supportedCardBrands(@NotNull final List<? extends CardBrands> cardBrands) {
        sendEventToDelegate((object) -> {
            Events.CardBrandDisplay cardBrandDisplay = (Events.CardBrandDisplay) object;
            return () -> cardBrandDisplay.supportedCardBrands(cardBrands);
        }, object -> object instanceof Events.CardBrandDisplay);
    }

    @Override
    public void readCard(@NotNull CardBrands cardBrands) {
        sendEventToDelegate((object) -> {
            Events.CardBrandDisplay cardBrandDisplay = (Events.CardBrandDisplay) object;
            return () -> cardBrandDisplay.readCard(cardBrands);
        }, object -> object instanceof Events.CardBrandDisplay);
    }

    @Override
    public void cardTokenized(ResumeCallback callback, CardTokenizationData cardInfo) {
        sendEventToDelegate((object) -> {
            Events.CardTokenization cardTokenization = (Events.CardTokenization) object;
            return () -> cardTokenization.cardTokenized(callback, cardInfo);
        }, object -> object instanceof Events.CardTokenization);
    }

    /**
     * Undefined until the first currentTransactionStatus event arrives.
     */
    public StatusInfo.Status getLastTransactionStatus() {
        return lastTransactionStatus;
    }
}
