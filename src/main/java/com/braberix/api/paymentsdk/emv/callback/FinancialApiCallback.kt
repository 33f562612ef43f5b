/*
 * Turns the Retrofit result of a card-reader financial call into a finished transaction result.
 * Subclasses supply a sample response, the transaction type, the transaction ID and a success
 * hook. A usable body goes through handleSuccessfulResponse, which may first refresh the config
 * and resend the same request, or stop on a duplicate-transmission code to ask the user, before it
 * fills transactionData and calls onSuccess. A failed or empty response, or a transport failure,
 * is reconciled where possible by asking the transaction status service using the unique message
 * ID and the transaction reference, and a recovered body re-enters the same success path. A
 * relaunch enqueues this same instance again, so its retry counter and coroutine scope carry
 * across resends.
 */
package com.braberix.api.paymentsdk.emv.callback

import android.content.Context
import android.os.Build

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionData
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.enums.ActionCode
import com.braberix.api.paymentsdk.model.ResponseFactory
import com.braberix.api.paymentsdk.softwareupdates.UpdateManager
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.AppInfoUtil
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.printing.receipt.ReceiptField
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.Logger
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.Result
import com.braberix.api.shared.Startup
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.Util
import com.braberix.api.shared.dialogs.message.MessageDialog
import com.braberix.api.shared.dialogs.message.MessageListener
import com.braberix.api.shared.exceptions.CipheringException
import com.braberix.api.shared.exceptions.SerializationException
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.crapi.CrApiInterface
import com.braberix.api.shared.networking.crapi.model.AuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.BaseRequest
import com.braberix.api.shared.networking.crapi.model.CardInvolvedWithAmountAndCurrencyRequest
import com.braberix.api.shared.networking.crapi.model.LinkedFinancialRequest
import com.braberix.api.shared.networking.crapi.model.PaymentRequest
import com.braberix.api.shared.networking.crapi.model.PreAuthorizationRequest
import com.braberix.api.shared.networking.crapi.model.RefundRequest
import com.braberix.api.shared.networking.crapi.model.response.ActionCodeResponse
import com.braberix.api.shared.networking.crapi.model.response.AmountAndCurrencyResponse
import com.braberix.api.shared.networking.crapi.model.response.BaseFinancialResponse
import com.braberix.api.shared.networking.crapi.model.response.BaseResponse
import com.braberix.api.shared.networking.crapi.model.response.CancellationResponse
import com.braberix.api.shared.networking.crapi.model.response.CardInvolvedResponse
import com.braberix.api.shared.networking.crapi.model.response.CardPanResponse
import com.braberix.api.shared.networking.crapi.model.response.CardTokenResponse
import com.braberix.api.shared.networking.crapi.model.response.ErrorResponse
import com.braberix.api.shared.networking.crapi.model.response.RefundResponse
import com.braberix.api.shared.networking.crapi.model.response.ReversalResponse
import com.braberix.api.shared.networking.crapi.model.response.TipAmountResponse
import com.braberix.api.shared.networking.microservices.GetTransactionStatus
import com.braberix.api.shared.networking.microservices.GetTransactionStatusInitializationException
import com.braberix.api.shared.networking.microservices.TransactionNotFoundException
import com.braberix.api.shared.networking.uniquemessageid.CannotGenerateUniqueMessageId
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.OperationWithAmountAndCurrency
import com.braberix.api.shared.retrievers.UniqueMessageIdRetriever

import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import com.braberix.utils.crypto.dukpt.dukptmessage.DukptMessage

/**
 * T is the response body type. request is the request this callback answers, and
 * relaunchTransaction mutates and resends that same object.
 */
