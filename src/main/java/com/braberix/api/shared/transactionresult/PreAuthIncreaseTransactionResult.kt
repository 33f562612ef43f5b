/*
 * Transaction result for a pre-authorization increase that implements PreAuthIncrease and the
 * PreAuthCommon hold and original amounts, all taken from constructor values.
 */
package com.braberix.api.shared.transactionresult

import com.braberix.api.shared.TransactionResult
import java.math.BigInteger

class PreAuthIncreaseTransactionResult(
    override val preAuthIncreaseGuid: String,
    override val increaseAmount: BigInteger,
    override val holdAmount: BigInteger,
    override val originalAmount: BigInteger,
    override val quantityModificationType: QuantityModificationType
) : TransactionResult(), PreAuthIncrease, PreAuthCommon
