/*
 * Builds the frames a simulated payment terminal sends back over the link. Each property is a
 * getter, so every access constructs a fresh Frame, and a financial result draws a new transaction
 * id and authorisation code on each call. Most payloads come from EftCommandParser.magicBuilder
 * over an ordered BuildingRule list, where each length rule has a null value and sits directly
 * before its data rule. The private frame helper derives the status from the code, so builders
 * pass only a code and data.
 */
package com.braberix.api

import com.braberix.api.shared.Currency
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.ParsingRule
import com.braberix.api.shared.Parser
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.XmlTags
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID

/**
 * The frames the simulated terminal (FrameHandler) sends, in the layouts EftCommandParser reads:
 * progress events (EventInfoResponse, the step in the frame's status), the host link requests
 * (connect, send, receive, disconnect) that SimulationBureauConnection answers, the
 * initialisation, log and command answers, the shared secret challenge, the signature request
 * and the financial result.
 */
internal object FrameHolder {

    /** The simulated host: loopback, answered in-process by SimulationBureauConnection. */
    private const val HOST_ADDRESS = "127.0.0.1:443"
    /**
     * Written as a two-byte field in the connect, send and receive requests, so it must stay
     * within what two bytes can hold.
     */
    private const val HOST_TIMEOUT_SECONDS = 30
    /**
     * Sent as the two-byte host id of the receive request.
     */
    private const val HOST_ID = 1
    /**
     * The same serial goes into the command response XML and into both the binary field and the
     * detail XML of the initialisation response, so changing it here keeps them in agreement.
     */
    private const val SERIAL_NUMBER = "999999999999"
    /**
     * Reported to the phone as the terminal's communication buffer size in the initialisation
     * response.
     */
    private const val COMM_BUFFER_SIZE = 1024

    /**
     * Each of these getters builds a new EventInfoResponse, with the given status both as the XML
     * text and as the frame status. See eventInfo.
     */
    val eventInfoConnectingToHost get() = eventInfo(Frame.Status.EFT_WAITING_HOST_CONNECT)
    val eventInfoAuthentication get() = eventInfo(Frame.Status.EFT_SHARED_SECRET_AUTH)
    val eventInfoSendingData get() = eventInfo(Frame.Status.EFT_WAITING_HOST_SEND)
    val eventInfoWaitingData get() = eventInfo(Frame.Status.EFT_WAITING_HOST_RECEIVE)
    val eventInfoDisconnecting get() = eventInfo(Frame.Status.EFT_WAITING_HOST_DISCONNECT)
    val eventInfoWaitingForSignature get() = eventInfo(Frame.Status.EFT_WAITING_SIGNATURE)
    val eventInfoWaitingForCard get() = eventInfo(Frame.Status.EFT_WAITING_CARD)
    val eventInfoWaitingForPin get() = eventInfo(Frame.Status.EFT_PIN_INPUT)
    val eventInfoPinVerified get() = eventInfo(Frame.Status.EFT_PIN_INPUT_COMPLETED)
    val eventInfoAmountValidation get() = eventInfo(Frame.Status.EFT_AMOUNT_VALIDATION)

    /** 1-byte address length, the address with port, 2 bytes of key, 2 bytes of timeout. */
    val connectToHost: Frame
        get() {
            // The address length goes in a single byte, so the address must stay under 256 ASCII
            // bytes. Here it is 13 bytes, giving 1 + 13 + 2 + 2 = 18 data bytes, with a zero key
            // and a 30 second timeout.
            val address = HOST_ADDRESS.toByteArray(Charsets.US_ASCII)
            return frame(Frame.Code.ConnectRequest,
                byteArrayOf(address.size.toByte()) + address + Util.intToBinary(0, 2) + Util.intToBinary(HOST_TIMEOUT_SECONDS, 2))
        }

    /** 2 bytes the phone takes as the write timeout, 2-byte length, the bytes to send. */
    val sendRequest: Frame
        get() {
            // With the nine-byte text, the data is 13 bytes: timeout 30, length 9, then the text.
            val payload = "SIMULATOR".toByteArray(Charsets.US_ASCII)
            return frame(Frame.Code.SendRequest, Util.intToBinary(HOST_TIMEOUT_SECONDS, 2) + Util.intToBinary(payload.size, 2) + payload)
        }

    /** The request to read the host's answer: 2-byte host id, 2 bytes the phone takes as the read timeout. */
    val receiveResponse: Frame
        get() = frame(Frame.Code.ReceiveRequest, Util.intToBinary(HOST_ID, 2) + Util.intToBinary(HOST_TIMEOUT_SECONDS, 2))

    /**
     * Carries no data. Its status comes from the frame helper's check of the code.
     */
    val disconnect: Frame
        get() = frame(Frame.Code.DisconnectRequest, ByteArray(0))

    val setLogLevelResponse: Frame
        get() = frame(Frame.Code.SetLogLevelResponse, ByteArray(0))

