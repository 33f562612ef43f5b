/*
 * Callback contract that receives either an error or a success ServerResponse, both typed to the
 * same SdkApiBaseDomain subtype.
 */
package com.braberix.api.shared.domain.listeners

import com.braberix.api.shared.domain.ServerResponse
import com.braberix.api.shared.domain.sdkapi.SdkApiBaseDomain

interface ServerResponseListener<T : SdkApiBaseDomain> {

    fun onError(error: ServerResponse.Error<T>)

    fun onSuccess(success: ServerResponse.Success<T>)
}
