/*
 * Names the group, count and amount keys of a report response.
 */
package com.braberix.api.transactions.report

enum class ReportResponseKey {
    GROUP, COUNT, AMOUNT
}
