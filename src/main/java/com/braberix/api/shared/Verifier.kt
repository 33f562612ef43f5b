/*
 * Checks a transaction's inputs before it starts: connectivity, amounts, currency, original
 * transaction ids, device, options and metadata. Each built-in check that fails ends the
 * transaction itself, by scheduling a failed result with a translated message, and then returns
 * false. Callers therefore only need to stop when they get false. The verify overloads join their
 * checks with &&, so later checks are skipped once one fails. Implementers supply the device and
 * the amount, currency and tip checks.
 */
package com.braberix.api.shared

import android.content.Context
import android.net.ConnectivityManager
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.TransactionResultFactory.failedTransactionResultWithErrorMessage
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.options.InternalRefundOptions
import com.braberix.api.shared.options.InternalSaleAndTokenizeOptions
import com.braberix.api.shared.options.InternalSaleOptions
import com.braberix.api.shared.options.MoneyRemittanceOptions
import com.braberix.api.shared.options.Options
import com.braberix.api.shared.options.RefundOptions
import com.braberix.api.shared.options.SaleOptions
import com.braberix.api.shared.options.TransactionOrigin
import java.math.BigInteger
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

interface Verifier {

    /**
     * The device that the built-in checks pass to endTransaction when they fail.
     */
    val device: Device

    fun amountIsValid(amount: BigInteger?, origin: TransactionOrigin): Boolean
    fun currencyIsValid(currency: Currency?, origin: TransactionOrigin): Boolean
    fun tipAmountIsValid(amount: BigInteger?, origin: TransactionOrigin): Boolean

    /**
     * Stamps the origin on the result, then delivers it to EventHandler after 500 ms on a new
     * timer thread. The verify call has already returned false by the time the event fires. The
     * timer cancels itself after its single run, so its thread ends. A null device is replaced by
     * a new Device().
     */
    fun endTransaction(result: TransactionResult, origin: TransactionOrigin, device: Device?){
        result.transactionOrigin = origin
        val t = Timer("verifierEoT")
        t.schedule(object: TimerTask() {
            override fun run() {
                EventHandler.getInstance().endOfTransaction(result, device ?: Device())
                t.cancel()
            }
        }, 500)
    }

