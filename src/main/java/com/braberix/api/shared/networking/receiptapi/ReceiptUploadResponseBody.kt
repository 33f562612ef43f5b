/*
 * Holds the file name returned after a receipt upload.
 */
package com.braberix.api.shared.networking.receiptapi

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class ReceiptUploadResponseBody {
    /**
     * It starts empty, so a missing field is never null.
     */
    var file: String = ""
}
