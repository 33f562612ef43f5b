/*
 * Wraps a server reply as a Success with a typed body or an Error with its cause; both record the
 * transaction origin.
 */
package com.braberix.api.shared.domain

import com.braberix.api.shared.domain.sdkapi.SdkApiBaseDomain
import com.braberix.api.shared.options.TransactionOrigin

/**
 * Being out in B, a response with a narrower body type fits where a wider one is expected.
 */
sealed class ServerResponse<out B : SdkApiBaseDomain> {
  data class Success<B : SdkApiBaseDomain>(val body: B, val transactionOrigin: TransactionOrigin) : ServerResponse<B>()

  data class Error<B : SdkApiBaseDomain>(
    val error: Throwable,
    val transactionOrigin: TransactionOrigin,
    val uniqueMessageId: String?,
    val originalGuid: String
  ) : ServerResponse<B>()
}
