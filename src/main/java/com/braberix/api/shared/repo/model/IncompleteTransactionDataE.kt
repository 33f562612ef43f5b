/*
 * Converts incomplete transactions between the domain model and an ORMLite row. The enum fields
 * are stored by their names and rebuilt with valueOf when read, and every other field is copied as
 * is in both directions.
 */
package com.braberix.api.shared.repo.model

import com.braberix.api.shared.domain.IncompleteTransactionData
import com.braberix.api.shared.enums.IncompleteTransactionStatus
import com.braberix.api.shared.options.TransactionOrigin
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.util.Date

/**
 * The stored form (a row of the ORMLite table IncompleteTransactionDataE) of an
 * [IncompleteTransactionData]: a transaction sent to the gateway whose outcome is not known yet.
 */
@DatabaseTable(tableName = "IncompleteTransactionDataE")
class IncompleteTransactionDataE {

    /**
     * The database generates this when a row is created; from() copies the domain id back, so a
     * row that was read reaches update with the same id.
     */
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField(columnName = "transactionReference")
    var transactionReference: String = ""

    /**
     * Stored as the enum's name. A stored name that IncompleteTransactionStatus does not declare
     * makes toIncompleteTransactionData throw IllegalArgumentException, as valueOf does.
     */
    @DatabaseField(columnName = "statusIncomplete")
    var statusIncomplete: String = IncompleteTransactionStatus.Started.name

    /**
     * Stored by name like statusIncomplete; a new row starts as STANDALONE.
     */
    @DatabaseField(columnName = "transactionOrigin")
    var transactionOrigin: String = TransactionOrigin.STANDALONE.name

    @DatabaseField(columnName = "callbackUrl")
    var callbackUrl: String? = null

    @DatabaseField(columnName = "token")
    var token: String? = null

    @DatabaseField(columnName = "lock")
    var lock: Date? = null

    @DatabaseField(columnName = "attemptCounter")
    var attemptCounter: Int = 0

    fun toIncompleteTransactionData() = IncompleteTransactionData(
        id = id,
        transactionReference = transactionReference,
        statusIncomplete = IncompleteTransactionStatus.valueOf(statusIncomplete),
        transactionOrigin = TransactionOrigin.valueOf(transactionOrigin),
        callbackUrl = callbackUrl,
        token = token,
        lock = lock,
        attemptCounter = attemptCounter
    )

    companion object {
        @JvmStatic
        fun from(data: IncompleteTransactionData) = IncompleteTransactionDataE().apply {
            // Each assignment mirrors toIncompleteTransactionData, so a round trip keeps every
            // value.
            id = data.id
            transactionReference = data.transactionReference
            statusIncomplete = data.statusIncomplete.name
            transactionOrigin = data.transactionOrigin.name
            callbackUrl = data.callbackUrl
            token = data.token
            lock = data.lock
            attemptCounter = data.attemptCounter
        }
    }
}
