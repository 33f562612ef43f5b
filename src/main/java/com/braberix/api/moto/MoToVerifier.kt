package com.braberix.api.moto

import com.braberix.api.paymentsdk.AndroidPaymentVerifier
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Device
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.Util
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.tokenapi.TokenApiFactory
import com.braberix.api.shared.options.TransactionOrigin
import com.braberix.api.shared.repo.util.MoToConfigHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * MoTo specific verifications and validations
 */
class MoToVerifier(device: Device) : AndroidPaymentVerifier(device) {

    private val coroutineExceptionHandler = ExceptionHandlerFactory.generateInstance()

    /**
     * Verify if MoTo api key, token and config are available
     */
    fun verifyMoToTokenAndConfig(
        eCommApiClient: EcommApiClientInterface,
        apiKey: String?,
        origin: TransactionOrigin
    ): Boolean {
        var res = false

        // A null or empty key skips both checks and any reinit, so the result stays false and MoTo
        // is reported disabled.
        if (apiKey?.isNotEmpty() == true) {
            // Token and config must both be present; if either one is missing, both are fetched
            // again with the key.
            if (verifyMoToToken() && verifyMoToConfig()) {
                res = true
            } else {
                res = reinitMoToTokenAndConfig(eCommApiClient, apiKey)
            }
        } else {
            Logger.info("MoToVerifier -> No MoTo api key valid")
        }

        // Every failing path, including a failed reinit, ends the transaction with a MoTo-disabled
        // result before false is returned.
        if (!res) {
            sendDisableMoToEot(origin)
        }

        return res
    }

    /**
     * Execute again initialization operations to retrieve token and config
     */
    private fun reinitMoToTokenAndConfig(
        eaci: EcommApiClientInterface,
        apiKey: String
    ): Boolean {
        // runBlocking holds the calling thread until the initializer finishes, so the returned
        // value reflects the freshly fetched token and config.
        return runBlocking(Dispatchers.IO + coroutineExceptionHandler) {
            MoToInitializer(eaci).sychInit(apiKey, Util.getFormattedNowDateMillis())
        }
    }

    /**
     * Verify that the MoTo config is available
     */
    private fun verifyMoToConfig(): Boolean {
        return MoToConfigHelper.get() != null
    }

    /**
     * Verify that the MoTo token is available
     */
    private fun verifyMoToToken(): Boolean {
        // An empty token counts as missing.
        return TokenApiFactory.getInstance().token.isNotEmpty()
    }

    /**
     * Send an end of transaction reporting that MoTo is disabled
     */
    fun sendDisableMoToEot(origin: TransactionOrigin) {
        endTransaction(
            TransactionResultFactory.failedTransactionResultWithErrorMessage(
                I18n.translate(I18nStrings.MOTO_DISABLED)
            ), origin, device)
    }

    /**
     * Verify if currency value is valid
     * @param currency
     *          The Currency value
     * @return true when the value is valid, false otherwise
     */
    override fun currencyIsValid(currency: Currency?, origin: TransactionOrigin): Boolean {
        // Currency.Unknown is rejected like null; a failed check already ends the transaction, so
        // callers only need to stop on false.
        val res = currency != null && currency != Currency.Unknown

        if (!res) {
            Logger.info("MoToVerifier -> Currency is not valid")
            endTransaction(
                TransactionResultFactory.failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.TEXT_ERROR_CURRENCY)),
                origin, device)
        }

        return res
    }
}
