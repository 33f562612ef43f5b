/*
 * Maps one row of the CancellationDataE table through ORMLite, keeping amount, currency and
 * reference values as strings that default to empty, plus one nullable date.
 */
package com.braberix.api.paymentsdk.store.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.util.Date

@DatabaseTable(tableName = "CancellationDataE")
class CancellationDataE {

    /**
     * The database generates this id when the row is created, so it stays 0 until then.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    /**
     * This is the only nullable column, and it is null when no date is stored.
     */
    @DatabaseField(columnName = "lock")
    var lock: Date? = null


    @DatabaseField(columnName = "amount")
    var amount: String = ""

    @DatabaseField(columnName = "currency")
    var currency: String = ""

    @DatabaseField(columnName = "f22")
    var f22: String = ""

    @DatabaseField(columnName = "terminalDateTimeRef")
    var terminalDateTimeRef: String = ""

    @DatabaseField(columnName = "transactionType")
    var transactionType: String = ""

    @DatabaseField(columnName = "messageReasonCode")
    var messageReasonCode: String = ""

    @DatabaseField(columnName = "originalGuid")
    var originalGuid: String = ""
}
