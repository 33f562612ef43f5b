package com.braberix.api.transactions.report

import com.braberix.api.printing.receipt.report.PrintReportKey
import com.braberix.api.printing.receipt.report.Report
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.Logger
import com.braberix.api.shared.ReportConfiguration
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.txnfeed.api.CountApi
import com.braberix.api.txnfeed.api.SumApi
import com.braberix.api.txnfeed.client.ApiException
import com.braberix.api.txnfeed.model.AggregateGroupedSumResult
import com.braberix.api.txnfeed.model.Currency
import com.braberix.api.txnfeed.model.CurrencyOpts
import com.braberix.api.txnfeed.model.Dummy
import com.braberix.api.txnfeed.model.Order
import com.braberix.api.txnfeed.model.RequestConfig
import com.braberix.api.txnfeed.model.SumGroupedResults
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

/**
 * Builds the transactions report from the count and sum APIs.
 *
 */
internal class ReportFactory(private val countApi: CountApi,
                             private val sumApi: SumApi) {

    /**
     * Get the report string from the report configuration.
     *
     * @param configuration the report configuration
     * @return a report string or an empty string if none was generated
     */
    fun getReport(configuration: ReportConfiguration): String {
        // Request elements
        val motoList: MutableList<String> = ArrayList<String>()
        val nonMotoList: MutableList<String> = ArrayList<String>()

        // Configuration passed
        val snList = configuration.terminalSerialNumber

        // Create new lists to make API calls
        snList?.forEach { sn ->
            if (sn.startsWith("VT")) {
                // Serial numbers starting with "VT" (case-sensitive) are reported as moto. Every
                // other serial is reported as card present.
                motoList.add(sn)
            } else {
                nonMotoList.add(sn)
            }
        }

        // Build opts
        val opts = CurrencyOpts()
        // valueOf throws IllegalArgumentException when the currency's alpha code is not a constant
        // of the feed's Currency enum.
        opts.currency = Currency.valueOf(configuration.currency.alpha)
        opts.nullCurrency = false


        // Get the transactions reports
        val requestConfig = getRequestConfig(configuration, opts, nonMotoList)
        // This is null when an API call failed. getParamsFromReportResult then leaves out the
        // card-present section, and if both responses are null it sets ERROR instead.
        val reportResponse = getDataFromApi(requestConfig)

        // The moto calls are made only when at least one moto serial was configured. Otherwise the
        // moto response is null, which leaves out the moto section and the combined net total.
        val reportParams: MutableMap<String, Any> = if (motoList.isNotEmpty()) {
            // Get moto data if there are moto terminals
            val motoRequestConfig = getRequestConfig(configuration, opts, motoList)
            val reportResponceMoto = getDataFromApi(motoRequestConfig)
            getParamsFromReportResult(reportResponse, reportResponceMoto, configuration)
        } else {
            // Generate report params map no moto
            getParamsFromReportResult(reportResponse, null, configuration)
        }

        val parameters = reportParams

        // Generate the report string
        val report = Report(parameters).reportStr
        // When the report renderer yields null, callers get an empty string instead.
        return report ?: ""
    }

    /**
     * Build transaction report request config.
     *
     * @param configuration the report configuration
     * @param opts the currency opts
     * @param serialNumbers the serial numbers
     * @return the request config object
     */
    private fun getRequestConfig(configuration: ReportConfiguration, opts: CurrencyOpts, serialNumbers: List<String>): RequestConfig {
        val config = RequestConfig()
        config.startDate = configuration.startDate
        config.endDate = configuration.endDate
        config.timeZone = configuration.timeZone
        config.currencyOpts = opts
        // Both requests share these filters and the same opts object. Only the serial numbers
        // differ between the moto and card-present calls.
        config.dummy = Dummy.INCLUDE
        config.onlySuccessful = true
        config.discardDeclineCancellations = true
        config.discardAutoCancellations = true
        config.terminalSerialNumbers = serialNumbers
        return config
    }

    /**
     * Get the report data from each corresponding API call and store it into a report response.
     *
     * @param config the request config
     * @return the report data from each corresponding API call, or null on an API error
     */
    private fun getDataFromApi(config: RequestConfig): ReportResponse? {
        val reportResponse = ReportResponse()
        // An ApiException from any of the seven calls discards the whole response, so one failure
        // drops the section instead of leaving partial data. Other exception types are not caught
        // here.
        return try {
            // Get card sales by card type, total amount and count
            reportResponse.cardSalesByCardType = sumApi.getGrSumFieldForPayouts("amount", config, "cardTypeId,paymentCode", null, Order.ASC)
            reportResponse.totalSalesCount = countApi.getPayoutsTxnsCount(config)
            reportResponse.totalSalesAmount = sumApi.getSumFieldForPayouts("amount", config)

            // Get refunds and reversals by card type, total amount and count, and the tips amount
            reportResponse.cardRefundReversalByCardType = sumApi.getGrSumFieldForRefsAndRevs("amount", config, "cardTypeId,paymentCode", null, Order.ASC)
            reportResponse.totalRefundReversalCount = countApi.getRefsAndRevsTxnsCount(config)
            reportResponse.totalRefundReversalAmount = sumApi.getSumFieldForRefsAndRevs("amount", config)
            reportResponse.totalTipsAmount = sumApi.getSumFieldForPayouts("tipAmount", config)
            reportResponse
        } catch (err: ApiException) {
            Logger.error("ERROR getting transactions report: $err")
            null
        }
    }

    /**
     * Get the report parameters that represent the data and
     * indications of the report's structure.
     *
     * @param reportResponse the report response
     * @param reportResponseMoto the report response with moto transactions
     * @param configuration the report config
     * @return the report parameters in a map
     */
    private fun getParamsFromReportResult(reportResponse: ReportResponse?, reportResponseMoto: ReportResponse?, configuration: ReportConfiguration): MutableMap<String, Any> {
        // Build the text elements
        val parameters = HashMap<String, Any>()
        parameters[PrintReportKey.TITLE.name] = I18n.translate(I18nStrings.REPORT, I18n.locale.toString())
        // Stamps the time the report was built, not a time taken from the transactions.
        parameters[PrintReportKey.DATETIME.name] = Date()

        parameters[PrintReportKey.PERIOD.name] = I18n.translate(I18nStrings.PERIOD, I18n.locale.toString())
        parameters[PrintReportKey.FROM_LABEL.name] = I18n.translate(I18nStrings.FROM_LABEL, I18n.locale.toString())
        parameters[PrintReportKey.TO_LABEL.name] = I18n.translate(I18nStrings.TO_LABEL, I18n.locale.toString())
        parameters[PrintReportKey.START_DATE.name] = getValidDatetime(configuration.startDate)
        parameters[PrintReportKey.END_DATE.name] = getValidDatetime(configuration.endDate)
        parameters[PrintReportKey.CARD_SALES_TITLE.name] = I18n.translate(I18nStrings.CARD_SALES_TITLE, I18n.locale.toString())
        parameters[PrintReportKey.CARD_REFUND_REVERSAL_TITLE.name] = I18n.translate(I18nStrings.CARD_REFUND_REVERSAL_TITLE, I18n.locale.toString())
        parameters[PrintReportKey.NET_SALES_TITLE.name] = I18n.translate(I18nStrings.NET_SALES_TITLE, I18n.locale.toString())

        parameters[PrintReportKey.CARD_TYPE_LABEL.name] = I18n.translate(I18nStrings.CARD_TYPE, I18n.locale.toString())
        // The currency's alpha code is appended to the translated label, for example with "(EUR)".
        parameters[PrintReportKey.AMOUNT_LABEL.name] = I18n.translate(I18nStrings.AMOUNT_LABEL, I18n.locale.toString()) + "(${configuration.currency.alpha})"
        parameters[PrintReportKey.TIP_AMOUNT_LABEL.name] = I18n.translate(I18nStrings.TIP_AMOUNT_LABEL, I18n.locale.toString())

        var netSales = BigDecimal.ZERO
        var motoNetSales = BigDecimal.ZERO

        if (reportResponseMoto != null) {
            // Get the moto report parameters if there is a moto response
            parameters[PrintReportKey.CARD_NOT_PRESENT_TITLE.name] = I18n.translate(I18nStrings.CARD_NOT_PRESENT_TITLE, I18n.locale.toString())
            // A non-null response holds whatever the API returned for the grouped sums. A null
            // grouped result throws here.
            parameters[PrintReportKey.MOTO_CARD_SALES_BY_CARD_TYPE.name] = convertParsedResultToPrintableMap(parseResults(reportResponseMoto.cardSalesByCardType!!), configuration)
            parameters[PrintReportKey.MOTO_CARD_REFS_AND_REVS_BY_CARD_TYPE.name] = convertParsedResultToPrintableMap(parseResults(reportResponseMoto.cardRefundReversalByCardType!!), configuration)

            // Get report data and convert to BigDecimal for arithmetic operations
            val totalMotoCardSalesAmount = if (reportResponseMoto.totalSalesAmount != null && reportResponseMoto.totalSalesAmount!!.totalSum != null) reportResponseMoto.totalSalesAmount!!.totalSum else BigDecimal.ZERO
            val totalMotoCardRefundReversalAmount = if (reportResponseMoto.totalRefundReversalAmount != null && reportResponseMoto.totalRefundReversalAmount!!.totalSum != null) reportResponseMoto.totalRefundReversalAmount!!.totalSum else BigDecimal.ZERO

            // A missing total counts as zero. For example, 150.00 in sales minus 20.00 in refunds
            // and reversals gives 130.00.
            motoNetSales = totalMotoCardSalesAmount - totalMotoCardRefundReversalAmount

            // Generate the report parameters's totals
            parameters[PrintReportKey.MOTO_NET_SALES.name] = I18n.formatAmountForReport(motoNetSales, configuration.currency)
            parameters[PrintReportKey.TOTAL_MOTO_CARD_SALES_AMOUNT.name] = I18n.formatAmountForReport(totalMotoCardSalesAmount, configuration.currency)
            // Counts are stored as the raw value, or BigDecimal.ZERO when missing. They are not
            // formatted strings, which is why the map value type is Any.
            parameters[PrintReportKey.TOTAL_MOTO_CARD_SALES_COUNT.name] = if (reportResponseMoto.totalSalesCount != null && reportResponseMoto.totalSalesCount!!.totalCount != null) reportResponseMoto.totalSalesCount!!.totalCount else BigDecimal.ZERO
            parameters[PrintReportKey.TOTAL_MOTO_REFUNDS_AND_REVERSALS_AMOUNT.name] = I18n.formatAmountForReport(totalMotoCardRefundReversalAmount, configuration.currency)
            parameters[PrintReportKey.TOTAL_MOTO_REFUNDS_AND_REVERSALS_COUNT.name] = if (reportResponseMoto.totalRefundReversalCount != null && reportResponseMoto.totalRefundReversalCount!!.totalCount != null) reportResponseMoto.totalRefundReversalCount!!.totalCount else BigDecimal.ZERO

            // Get the sub totals display items
            parameters[PrintReportKey.TOTAL_MOTO_CARD_SALES_AMOUNT.name] = I18n.formatAmountForReport(totalMotoCardSalesAmount, configuration.currency)
            parameters[PrintReportKey.TOTAL_MOTO_CARD_SALES_COUNT.name] = if (reportResponseMoto.totalSalesCount != null && reportResponseMoto.totalSalesCount!!.totalCount != null) reportResponseMoto.totalSalesCount!!.totalCount else BigDecimal.ZERO
            parameters[PrintReportKey.TOTAL_MOTO_REFUNDS_AND_REVERSALS_AMOUNT.name] = I18n.formatAmountForReport(totalMotoCardRefundReversalAmount, configuration.currency)
            parameters[PrintReportKey.TOTAL_MOTO_REFUNDS_AND_REVERSALS_COUNT.name] =
                    if (reportResponseMoto.totalRefundReversalCount != null && reportResponseMoto.totalRefundReversalCount!!.totalCount != null) reportResponseMoto.totalRefundReversalCount!!.totalCount else BigDecimal.ZERO
        }

        if (reportResponse != null) {
            // Generate the report params with text elements for card present transactions
            parameters[PrintReportKey.CARD_PRESENT_TITLE.name] = I18n.translate(I18nStrings.CARD_PRESENT_TITLE, I18n.locale.toString())
            parameters[PrintReportKey.CARD_SALES_BY_CARD_TYPE.name] = convertParsedResultToPrintableMap(parseResults(reportResponse.cardSalesByCardType!!), configuration)
            parameters[PrintReportKey.CARD_REFS_AND_REVS_BY_CARD_TYPE.name] = convertParsedResultToPrintableMap(parseResults(reportResponse.cardRefundReversalByCardType!!), configuration)

            // Get the report data and convert to corresponding data types for arithmetic operations
            parameters[PrintReportKey.TOTAL_LABEL.name] = I18n.translate(I18nStrings.TOTAL_AMOUNT_LABEL, I18n.locale.toString())
            val cardPresentSalesAmount = if (reportResponse.totalSalesAmount != null && reportResponse.totalSalesAmount!!.totalSum != null) reportResponse.totalSalesAmount!!.totalSum else BigDecimal.ZERO
            val cardPresentRefundReversalAmount = if (reportResponse.totalRefundReversalAmount != null && reportResponse.totalRefundReversalAmount!!.totalSum != null) reportResponse.totalRefundReversalAmount!!.totalSum else BigDecimal.ZERO

            // Calculate first group total net sales
            netSales = cardPresentSalesAmount - cardPresentRefundReversalAmount

            // Get report parameters totals
            parameters[PrintReportKey.NET_SALES.name] = I18n.formatAmountForReport(netSales, configuration.currency)
            parameters[PrintReportKey.TOTAL_CARD_SALES_AMOUNT.name] = I18n.formatAmountForReport(cardPresentSalesAmount, configuration.currency)
            parameters[PrintReportKey.TOTAL_CARD_SALES_COUNT.name] = if (reportResponse.totalSalesCount != null && reportResponse.totalSalesCount!!.totalCount != null) reportResponse.totalSalesCount!!.totalCount else BigDecimal.ZERO
            parameters[PrintReportKey.TOTAL_REFUNDS_AND_REVERSALS_AMOUNT.name] = I18n.formatAmountForReport(cardPresentRefundReversalAmount, configuration.currency)
            parameters[PrintReportKey.TOTAL_REFUNDS_AND_REVERSALS_COUNT.name] = if (reportResponse.totalRefundReversalCount != null && reportResponse.totalRefundReversalCount!!.totalCount != null) reportResponse.totalRefundReversalCount!!.totalCount else BigDecimal.ZERO

            val tipAmount = if (reportResponse.totalTipsAmount != null && reportResponse.totalTipsAmount!!.totalSum != null) reportResponse.totalTipsAmount!!.totalSum else BigDecimal.ZERO
            parameters[PrintReportKey.TIPS_AMOUNT.name] = I18n.formatAmountForReport(tipAmount, configuration.currency)

            // Get the report parameters sub totals
            parameters[PrintReportKey.TOTAL_CARD_SALES_AMOUNT.name] = I18n.formatAmountForReport(cardPresentSalesAmount, configuration.currency)
            parameters[PrintReportKey.TOTAL_CARD_SALES_COUNT.name] = if (reportResponse.totalSalesCount != null && reportResponse.totalSalesCount!!.totalCount != null) reportResponse.totalSalesCount!!.totalCount else BigDecimal.ZERO
            parameters[PrintReportKey.TOTAL_REFUNDS_AND_REVERSALS_AMOUNT.name] = I18n.formatAmountForReport(cardPresentRefundReversalAmount, configuration.currency)
            parameters[PrintReportKey.TOTAL_REFUNDS_AND_REVERSALS_COUNT.name] = if (reportResponse.totalRefundReversalCount != null && reportResponse.totalRefundReversalCount!!.totalCount != null) reportResponse.totalRefundReversalCount!!.totalCount else BigDecimal.ZERO

            parameters[PrintReportKey.TIPS_AMOUNT.name] =
                    I18n.formatAmountForReport(if (reportResponse.totalTipsAmount != null && reportResponse.totalTipsAmount!!.totalSum != null) reportResponse.totalTipsAmount!!.totalSum else BigDecimal.ZERO,
                            configuration.currency)

            // CURRENCY is set only when the card-present response exists.
            parameters[PrintReportKey.CURRENCY.name] = configuration.currency

            // Display totals with tip deduct
            parameters[PrintReportKey.TOTAL_WITHOUT_TIP_AMOUNT_LABEL.name] = I18n.translate(I18nStrings.TOTAL_WITHOUT_TIP_AMOUNT_LABEL, I18n.locale.toString())
            // Tips are deducted only from card-present sales. For example, 100.00 in sales with
            // 5.00 in tips prints 95.00. Tips missing from the response count as zero.
            parameters[PrintReportKey.TOTAL_WITHOUT_TIP_AMOUNT.name] = I18n.formatAmountForReport(cardPresentSalesAmount - tipAmount, configuration.currency)
        }

        // The combined total needs both responses. If the moto calls failed but the card-present
        // calls succeeded, neither the moto block nor ALL_TOTAL_NET_SALES is printed.
        if (reportResponseMoto != null && reportResponse != null) {
            // Report elements for moto transactions total
            parameters[PrintReportKey.TOTAL_NET_SALES_TITLE.name] = I18n.translate(I18nStrings.TOTAL_NET_SALES_TITLE, I18n.locale.toString())
            // Total moto-not moto net sales
            parameters[PrintReportKey.ALL_TOTAL_NET_SALES.name] = I18n.formatAmountForReport(netSales.add(motoNetSales), configuration.currency)
        }

        // Show an error if no report data could be retrieved
        if (reportResponseMoto == null && reportResponse == null) {
            parameters[PrintReportKey.ERROR.name] = I18n.translate(I18nStrings.TXN_REPORT_ERROR, I18n.locale.toString())
        }

        return parameters
    }

    /**
     * Converts the report grouping and aggregations of the
     * parsed model data result to a printable map.
     *
     * @param customReportResponseParsedList the custom report parsed list
     * @param configuration the report config
     * @return the printable map of custom report parsed list elements
     */
    private fun convertParsedResultToPrintableMap(customReportResponseParsedList: List<ReportResponseParsed>, configuration: ReportConfiguration): ArrayList<Map<String, String>> {
        // Create a new print order custom map
        val orderedCustomMapReportResponse = ArrayList<Map<String, String>>()
        // Generate the printable map from the custom report response parsed list
        val orderedList = customReportResponseParsedList.sortedWith(compareBy { it.cardTypeId })
        if (orderedList.isNotEmpty()) {
            orderedList.forEach {
                val hMap = HashMap<String, String>()
                // Only payment codes "C" and "D" get a translation key. Any other code passes an
                // empty key to I18n.translate.
                val paymentCodeOrCashType: String = if (it.paymentCode == "C") {
                    "credit"
                } else if (it.paymentCode == "D") {
                    "debit"
                } else {
                    ""
                }

                // Get the card type, payment code to display and transaction count
                hMap[ReportResponseKey.GROUP.name] = capitalizeWords((it.cardTypeId?:"").toLowerCase().capitalize() + " " + I18n.translate(paymentCodeOrCashType.uppercase(), I18n.locale.toString()).toLowerCase())
                // The !! throws if the API returned a group without a count or a sum.
                hMap[ReportResponseKey.COUNT.name] = it.totalCount!!.toString()
                hMap[ReportResponseKey.AMOUNT.name] = I18n.formatAmountForReport(it.totalSum!!, configuration.currency)

                orderedCustomMapReportResponse.add(hMap)
            }
        } else { // Show no report elements if the transactions report is empty
            // An empty list still yields one row of "-" values, so the section prints with
            // placeholders.
            val hMap = HashMap<String, String>()
            hMap[ReportResponseKey.GROUP.name] = "-"
            hMap[ReportResponseKey.COUNT.name] = "-"
            hMap[ReportResponseKey.AMOUNT.name] = "-"

            orderedCustomMapReportResponse.add(hMap)
        }
        return orderedCustomMapReportResponse
    }

    /**
     * HELPER PRIVATE FUNCTIONS
     */

    /**
     * Capitalizes each word on the text passed.
     *
     * @param text the text to capitalize
     * @return the capitalized text
     */
    private fun capitalizeWords(text: String): String {
        // Generate the text tokens
        val tokens: Array<String> = text.split(" ").toTypedArray()
        var capText = ""
        // Capitalize each token's word
        for (token in tokens) {
            // The text is split on single spaces, so two spaces in a row give an empty token that
            // stays as an extra space.
            capText += token.capitalize() + " "
        }
        // Drops the separator added after the last token. For example, "ab credit" becomes "Ab
        // Credit".
        return capText.trimEnd()
    }

    /**
     * Parse the transaction results from the API call response
     * to a report model of aggregated data, grouping and totals.
     *
     * @param result the report summary from the API call response
     * @return a report model of aggregated data
     */
    private fun parseResults(result: AggregateGroupedSumResult): List<ReportResponseParsed> {
        val reportResponseParsedList: MutableList<ReportResponseParsed> = ArrayList<ReportResponseParsed>()
        // Order the report response transactions results
        val orderedResult: List<SumGroupedResults> = result.results.sortedWith(compareBy { it.key.toString() })
        orderedResult.forEach {
            // Parse report response data to model
            val parsed = convertKeyToReportResultParsed(it.key.toString())
            parsed.totalSum = it.totalSum
            parsed.totalCount = it.count
            reportResponseParsedList.add(parsed)
        }
        return reportResponseParsedList
    }

    /**
     * Converts the report key grouping and aggregations
     * to a model representing the data relationships.
     *
     * @param json the report data representing key grouping and aggregations
     * @return the report custom model
     */
    private fun convertKeyToReportResultParsed(json: String): ReportResponseParsed {
        // Turns a grouped-result key such as "{cardTypeId=AB, paymentCode=C}" into the JSON
        // {"cardTypeId":"AB","paymentCode":"C"} by quoting every name and value. ", " must be
        // collapsed before "," is replaced, or the next name would start with a space. Every value
        // becomes a JSON string, and a value holding "=", ",", "{" or "}" would produce broken
        // JSON. The !! throws if the converter returns null.
        return ConverterUtil.getModelObjectFromJSON(json
                .replace("{", """{"""")
                .replace("=", """":"""")
                .replace(", ", ",")
                .replace(",", """","""")
                .replace("}", """"}"""),
                ReportResponseParsed::class.java)!! as ReportResponseParsed
    }

    /**
     * Format the date and time properly.
     *
     * @param startDate the transaction start date in yyyyMMddHHmmss
     * @return the report header datetime with the month showed as January = 1 and not January = 0
     */
    private fun getValidDatetime(startDate: String): Date {
        val mCalendar = Calendar.getInstance()

        // The input must be yyyyMMddHHmmss with at least 14 characters, or substring throws.
        // Non-digit fields throw NumberFormatException from toInt.
        val year = startDate.substring(0, 4)
        mCalendar.set(Calendar.YEAR, year.toInt())
        // Calendar.MONTH counts from zero, so "03" in the input becomes 2. Calendar.getInstance()
        // uses the device's default time zone, not configuration.timeZone. With a lenient
        // calendar, a month of "13" rolls into the next year instead of failing.
        val monthWrong0 = startDate.substring(4, 6).toInt()
        val month = monthWrong0 - 1
        mCalendar.set(Calendar.MONTH, month)
        val day = startDate.substring(6, 8)
        mCalendar.set(Calendar.DAY_OF_MONTH, day.toInt())
        val hour = startDate.substring(8, 10)
        mCalendar.set(Calendar.HOUR_OF_DAY, hour.toInt())
        val mins = startDate.substring(10, 12)
        mCalendar.set(Calendar.MINUTE, mins.toInt())
        val secs = startDate.substring(12, 14)
        mCalendar.set(Calendar.SECOND, secs.toInt())
        mCalendar.set(Calendar.MILLISECOND, 0)

        return mCalendar.time
    }
}
