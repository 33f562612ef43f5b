/*
 * Mutable report settings: currency, start and end dates, language and an optional list of
 * terminal serial numbers.
 */
package com.braberix.api.shared.options

import com.braberix.api.shared.Currency

class ReportConfiguration(
    var currency: Currency,
    var startDate: String,
    var endDate: String,
    var terminalSerialNumber: List<String>? = null,
    var language: String
)
