/*
 * Reads the merchant receipt and timeout from a string map; a missing receipt becomes empty, and a
 * missing or non-integer timeout becomes 0.
 */
package com.braberix.api.shared

class SignatureRequest(request: Map<String, String>) {
    var merchantReceipt: String
    val timeout: Int

    init {
        merchantReceipt = MapCompat.getOrDefault(request, XmlTags.MerchantReceipt.name, "")
        timeout = try {
            Integer.parseInt(MapCompat.getOrDefault(request, XmlTags.timeout.name, ""))
        } catch (e: Exception) {
            0
        }
    }
}
