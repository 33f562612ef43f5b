/*
 * Builds the Retrofit client for the CR API: OkHttp timeouts, header logging, an optional
 * unique-message-id interceptor, a request interceptor and an XML converter. getApi stores the
 * serial number and terminal type first, then getClient reads them to build the client and records
 * the URL and response timeout it used. newClientIsRequired compares a new URL and timeout against
 * those recorded values, so a caller can keep the last client until either one changes.
 */
package com.braberix.api.shared.networking.crapi

import android.content.Context

import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TerminalType
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.crapi.sensitivexmlmapper.SensitiveXmlMapper
import com.braberix.api.shared.networking.interceptors.UniqueMessageIdInterceptor
import com.braberix.utils.crypto.CryptoLibraryState
import com.braberix.utils.crypto.ksn.CurrentKSNFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

internal object CrApiClient {

    /**
     * Holds the interface from the most recent getApi call, and each call replaces it.
     */
    private lateinit var api: CrApiInterface

    /**
     * getClient records these and newClientIsRequired reads them; both stay empty until the first
     * client is built.
     */
    var url: String = ""
    var responseTimeout = ""

    /**
     * Must be set before getClient runs, as getApi does; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serialNumber: String
    private lateinit var terminalType: TerminalType

    private fun getClient(
        url: String,
        cryptoLibraryState: CryptoLibraryState?,
        configDownloadSuccess: OnConfigDownloadSuccess,
        factory: Converter.Factory? = null
    ): Retrofit {
        // These are recorded before the client is built, so they change even if a later step
        // throws.
        this.url = url
        this.responseTimeout = configDownloadSuccess.responseTimeout

        val okHttpClientBuilder = OkHttpClient.Builder()
            .apply {
                // OkHttp does not retry a request on its own after a connection failure.
                retryOnConnectionFailure(false)
                connectTimeout(HostDefaults.HTTP_CLIENTS_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                writeTimeout(HostDefaults.HTTP_CLIENTS_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
                readTimeout(HostDefaults.HTTP_CLIENTS_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
                // The response timeout string is parsed as whole seconds and bounds the whole
                // call: "30" ends a call after 30 seconds, and an empty or non-numeric value
                // throws NumberFormatException.
                callTimeout(responseTimeout.toLong(), TimeUnit.SECONDS)
            }
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
            })

        // Application interceptors run in the order they are added, so the logger sees each
        // request before the two interceptors added after it.
        val uniqueMessageIdInterceptor = getUniqueMessageIdInterceptor()
        // This is null when there is no application context or no current KSN, and the client is
        // then built without it.
        uniqueMessageIdInterceptor?.let {
            okHttpClientBuilder.addInterceptor(uniqueMessageIdInterceptor)
        }

        val client = okHttpClientBuilder.addInterceptor(
            RequestInterceptor(
                cryptoLibraryState = cryptoLibraryState,
                serialNumber = serialNumber,
                terminalType = terminalType
            )
        ).build()
        // A non-null factory replaces the default XML converter entirely.
        val converterFactory = factory ?: run {
            val module = JacksonXmlModule()
            // Lists are written as repeated elements without an extra wrapping element.
            module.setDefaultUseWrapper(false)
            val mapper: XmlMapper = SensitiveXmlMapper(module)
            mapper.configure(ToXmlGenerator.Feature.WRITE_XML_DECLARATION, true)
            JacksonConverterFactory.create(mapper)
        }
        // Retrofit requires the base URL to end in a slash.
        return Retrofit.Builder()
            .baseUrl(this.url)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .client(client).build()
    }

    fun getApi(
        financialUrl: String,
        cryptoLibraryState: CryptoLibraryState?,
        configDelegate: OnConfigDownloadSuccess,
        serialNumber: String,
        terminalType: TerminalType,
        factory: Converter.Factory? = null
    ): CrApiInterface {
        Logger.info("Config response timeout = ${configDelegate.responseTimeout}")
        Logger.error("Create a new client")
        this.serialNumber = serialNumber
        this.terminalType = terminalType
        api = getClient(financialUrl, cryptoLibraryState, configDelegate, factory).create(
            CrApiInterface::class.java
        )
        return api
    }

    /**
     * For example, if the stored timeout is "45" and the new one is "30", this returns true even
     * when the URL is unchanged.
     */
    fun newClientIsRequired(financialUrl: String, configDelegate: OnConfigDownloadSuccess) =
        (Util.isBlank(this.url)
                || this.url != financialUrl
                || this.responseTimeout != configDelegate.responseTimeout)

    fun getUniqueMessageIdInterceptor(
        context: Context? = ApplicationProvider.getApplicationContext(),
        device: TerminalType = AndroidDeviceIdentifier.getDevice(),
        currentKSNFactory: CurrentKSNFactory.Companion = CurrentKSNFactory.Companion
    ): UniqueMessageIdInterceptor? {
        if (context == null) return null
        val currentKSN = currentKSNFactory.generateInstance(
            device,
            context
        )
        if (currentKSN == null) {
            Logger.error("CurrentKSN is null")
            return null
        }
        return UniqueMessageIdInterceptor(
            CrApiUniqueMessageIdGenerator(
                currentKSN
            )
        )
    }
}
