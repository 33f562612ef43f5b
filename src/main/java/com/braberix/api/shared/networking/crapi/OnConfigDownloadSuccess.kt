package com.braberix.api.shared.networking.crapi

/**
 * Receives the terminal configuration the card-reader API sends back, and gives the response
 * timeout (whole seconds, as text) the API client is built with.
 */
interface OnConfigDownloadSuccess {
    val responseTimeout: String

    fun onConfigDownloadSuccess(config: String)
}
