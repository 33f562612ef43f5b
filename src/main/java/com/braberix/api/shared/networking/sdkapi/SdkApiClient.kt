/*
 * Builds the Retrofit instance for SDK API calls. It pairs an OkHttp client that has fixed
 * timeouts and no retry on connection failure with a Jackson XML converter. Each client carries
 * the one shared ViscusInterceptor and, when one can be built, a unique-message-id interceptor.
 * The sharedSecret property reads and writes straight through to that shared interceptor, so every
 * client built here sees the same instance.
 */
package com.braberix.api.shared.networking.sdkapi

import android.content.Context
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.TerminalType
import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.interceptors.UniqueMessageIdInterceptor
import com.braberix.api.shared.networking.interceptors.ViscusInterceptor
import com.braberix.utils.crypto.ksn.CurrentKSNFactory
import com.braberix.utils.crypto.ksn.KsnHandlerFactory
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

internal object SdkApiClient {

    /**
     * Held for the object's lifetime, and added to every client that getClient builds.
     */
    private val viscusInterceptor = ViscusInterceptor()

    fun getClient(): Retrofit {

        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectTimeout(HostDefaults.HTTP_CLIENTS_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(HostDefaults.HTTP_CLIENTS_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(HostDefaults.HTTP_CLIENTS_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .callTimeout(HostDefaults.HTTP_SDK_CLIENT_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .addInterceptor(viscusInterceptor)
            .also {
                // Added only when getUniqueMessageIdInterceptor returns non-null; otherwise the
                // client is built without it and no error is raised.
                getUniqueMessageIdInterceptor()?.let { interceptor ->
                    it.addInterceptor(interceptor)
                }
            }
            .build()

        // Writes an XML declaration, sorts properties alphabetically and sorts map entries by key,
        // so element order is fixed for a given object. setDefaultUseWrapper(false) writes list
        // items directly, with no extra wrapping element.
        val mapper = XmlMapper(JacksonXmlModule().apply {
            setDefaultUseWrapper(false)
        })
            .configure(ToXmlGenerator.Feature.WRITE_XML_DECLARATION, true)
            .registerKotlinModule()
            .configure(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY, true)
            .configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true)

        // SdkApiInterface paths start with a slash, so they resolve against this host's root.
        return Retrofit.Builder().baseUrl("https://api.sdkhost.example")
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .client(client)
            .build()
    }

    /**
     * Dependencies are default parameters so callers can substitute them. Returns null when there
     * is no application context or the KSN factory returns no current KSN. Otherwise it wraps a
     * SdkApiUniqueMessageIdGenerator built from that KSN and a KSN handler for the same context.
     */
    internal fun getUniqueMessageIdInterceptor(
        context: Context? = ApplicationProvider.getApplicationContext(),
        device: TerminalType = AndroidDeviceIdentifier.getDevice(),
        currentKSNFactory: CurrentKSNFactory.Companion = CurrentKSNFactory,
        ksnHandlerFactory: KsnHandlerFactory.Companion = KsnHandlerFactory
    ): Interceptor? {
        return context?.let { nnContext ->
            currentKSNFactory.generateInstance(device, nnContext)?.let {
                UniqueMessageIdInterceptor(
                    SdkApiUniqueMessageIdGenerator(it, ksnHandlerFactory.generateInstance(nnContext))
                )
            }
        }
    }

    var sharedSecret: String
        get() = viscusInterceptor.sharedSecret
        set(value) {
            viscusInterceptor.sharedSecret = value
        }
}
