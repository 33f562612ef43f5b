/*
 * Builds a localized, printable sales report for one period, currency and set of terminals, and
 * returns it as a string. getReport turns the configuration into a RequestConfig, and
 * getDataFromApi runs six count and sum queries with it. getParamsFromReportResult then fills a
 * key-to-value map that Report renders. Each row per card type is a net figure: refunds and
 * reversals are subtracted from gross sales with the same card type and payment code. Groups that
 * only had refunds show as negative rows. Any ApiException stops the whole report.
 */
package com.braberix.api.analytics.report

import com.braberix.api.printing.receipt.report.PrintReportKey
import com.braberix.api.printing.receipt.report.Report
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.options.ReportConfiguration
import com.braberix.api.txnfeed.api.CountApi
import com.braberix.api.txnfeed.api.SumApi
import com.braberix.api.txnfeed.client.ApiException
import com.braberix.api.txnfeed.model.AggregateGroupedSumResult
import com.braberix.api.txnfeed.model.Currency
import com.braberix.api.txnfeed.model.CurrencyOpts
import com.braberix.api.txnfeed.model.Dummy
import com.braberix.api.txnfeed.model.Order
import com.braberix.api.txnfeed.model.RequestConfig
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

/**
 * Holds only the two API clients and keeps no state between calls, so each getReport call stands
 * on its own.
 */
class ReportFactory(private val countApi: CountApi, private val sumApi: SumApi) {

    /**
     * Data is fetched in full before any parameter is built, and the rendered string is unwrapped
     * with !!, so a null render throws NullPointerException.
     */
    fun getReport(configuration: ReportConfiguration): String {
        val currencyOpts = CurrencyOpts()
        currencyOpts.currency = Currency.valueOf(configuration.currency.alpha)
        currencyOpts.setNullCurrency(false)

        // One RequestConfig is shared by all six API calls, so every count and sum covers the same
        // dates, currency, terminals and status filters.
        val requestConfig = RequestConfig()
        requestConfig.startDate = configuration.startDate
        requestConfig.endDate = configuration.endDate
        requestConfig.currencyOpts = currencyOpts
        requestConfig.dummy = Dummy.INCLUDE
        requestConfig.onlySuccessful = true
        requestConfig.discardDeclineCancellations = false
        requestConfig.terminalSerialNumbers = configuration.terminalSerialNumber

        val reportData = getDataFromApi(requestConfig)
        val params = getParamsFromReportResult(reportData, configuration)
        return Report(params).reportStr!!
    }

    /**
     * If an ApiException is thrown, it is printed and thrown again to the caller, so no report is
     * built from missing results.
     */
    private fun getDataFromApi(requestConfig: RequestConfig): ReportResponse{
        val response = ReportResponse()
        try {
            // GROSS SALES
            val order = Order.valueOf("ASC")
            // Grouping by "cardTypeId,paymentCode" gives result keys that name both fields, which
            // convertKeyToReportResultParsed later parses back into them.
            val grossSalesByCardTypeResult = sumApi.getGrSumFieldForPayouts("amount", requestConfig, "cardTypeId,paymentCode", null, order)
            val totalSalesCountResult = countApi.getPayoutsTxnsCount(requestConfig)
            val totalSalesAmountResult = sumApi.getSumFieldForPayouts("amount", requestConfig)

            // REFUND + REVERSALS
            val refsByCardTypeResult = sumApi.getGrSumFieldForRefsAndRevs("amount", requestConfig, "cardTypeId,paymentCode", null, order)
            val totalRefReversCountResult = countApi.getRefsAndRevsTxnsCount(requestConfig)
            val totalRefReversAmountResult = sumApi.getSumFieldForRefsAndRevs("amount", requestConfig)


            // The response fields are set only after all six calls have returned, so a failed call
            // never leaves a half-filled response in use.
            response.cardSalesByCardType = grossSalesByCardTypeResult
            response.totalSalesCount = totalSalesCountResult
            response.totalSalesAmount = totalSalesAmountResult
            response.cardRefundReversalByCardType = refsByCardTypeResult
            response.totalRefundReversalCount = totalRefReversCountResult
            response.totalRefundReversalAmount = totalRefReversAmountResult

        } catch (e: ApiException) {
            // The exception is rethrown after logging, so getReport fails rather than printing a
            // report without its figures.
            println("ApiException: ")
            println(e)
            throw e
        }
        return response
    }

