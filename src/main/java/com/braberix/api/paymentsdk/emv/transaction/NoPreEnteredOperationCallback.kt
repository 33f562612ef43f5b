/*
 * Handles a card tokenization response for a sale whose amount was not entered in advance. When
 * the response has a non-blank card token, the token is reported through the event handler and a
 * resume callback is polled until the integrator answers or gives up; otherwise the transaction
 * ends as failed. A resumed sale is mapped to a SaleOperation, given standalone internal options
 * and started through SaleTransactionStarter. That starter's callback stores the new operation in
 * the shared transaction data and then resumes the EMV bridge on a worker thread. Cancellation,
 * timeout, unsupported operations and mapping errors end through TransactionResultHandler, built
 * from the transaction data held by InstancesManager.
 */
package com.braberix.api.paymentsdk.emv.transaction

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.TransactionDataFactory
import com.braberix.api.paymentsdk.emv.TransactionResultHandler
import com.braberix.api.paymentsdk.emv.TransactionStatus
import com.braberix.api.paymentsdk.emv.callback.TransactionOnSuccess
import com.braberix.api.paymentsdk.emv.callback.resumecallback.ResumeCallbackImpl
import com.braberix.api.paymentsdk.emv.callback.resumecallback.ResumeCallbackState
import com.braberix.api.paymentsdk.service.ThreadPoolExecutorService
import com.braberix.api.paymentsdk.transactionstarter.SaleTransactionStarter
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.CardTokenizationData
import com.braberix.api.shared.CoroutinesHelper
import com.braberix.api.shared.Currency
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.FinancialStatus
import com.braberix.api.shared.MessageType
import com.braberix.api.shared.Result
import com.braberix.api.shared.TerminalType
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.crapi.model.response.TokenizeResponse
import com.braberix.api.shared.operations.BaseOperation
import com.braberix.api.shared.operations.OperationDto
import com.braberix.api.shared.operations.SaleOperation
import com.braberix.api.shared.operations.mappers.salemappers.AmountIsZeroException
import com.braberix.api.shared.operations.mappers.salemappers.AmountMaxLengthException
import com.braberix.api.shared.operations.mappers.salemappers.NoPreEnteredSaleDtoToOperation
import com.braberix.api.shared.options.InternalSaleOptions
import com.braberix.api.shared.options.MoneyRemittanceOptions
import com.braberix.api.shared.options.SaleOptions
import com.braberix.api.shared.options.TransactionOrigin

import java.math.BigInteger

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The default constructor arguments take the shared event handler, the detected device and the
 * transaction status from InstancesManager; passing other values changes them only for this
 * instance.
 */
