package com.braberix.api.shared.networking.sdkapi.transactionresultgenerator

import com.braberix.api.shared.TransactionResult
import com.braberix.api.shared.TransactionType
import com.braberix.api.shared.domain.sdkapi.SdkApiBaseDomain
import com.braberix.api.shared.options.TransactionOrigin

/**
 * Interface to be implemented by all classes that are able to generate [TransactionResult] objects from [SdkApiBaseDomain] objects
 */
interface SdkApiTransactionResultFactory<T : TransactionResult, B : SdkApiBaseDomain> {
    /**
     * Builds the complete result for one response. The type and origin come from the caller, not
     * from the response.
     */
    fun generateTransactionResult(response: B, type: TransactionType, transactionOrigin: TransactionOrigin): T
}
