/*
 * Holds a deserialized receipt-templates payload and turns its common receipt into the shared
 * receipt model. The conversion reads templates.common.receipt and returns null if the argument,
 * common or receipt is null. It copies only the sections that are present and converts each
 * section's lines through Line.toLines; the footer also carries its signature across.
 */
package com.braberix.api.shared.networking.crapi.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.printing.receipt.Line
import com.braberix.api.shared.receipt.Body
import com.braberix.api.shared.receipt.Footer
import com.braberix.api.shared.receipt.Header

@JsonIgnoreProperties(ignoreUnknown = true)
class ReceiptTemplates {
    var common: CommonReceipt? = null

    companion object {
        fun toReceiptTemplate(templates: ReceiptTemplates?): com.braberix.api.shared.receipt.ReceiptTemplate? {
            val receipt = templates?.common?.receipt ?: return null

            val receiptTemplate = com.braberix.api.shared.receipt.ReceiptTemplate()

            // A section missing from the source stays null in the result rather than becoming an
            // empty section.
            if (receipt.header != null) {
                receiptTemplate.header = Header()
                receiptTemplate.header?.lines = Line.toLines(receipt.header?.lines)
            }

            if (receipt.body != null) {
                receiptTemplate.body = Body()
                receiptTemplate.body?.lines = Line.toLines(receipt.body?.lines)
            }

            if (receipt.footer != null) {
                receiptTemplate.footer = Footer()
                receiptTemplate.footer?.signature = receipt.footer?.signature
                receiptTemplate.footer?.lines = Line.toLines(receipt.footer?.lines)
            }

            return receiptTemplate
        }
    }
}
