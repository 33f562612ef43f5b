/*
 * The two directions a quantity modification can take: increase or subtract.
 */
package com.braberix.api.shared.transactionresult

enum class QuantityModificationType {
    INCREASE,
    SUBTRACT
}
