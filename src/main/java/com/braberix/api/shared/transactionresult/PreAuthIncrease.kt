/*
 * Exposes an increase identifier, amount and quantity modification type for pre-authorizations.
 */
package com.braberix.api.shared.transactionresult

import java.math.BigInteger

interface PreAuthIncrease {
    val preAuthIncreaseGuid: String
    val increaseAmount: BigInteger
    val quantityModificationType: QuantityModificationType
}
