package com.braberix.api.paymentsdk.store.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One cached image of the ORMLite table ImageCacheE: its URL as the key, and as the value its
 * base64 JPEG (or the URL itself when it could not be encoded).
 */
@DatabaseTable(tableName = "ImageCacheE")
class ImageCacheE() {

    @DatabaseField(generatedId = true)
    var id: Int = 0

    @DatabaseField(columnName = "key")
    var key: String? = null

    @DatabaseField(columnName = "value")
    var value: String? = null

    constructor(key: String?, value: String?) : this() {
        this.key = key
        this.value = value
    }
}
