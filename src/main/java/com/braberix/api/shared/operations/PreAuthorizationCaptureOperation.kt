/*
 * Captures a pre-authorization by passing the capture amount as a String, plus the original GUID,
 * up to SdkApiOperationWithAmounts.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.options.Options

class PreAuthorizationCaptureOperation(captureAmount: String, originalGuid: String, options: Options) : SdkApiOperationWithAmounts(captureAmount, originalGuid, options) {
    override val type: Operations
        get() = Operations.preAuthorizationCapture
}
