package com.braberix.api.shared

import com.braberix.api.shared.i18n.SupportedLocales

/**
 * Built from a map keyed by XmlTags names. Missing or unparsable entries fall back to defaults
 * instead of failing.
 */
class StatusInfo : JSONify {

    /**
     * Get the status message that can be displayed to the user.
     *
     * @return status message
     */
    var message: String = ""

    /**
     * If this status event prompts the user to enter an input
     * then user is also able to cancel this action. This is a
     * new additional field introduced internally for handling cancelling
     *
     * @return true if the action is cancellable, false otherwise
     */
    var isCancelAllowed: Boolean = false

    /**
     * Return status code
     */
    var status: Status

    /**
     * Get status data sent from the POS
     *
     * @return DeviceStatus
     */
    var deviceStatus: DeviceStatus

    /**
     * Empty unless filled in after construction; the constructor never adds entries.
     */
    var multiLanguageMessages: Map<SupportedLocales, String> = HashMap()

    /**
     * Stays null unless set after construction; the constructor never reads it from the map.
     */
    var cardLanguage: SupportedLocales? = null

    @JvmOverloads
    constructor(info: Map<String, String> = emptyMap()) {
        message = ""
        multiLanguageMessages = HashMap()

        // An empty or non-numeric code makes toInt() throw, which gives Undefined. A numeric code
        // with no matching constant also gives Undefined, through getStatus.
        status = try {
            val statusCode = MapCompat.getOrDefault(info, XmlTags.StatusCode.name, "")
            Status.getStatus(statusCode.toInt())
        } catch (e: Exception) {
            Status.Undefined
        }

        // Falls back to an empty string when the tag is absent, so message is never null.
        message = MapCompat.getOrDefault(info, XmlTags.StatusMessage.name, "")

        isCancelAllowed = try {
            // parseBoolean gives true only for "true" in any letter case. An absent tag or any
            // other text gives false.
            java.lang.Boolean.parseBoolean(info[XmlTags.CancelAllowed.name])
        } catch (e: Exception) {
            false
        }

        // Built from the same map, so the device fields are read from the same tags as the status.
        deviceStatus = DeviceStatus(info)
    }

    /**
     * Status code constants
     */
    enum class Status private constructor(val value: Int) {
        /**
         * Unknown related status mapping
         */
        Undefined(0),

        /**
         * Operation finished without errors
         */
        Success(0x1),

        /**
         * Tag cannot be added or removed
         */
        InvalidData(0x2),

        /**
         * Error occurred while processing command
         */
        ProcessingError(0x3),

        /**
         * Command is not available
         */
        CommandNotAllowed(0x4),

        /**
         * Device not initialised
         */
        NotInitialised(0x5),

        /**
         * Connect to host time out
         */
        ConnectTimeout(0x6),

        /**
         * Could not open socket to host
         */
        ConnectError(0x7),

        /**
         * Sending data to host failed
         */
        SendingError(0x8),

        /**
         * Receiving data from host failed
         */
        ReceivingError(0x9),

        /**
         * No data received from host
         */
        NoDataAvailable(0xA),

        /**
         * Payment command is not allowed
         */
        TransactionNotAllowed(0xB),

        /**
         * Status with value 12
         */
        UnsupportedCurrency(0xC),

        /**
         * Status with value 13
         */
        NoHostAvailable(0xD),

        /**
         * Status with value 14
         */
        CardReaderError(0xE),

        /**
         * This status is send when we weren't able to read
         * card when it was inserted into reader.
         */
        CardReadingFailed(0xF),

        /**
         * Status with value 16
         */
        InvalidCard(0x10),

        /**
         * Status with value 17
         */
        InputTimeout(0x11),

        /**
         * Status with value 18
         */
        UserCancelled(0x12),

        /**
         * Status with value 19, when the signature string is invalid
         * (e.g. empty, longer than allowed, containing invalid characters, ...)
         */
        InvalidSignature(0x13),

        /**
         * Status with value 20
         */
        WaitingForCard(0x14),

