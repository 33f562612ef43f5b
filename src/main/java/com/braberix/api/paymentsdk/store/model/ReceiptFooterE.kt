package com.braberix.api.paymentsdk.store.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One row of the ORMLite table ReceiptFooterE: a line of the receipt's footer.
 */
@DatabaseTable(tableName = "ReceiptFooterE")
class ReceiptFooterE {

    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField(columnName = "value")
    var value: String = ""
}
