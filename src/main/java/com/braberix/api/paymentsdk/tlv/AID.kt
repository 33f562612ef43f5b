/*
 * Wraps the card's application identifier tag and answers questions about it from its content
 * string: brand, receipt field, per-AID contactless and chip settings found in Persistence by
 * substring match, and brand checks against kernel RIDs.
 */
package com.braberix.api.paymentsdk.tlv

import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.enums.KernelType
import com.braberix.api.paymentsdk.store.Persistence
import com.braberix.api.paymentsdk.utils.ApplicationIdentifier
import com.braberix.api.printing.receipt.ReceiptField
import com.braberix.api.shared.CardBrands
import com.braberix.api.shared.EmvTag
import com.braberix.api.shared.Util
import com.braberix.api.shared.config.emv.EmvCTLSData
import com.braberix.api.shared.config.emv.EmvChipData

class AID(value: ByteArray) : TlvTagValue(EmvTag.TAG_AID_CARD, value) {

    val cardBrand: CardBrands get() = ApplicationIdentifier.getCardBrandFromAid(content)

    val receiptField get() = ReceiptField.Aid(content)

    /**
     * The first stored contactless entry whose aid occurs in the content wins; with no match a new
     * default EmvCTLSData is returned, unlike the chip lookup below, which gives null.
     */
    val emvCTLSDataByAID: EmvCTLSData? get() {
        val aid = content
        for (emvCTLSData in Persistence.getEmvCTLSData()) {
            if (aid.contains(emvCTLSData.aid ?: "")) {
                return emvCTLSData
            }
        }
        return EmvCTLSData()
    }

    val emvChipDataByAID: EmvChipData? get() {
        val aid = content
        for (emvChipData in Persistence.getEmvChipData()) {
            if (aid.contains(emvChipData.aid ?: "")) {
                return emvChipData
            }
        }
        return null
    }

    fun isFlashCard(): Boolean {
        val aid: String = content
        val flashCard = Util.isNotBlank(aid) && aid.contains("A000000277")
        // This only ever raises the shared Interac flag: once it is true, a later non-flash AID
        // does not clear it.
        if (!InstancesManager.getTransactionData().isInteracCardPresent) {
            InstancesManager.getTransactionData().isInteracCardPresent = flashCard
        }
        return flashCard
    }

    fun isVisaCard(): Boolean {
        return content.contains(KernelType.VISA.rid)
    }

    fun isAMEXCard(): Boolean {
        return content.contains(KernelType.AMERICAN_EXPRESS.rid)
    }
}
