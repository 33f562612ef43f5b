/*
 * Pre-authorization carrying an amount and a currency. Its type reports preAuthorization.
 */
package com.braberix.api.shared.operations

import com.braberix.api.shared.Currency
import com.braberix.api.shared.options.MerchantAuthOptions
import java.math.BigInteger

class PreAuthorizationOperation @JvmOverloads constructor(amount: BigInteger, currency: Currency, options: MerchantAuthOptions = MerchantAuthOptions()) : OperationWithAmountAndCurrency(amount, currency, options) {
    override val type: Operations
        get() = Operations.preAuthorization
}