internal abstract class FinancialApiCallback<T : Any?>(
    private val getTransactionStatus: GetTransactionStatus?,
    internal val transactionData: TransactionData,
    private val request: BaseRequest,
    private val uniqueMessageIdRetriever: UniqueMessageIdRetriever
) : Callback<T> {

    companion object {
        const val UNIQUE_MESSAGE_ID_HEADER = "x-unique-message-id"
        const val MESSAGE_GUID_HEADER = "Message-GUID"

        /**
         * Caps how many config-update-and-resend cycles isConfigUpdateRequired allows for one
         * callback instance.
         */
        private const val MAXIMUM_RETRIES = 3
    }

    /**
     * Counts the config updates this instance has run. It is not reset on relaunch, because the
     * resent call reports to this same instance, so at most three update cycles happen for one
     * transaction.
     */
    private var retryAttempt: Int = 0
    private val exceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling the scope for later
     * launches, and the handler receives uncaught errors. The scope is a var, so it can be
     * replaced.
     */
    internal var scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler)

    override fun onResponse(
        call: Call<T>,
        response: Response<T>,
    ) {
        val value = response.body()
        Logger.debug(ConverterUtil.convertToJSON(value))

        // An HTTP error status and a missing body both count as failure. The outcome may still be
        // known on the server side, so a status lookup is tried when all three lookup keys are
        // present.
        if (!response.isSuccessful || value == null) {
            val uniqueMessageId = getUniqueMessageId()
            val transactionReference = getTransactionReference(request)
            val responseTypeClass = getResponseTypeClass()

            // If any key is missing (no message ID, a blank reference or no response class), the
            // status service cannot be queried, so the error body is parsed instead.
            if (uniqueMessageId.isNullOrBlank() || transactionReference.isBlank() || responseTypeClass == null) {
                errorFromViscus(response)
            } else {
                checkTransactionStatusService(
                    transactionReference, uniqueMessageId, responseTypeClass, scope
                )
            }
        } else {
            handleSuccessfulResponse(value)
        }
    }

    /**
     * A Result.Error becomes null, and null makes both onResponse and onFailure skip the status
     * lookup.
     */
    internal fun getUniqueMessageId(): String? {
        val uniqueMessageId = uniqueMessageIdRetriever.retrieveUniqueMessageId()
        return when (uniqueMessageId) {
            is Result.Success -> {
                uniqueMessageId.data
            }
            is Result.Error -> {
                null
            }
        }
    }

    /**
     * Used both for direct responses and for responses recovered by the status service. The checks
     * run in order: config update first, then duplicate transmission, then the normal result.
     */
    internal fun handleSuccessfulResponse(
        value: T
    ) {
        // The coroutine runs updateConfig before relaunchTransaction, so the resend reads the
        // config version only after the download returns. Returning here leaves result reporting
        // to the resent call.
        if (isConfigUpdateRequired(value)) {
            scope.launch {
                updateConfig()
                relaunchTransaction()
            }
            return
        }

        // Only this request type has the duplicationCheck flag that the confirmation dialog turns
        // off before resending.
        if (request is CardInvolvedWithAmountAndCurrencyRequest &&
            isPossibleDuplicatedTransaction(value)
        ) {
            showDuplicateTransactionScreen(request)
            return
        }
        // transactionData is filled before the subclass hook runs.
        generateTransactionResultMap(value)
        onSuccess(value)
    }

    /**
     * Any of these three exceptions ends the call as a generic failure without a status lookup.
     */
    private fun shouldCheckTransactionStatus(t: Throwable) =
        !isSerializationException(t) &&
                !isCipheringException(t) &&
                !isCannotGenerateUniqueMessageIdException(t)

    private fun isSerializationException(t: Throwable): Boolean {
        return t is SerializationException
    }

    private fun isCipheringException(t: Throwable): Boolean {
        return t is CipheringException
    }

    private fun isCannotGenerateUniqueMessageIdException(t: Throwable): Boolean {
        return t is CannotGenerateUniqueMessageId
    }

    /**
     * The outcome depends on three cases: no lookup keys or a listed exception gives a generic
     * failure, no network gives status unknown, and otherwise the status service is queried.
     */
    override fun onFailure(
        call: Call<T>,
        t: Throwable
    ) {
        val uniqueMessageId = getUniqueMessageId()
        val transactionReference = getTransactionReference(request)
        val responseTypeClass = getResponseTypeClass()
        if (uniqueMessageId.isNullOrBlank() ||
            transactionReference.isBlank() ||
            responseTypeClass == null ||
            !shouldCheckTransactionStatus(t)
        ) {
            generateErrorTransactionResultMap()
            genericFailure(t.message ?: "")
        } else if (!Util.isNetworkAvailable()) {
            TransactionResultHandler.transactionFinished(
                TransactionResultFactory.transactionStatusUnknown(
                    transactionData.generateTransactionResult(),
                    transactionData.transaction_type
                )
            )
        } else {
            checkTransactionStatusService(
                transactionReference, uniqueMessageId, responseTypeClass, scope
            )
        }
    }

    /**
     * If the error body cannot be turned into an ErrorResponse, a generic failure carries the HTTP
     * code, for example "Error deserializing response code: 500".
     */
    internal fun errorFromViscus(response: Response<T>) {
        generateErrorTransactionResultMap()
        val errorResponse = getErrorResponse(response.errorBody())
        if (errorResponse != null) {
            error(errorResponse)
        } else {
            val message = "Error deserializing response code: ${response.code()}"
            Logger.error(message)
            genericFailure(message)
        }
    }

    /**
     * Only CardInvolvedWithAmountAndCurrencyRequest carries a reference. Any other request gives
     * "", which blocks the status lookup in onResponse and onFailure.
     */
    internal fun getTransactionReference(request: BaseRequest): String {
        return if (request is CardInvolvedWithAmountAndCurrencyRequest) {
            request.transactionReference.orEmpty()
        } else {
            ""
        }
    }

    /**
     * Only a LinkedFinancialRequest has an original GUID. Other requests, or a null GUID, give "".
     */
    internal fun getOriginalGuid(request: BaseRequest): String {
        return if (request is LinkedFinancialRequest) {
            request.originalGuid.orEmpty()
        } else {
            ""
        }
    }

    abstract fun getTransactionID(value: T): String?

    abstract fun onSuccess(value: T)

    /**
     * Returns null when detectDevice finds no device.
     */
    internal fun getManufacturer(): String? {
        return AppInfoUtil.detectDevice()?.name
    }

    internal fun getModel(): String {
        return Build.MODEL
    }

    /**
     * Launches the suspend overload on the given scope, so the Retrofit callback returns at once
     * instead of waiting for the lookup.
     */
    internal fun checkTransactionStatusService(
        transactionReference: String,
        uniqueMessageId: String,
        tClass: Class<out T>,
        coroutineScope: CoroutineScope
    ) {
        coroutineScope.launch {
            checkTransactionStatusService(transactionReference, uniqueMessageId, tClass)
        }
    }

    internal suspend fun checkTransactionStatusService(
        transactionReference: String,
        uniqueMessageId: String,
        tClass: Class<out T>
    ) {
        // A missing status service becomes an Error, so it ends the same way as any failed lookup.
        val response = if (getTransactionStatus == null) {
            Result.Error(
                GetTransactionStatusInitializationException("Error initializing GetTransactionStatus")
            )
        } else {
            // The lookup is bounded by HostDefaults.MAXIMUM_TRANSACTION_TIME_SECONDS.
            getTransactionStatus.getRetryAdvancedTransactionStatusByUniqueMessageIdAndTxnReference(
                transactionReference,
                uniqueMessageId,
                tClass,
                HostDefaults.MAXIMUM_TRANSACTION_TIME_SECONDS.toLong()
            )
        }

        when (response) {
            is Result.Success<*> -> {
                // The data is cast to T without a check and passed through
                // handleSuccessfulResponse, so the config-update and duplicate checks also apply
                // to recovered responses.
                @Suppress("UNCHECKED_CAST")
                handleSuccessfulResponse(
                    response.data as T
                )
            }
            is Result.Error -> {
                val transactionResult = TransactionResultFactory.transactionStatusUnknown(
                    transactionData.generateTransactionResult(),
                    transactionData.transaction_type
                )
                val error = response.exception
                // A confirmed missing transaction is FAILED, and any other lookup error leaves the
                // outcome UNDEFINED. Both cases use the TRANSACTION_NOT_FOUND message.
                val financialStatus = if (error is TransactionNotFoundException) {
                    FinancialStatus.FAILED
                } else {
                    FinancialStatus.UNDEFINED
                }

                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.getTransactionResultFromTransaction(
                        I18n.translate(I18nStrings.TRANSACTION_NOT_FOUND),
                        financialStatus,
                        transactionResult
                    )
                )
            }
        }
    }

    /**
     * Some successful responses can report the duplicate transmission action code
     */
    internal fun isPossibleDuplicatedTransaction(response: T): Boolean {
        // Only ActionCodeResponse bodies can match. Any other response type is never treated as a
        // duplicate.
        return response is ActionCodeResponse &&
                response.actionCode == ActionCode.DUPLICATE_TRANSMISSION.code
    }

    /**
     * See if Viscus wants us to update the config
     */
    internal fun isConfigUpdateRequired(response: T): Boolean {
        // Needs a CardInvolvedResponse that asks for an update and fewer than three earlier
        // updates. Once retryAttempt reaches 3, such a response is handled as a normal result.
        return (response is CardInvolvedResponse) &&
                response.viscusSaidConfigUpdateRequire() &&
                retryAttempt < MAXIMUM_RETRIES
    }

    /**
     * Try to update config. This function is called when Viscus reports that updates are needed
     */
    internal fun updateConfig() {
        // The counter goes up before the download, so a download that throws still counts toward
        // the cap.
        retryAttempt += 1
        // runBlocking holds the calling coroutine until the download returns, which keeps
        // relaunchTransaction after it.
        runBlocking(Dispatchers.IO) {
            UpdateManager.downloadConfigFromGateway(false)
        }
    }

    /**
     * A null body gives null, which makes errorFromViscus fall back to the generic failure.
     */
    fun getErrorResponse(responseBody: ResponseBody?): ErrorResponse? {
        return responseBody?.run {
            val applicationContext = ApplicationProvider.getApplicationContext()

            // Buffers the whole body before its bytes are read.
            source().request(Long.MAX_VALUE)
            val responseHeader = byteStream().readBytes()
            var responseAsString = String(responseHeader, Charsets.UTF_8)

            // A body that does not start with an XML prolog is taken as DUKPT-encrypted and is
            // decrypted using the crypto provider and the device identity. With no application
            // context, the raw text is parsed as it is.
            if (!startsWithXmlProlog(responseAsString) && applicationContext != null) {
                val dukptMessage = DukptMessage(
                    applicationContext,
                    InstancesManager.getCryptoProvider(),
                    AndroidDeviceIdentifier.getDevice()
                )
                val decryptedResponse = dukptMessage.decrypt(responseHeader)
                responseAsString = String(decryptedResponse, Charsets.UTF_8)
            }

            ConverterUtil.getModelObjFromXml(
                responseAsString,
                ErrorResponse::class.java
            )
        }
    }

    private fun startsWithXmlProlog(responseAsString: String): Boolean {
        // lookingAt anchors the match at the start but does not need the whole string to match.
        // "<?xml version=\"1.0\"?><ErrorResponse/>" matches, while text with leading whitespace
        // does not.
        val pattern = Pattern.compile("<\\?xml.*\\?>")
        return pattern.matcher(responseAsString).lookingAt()
    }

    /**
     * Reports an error sent by the server. The status defaults to FAILED, and the duplicate dialog
     * passes CANCELLED when the user cancels. A missing errorGuid leaves the EFT transaction ID as
     * "".
     */
    open fun error(
        error: ErrorResponse,
        status: FinancialStatus? = FinancialStatus.FAILED
    ) {
        val reason = error.reason
        val message = error.getMessage()
        transactionData.eFTTransactionID = error.errorGuid ?: ""

        addErrorFieldsToMap(reason, message, status)
        // The result is built from a fresh TransactionResult plus the fields already written into
        // transactionData.
        TransactionResultHandler.transactionFinished(
            transactionData.generateTransactionResult(TransactionResult())
        )
    }

    /**
     * Fills the shared transaction data for an error result. The requested amount becomes the
     * response amount, so currency "EUR" and amount "10.00" give "EUR 10.00", and the metadata
     * comes from the request's custom fields.
     */
    open fun generateErrorTransactionResultMap() {
        addMidTidFromCurrentRequest(
            InstancesManager.getTransactionData().currentOperation
        )
        val amount = transactionData.amount
        val currency = transactionData.currency
        InstancesManager.getTransactionData().responseAmount = amount
        InstancesManager.getTransactionData().currencyWithAmount = "$currency $amount"
        InstancesManager.getTransactionData().metadata =
            ResponseFactory.getMetadataFromCustomFields(request.customFields)
    }

    open fun genericFailure(errorData: String) {
        // The enum constant name is used as the status, and the error text becomes the error
        // message.
        addErrorFieldsToMap(I18nStrings.TEXT_DEFAULT_ERROR_MSG.name, errorData)
        TransactionResultHandler.transactionFinished(
            transactionData.generateTransactionResult(TransactionResult())
        )
    }

    internal fun addErrorFieldsToMap(
        statusName: String,
        errorText: String,
        financialStatus: FinancialStatus? = FinancialStatus.FAILED
    ) {
        // Both texts are trimmed, spaces and hyphens become underscores, and the text is
        // uppercased. For example, "Card declined - try again" becomes
        // "CARD_DECLINED___TRY_AGAIN".
        transactionData.statusMessage = statusName.trim()
            .replace(" ".toRegex(), "_")
            .replace("-".toRegex(), "_")
            .uppercase()
        transactionData.errorMessage = errorText.trim()
            .replace(" ".toRegex(), "_")
            .replace("-".toRegex(), "_")
            .uppercase()

        // A null status falls back to FAILED.
        transactionData.financialStatus = financialStatus ?: FinancialStatus.FAILED
    }

    /**
     * For all operations
     * Note: This method contains the common data for all financial operations
     */
    private fun generateTransactionResultMap(value: T) {
        // Each type check below is independent, so a response that implements several response
        // types gets every matching prepare step in this order. prepareBaseResponse runs last,
        // with the type and IDs the subclass supplies.
        addMidTidFromCurrentRequest(
            InstancesManager.getTransactionData().currentOperation
        )

        if (value is AmountAndCurrencyResponse) {
            ResponseFactory.prepareAmountAndCurrencyResponse(value, transactionData)
        }
        if (value is TipAmountResponse) {
            ResponseFactory.prepareTipAmountResponse(value, transactionData)
        }
        if (value is BaseFinancialResponse) {
            ResponseFactory.prepareBaseFinancialResponse(value, transactionData)
        }
        if (value is CardInvolvedResponse) {
            ResponseFactory.prepareCardInvolvedResponse(value, transactionData)
            if (value.isUpdatePending) {
                // The pending-update handling is deferred by 2_000 through Utils.runTaskAfterDelay
                // instead of running inline.
                Utils.runTaskAfterDelay({ Utils.handleUpdateScenarios(value) }, 2_000)
            }
        }
        if (value is CardTokenResponse) {
            ResponseFactory.prepareCardTokenResponse(value, transactionData)
        }
        if (value is CardPanResponse) {
            ResponseFactory.prepareCardPanResponse(value, transactionData)
        }
        if (value is ActionCodeResponse) {
            ResponseFactory.prepareActionCodeResponse(value, transactionData)
        }
        if (request is CardInvolvedWithAmountAndCurrencyRequest) {
            ResponseFactory.prepareCardInvolvedWithAmountAndCurrencyResponse(
                request, transactionData
            )
        }
        if (value is BaseResponse) {
            ResponseFactory.prepareBaseResponse(
                value,
                transactionData,
                this.getTransactionType(value),
                this.getTransactionID(value),
                this.getOriginalTransactionID(value)
            )
        }
    }

    private fun getOriginalTransactionID(value: T): String {
        // The candidate GUIDs depend on the response type. Any other type gives an empty list, so
        // the result is "".
        val arrayList = when (value) {
            is CancellationResponse -> {
                listOf(
                    value.authorizationGuid,
                    value.paymentGuid,
                    value.refundGuid
                )
            }
            is ReversalResponse -> {
                listOf(
                    value.authorizationGuid,
                    value.paymentGuid,
                    value.refundGuid,
                    value.originalGuid
                )
            }
            is RefundResponse -> {
                listOf(
                    value.originalGuid
                )
            }
            else -> {
                emptyList()
            }
        }

        return getFirstNonNullStringFromList(arrayList)
    }

    private fun getFirstNonNullStringFromList(list: List<String?>): String {
        var firstNonNull = ""
        list.forEach {
            if (it != null && Util.isNotBlank(it)) {
                firstNonNull = it
            }
        }
        return firstNonNull
    }

    open fun addMidTidFromCurrentRequest(operation: BaseOperation?) {
        // Only operations with amount and currency carry merchantAuth, and only its first entry is
        // used. An empty list leaves the MID and TID unchanged. A null MID or TID skips the
        // receipt update but sets the transactionData field to "".
        if (operation != null && operation is OperationWithAmountAndCurrency) {
            val currentOperation =
                InstancesManager.getTransactionData().currentOperation as OperationWithAmountAndCurrency

            if (currentOperation.merchantAuth.isNotEmpty()) {
                currentOperation.merchantAuth[0].mid?.let { mid ->
                    InstancesManager.getReceiptDataKeeper()?.setMid(
                        ReceiptField.Mid(mid)
                    )
                }
                currentOperation.merchantAuth[0].tid?.let { tid ->
                    InstancesManager.getReceiptDataKeeper()?.setTid(
                        ReceiptField.Tid(tid)
                    )
                }
                transactionData.mid = currentOperation.merchantAuth[0].mid ?: ""
                transactionData.tid = currentOperation.merchantAuth[0].tid ?: ""
            }
        }
    }

    internal fun relaunchTransaction() {
        // Resends the same request with a fresh nonce and the config version and card acceptor ID
        // read from Persistence.
        relaunchTransaction(
            Util.generateNonce(),
            Persistence.getConfigVersion(),
            Persistence.getCardAcceptorId(),
            InstancesManager.getCardReaderApi(),
            request
        )
    }

    internal fun relaunchTransaction(
        nonce: String?,
        configVersion: String?,
        cardAcceptorId: String?,
        cardReaderApi: CrApiInterface,
        currentRequest: BaseRequest
    ) {
        // These writes change the original request object, so the request field sees the new
        // values too.
        currentRequest.nonce = nonce
        currentRequest.configVersion = configVersion
        currentRequest.cardAcceptorId = cardAcceptorId
        // Each branch casts this to the matching subclass and enqueues it again, so the callback
        // must be the subclass that fits the request type. Any other request type ends with a
        // default-message result and is not resent.
        when (currentRequest) {
            is PaymentRequest -> {
                relaunchPaymentRequest(
                    cardReaderApi,
                    currentRequest,
                    this as PaymentResponseCallbackCr
                )
            }
            is AuthorizationRequest -> {
                relaunchAuthorizationRequest(
                    cardReaderApi,
                    currentRequest,
                    this as AuthorizationResponseCallbackCr
                )
            }
            is RefundRequest -> {
                relaunchRefundRequest(
                    cardReaderApi,
                    currentRequest,
                    this as RefundResponseCallbackCr
                )
            }
            is PreAuthorizationRequest -> {
                relaunchPreAuthorizationRequest(
                    cardReaderApi,
                    currentRequest,
                    this as PreAuthorizationResponseCallbackCr
                )
            }
            else -> {
                TransactionResultHandler.transactionFinished(
                    TransactionResultFactory.getTransactionResultFromTransaction(
                        TransactionResult(),
                        MessageType.DEFAULT_MESSAGE,
                        transactionData.currentOperation,
                        transactionData.transaction_type
                    )
                )
            }
        }
    }

    internal fun relaunchPaymentRequest(
        cardReaderApi: CrApiInterface,
        currentRequest: PaymentRequest,
        paymentResponseCallbackCr: PaymentResponseCallbackCr,
    ) {
        cardReaderApi.payment(currentRequest)
            .enqueue(paymentResponseCallbackCr)
    }

    internal fun relaunchAuthorizationRequest(
        cardReaderApi: CrApiInterface,
        currentRequest: AuthorizationRequest,
        authorizationResponseCallbackCr: AuthorizationResponseCallbackCr,
    ) {
        cardReaderApi.authorization(currentRequest)
            .enqueue(authorizationResponseCallbackCr)
    }

    internal fun relaunchPreAuthorizationRequest(
        cardReaderApi: CrApiInterface,
        currentRequest: PreAuthorizationRequest,
        preauthorizationResponseCallbackCr: PreAuthorizationResponseCallbackCr,
    ) {
        cardReaderApi.preauthorization(currentRequest)
            .enqueue(preauthorizationResponseCallbackCr)
    }

    internal fun relaunchRefundRequest(
        cardReaderApi: CrApiInterface,
        currentRequest: RefundRequest,
        refundResponseCallbackCr: RefundResponseCallbackCr,
    ) {
        cardReaderApi.refund(currentRequest)
            .enqueue(refundResponseCallbackCr)
    }

    abstract fun getTransactionType(value: T): TransactionType

    internal fun getMessageListener(request: CardInvolvedWithAmountAndCurrencyRequest) =
        object : MessageListener {
            override fun onApprove() {
                // The flag is set on the same request object that relaunchTransaction resends, so
                // the resent call carries the duplication check disabled.
                request.duplicationCheck = Startup.Disabled
                relaunchTransaction()
            }

            // A user cancel ends the transaction as CANCELLED, with a 403 status on the error.
            override fun onCancel() {
                val response = ErrorResponse().apply {
                    reason = "Duplicate check screen: User cancelled"
                    httpStatus = 403
                }
                error(response, FinancialStatus.CANCELLED)
            }

            // A timeout uses the default status of error, which is FAILED.
            override fun onTimeout() {
                val reason = "Duplicate check screen: Timeout"
                val response = ErrorResponse().apply {
                    this.reason = reason
                    this.httpStatus = 403
                }
                error(response)
            }
        }

    internal fun getMessageDialog(context: Context, message: MessageListener) =
        MessageDialog(
            context,
            I18n.translate(I18nStrings.DUP_CHECK_TITLE),
            I18n.translate(I18nStrings.DUP_CHECK_MESSAGE),
            "",
            I18n.translate(I18nStrings.SEND),
            I18n.translate(I18nStrings.CANCEL),
            120L,
            message
        )

    /**
     * Pairs the duplicate-check dialog with a listener bound to this request and shows it.
     */
    internal fun showDialog(context: Context, request: CardInvolvedWithAmountAndCurrencyRequest) {
        getMessageDialog(
            context,
            getMessageListener(request)
        ).show()
    }

    private fun showDuplicateTransactionScreen(request: CardInvolvedWithAmountAndCurrencyRequest) {
        // With no foreground activity the dialog cannot be shown, so the transaction ends as a
        // generic failure. The dialog is posted to the UI thread because this code can run on a
        // background thread, such as the IO coroutine after a status lookup.
        val currentActivity = ActivityProvider.getCurrentActivity()
        if (currentActivity == null) {
            genericFailure("Can not open duplicates check screen.")
        } else {
            currentActivity.runOnUiThread {
                showDialog(currentActivity, request)
            }
        }
    }

    protected abstract fun getResponseType(): T
    /**
     * T is erased at runtime, so the class is taken from the subclass's sample instance. A null
     * sample gives null, which turns off status lookups.
     */
    internal fun getResponseTypeClass(): Class<out T>? {
        @Suppress("UNCHECKED_CAST")
        return (getResponseType() as Any?)?.javaClass as Class<out T>?
    }
}
