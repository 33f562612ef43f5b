/*
 * Adds amount, currency, reference, payment code and EMV data to the card request.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.braberix.api.shared.EmvData
import com.braberix.api.shared.Startup
import com.braberix.api.shared.options.TransactionOrigin

open class CardInvolvedWithAmountAndCurrencyRequest : CardInvolvedRequest() {
    var amount: String? = null
    var currency: String? = null
    var transactionReference: String? = null
    var paymentCode: String? = null
    /**
     * Kept only on the object and excluded from Jackson serialization.
     */
    @JsonIgnore
    var transactionOrigin: TransactionOrigin? = null
    var emvData: EmvData? = null
    /**
     * Duplication checking is Enabled unless a caller changes it.
     */
    var duplicationCheck: Startup = Startup.Enabled
}
