package com.braberix.api.shared.networking.receiptapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.braberix.api.shared.ConverterUtil

@JsonIgnoreProperties(ignoreUnknown = true)
class ReceiptUploadResponse {
    var statusCode: String? = null

    /**
     * Starts as an empty body so callers never see null here.
     */
    var body = ReceiptUploadResponseBody()

    // Parses the body from its JSON form, falling back to an empty body
    fun setBody(body: String) {
        this.body = ConverterUtil.getModelObjectFromJSON(body, ReceiptUploadResponseBody::class.java) ?: ReceiptUploadResponseBody()
    }
}