        /**
         * Status with value 21
         */
        CardInserted(0x15),

        /**
         * Status with value 22
         */
        ApplicationSelection(0x16),

        /**
         * Status with value 23
         */
        ApplicationConfirmation(0x17),

        /**
         * Status with value 24
         */
        AmountValidation(0x18),

        /**
         * PIN should be entered on PED
         */
        PinInput(0x19),

        /**
         * Status with value 26
         */
        ManualCardInput(0x1A),

        /**
         * Status with value 27
         */
        WaitingForCardRemoval(0x1B),

        /**
         * Status with value 28 (0x1C)
         */
        TipInput(0x1C),

        /**
         * Hashed secret failed authentication
         */
        SharedSecretInvalid(0x1D),

        /**
         * Status with value 30 (0x1E)
         */
        SharedSecretAuth(0x1E),

        /**
         * Status with value 31 (0x1F)
         */
        WaitingSignature(0x1F),

        /**
         * Status with value 32 (0x20)
         */
        WaitingHostConnect(0x20),

        /**
         * Status with value 33 (0x21)
         */
        WaitingHostSend(0x21),

        /**
         * Status with value 34 (0x22)
         */
        WaitingHostReceive(0x22),

        /**
         * Status with value 35 (0x23)
         */
        WaitingHostDisconnect(0x23),

        /**
         * Status with value 36 (0x24)
         */
        PinInputCompleted(0x24),

        /**
         * Status that indicates POS aborted transaction response or other sent from within POS.
         */
        PosCancelled(0x25),

        /**
         * Status that indicates invalid request from POS.
         * THis could be missing data or some internal error within SDK
         */
        RequestInvalid(0x26),

        /**
         * Status sent when card or PED or device has been invalidated by its use outside of its specification
         * or was subjected to tampering
         */
        CardCancelled(0x27),

        /**
         * Status with value 40 (0x28)
         */
        CardBlocked(0x28),

        /**
         * Status that indicates if connection timeout during auth requests.
         */
        RequestAuthTimeout(0x29),

        /**
         * Status that indicates if connection timeout during payment requests.
         */
        RequestPaymentTimeout(0x2A),

        /**
         * Status that indicates if connection timeout during auth responses.
         */
        ResponseAuthTimeout(0x2B),

        /**
         * Status that indicates if connection timeout during payment responses.
         */
        ResponsePaymentTimeout(0x2C),

        /**
         * Status that indicates that ICC card was swiped
         */
        IccCardSwiped(0x2D),

        /**
         * Status with value 46 (0x2E)
         */
        RemoveCard(0x2E),

        /**
         * If status is send when the Scanner is not supported
         */
        ScannerIsNotSupported(0x2F),

        /**
         * From time to time device will send `ScannerEvent`. Devices that support one-way pairing
         * will send information about scanner battery status and device status.
         */
        ScannerEvent(0x30),

        /**
         * When there are problems connecting to the scanner due to low battery power
         */
        BatteryTooLow(0x31),

        /**
         * Status with value 50 (0x32)
         */
        AccountTypeSelection(0x32),

        /**
         * Status with value 51 (0x33)
         */
        BtIsNotSupported(0x33),

        /**
         * Payment code selection via two toggle and one enter button
         */
        PaymentCodeSelection(0x34),

        /**
         * Issued when partial authorisation occures
         */
        PartialApproval(0x35),

        /**
         * Status with value 54 (0x36)
         */
        AmountDueValidation(0x36),

        InvalidUrl(0x37),

        WaitingCustomerReceipt(0x38),

        PrintingMerchantReceipt(0x39),

        PrintingCustomerReceipt(0x3A),

        /**
         * Start of P2P application update
         */
        UpdateStarted(0x3B),

        /**
         * Finish of P2P application update - success
         */
        UpdateFinished(0x3C),

        /**
         * Finish of P2P application update - failure
         */
        UpdateFailed(0x3D),

        /**
         * Work in progress
         */
        UpdateProgress(0x3E),

