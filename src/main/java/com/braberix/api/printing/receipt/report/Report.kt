/*
 * Builds the transactions report as one HTML string from a map of named parameters. Each entry is
 * read through text, which formats Dates and escapes everything else. build writes the header and
 * period, then either stops at the error or adds a card-present section, a card-not-present
 * section and a grand total. section writes per-card-type tables through groups and total lines
 * through row. The result is computed once, on the first read of reportStr.
 */
package com.braberix.api.printing.receipt.report

import com.braberix.api.transactions.report.ReportResponseKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The transactions report as printable HTML, from the parameters ReportFactory gathers (keyed by
 * PrintReportKey names). A section whose entries are missing is left out; with ERROR set the
 * report shows the error after its period.
 */
class Report(private val parameters: Map<String, Any>) {

    /**
     * build runs at most once; later reads return the same string even if the map behind
     * parameters changes.
     */
    val reportStr: String? by lazy { build() }

    private fun build(): String {
        val html = StringBuilder("<html><head></head><body>")
        text(PrintReportKey.TITLE)?.let { html.append("<h3>").append(it).append("</h3>") }
        text(PrintReportKey.DATETIME)?.let { html.append("<p>").append(it).append("</p>") }
        // The period paragraph is always written, and is empty when none of its five parts is
        // present; each part that is present is followed by a space.
        html.append("<p>")
        listOf(PrintReportKey.PERIOD, PrintReportKey.FROM_LABEL, PrintReportKey.START_DATE,
            PrintReportKey.TO_LABEL, PrintReportKey.END_DATE).forEach { key ->
            text(key)?.let { html.append(it).append(' ') }
        }
        html.append("</p>")
        // With ERROR present the document is closed here and returned, so no section or total is
        // written.
        text(PrintReportKey.ERROR)?.let {
            html.append("<p>").append(it).append("</p></body></html>")
            return html.toString()
        }

        // A section is chosen by the presence of its sales key alone, even when that list is
        // empty; its total rows still need their own amounts.
        if (parameters.containsKey(PrintReportKey.CARD_SALES_BY_CARD_TYPE.name)) {
            section(html, PrintReportKey.CARD_PRESENT_TITLE,
                PrintReportKey.CARD_SALES_BY_CARD_TYPE, PrintReportKey.TOTAL_CARD_SALES_COUNT, PrintReportKey.TOTAL_CARD_SALES_AMOUNT,
                PrintReportKey.CARD_REFS_AND_REVS_BY_CARD_TYPE, PrintReportKey.TOTAL_REFUNDS_AND_REVERSALS_COUNT,
                PrintReportKey.TOTAL_REFUNDS_AND_REVERSALS_AMOUNT)
            row(html, PrintReportKey.TIP_AMOUNT_LABEL, null, PrintReportKey.TIPS_AMOUNT)
            row(html, PrintReportKey.TOTAL_WITHOUT_TIP_AMOUNT_LABEL, null, PrintReportKey.TOTAL_WITHOUT_TIP_AMOUNT)
            row(html, PrintReportKey.NET_SALES_TITLE, null, PrintReportKey.NET_SALES)
        }
        if (parameters.containsKey(PrintReportKey.MOTO_CARD_SALES_BY_CARD_TYPE.name)) {
            section(html, PrintReportKey.CARD_NOT_PRESENT_TITLE,
                PrintReportKey.MOTO_CARD_SALES_BY_CARD_TYPE, PrintReportKey.TOTAL_MOTO_CARD_SALES_COUNT, PrintReportKey.TOTAL_MOTO_CARD_SALES_AMOUNT,
                PrintReportKey.MOTO_CARD_REFS_AND_REVS_BY_CARD_TYPE, PrintReportKey.TOTAL_MOTO_REFUNDS_AND_REVERSALS_COUNT,
                PrintReportKey.TOTAL_MOTO_REFUNDS_AND_REVERSALS_AMOUNT)
            row(html, PrintReportKey.NET_SALES_TITLE, null, PrintReportKey.MOTO_NET_SALES)
        }
        // Written after either section, or with neither, whenever ALL_TOTAL_NET_SALES is present.
        row(html, PrintReportKey.TOTAL_NET_SALES_TITLE, null, PrintReportKey.ALL_TOTAL_NET_SALES)
        return html.append("</body></html>").toString()
    }

    private fun section(html: StringBuilder, title: PrintReportKey,
                        sales: PrintReportKey, salesCount: PrintReportKey, salesAmount: PrintReportKey,
                        refunds: PrintReportKey, refundsCount: PrintReportKey, refundsAmount: PrintReportKey) {
        text(title)?.let { html.append("<h4>").append(it).append("</h4>") }
        groups(html, PrintReportKey.CARD_SALES_TITLE, sales)
        row(html, PrintReportKey.TOTAL_LABEL, salesCount, salesAmount)
        groups(html, PrintReportKey.CARD_REFUND_REVERSAL_TITLE, refunds)
        row(html, PrintReportKey.TOTAL_LABEL, refundsCount, refundsAmount)
    }

    private fun groups(html: StringBuilder, title: PrintReportKey, key: PrintReportKey) {
        text(title)?.let { html.append("<h5>").append(it).append("</h5>") }
        // The header row is always written, with empty cells for missing labels.
        html.append("<table><tr><th>").append(text(PrintReportKey.CARD_TYPE_LABEL) ?: "")
            .append("</th><th></th><th>").append(text(PrintReportKey.AMOUNT_LABEL) ?: "").append("</th></tr>")
        (parameters[key.name] as? List<*>)?.forEach { group ->
            val entry = group as? Map<*, *> ?: return@forEach
            // Entries that are not maps are skipped. A missing GROUP, COUNT or AMOUNT leaves its
            // cell empty, and each cell is escaped.
            html.append("<tr><td>").append(escape(entry[ReportResponseKey.GROUP.name]))
                .append("</td><td>").append(escape(entry[ReportResponseKey.COUNT.name]))
                .append("</td><td>").append(escape(entry[ReportResponseKey.AMOUNT.name])).append("</td></tr>")
        }
        html.append("</table>")
    }

    private fun row(html: StringBuilder, label: PrintReportKey, count: PrintReportKey?, amount: PrintReportKey) {
        // Without an amount the whole row is left out, label included; a missing label leaves the
        // row starting empty.
        val value = text(amount) ?: return
        html.append("<p>").append(text(label) ?: "").append(' ')
        // The count is written only when a count key is given and its value is present.
        count?.let { text(it) }?.let { html.append(it).append(' ') }
        html.append(value).append("</p>")
    }

    /**
     * A Date is formatted with DATE_FORMAT in the default locale and not escaped; any other value
     * is escaped from its toString.
     */
    private fun text(key: PrintReportKey): String? = when (val value = parameters[key.name]) {
        null -> null
        is Date -> SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(value)
        else -> escape(value)
    }

    /**
     * & is replaced first, so the entities added by the later replacements are not escaped again:
     * "A<B&C" becomes "A&lt;B&amp;C".
     */
    private fun escape(value: Any?): String =
        (value?.toString() ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    companion object {
        const val DATE_FORMAT = "yyyy-MM-dd HH:mm"
    }
}
