/*
 * Increases a pre-authorization by passing the increase amount as a String, plus the original
 * GUID, up to SdkApiOperationWithAmounts.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.options.Options

class PreAuthorizationIncreaseOperation(increaseAmount: String, originalGuid: String, options: Options) : SdkApiOperationWithAmounts(increaseAmount, originalGuid, options) {
    override val type: Operations
        get() = Operations.preAuthorizationIncrease
}