        /**
         * Status with value 64 (0x40). No constant uses 0x3F, so getStatus(63) returns Undefined.
         */
        WaitingHostPostSend(0x40),

        WaitingHostPostReceive(0x41),

        Rebooting(0x42),

        /**
         * Issued when user tries to print receipt but printer is out of paper
         * and needs to be topped up.
         */
        PrinterOutOfPaper(0x43),

        /**
         * Status with value 68 (0x44)
         */
        ErrorConnectingToPrinter(0x44),

        /**
         * Issued whwn card reader detects contactless card
         */
        CardTapped(0x45),

        /**
         * Issued when receipt is printed successfully
         */
        ReceiptPrintSuccess(0x46),

        /**
         * Issued when the application asks for input of pin but user entered
         * pin with inapropriate length (i.e. too short)
         */
        InvalidPinLength(0x47),

        /**
         * Offline pin input attempt.
         */
        OfflinePinAttempt(0x48),

        /**
         * Ofline pin input last attempt.
         */
        OfflinePinLastAttempt(0x49),

        /**
         * Applied for signature verification
         */
        ProcessingSignature(0x4A),

        /**
         * Applied when card is removed
         */
        CardRemoved(0x4B),

        /**
         * Applied when tip was given
         */
        TipEntered(0x4C),

        /**
         * Card language preference
         */
        CardLanguagePreference(0x4D),

        /**
         * Status commandType AutomaticPrintingStarted
         */
        AutomaticPrintingStarted(0x4E),

        /**
         * Returned when cancel command is not allowed
         * because customer already progressed to pin input
         * or because we arent at available pos has other output
         * terminal.
         */
        CancelOperationNotAllowed(0x4F),

        /**
         * Returned when transaction amount exceeds allowed limit
         * especially with Mail order and telephone order.
         */
        TransactionAmountExceedsLimit(0x50),

        /**
         * Returned when to enable or disable mail order/telephone order
         */
        MoToEnabled(0x51),

        /**
         * These values are decimal, not hex. They run consecutively from 8192 (0x2000) to 8203
         * (0x200B).
         */
        UpdateSoftwareStarted(8192), // (8192)
        UpdateSoftwareFinished(8193), // (8193)
        UpdateSoftwareFailed(8194), // (8194)
        UpdateSoftwareProgress(8195), // (8195)
        InstallSoftwareStarted(8196), // (8196)
        InstallSoftwareFinished(8197), // (8197)
        InstallSoftwareFailed(8198), // (8198)
        InstallSoftwareProgress(8199), // (8199)
        UpdateConfigStarted(8200), // (8200)
        UpdateConfigFinished(8201), // (8201)
        UpdateConfigFailed(8202), // (8202)
        UpdateConfigProgress(8203), // (8203)

        /**
         * Applied when initalisation was complete
         */
        InitialisationComplete(0x9999);

        // Returns the numeric status code rather than the name
        override fun toString(): String {
            // Logging or concatenating a Status gives its decimal code, e.g. "31" for
            // WaitingSignature and "8192" for UpdateSoftwareStarted.
            return value.toString()
        }

        companion object {
            /**
             * Keyed by the numeric value. If two constants shared a value, the later one in
             * declaration order would replace the earlier.
             */
            private val IntToCodeMap = HashMap<Int, Status>()

            /**
             * Runs once, when the companion is first initialised, so the map is complete before
             * any getStatus call.
             */
            init {
                for (status in Status.values()) {
                    IntToCodeMap[status.value] = status
                }
            }

            /**
             * Any value with no constant, such as 63, maps to Undefined. getStatus(0) also returns
             * Undefined.
             */
            fun getStatus(value: Int): Status {
                return MapCompat.getOrDefault(IntToCodeMap, value, Undefined)
            }
        }
    }


    /**
     * Only message and deviceStatus are included. Status, isCancelAllowed and the language fields
     * are left out.
     */
    override fun toString(): String {
        return "StatusInfo{" +
                "message='" + message + '\'' +
                ",\ndeviceStatus=" + deviceStatus +
                '\''.toString() +
                "\n}"
    }
}
