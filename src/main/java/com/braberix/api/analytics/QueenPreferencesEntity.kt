/*
 * Maps one row of the preferences table, holding the serial, secret and device type used to sign
 * statistics requests.
 */
package com.braberix.api.analytics

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Easy access to the queen preferences table.
 */
@DatabaseTable(tableName = "preferences")
class QueenPreferencesEntity {

    /**
     * Stays 0 until the database assigns an id on insert.
     */
    @DatabaseField(columnName = "id", generatedId = true, uniqueIndex = true)
    var id: Int = 0

    @DatabaseField(columnName = "serial")
    var serial: String = ""

    @DatabaseField(columnName = "ssk")
    var ssk: String = ""

    @DatabaseField(columnName = "type")
    var type: String = ""
}
