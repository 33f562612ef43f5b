/*
 * Carries a receipt's filename and body, and serializes itself to JSON.
 */
package com.braberix.api.shared.networking.receiptapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.shared.ConverterUtil

@JsonIgnoreProperties(ignoreUnknown = true)
class ReceiptUploadRequest(
    var filename: String? = null,
    var body: String? = null
) {
    fun toJSON(): String {
        return ConverterUtil.convertToJSON(this)
    }
}