    /**
     * The length rule has no value of its own and comes just before the log text it goes with.
     */
    val logInfoResponse: Frame
        get() = frame(Frame.Code.GetLogInfoResponse, EftCommandParser.magicBuilder(listOf(
            BuildingRule(ParsingRule.LOGGING_INFO_LENGTH, null, true),
            BuildingRule(ParsingRule.LOGGING_INFO, "Simulator: no device log", false))))

    /**
     * The serial is wrapped in a getStatusResponse XML document and sent as UTF-8 bytes.
     */
    val commandResponse: Frame
        get() = frame(Frame.Code.CommandResponse, Parser.mapToXML("getStatusResponse",
            mapOf(XmlTags.SerialNumber.name to SERIAL_NUMBER)).toByteArray(Charsets.UTF_8))

    /** The terminal's identity and versions, then detail XML saying no result is pending. */
    val initResponse: Frame
        get() = frame(Frame.Code.InitialisationResponse, EftCommandParser.magicBuilder(listOf(
            BuildingRule(ParsingRule.COMM_BUFFER_SIZE, COMM_BUFFER_SIZE, true),
            BuildingRule(ParsingRule.SERIAL_NUMBER, SERIAL_NUMBER, true),
            BuildingRule(ParsingRule.PUBLIC_KEY_VER, "0001", true),
            BuildingRule(ParsingRule.EMV_PARAM_VER, "0001", true),
            BuildingRule(ParsingRule.GENERAL_PARAM_VER, "0001", true),
            BuildingRule(ParsingRule.MANUFACTURER_CODE, "01", true),
            BuildingRule(ParsingRule.MODEL_CODE, "01", true),
            BuildingRule(ParsingRule.APPLICATION_NAME, "SIMULATR", true),
            BuildingRule(ParsingRule.APPLICATION_VERSION, "0100", true),
            BuildingRule(ParsingRule.EFT_DETAIL_DATA_LENGTH, null, true),
            BuildingRule(ParsingRule.EFT_DETAIL_DATA, Parser.mapToXML("InitResponse",
                mapOf(XmlTags.SerialNumber.name to SERIAL_NUMBER, "TransactionResultPending" to "false")), false))))

    /** A sale (or refund, reversal) answered when the device could not prove the shared secret. */
    val invalidSharedSecretResponse: Frame
        get() = Frame(Frame.Code.SaleResponse, ByteArray(0), Frame.Status.EFT_SHARED_SECRET_INVALID, Frame.Type.SingleFrame)

    /**
     * Passes the caller's random bytes unchanged to EftCommandParser's challenge builder. This
     * object generates none itself.
     */
    fun CreateSharedSecretChallenge(randomNumber: ByteArray): Frame =
        frame(Frame.Code.SharedSecretChallengeRequest, EftCommandParser.buildSharedSecretChallengeRequest(randomNumber))

    /** The merchant receipt to sign and the transaction's details. */
    fun CreateSignatureRequest(amount: Int, type: TransactionType?, currency: Currency?): Frame {
        // A null type becomes UNDEFINED and a null currency becomes an empty string, so all three
        // tags are present in the XML.
        val details = mapOf(
            XmlTags.TransactionType.name to (type ?: TransactionType.UNDEFINED).toString(),
            XmlTags.TotalAmount.name to amount.toString(),
            XmlTags.Currency.name to (currency?.alpha ?: ""))
        // The receipt gets no status line because null is passed as its status, and it shows the
        // requested amount.
        return frame(Frame.Code.SignatureRequiredRequest, EftCommandParser.magicBuilder(listOf(
            BuildingRule(ParsingRule.MERCHANT_RECEIPT_LENGTH, null, true),
            BuildingRule(ParsingRule.MERCHANT_RECEIPT_DATA, receipt("MERCHANT", type, amount, currency, null), false),
            BuildingRule(ParsingRule.EFT_DETAIL_DATA_LENGTH, null, true),
            BuildingRule(ParsingRule.EFT_DETAIL_DATA, Parser.mapToXML("SignatureRequest", details), false))))
    }

