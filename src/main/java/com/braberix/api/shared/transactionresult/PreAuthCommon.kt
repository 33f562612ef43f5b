/*
 * Declares the original and hold amounts shared by pre-authorization results.
 */
package com.braberix.api.shared.transactionresult

import java.math.BigInteger

interface PreAuthCommon {
    val originalAmount: BigInteger
    val holdAmount: BigInteger
}
