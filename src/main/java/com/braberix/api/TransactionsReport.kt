/*
 * Tracks an analytics action, then builds a transaction report from the count and sum feed APIs
 * according to the given configuration. It publishes the report through the shared event handler
 * as a REPORT result.
 */
package com.braberix.api

import com.braberix.api.shared.Device
import com.braberix.api.shared.DeviceStatus
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ReportConfiguration
import com.braberix.api.shared.TypeOfResult
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.events.ActionEvent
import com.braberix.api.transactions.report.ReportFactory
import com.braberix.api.txnfeed.api.CountApi
import com.braberix.api.txnfeed.api.SumApi

fun getTransactionsReport(countApi: CountApi, sumApi: SumApi, reportConfig: ReportConfiguration) {
    Analytics.track(ActionEvent("get_transactions_report"))
    val report = ReportFactory(countApi, sumApi).getReport(reportConfig)
    // Newly constructed DeviceStatus and Device objects are sent along with the report.
    EventHandler.getInstance().reportResult(TypeOfResult.REPORT, report, DeviceStatus(), Device())
}
