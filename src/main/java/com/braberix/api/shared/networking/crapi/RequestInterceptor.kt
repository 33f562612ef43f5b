package com.braberix.api.shared.networking.crapi

import com.braberix.api.shared.TerminalType
import com.braberix.utils.crypto.CryptoLibraryState
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds to every card-reader API request the headers that name the terminal: the language of
 * [CrApiHeaders] and the device serial number and model (the header names the microservices
 * interceptor uses).
 *
 * The bodies themselves are DUKPT-encrypted by the converter CrApiClient is given; the crypto
 * state is held for the client that built this interceptor.
 */
internal class RequestInterceptor(
    private val cryptoLibraryState: CryptoLibraryState?,
    private val serialNumber: String,
    private val terminalType: TerminalType
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        CrApiHeaders().forEach { (name, value) -> builder.header(name, value) }
        builder.header("x-device-serial", serialNumber)
        builder.header("x-device-model", terminalType.name)
        return chain.proceed(builder.build())
    }
}