    private fun getParamsFromReportResult(
        reportResult: ReportResponse,
        configuration: ReportConfiguration
    ): MutableMap<String, Any> {
        // Keys are PrintReportKey constant names, and values mix Strings, Dates and a list of row
        // maps.
        val params = mutableMapOf<String, Any>()

        // PRINT HEADER
        params[PrintReportKey.TITLE.name] = I18n.translate(I18nStrings.REPORT, configuration.language)
        // This is the time the report is built, not a time taken from the requested period.
        params[PrintReportKey.DATETIME.name] = Date()
        params[PrintReportKey.PERIOD.name] = I18n.translate(I18nStrings.PERIOD, configuration.language)
        params[PrintReportKey.FROM_LABEL.name] = I18n.translate(I18nStrings.FROM_LABEL, configuration.language)
        params[PrintReportKey.TO_LABEL.name] = I18n.translate(I18nStrings.TO_LABEL, configuration.language)
        // The start and end strings must use the packed year-month-day-hour-minute-second form
        // that getValidDatetime parses.
        params[PrintReportKey.START_DATE.name] = getValidDatetime(configuration.startDate)
        params[PrintReportKey.END_DATE.name] = getValidDatetime(configuration.endDate)

        // CARD SALES BY CARD TYPE
        params[PrintReportKey.CARD_SALES_TITLE.name] = I18n.translate(I18nStrings.CARD_SALES_TITLE, configuration.language)
        params[PrintReportKey.CARD_TYPE_LABEL.name] = I18n.translate(I18nStrings.CARD_TYPE, configuration.language)
        params[PrintReportKey.AMOUNT_LABEL.name] = I18n.translate(I18nStrings.AMOUNT_LABEL, configuration.language)

        // The !! relies on getDataFromApi having filled these fields, which holds whenever it
        // returned without throwing.
        val grossSalesByCardTypeResult = reportResult.cardSalesByCardType!!
        val refsByCardTypeResult = reportResult.cardRefundReversalByCardType!!
        val parsedResults = parseResultForNetSales(grossSalesByCardTypeResult, refsByCardTypeResult)
        params[PrintReportKey.CARD_SALES_BY_CARD_TYPE.name] = convertParsedResultToPrintableMap(parsedResults, configuration)

        // TOTALS
        params[PrintReportKey.TOTAL_LABEL.name] = I18n.translate(I18nStrings.TOTAL_AMOUNT_LABEL, configuration.language)
        // The net total is total sales minus total refunds and reversals, e.g. 150.00 - 20.00 =
        // 130.00. It is computed from the ungrouped sums, not from adding up the rows.
        params[PrintReportKey.NET_SALES.name] = I18n.formatCurrencyForReport(reportResult.totalSalesAmount!!.totalSum - reportResult.totalRefundReversalAmount!!.totalSum, configuration.currency)
        params[PrintReportKey.CURRENCY.name] = configuration.currency.alpha

        return params
    }