    /**
     * The result of the transaction, as the response of its request. A partial approval
     * authorises half the amount; with a balance the card's remaining balance is reported too.
     */
    fun CreateFinancialResult(
        amount: Int,
        originalTransactionId: String?,
        type: TransactionType?,
        currency: Currency?,
        status: FinancialStatus?,
        verificationMethod: VerificationMethod?,
        recovered: Boolean,
        includeBalance: Boolean
    ): Frame {
        // A null status is treated as UNDEFINED, which falls to the else branch and authorises
        // nothing.
        val finStatus = status ?: FinancialStatus.UNDEFINED
        // Integer division truncates the half. For example, a partially approved 1001 authorises
        // 500, an authorised 1001 authorises 1001, and any other status authorises 0.
        val authorised = when (finStatus) {
            FinancialStatus.AUTHORISED -> amount
            FinancialStatus.PARTIALLY_APPROVED -> amount / 2
            else -> 0
        }
        // One id fills the binary TRANSACTION_ID field and both TransactionID and EFTTransactionID
        // in the XML, so they match within a result.
        val transactionId = UUID.randomUUID().toString()
        // A mutable linked map keeps insertion order and lets the optional authorisation and
        // balance entries be appended after RecoveredTransaction.
        val details = linkedMapOf(
            XmlTags.TransactionType.name to (type ?: TransactionType.UNDEFINED).toString(),
            XmlTags.FinancialStatus.name to finStatus.toString(),
            XmlTags.StatusMessage.name to finStatus.toString(),
            XmlTags.RequestedAmount.name to amount.toString(),
            XmlTags.TotalAmount.name to authorised.toString(),
            XmlTags.Currency.name to (currency?.alpha ?: ""),
            XmlTags.TransactionID.name to transactionId,
            XmlTags.EFTTransactionID.name to transactionId,
            XmlTags.OriginalEFTTransactionID.name to (originalTransactionId ?: ""),
            XmlTags.EFTTimestamp.name to Util.getFormattedNowDate(),
            XmlTags.CvmType.name to (verificationMethod ?: VerificationMethod.UNDEFINED).toString(),
            XmlTags.CardSchemeName.name to "SIMULATOR",
            XmlTags.RecoveredTransaction.name to recovered.toString())
        // Only a positive authorised amount gets a code. A declined result, or a partial approval
        // of 1 (half of which is 0), carries none.
        if (authorised > 0) {
            // Six digits with leading zeros; for example, 42 gives 000042.
            details[XmlTags.AuthorisationCode.name] = String.format(Locale.US, "%06d", SecureRandom().nextInt(1000000))
        }
        if (includeBalance) {
            // Computed from the requested amount, not the authorised one, and as a Long so it
            // cannot overflow an Int. For example, 250 gives 2500.
            details[XmlTags.BalanceAmount.name] = (amount * 10L).toString()
            details[XmlTags.BalanceCurrency.name] = currency?.alpha ?: ""
        }
        // The response code follows the transaction type. Both receipts show the authorised amount
        // and a status line, unlike the receipt in the signature request.
        return frame(responseCode(type), EftCommandParser.magicBuilder(listOf(
            BuildingRule(ParsingRule.FINANCIAL_STATUS, finStatus.value, true),
            BuildingRule(ParsingRule.AUTHORISED_AMOUNT, authorised, true),
            BuildingRule(ParsingRule.TRANSACTION_ID_LENGTH, null, true),
            BuildingRule(ParsingRule.TRANSACTION_ID, transactionId, true),
            BuildingRule(ParsingRule.MERCHANT_RECEIPT_LENGTH, null, true),
            BuildingRule(ParsingRule.MERCHANT_RECEIPT_DATA, receipt("MERCHANT", type, authorised, currency, finStatus), false),
            BuildingRule(ParsingRule.CUSTOMER_RECEIPT_LENGTH, null, true),
            BuildingRule(ParsingRule.CUSTOMER_RECEIPT_DATA, receipt("CUSTOMER", type, authorised, currency, finStatus), false),
            BuildingRule(ParsingRule.EFT_DETAIL_DATA_LENGTH, null, true),
            BuildingRule(ParsingRule.EFT_DETAIL_DATA, Parser.mapToXML("FinancialResponse", details), false))))
    }

    /**
     * A null type, or any type not listed here, is answered with FinancialInitialisationResponse.
     */
    private fun responseCode(type: TransactionType?): Frame.Code = when (type) {
        TransactionType.SALE -> Frame.Code.SaleResponse
        TransactionType.REFUND -> Frame.Code.RefundResponse
        TransactionType.VOID_SALE -> Frame.Code.SaleReversalResponse
        TransactionType.VOID_REFUND -> Frame.Code.RefundReversalResponse
        else -> Frame.Code.FinancialInitialisationResponse
    }

    /**
     * Two lines: the copy label, then the type, amount and currency code. A third line with the
     * status is added only when a status is given.
     */
    private fun receipt(copy: String, type: TransactionType?, amount: Int, currency: Currency?, status: FinancialStatus?): String =
        "SIMULATOR $copy COPY\n${type ?: TransactionType.UNDEFINED} ${amount} ${currency?.alpha ?: ""}" +
            (status?.let { "\n$it" } ?: "")

    /**
     * The status appears twice, as text in the XML StatusMessage and as the frame's own status
     * field, so both carry the same step.
     */
    private fun eventInfo(status: Frame.Status): Frame =
        Frame(Frame.Code.EventInfoResponse, EftCommandParser.magicBuilder(listOf(
            BuildingRule(ParsingRule.EFT_DETAIL_DATA_LENGTH, null, true),
            BuildingRule(ParsingRule.EFT_DETAIL_DATA, Parser.mapToXML("EventInfo",
                mapOf(XmlTags.StatusMessage.name to status.name)), false))),
            status, Frame.Type.SingleFrame)

    /** Only a response (a code ending in RES) carries a status; a request's header has none. */
    private fun frame(code: Frame.Code, data: ByteArray): Frame =
        Frame(code, data, if (code.toByteArray()[3] == Frame.ControlCharacters.RES.byte) Frame.Status.EFT_SUCCESS else Frame.Status.Unknown, Frame.Type.SingleFrame)
}
