/*
 * Exposes the identifier and captured amount of a pre-authorization capture.
 */
package com.braberix.api.shared.transactionresult

import java.math.BigInteger

interface PreAuthCapture {
    val preAuthCaptureGuid: String
    val capturedAmount: BigInteger
}
