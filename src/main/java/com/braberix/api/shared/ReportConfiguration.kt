/*
 * Holds the currency, date range, time zone and optional terminal serial numbers for a report.
 */
package com.braberix.api.shared

class ReportConfiguration(
        var currency: Currency, var startDate: String,
        var endDate: String, var timeZone: String,
        var terminalSerialNumber: List<String>? = null) {

    constructor() : this(Currency.Unknown, "", "", "")
}
