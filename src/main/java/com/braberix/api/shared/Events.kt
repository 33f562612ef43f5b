package com.braberix.api.shared

import com.braberix.api.shared.i18n.SupportedLocales
import com.braberix.api.shared.options.Options
import com.braberix.api.shared.resumeoperation.ResumeCallback
import java.math.BigInteger

/**
 * This class only groups listener interfaces. All leaves out AuthStatus, Misc, CardLanguage and
 * PrinterEventsWithOptions, so a listener that needs those must implement them separately.
 */
class Events {
    /**
     * Listener for devices that require the [Events.Common] events.
     */
    interface SmartposRequired : Common

    /**
     * Listener for devices that require [Events.DeviceDiscoveryFinished] and [Events.SignatureRequired].
     */
    interface MposRequired : Common, Events.DeviceDiscoveryFinished, SignatureRequired

    /**
     * Listener for the device that requires [Events.PendingResults], [Events.ConnectionStatusChanged],
     * [Events.CurrentTransactionStatus], [Events.EndOfTransaction] and [Events.SignatureRequired].
     */
    interface PosRequired : MposRequired

    /**
     * SmartposRequired, MposRequired, PosRequired and All all extend this, so a new member here
     * must be implemented by every one of those listeners.
     */
    interface Common : PendingResults, ConnectionStatusChanged, CurrentTransactionStatus, Events.EndOfTransaction

    /**
     * A callback before the transaction is started
     */
    interface TransactionStarted {
        /**
         * Called before the transaction starts, with the requested amount, currency and reference.
         */
        fun transactionStarted(transactionType: TransactionType,
                               amount: BigInteger,
                               currency: Currency,
                               reference: String)
    }

    /**
     * A callback with the transaction result.
     *
     * It returns the result of the transaction. Transaction details can be read from the [TransactionResult].
     *
     * An instance for the current payment processing device is returned in a [Device] variable.
     *
     */
    interface EndOfTransaction {
        /**
         * Carries the same arguments as TransactionResultReady, but it is a separate member, so
         * implementing one does not satisfy the other.
         */
        fun endOfTransaction(result: TransactionResult, device: Device)
    }

    interface MessageHandling {
        fun hideMessage(message: String)
        /**
         * displayTime only matters when displayForever is false; the unit is not fixed by this
         * signature.
         */
        fun showMessage(message: String, displayForever: Boolean, displayTime: Int)
    }

    /**
     * A callback with the list of discovered devices.
     *
     * @devices list of devices
     */
    interface DeviceDiscoveryFinished {
        /**
         * The list may be empty when no device was found.
         */
        fun deviceDiscoveryFinished(devices: List<Device>)
    }

    /**
     * Listener for devices that require [Events.DeviceLogsReady] and [Events.OnMessageLogged]
     */
    interface Log : Events.DeviceLogsReady, Events.OnMessageLogged

    /**
     * A callback with device log.
     *
     */
    interface DeviceLogsReady {
        fun deviceLogsReady(log: String, device: Device)
    }

    /**
     * All log messages for SDK transmitted as events.
     */
    interface OnMessageLogged {
        /**
         * This member and DeviceLogsReady are grouped by Log, so a Log listener must implement
         * both.
         */
        fun onMessageLogged(level: LogLevel, message: String)
    }

    /**
     * Listener for devices that require [Events.NetworkStatusChanged], [Events.ConnectionStatusChanged],
     * [Events.CurrentTransactionStatus] and [Events.HardwareStatusChanged]
     */
    interface Status : Events.ConnectionStatusChanged, Events.HardwareStatusChanged,
            Events.CurrentTransactionStatus, Events.NetworkStatusChanged

    /**
     * A callback with the current connection status.
     *
     * @status - enumeration of [ConnectionStatus] status type.
     * @device - instance of the [Device] for which the call is made for.
     *
     */
    interface ConnectionStatusChanged {
        /**
         * The Device argument lets one listener tell apart status changes coming from several
         * devices.
         */
        fun connectionStatusChanged(status: ConnectionStatus, device: Device)
    }

    /**
     * A callback with the current network status.
     *
     * @status - enumeration of [NetworkStatus] status type.
     * @device - instance of the [Device] for which the call is made for.
     *
     */
    interface NetworkStatusChanged {
        fun networkStatusChanged(status: NetworkStatus, device: Device)
    }

    /**
     * A callback with the current hardware status.
     *
     * @status - enumeration of [HardwareStatus] status type.
     * @connectionMethod - enum [ConnectionMethod] representing connection type
     *
     */
    interface HardwareStatusChanged {
        /**
         * This event reports a ConnectionMethod instead of a Device, unlike the other status
         * events.
         */
        fun hardwareStatusChanged(status: HardwareStatus, connectionMethod: ConnectionMethod)
    }