    /**
     * Passes only when Util.isNotBlank accepts the id. Otherwise it fails with
     * TEXT_ERROR_TRANSACTION_ID.
     */
    fun originalTransactionIdIsValid(t: String?, origin: TransactionOrigin): Boolean {
        val isValid = Util.isNotBlank(t)
        if (!isValid) {
            endTransaction(failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.TEXT_ERROR_TRANSACTION_ID)), origin, device)
        }
        return isValid
    }

    fun verify(origin: TransactionOrigin): Boolean {
        return verifyNetwork(origin)
    }

    /**
     * The checks run in this order: network, then amount, then currency. The other overloads
     * follow the same network-first pattern.
     */
    fun verify(i: BigInteger?, currency: Currency?, origin: TransactionOrigin): Boolean {
        return verify(origin) && amountIsValid(i, origin) && currencyIsValid(currency, origin)
    }

    fun verify(currency: Currency?, origin: TransactionOrigin): Boolean {
        return verify(origin) && currencyIsValid(currency, origin)
    }

    fun verify(t: String?, origin: TransactionOrigin): Boolean {
        return verify(origin) && originalTransactionIdIsValid(t, origin)
    }

    fun verify(i: BigInteger?, t: String?, origin: TransactionOrigin): Boolean {
        return verify(origin) && amountIsValid(i, origin) && originalTransactionIdIsValid(t, origin)
    }

    /**
     * i1 is the non-null amount and i2 is the tip, which goes to tipAmountIsValid before the
     * original transaction id is checked.
     */
    fun verify(i1: BigInteger, i2: BigInteger?, t: String?, origin: TransactionOrigin): Boolean {
        return verify(origin) && amountIsValid(i1, origin) && tipAmountIsValid(i2, origin) && originalTransactionIdIsValid(t, origin)
    }

    /**
     * Only a null check; unlike the verify overloads, no network check is done.
     */
    fun verifyDevice(device: Device?, origin: TransactionOrigin): Boolean {
        return deviceIsValid(device, origin)
    }

    /**
     * The name is optional, so a null or blank name passes. Otherwise it must be at most 30
     * characters of letters, spaces, dots, apostrophes or hyphens: "Ana-María O'Neil" passes,
     * "J0hn" fails. A failure always reports the STANDALONE origin.
     */
    fun verifyMoneyRemittanceOptions(moneyRemittanceOptions: MoneyRemittanceOptions): Boolean {
        val name = moneyRemittanceOptions.fullName
        if(name != null && name.isNotBlank()) {
            if(name.length > 30 || !(name matches Regex(ONLY_LETTERS_REGEX))) {
                endTransaction(failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.INVALID_MONEY_REMITTANCE_NAME)), TransactionOrigin.STANDALONE, device)
                return false
            }
        }
        return true
    }

    /**
     * Only the internal sale kinds are checked, and any other SaleOptions pass. The failure origin
     * starts as STANDALONE and is replaced by the options' own origin when one of them is checked.
     */
    private fun verifySaleOptions(options: SaleOptions): Boolean {
        var result = failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.INVALID_TXN_REFERENCE))
        var origin = TransactionOrigin.STANDALONE

        val isValid = when(options) {
            is InternalSaleOptions -> {
                val isRefValid = verifyTxnReference(options.transactionReference, options.transactionOrigin)
                origin = options.transactionOrigin
                isRefValid
            }
            is InternalSaleAndTokenizeOptions -> {
                val isRefValid = verifyTxnReference(options.transactionReference, options.transactionOrigin)
                origin = options.transactionOrigin
                isRefValid
            }
            else -> true
        }
        if(!isValid) {
            endTransaction(result, origin, device)
        }
        return isValid
    }

    private fun verifyRefundOptions(options: RefundOptions): Boolean {
        var result = failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.INVALID_TXN_REFERENCE))
        var origin = TransactionOrigin.STANDALONE

        val isValid = when(options) {
            is InternalRefundOptions -> {
                val isRefValid = verifyTxnReference(options.transactionReference, options.transactionOrigin)
                origin = options.transactionOrigin
                isRefValid
            }
            else -> true
        }
        if(!isValid) {
            endTransaction(result, origin, device)
        }
        return isValid
    }

    /**
     * The reference must parse as a UUID. The one exception is a CLOUD origin, which may send an
     * empty reference.
     */
    private fun verifyTxnReference(reference: String, origin: TransactionOrigin): Boolean {
        return verifyUUID(reference) || (origin == TransactionOrigin.CLOUD && reference.isEmpty())
    }

    /**
     * Valid means UUID.fromString did not throw IllegalArgumentException. Unlike the other checks,
     * a failure here ends no transaction.
     */
    fun verifyUUID(reference: String): Boolean {
        var isValid: Boolean
        try {
            UUID.fromString(reference)
            isValid = true
        } catch (e: IllegalArgumentException) {
            isValid = false
        }
        return isValid
    }

    /**
     * The options type is checked first, and metadata only if that passes, so at most one failure
     * is reported. The origin argument is used only for metadata failures.
     */
    fun verifyOptions(options: Options, origin: TransactionOrigin): Boolean {
        val areOptionsValid = when(options) {
            is SaleOptions -> verifySaleOptions(options)
            is RefundOptions -> verifyRefundOptions(options)
            else -> true
        }
        return if (areOptionsValid) verifyMetadata(options, origin) else areOptionsValid
    }

    /**
     * Null metadata passes. Length is checked before content.
     */
    private fun verifyMetadata(options: Options, origin: TransactionOrigin): Boolean {
        val metadata = options.metadata
        if (metadata != null) {
            var isMetadataValid = verifyMetadataLength(metadata, origin)
            if (isMetadataValid) {
                isMetadataValid = verifyMetadataContent(metadata, origin)
            }
            return isMetadataValid
        }
        return true
    }

    /**
     * Each of the five fields may hold up to 250 characters, so a 251-character field fails.
     */
    private fun verifyMetadataLength(metadata: Metadata, origin: TransactionOrigin): Boolean {
        val lengthIsValid = metadata.metadata1.length <= 250 &&
                metadata.metadata2.length <= 250 &&
                metadata.metadata3.length <= 250 &&
                metadata.metadata4.length <= 250 &&
                metadata.metadata5.length <= 250
        if(!lengthIsValid) {
            endTransaction(failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.INVALID_METADATA_LENGTH)), origin, device)
        }
        return lengthIsValid
    }

    private fun verifyMetadataContent(metadata: Metadata, origin: TransactionOrigin): Boolean {
        // Allows letters, digits, whitespace and the listed punctuation; empty fields match
        // because of *. For example, "order #12 (a/b)" passes, but "price;5" fails because ';' is
        // not listed.
        val contentRegex = Regex("[-a-zA-Z0-9\\s()@:%_\\\\+.~#?&/={}\"',\\[\\]]*")
        val contentIsValid = metadata.metadata1.matches(contentRegex) &&
                metadata.metadata2.matches(contentRegex) &&
                metadata.metadata3.matches(contentRegex) &&
                metadata.metadata4.matches(contentRegex) &&
                metadata.metadata5.matches(contentRegex)
        if(!contentIsValid) {
            endTransaction(failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.INVALID_METADATA_CHAR)), origin, device)
        }
        return contentIsValid
    }

    fun verifyNetwork(origin: TransactionOrigin): Boolean {
        // The !! throws NullPointerException if no application context has been set.
        val context = ApplicationProvider.getApplicationContext()!!
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetworkInfo
        // A null active network counts as not connected, which fails with the EX_UNKNOWN_HOST
        // message.
        val isConnected = (network?.isConnected ?: false)
        if (!isConnected) {
            endTransaction(failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.EX_UNKNOWN_HOST)), origin, device)
        }
        return isConnected
    }

    /**
     * A null device is logged and the transaction fails with an untranslated message. Because the
     * null is passed on, endTransaction substitutes a new Device().
     */
    private fun deviceIsValid(device: Device?, origin: TransactionOrigin): Boolean {
        if(device != null) {
            return true
        }
        var message = "Unable to use a null device"
        Logger.error(message)
        endTransaction(failedTransactionResultWithErrorMessage(message), origin, device)
        return false
    }

    companion object {

        const val MAX_AMOUNT_LENGTH = 12
        /**
         * One or more Unicode letters, spaces, dots, apostrophes or hyphens, with nothing else
         * from start to end.
         */
        private const val ONLY_LETTERS_REGEX = """^[\p{L} .'-]+$"""
    }

}
