package com.braberix.api.shared.repo.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

/**
 * One MoTo cancellation still to be sent (a row of the ORMLite table MoToCancellationDataE), kept
 * until the e-commerce API accepts it or the attempts run out.
 */
@DatabaseTable(tableName = "MoToCancellationDataE")
class MoToCancellationDataE {

    @DatabaseField(generatedId = true)
    var id: Int = 0

    /**
     * While in the future, a send of this row may still be in flight.
     */
    @DatabaseField(columnName = "lock")
    var lock: Date? = null

    @DatabaseField(columnName = "attemptCounter")
    var attemptCounter: Int = 0

    @DatabaseField(columnName = "amount")
    var amount: String = ""

    @DatabaseField(columnName = "currency")
    var currency: String = ""

    @DatabaseField(columnName = "terminalDateTimeRef")
    var terminalDateTimeRef: String = ""

    @DatabaseField(columnName = "transactionType")
    var transactionType: String = ""

    @DatabaseField(columnName = "messageReasonCode")
    var messageReasonCode: String = ""
}
