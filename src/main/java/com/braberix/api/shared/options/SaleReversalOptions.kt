/*
 * Sale-reversal options with merchant authentication; the internal constructor seeds them from
 * other options via copy.
 */
package com.braberix.api.shared.options

import com.braberix.api.shared.extensions.copy

open class SaleReversalOptions() : MerchantAuthOptions() {
    internal constructor (merchantAuthOptions: MerchantAuthOptions) : this() {
        copy(merchantAuthOptions)
    }
}
