/*
 * Transaction result for a pre-authorization capture that combines the capture fields with the
 * hold and original amounts shared through PreAuthCommon.
 */
package com.braberix.api.shared.transactionresult

import com.braberix.api.shared.TransactionResult
import java.math.BigInteger

class PreAuthCaptureTransactionResult(
    override val preAuthCaptureGuid: String,
    override val capturedAmount: BigInteger,
    override val holdAmount: BigInteger,
    override val originalAmount: BigInteger
) : TransactionResult(), PreAuthCapture, PreAuthCommon