    private fun convertParsedResultToPrintableMap(
        results: List<ReportResponseParsed>,
        configuration: ReportConfiguration
    ): ArrayList<Map<String, String>> {
        val list = arrayListOf<Map<String, String>>()
        // sortedBy is stable, so rows with the same card type keep the order they were given by
        // parseResultForNetSales.
        val sortedResults = results.sortedBy { it.cardTypeId }
        if (sortedResults.isNotEmpty()) {
            sortedResults.forEach {
                val summary = mutableMapOf<String, String>()

                // "C" and "D" become "credit" and "debit", which are uppercased to use as I18n
                // keys; the translated word is then lowercased.
                var paymentCode = when (it.paymentCode) {
                    "C" -> "credit"
                    "D" -> "debit"
                    else -> ""
                }
                // With cardTypeId "VISA" and paymentCode "D", the label is "Visa " followed by the
                // lowercased translation of DEBIT.
                summary[ReportResponseKey.GROUP.name] =
                    "${it.cardTypeId!!.toLowerCase().capitalize()} ${I18n.translate(
                        paymentCode.toUpperCase(), configuration.language
                    )!!.toLowerCase()}"

                summary[ReportResponseKey.CURRENCY.name] = configuration.currency.alpha!!
                summary[ReportResponseKey.AMOUNT.name] = I18n.formatCurrencyForReport(it.totalSum!!, configuration.currency)
                list.add(summary)
            }
        } else {
            // With no groups, a single row of dashes is added, so the printed table always has at
            // least one row.
            val summary = mutableMapOf<String, String>()
            summary[ReportResponseKey.GROUP.name] = "-"
            summary[ReportResponseKey.CURRENCY.name] = "-"
            summary[ReportResponseKey.AMOUNT.name] = "-"
            list.add(summary)
        }

        return list
    }

    private fun parseResultForNetSales(
        grossSalesByCardTypeResult: AggregateGroupedSumResult,
        refsByCardTypeResult: AggregateGroupedSumResult
    ): List<ReportResponseParsed> {
        val list = arrayListOf<ReportResponseParsed>()
        // Both lists are sorted by their key string, so rows come out in the same order whatever
        // order the API returned them in.
        val sortedGrossSales = grossSalesByCardTypeResult.results.sortedBy { it.key.toString() }
        val sortedRefundsAndReversals = refsByCardTypeResult.results.sortedBy { it.key.toString() }
        for (sale in sortedGrossSales) {
            val currentCardGroup = convertKeyToReportResultParsed(sale.key.toString())
            currentCardGroup.totalSum = sale.totalSum
            list.add(currentCardGroup)
        }
        for (refund in sortedRefundsAndReversals) {
            val refundKey = convertKeyToReportResultParsed(refund.key.toString())
            // Matching uses both card type and payment code, and only the first match is adjusted.
            val filteredResult = list.filter { it.cardTypeId == refundKey.cardTypeId && it.paymentCode == refundKey.paymentCode }
            if (filteredResult.isNotEmpty()) {
                // Example: gross VISA/C 100.00 minus refund VISA/C 30.00 leaves 70.00. A null
                // gross sum stays null.
                filteredResult[0].totalSum = filteredResult[0].totalSum?.subtract(refund.totalSum)
            } else {
                val refundToAdd = convertKeyToReportResultParsed(refund.key.toString())
                // A refund with no matching sale becomes a negative row, e.g. 0 - 25.00 = -25.00.
                refundToAdd.totalSum = BigDecimal.ZERO.subtract(refund.totalSum)
                list.add(refundToAdd)
            }
        }

        return list
    }

    /**
     * A key string like {cardTypeId=VISA, paymentCode=C} is rewritten step by step into the JSON
     * {"cardTypeId":"VISA","paymentCode":"C"}. Spaces are removed last, so any space inside a
     * value is also lost.
     */
    private fun convertKeyToReportResultParsed(key: String): ReportResponseParsed {
        return ConverterUtil.getModelObjectFromJSON(
            key.replace(
                "{",
                "{\""
            ).replace("=", "\":\"")
                .replace(",", "\",\"")
                .replace("}", "\"}")
                .replace(" ", ""), ReportResponseParsed::class.java
        ) as ReportResponseParsed
    }

    /**
     * Characters 0-3 give the year, 4-5 the month, 6-7 the day and 8-13 the time. The month is
     * reduced by one because Calendar months start at 0. A null input throws NullPointerException,
     * and a string shorter than 14 characters throws StringIndexOutOfBoundsException.
     */
    private fun getValidDatetime(date: String?): Date {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, date!!.substring(0, 4).toInt())
        calendar.set(Calendar.MONTH, date.substring(4, 6).toInt() - 1)
        calendar.set(Calendar.DATE, date.substring(6, 8).toInt())
        calendar.set(Calendar.HOUR_OF_DAY, date.substring(8, 10).toInt())
        calendar.set(Calendar.MINUTE, date.substring(10, 12).toInt())
        calendar.set(Calendar.SECOND, date.substring(12, 14).toInt())
        // Milliseconds are cleared because otherwise the current instant's milliseconds from
        // getInstance would remain.
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }
}
