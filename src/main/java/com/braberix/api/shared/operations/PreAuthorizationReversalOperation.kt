/*
 * Reverses a pre-authorization identified only by its original GUID, and reports
 * preAuthorizationReversal as its type.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.options.Options

class PreAuthorizationReversalOperation(
    originalGuid: String,
    options: Options,
) : SdkApiLinkedOperation(originalGuid, options) {
    override val type: Operations
        get() = Operations.preAuthorizationReversal
}
