package com.braberix.api.paymentsdk.store.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One row of the ORMLite table ReceiptHeaderE: a line of the receipt's header.
 */
@DatabaseTable(tableName = "ReceiptHeaderE")
class ReceiptHeaderE {

    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField(columnName = "value")
    var value: String = ""
}