internal class NoPreEnteredOperationCallback(
    private val noPreEnteredSaleDtoToOperation: NoPreEnteredSaleDtoToOperation,
    private val eventHandler: EventHandler = EventHandler.getInstance(),
    private val device: TerminalType = AndroidDeviceIdentifier.getDevice(),
    private val transactionStatus: TransactionStatus = InstancesManager.getTransactionStatus()
) : TransactionOnSuccess<TokenizeResponse> {

    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlerFactory.generateInstance()

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later onSuccess calls
     * can still launch. Uncaught exceptions go to the factory-made handler.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + SupervisorJob() + exceptionHandler
    )

    override fun onSuccess(response: TokenizeResponse) {
        // Returns at once. The handling runs on the IO dispatcher, including the wait for the
        // integrator's answer.
        scope.launch { callToHandleApi(response) }
    }

    internal suspend fun callToHandleApi(response: TokenizeResponse) {
        // A null token and a blank token such as "  " both skip this block and reach the failure
        // result below.
        response.cardToken?.takeIf {
            it.isNotBlank()
        }?.let {
            val cardTokenizationData =
                generateCardTokenizationData(it, response.expiryDateMMYY)
            val impl = ResumeCallbackImpl()
            eventHandler.cardTokenized(impl, cardTokenizationData)
            waitForIntegratorResponse(impl)
            // Ends the method so that a tokenized card never also reports the failure result.
            return
        }

        // Uses the issuer's response text when present; otherwise it uses the translated default
        // error message.
        TransactionResultHandler.transactionFinished(
            TransactionResultFactory.getTransactionResultFromTransaction(
                response.issuerResponseText
                    ?: I18n.translate(I18nStrings.TEXT_DEFAULT_ERROR_MSG),
                FinancialStatus.FAILED
            )
        )
    }

    internal suspend fun waitForIntegratorResponse(impl: ResumeCallbackImpl) {
        // Suspends until the callback reports a response or waitForCondition stops waiting. The
        // branch below is chosen from the callback's own timeout flag, not from this wait.
        CoroutinesHelper.waitForCondition(
            { impl.isResponseReceived() },
            60000L,
            10
        )
        if (impl.callbackTimeout()) {
            sendEndOfTransaction(MessageType.USER_INPUT_TIMEOUT)
        } else {
            handleCallbackState(impl.getResumeCallbackState())
        }
    }

    internal fun handleCallbackState(resumeCallbackState: ResumeCallbackState) {
        // Cancelled ends the transaction as a user cancellation after card detection. Resumed
        // continues the sale, and any other state ends it with the default message.
        when (resumeCallbackState) {
            ResumeCallbackState.Cancelled -> {
                sendEndOfTransaction(MessageType.USER_CANCELLED_AFTER_CARD_DETECTION)
            }
            is ResumeCallbackState.Resumed -> {
                resumeOperation(resumeCallbackState)
            }
            else -> { sendEndOfTransaction(MessageType.DEFAULT_MESSAGE) }
        }
    }

    fun resumeOperation(resume: ResumeCallbackState.Resumed) {
        // Only sale DTOs can be resumed here; any other operation type ends as not supported.
        if (resume.operationDto is OperationDto.Sale) {
            when (val result = noPreEnteredSaleDtoToOperation.mapFrom(resume.operationDto)) {
                is Result.Success -> {
                    // Replaces the mapped options with InternalSaleOptions that carry the current
                    // transaction reference. The cast requires the mapper to have set SaleOptions.
                    result.data.options = (
                        InternalSaleOptions(
                            TransactionOrigin.STANDALONE,
                            InstancesManager.getTransactionData().transactionReference,
                            (result.data.options as SaleOptions)
                        )
                        )
                    // The trailing lambda first stores the started sale as the next operation in
                    // the shared transaction data and only then resumes the bridge. As a result,
                    // the data already holds the new operation when the EMV flow continues.
                    SaleTransactionStarter(
                        InstancesManager.getEmvBridge(),
                        result.data as SaleOperation,
                        transactionStatus,
                        device
                    ) { saleOperation ->
                        InstancesManager.setTransactionData(
                            TransactionDataFactory.updateTransactionDataWithNextOperation(
                                saleOperation,
                                InstancesManager.getTransactionData()
                            )
                        )
                        // Calls the amount-and-currency overload below, not this method again.
                        resumeOperation(saleOperation.amount, saleOperation.currency)
                    }.start()
                }
                is Result.Error -> {
                    sendEndOfTransaction(getTransactionResultByException(
                        resume.operationDto,
                        result
                    ))
                }
            }
        } else {
            sendEndOfTransaction(MessageType.FEATURE_NOT_SUPPORTED)
        }
    }

    /**
     * Turns a mapping error into the result that ends the transaction. A zero amount is treated as
     * an authorised zero sale, an amount that is too long fails with a translated amount error,
     * and any other exception uses the default message.
     */
    internal fun getTransactionResultByException(
        operationDto: OperationDto.Sale,
        error: Result.Error
    ): TransactionResult {
        var transactionResult: TransactionResult

        when (val exception = error.exception) {
            is AmountIsZeroException -> {
                // Builds a zero-amount sale in the DTO's currency, so the recorded operation
                // matches what was requested.
                val operation: BaseOperation = SaleOperation(BigInteger.ZERO, operationDto.currency)
                // Wraps the operation's own SaleOptions when it has them; otherwise it passes a
                // null MoneyRemittanceOptions so that a different InternalSaleOptions constructor
                // is picked.
                operation.options = if (operation.options is SaleOptions) {
                    InternalSaleOptions(
                        TransactionOrigin.STANDALONE,
                        InstancesManager.getTransactionData().transactionReference,
                        (operation.options as SaleOptions)
                    )
                } else {
                    InternalSaleOptions(
                        TransactionOrigin.STANDALONE,
                        InstancesManager.getTransactionData().transactionReference,
                        null as MoneyRemittanceOptions?
                    )
                }

                // Records the zero sale as the next operation before the status is changed, so the
                // status below is set on the updated data.
                InstancesManager.setTransactionData(
                    TransactionDataFactory.updateTransactionDataWithNextOperation(
                        operation,
                        InstancesManager.getTransactionData()
                    )
                )
                // Marks the transaction data returned by InstancesManager as authorised, and the
                // result on the next step is read from it.
                InstancesManager.getTransactionData().apply {
                    financialStatus = FinancialStatus.AUTHORISED
                }

                transactionResult = InstancesManager.getTransactionData().generateTransactionResult()
            }
            is AmountMaxLengthException -> {
                transactionResult = TransactionResultFactory.getTransactionResultFromTransaction(
                    I18n.translate(I18nStrings.TEXT_ERROR_AMOUNT),
                    FinancialStatus.FAILED
                )
            }
            else -> {
                // The result is rebuilt from the current transaction data with the default message
                // and the current operation and transaction type.
                transactionResult = TransactionResultFactory.getTransactionResultFromTransaction(
                    InstancesManager.getTransactionData().generateTransactionResult(),
                    MessageType.DEFAULT_MESSAGE,
                    InstancesManager.getTransactionData().currentOperation,
                    InstancesManager.getTransactionData().currentTransactionType
                )
            }
        }
        return transactionResult
    }

    internal fun sendEndOfTransaction(result: TransactionResult) {
        TransactionResultHandler.transactionFinished(result)
    }

    /**
     * Builds the final result from the shared transaction data, so the data must already hold the
     * current operation when this is called.
     */
    internal fun sendEndOfTransaction(messageType: MessageType) {
        TransactionResultHandler.transactionFinished(
            TransactionResultFactory.getTransactionResultFromTransaction(
                InstancesManager.getTransactionData().generateTransactionResult(),
                messageType,
                InstancesManager.getTransactionData().currentOperation,
                InstancesManager.getTransactionData().currentTransactionType
            )
        )
    }

    internal fun resumeOperation(amount: BigInteger, currency: Currency) {
        // Resumes the transaction on a worker thread
        ThreadPoolExecutorService.getInstance().execute {
            // The amount is passed as its decimal string; for example, BigInteger 1250 becomes
            // "1250".
            InstancesManager.getEmvBridge()
                .resumeDCCAndLoyaltyTransaction(
                    amount.toString(),
                    currency
                )
        }
    }

    // region CardTokenizationData
    private fun generateCardTokenizationData(
        cardToken: String,
        expiryDateMMYY: String?
    ): CardTokenizationData {
        // A null expiry date becomes an empty string. Tender type and issuer country are read from
        // the shared transaction data when the token is reported.
        return CardTokenizationData(
            cardToken,
            expiryDateMMYY.orEmpty(),
            InstancesManager.getTransactionData().tenderType,
            InstancesManager.getTransactionData().issuerCountryCode
        )
    }
    // endregion
}
