package com.braberix.api.paymentsdk.enums

/**
 * ViscusV1FinancialOperationType - Financial Operation types of ViscusV1.
 *
 */

enum class ViscusV1FinancialOperationType (val tag: String) {

    /**
     * Use tag for the lowercase text; enum names are capitalised.
     */
    Authorization("authorization"),
    Payment("payment"),
    Refund("refund"),
    Preauthorization("preauthorization");

}
