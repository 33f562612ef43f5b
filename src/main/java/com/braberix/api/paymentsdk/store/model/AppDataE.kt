package com.braberix.api.paymentsdk.store.model

import com.braberix.api.paymentsdk.store.DatabaseKeys
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One key-value row of the ORMLite table AppDataE; the key is a DatabaseKeys text.
 */
@DatabaseTable(tableName = "AppDataE")
class AppDataE() {

    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField(columnName = "key")
    var key: String = ""

    @DatabaseField(columnName = "value")
    var value: String? = null

    constructor(key: DatabaseKeys, value: String?) : this() {
        this.key = key.key
        this.value = value
    }
}
