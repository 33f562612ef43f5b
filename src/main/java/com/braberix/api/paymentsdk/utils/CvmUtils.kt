/*
 * Answers cardholder verification questions about the current transaction by reading the shared
 * transaction data from InstancesManager, and chooses the contactless CVM limit. Each call reads
 * the data afresh and keeps no state.
 */
package com.braberix.api.paymentsdk.utils

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.shared.Currency
import com.braberix.api.shared.Util
import com.braberix.api.shared.VerificationMethod
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.enums.AuthenticationMethod
import kotlin.jvm.JvmStatic

object CvmUtils {

    @JvmStatic
    fun isPinUsedAsCvm(): Boolean {
        // PIN counts as used if cvmType matches the PIN name ignoring case, or if
        // authenticationMethod equals the PIN code exactly; the bypass check below ignores case.
        return VerificationMethod.PIN.name.equals(
            InstancesManager.getTransactionData().cvmType,
            true
        )
                || AuthenticationMethod.PIN.code == InstancesManager.getTransactionData().authenticationMethod
    }

    @JvmStatic
    fun isCDCVMUsedAsCvm(): Boolean {
        return VerificationMethod.MOBILE_PASS_CODE.name.equals(
            InstancesManager.getTransactionData().cvmType,
            true
        )
    }

    @JvmStatic
    fun isPinByPassedAsCvm(): Boolean {
        return AuthenticationMethod.PIN_BYPASS.code.equals(
            InstancesManager.getTransactionData().authenticationMethod,
            true
        )
    }

    @JvmStatic
    fun isSignatureRequired(): Boolean {
        return Util.stringFlagToBoolean(InstancesManager.getTransactionData().signatureRequired)
    }

    @JvmStatic
    fun getContactlessCvmLimit(currency: Currency, emvCTLSData: EmvCTLSData): String? {
        val cvmLimit = Persistence.getCvmLimitFromCurrencyBlock(currency.code)
        return if (!Util.isNotBlank(cvmLimit)) emvCTLSData.cvmLimit else cvmLimit
    }
}