    /**
     * A callback with the current transaction status and other information.
     *
     * @statusInfo - [StatusInfo] type object that contains status, current
     * transaction progress & other status info.
     * @device - instance of [Device] for which the call is made for.
     *
     */
    interface CurrentTransactionStatus {
        /**
         * StatusInfo bundles the status code with transaction progress details.
         */
        fun currentTransactionStatus(statusInfo: StatusInfo, device: Device)
    }

    /**
     * A callback where the transaction result is ready to be fetched. As a parameter the handler receives data
     * indicating the result of the transaction. Use [TransactionResult] object to get the details of the transaction.
     *
     * The instance for the current payment processing device is also returned in a Device object.
     *
     * @see [Events.EndOfTransaction]
     */
    interface PendingResults : Events.TransactionResultReady {
    }

    /**
     * A callback where the transaction result is ready to be fetched. As a parameter the handler receives data
     * indicating the result of the transaction. Use [TransactionResult] object to get the details of the transaction.
     *
     * The instance for the current payment processing device is also returned in a Device object.
     */
    interface TransactionResultReady {
        /**
         * PendingResults adds nothing to this interface, so implementing PendingResults means
         * implementing exactly this member.
         */
        fun transactionResultReady(result: TransactionResult, device: Device)
    }

    /**
     * A callback with a result of the reported issue.
     *
     * @typeOfResult - enumeration of [TypeOfResult] typ of result that can be passed.
     * @text - issue text
     * @deviceStatus - instance of [DeviceStatus] that represents hardware status.
     * @device - instance of the [Device] for which the call is made for
     */
    interface ReportResult {
        /**
         * All four arguments are non-null in Kotlin, so Java callers must not pass null.
         */
        fun reportResult(typeOfResult: TypeOfResult, text: String, deviceStatus: DeviceStatus, device: Device)
    }

    interface CardTokenization {
        /**
         * The ResumeCallback is handed to the listener so it can decide how the paused operation
         * goes on.
         */
        fun cardTokenized(resumeCallback: ResumeCallback, data: CardTokenizationData)
    }

    /**
     * Callbacks with the printer status.
     *
     */
    interface PrinterEvents {

        /**
         * A callback with a print error.
         *
         * @param error - [PrintError] type instance holding current error type of the print.
         *
         */
        fun printError(error: PrintError)

        /**
         * A callback when the printer has printed all the print content.
         */
        fun printSuccess()
    }

    /**
     * A callback receiving a printer status, with the [Options] parameter that was provided with the print job.
     *
     */
    interface PrinterEventsWithOptions {

        /**
         * A callback with a print error.
         *
         * @param error - [PrintError] type instance holding current error type of the print.
         *
         */
        fun printError(error: PrintError, options: Options)

        /**
         * A callback when the printer has printed all the print content.
         */
        fun printSuccess(options: Options)
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda instead of an object.
     */
    fun interface AuthStatus {
        fun authStatus(response: AuthenticationResponse)
    }

    /**
     * A single-method fun interface, so it also accepts a lambda.
     */
    fun interface Misc {
        fun webViewUpdate(isUpdated: Boolean)
    }

    interface CardLanguage {
        fun cardLanguage(locale: SupportedLocales)
    }

    /**
     * Reaches All through MposRequired, so listeners implementing All also get this event.
     */
    interface SignatureRequired {
        fun signatureRequired(signatureRequest: SignatureRequest, device: Device)
    }

    /**
     * Only affects how default members are compiled for the JVM; this interface declares none.
     */
    @JvmDefaultWithoutCompatibility
    interface PhysicalKeyboardEvent {
        fun onKeyPressed(key: String)
    }

    /**
     * The annotation sits before the KDoc here but still applies to CardBrandDisplay.
     */
    @JvmDefaultWithoutCompatibility
    /**
     * Events for card brand logos display
     */
    interface CardBrandDisplay {

        /**
         * Return an enum [CardBrands] of currently read card
         */
        fun readCard(cardBrand: CardBrands)

        /**
         * Return a list of enum [CardBrands] that represents
         * list of supported card types
         */
        fun supportedCardBrands(cardBrands: List<CardBrands>)
    }

    /**
     * Listener for all events.
     */
    @JvmDefaultWithoutCompatibility
    interface All : MposRequired, Events.Log, Events.Status, Events.PendingResults,
            Events.ReportResult, Events.PrinterEvents, Events.TransactionStarted,
            Events.MessageHandling, Events.PhysicalKeyboardEvent, Events.CardBrandDisplay,
            Events.CardTokenization

}
