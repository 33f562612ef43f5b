package com.braberix.api

import android.content.Context
import android.net.ConnectivityManager
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionResultFactory
import com.braberix.api.shared.Util
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import java.math.BigInteger

interface Verifier {
	/**
	 * Check the network conditions.
	 *
	 * @return true if there is a connected network
	 */
	fun verifyNetwork(): Boolean {
		val ctx = ApplicationProvider.getApplicationContext()
		// Throws if no application context has been provided.
		val conMng = ctx!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val networkInfo = conMng.activeNetworkInfo
		// A null activeNetworkInfo counts as disconnected.
		val isConnected = networkInfo?.isConnected ?: false

		// On no connection the transaction is ended with a failure before false is returned, so
		// callers must not end it again.
		if (!isConnected) {
			val result = TransactionResultFactory.failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.EX_UNKNOWN_HOST))
			endTransaction(result)
		}

		return isConnected
	}

	/**
	 * Check if the amount passed is valid for a normal transaction.
	 */
	fun amountIsValid(amount: BigInteger?): Boolean

	/**
	 * Check if the amount passed is valid as a tip amount.
	 */
	fun amountIsValidTip(amount: BigInteger?): Boolean

	/**
	 * Verifies the device argument is valid
	 *
	 * @return true if the device is not null
	 */
	fun deviceIsValid(device: Device?): Boolean {
		// A null device ends the transaction with a failure as well as returning false.
		if (device == null) {
			val errorMessage = "Unable to use a null device"
			Logger.error(errorMessage)
			val result = TransactionResultFactory.failedTransactionResultWithErrorMessage(errorMessage)
			endTransaction(result)
			return false
		}
		return true
	}

	/**
	 * Verifies the currency is supported by the API.
	 */
	fun currencyIsValid(currency: Currency?): Boolean

	/**
	 * To be called when a transaction fails because of validation methods
	 * with any of the following arguments
	 */
	fun endTransaction(result: TransactionResult) {
		val connectionManager = AndroidConnectionManager.instance
		var defaultDevice = connectionManager.defaultDevice
		// Falls back to an empty Device so endOfTransaction never receives null.
		if (defaultDevice == null) {
			defaultDevice = Device()
		}
		EventHandler.getInstance().endOfTransaction(result, defaultDevice)
	}

	/**
	 * Check if the transaction ID passed is valid.
	 *
	 * @return true if the transaction ID is not blank
	 */
	fun originalTransactionIdIsValid(originalTransactionId: String?): Boolean {
		// A failing ID ends the transaction with the transaction-ID error.
		val res = Util.isNotBlank(originalTransactionId)
		if (!res) {
			val result = TransactionResultFactory.failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.TEXT_ERROR_TRANSACTION_ID))
			endTransaction(result)
		}
		return res
	}

	/**
	 * Check if Shared Secret is valid.
	 *
	 * @return true if Shared Secret is valid
	 */
	fun sharedSecretIsValid(ss: String?): Boolean {
		// A failing shared secret ends the transaction with the invalid-secret error.
		val res = Util.isNotBlank(ss)
		if (!res) {
			val result = TransactionResultFactory.failedTransactionResultWithErrorMessage(I18n.translate(I18nStrings.INVALID_SHARED_SECRET))
			endTransaction(result)
		}
		return res
	}

	/**
	 * Verifies the network connection
	 *
	 * @see .verifyNetwork
	 */
	fun verify(): Boolean {
		// Only the network is checked here.
		return verifyNetwork()
	}

	/**
	 * Validates the device passed by argument.
	 *
	 * @see .deviceIsValid
	 */
	fun verify(device: Device?): Boolean {
		return deviceIsValid(device)
	}

	/**
	 * Validates that the transaction is allowed for a transaction ID or
	 * reference.
	 *
	 * @param originalTransactionID non-empty string with a previous
	 * transaction ID or Reference
	 * @see .verifyNetwork
	 * @see .originalTransactionIdIsValid
	 */
	fun verify(originalTransactionID: String?): Boolean {
		// The checks run in order and stop at the first failure, so only the first failing check
		// reports. The network is always checked first.
		if (verify()) {
			return originalTransactionIdIsValid(originalTransactionID)
		}
		return false
	}

	/**
	 * Validates that the transaction is allowed for a transaction ID or
	 * reference and a shared secret.
	 *
	 * @param originalTransactionID non-empty string with a previous
	 * transaction ID or Reference
	 * @param ss non-empty string with the shared secret
	 * @see .verifyNetwork
	 * @see .originalTransactionIdIsValid
	 * @see .sharedSecretIsValid
	 */
	fun verify(originalTransactionID: String?, ss: String?): Boolean {
		if (verify()) {
			if (originalTransactionIdIsValid(originalTransactionID)) {
				return sharedSecretIsValid(ss)
			}
		}
		return false
	}

	/**
	 * Validates that the transaction is allowed for a transaction amount.
	 *
	 * @param amount    transaction amount
	 * @param currency transaction currency
	 * @see .verifyNetwork
	 * @see .amountIsValid
	 *
	 * @see .currencyIsValid
	 */
	fun verify(amount: BigInteger?, currency: Currency?): Boolean {
		// amountIsValid and currencyIsValid are abstract, so whether their failures end the
		// transaction depends on the implementation. Currency is checked only after the amount
		// passes.
		if (verify()) {
			if (amountIsValid(amount)) {
				return currencyIsValid(currency)
			}
		}
		return false
	}

	/**
	 * Validates that the transaction is allowed for a transaction tip and
	 * a transaction ID or reference.
	 *
	 * @param tip                   transaction tip
	 * @param originalTransactionID non-empty string with a previous
	 * transaction ID or Reference
	 * @param ss non-empty string with the shared secret
	 * @see .verifyNetwork
	 *
	 * @see .originalTransactionIdIsValid
	 *
	 * @see .amountIsValidTip
	 */
	fun verify(tip: BigInteger?, originalTransactionID: String?, ss: String?): Boolean {
		if (verify()) {
			// This overload checks the tip but not a main amount, and it checks the tip before the
			// transaction ID.
			if (amountIsValidTip(tip)) {
				if (originalTransactionIdIsValid(originalTransactionID)) {
					return sharedSecretIsValid(ss)
				}
			}
		}
		return false
	}

	/**
	 * Validates that the transaction is allowed for a transaction amount, tip,
	 * and a transaction ID or reference of a previous transaction.
	 *
	 * @param amount       transaction amount
	 * @param tip                   transaction tip
	 * @param originalTransactionID non-empty string with a previous
	 * transaction ID or Reference
	 * @param ss non-empty string with the shared secret
	 * @see .verifyNetwork
	 *
	 * @see .amountIsValid
	 *
	 * @see .amountIsValidTip
	 *
	 * @see .originalTransactionIdIsValid
	 */
	fun verify(amount: BigInteger?, tip: BigInteger?, originalTransactionID: String?, ss: String?): Boolean {
		if (verify()) {
			// The amount is checked before the tip, so an invalid amount is reported even when the
			// tip is also invalid.
			if (amountIsValid(amount)) {
				if (amountIsValidTip(tip)) {
					if (originalTransactionIdIsValid(originalTransactionID)) {
						return sharedSecretIsValid(ss)
					}
				}
			}
		}
		return false
	}
}
