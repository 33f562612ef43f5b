/*
 * start shows a progress dialog and then takes one of three paths. With no tip configuration, the
 * sale runs at once. With a preset tip amount, the tip is added and the sale runs on the calling
 * thread. With a configuration that has no amount, start launches a coroutine on scope that asks
 * TipConfigurationDispatcher for the tip and runs the sale from there. In that coroutine, uncaught
 * exceptions go to exceptionHandler, and the SupervisorJob keeps one failed child from cancelling
 * the others.
 */
package com.braberix.api.paymentsdk.transactionstarter

import com.braberix.api.paymentsdk.dispatchers.Dispatcher
import com.braberix.api.paymentsdk.dispatchers.TipConfigurationDispatcher
import com.braberix.api.paymentsdk.emv.EmvBridge
import com.braberix.api.paymentsdk.emv.TransactionStatus
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.Currency
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Result
import com.braberix.api.shared.TerminalType
import com.braberix.api.shared.TipConfiguration
import com.braberix.api.shared.operations.SaleOperation

import java.math.BigInteger

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/*
 * Starts a sale, adding the tip to the amount first when a tip configuration is present.
 */
internal class SaleTransactionStarter(
    private val emvBridge: EmvBridge,
    private val sale: SaleOperation,
    private val transactionStatus: TransactionStatus,
    private val device: TerminalType,
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlerFactory.generateInstance(),
    internal var scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob() + exceptionHandler),
    private val runSale: (SaleOperation) -> Unit
) : TransactionStarter {
    /**
     * The SaleOperation is changed in place, so runSale and any other holder of it see the amount
     * with the tip added. For example, an amount of 1000 with a 150 tip becomes 1150.
     */
    override fun start() {
        Utils.showProgressDialog()
        val amount = sale.amount
        val currency = sale.currency
        val tipConfig = sale.tipConfiguration
        val tipConfigAmount = tipConfig?.tipAmount
        if (tipConfig != null) {
            Logger.info("Adding Tip for Sale")
            // In this branch start returns before the tip is known, and runSale later runs on the
            // IO dispatcher.
            if (tipConfigAmount == null) {
                // No preset tip amount: ask for it before running the sale
                scope.launch {
                    when (
                        val tipConfiguration = getTipConfiguration(amount, currency, tipConfig, device)
                    ) {
                        is Result.Success -> {
                            val tipConfigData = tipConfiguration.data
                            // The entered tip is reported to transactionStatus before the amount
                            // is changed and the sale runs.
                            transactionStatus.tipEntered(tipConfigData)
                            sale.amount = amount.add(tipConfigData)
                            // runSale gets a configuration built from the entered tip in place of
                            // the one that had no amount.
                            sale.tipConfiguration = TipConfiguration(tipConfigData)
                            runSale(sale)
                        }
                        is Result.Error -> {
                            // An error result from the dispatcher times out the transaction
                            // through emvBridge, and the sale is never run.
                            emvBridge.timeoutTransaction()
                        }
                    }
                }
            } else {
                sale.amount = amount.add(tipConfigAmount)
                runSale(sale)
            }
        } else {
            runSale(sale)
        }
    }

    /**
     * start expects the result to be either Result.Success holding the tip as a BigInteger or
     * Result.Error.
     */
    internal suspend fun getTipConfiguration(
        amount: BigInteger,
        currency: Currency,
        configuration: TipConfiguration,
        type: TerminalType
    ) = getTipConfigurationDispatcher(amount, currency, configuration, type).dispatch()

    /**
     * Builds a new dispatcher on every call, so no tip state carries over between calls.
     */
    internal fun getTipConfigurationDispatcher(
        amount: BigInteger,
        currency: Currency,
        tipConfiguration: TipConfiguration,
        device: TerminalType
    ): Dispatcher<BigInteger> =
        TipConfigurationDispatcher(
            amount,
            currency,
            tipConfiguration,
            device
        )
}
