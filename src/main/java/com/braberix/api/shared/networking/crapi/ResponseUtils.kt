package com.braberix.api.shared.networking.crapi

import com.braberix.api.shared.FinancialStatus

/**
 * Reads the gateway's HTTP answer of a financial request.
 */
object ResponseUtils {

    /**
     * The gateway answers an authorised operation with 200 and a declined one with 403 (the same
     * rule as the SDK API's GenericSdkApiTransactionResultFactory.getFinStatus); anything else is
     * UNDEFINED.
     */
    @JvmStatic
    fun getFinancialStatus(httpStatus: Int): FinancialStatus {
        return when (httpStatus) {
            200 -> FinancialStatus.AUTHORISED
            403 -> FinancialStatus.DECLINED
            else -> FinancialStatus.UNDEFINED
        }
    }
}
