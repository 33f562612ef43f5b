package com.braberix.api.paymentsdk.store.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One row of the ORMLite table TipE, found by its code.
 */
@DatabaseTable(tableName = "TipE")
class TipE {

    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField(columnName = "code")
    var code: String = ""
}
