package com.braberix.api.printing

import android.content.Context
import com.braberix.api.printing.receipt.PrintReceiptKey
import com.braberix.api.printing.receipt.ReceiptDataKeeper
import com.braberix.api.printing.receipt.ReceiptField
import com.braberix.api.printing.receipt.TransactionReceipts
import com.braberix.api.shared.i18n.I18nStrings

/**
 * Makes the HTML receipts of a transaction from its receipt fields.
 *
 * The merchant copy is in the device language, the customer copy in the card's. With a template
 * (the config's HtmlReceiptTemplate), each {{NAME}} in it is replaced by the text of the field
 * of that PrintReceiptKey name, or by nothing when the field is not set. Without one, the receipt
 * is a table of the fields that are set.
 */
object PrinterUtils {

    private const val STYLES_LINK = "<link rel=\"stylesheet\" href=\"/assets/styles.css\">"
    private val PLACEHOLDER = Regex("\\{\\{([A-Z0-9_]+)\\}\\}")

    @JvmStatic
    fun generateReceipts(
        data: ReceiptDataKeeper,
        context: Context?,
        htmlTemplate: String?,
        deviceLanguage: String?,
        cardLanguage: String?
    ): TransactionReceipts = TransactionReceipts(
        render(data, htmlTemplate, deviceLanguage, I18nStrings.MERCHANT_COPY),
        render(data, htmlTemplate, cardLanguage, I18nStrings.CUSTOMER_COPY)
    )

    /**
     * Adds the receipt stylesheet link to the head (or the start) of the receipt, once.
     */
    @JvmStatic
    fun setStylesLink(receipt: String): String {
        if (receipt.contains(STYLES_LINK)) {
            return receipt
        }
        val head = Regex("<head[^>]*>", RegexOption.IGNORE_CASE).find(receipt)
        return if (head != null) {
            receipt.substring(0, head.range.last + 1) + STYLES_LINK + receipt.substring(head.range.last + 1)
        } else {
            STYLES_LINK + receipt
        }
    }

    /**
     * The text of each set field by its key name, in the given language, for the given copy.
     * MID and TID show only their last four characters unless the config unmasks them.
     */
    internal fun receiptTexts(data: ReceiptDataKeeper, language: String?, copy: I18nStrings): Map<String, String> {
        val texts = LinkedHashMap<String, String>()
        for (field in data.fields) {
            texts[field.key.name] = when (field) {
                is ReceiptField.Receipt_Copy -> ReceiptField.translate(copy.name, language)
                is ReceiptField.Tender_Type_I18n -> data.tenderType?.let { ReceiptField.translate(it.tenderType.name, language) } ?: ""
                is ReceiptField.Mid, is ReceiptField.Tid ->
                    if (data.unmaskMidTid?.value == true) field.text(language) else mask(field.text(language))
                is ReceiptField.Signature -> field.text(language)
                else -> escape(field.text(language))
            }
        }
        return texts
    }

    private fun render(data: ReceiptDataKeeper, htmlTemplate: String?, language: String?, copy: I18nStrings): String {
        val texts = receiptTexts(data, language, copy)
        if (!htmlTemplate.isNullOrBlank()) {
            return PLACEHOLDER.replace(htmlTemplate) { texts[it.groupValues[1]] ?: "" }
        }
        val rows = StringBuilder()
        for ((key, text) in texts) {
            if (text.isEmpty()) continue
            val shown = if (key == PrintReceiptKey.SIGNATURE.name) "<img src=\"$text\"/>" else text
            rows.append("<tr><td>").append(key).append("</td><td>").append(shown).append("</td></tr>")
        }
        return "<html><head></head><body><table>$rows</table></body></html>"
    }

    private fun mask(text: String): String =
        if (text.length <= 4) text else "*".repeat(text.length - 4) + text.takeLast(4)

    private fun escape(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
