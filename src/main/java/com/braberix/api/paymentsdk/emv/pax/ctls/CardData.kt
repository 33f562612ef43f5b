/*
 * Holds one card read: a magnetic-stripe flag plus EMV and track-2 data strings.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls

class CardData {
    var transactionMagFlag = false
    var emvData: String? = ""
    var track2Data: String? = ""
}
