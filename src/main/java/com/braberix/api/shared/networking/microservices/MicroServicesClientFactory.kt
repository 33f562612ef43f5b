/*
 * Builds a Retrofit client for MicroservicesInterface on a new OkHttpClient whose requests are
 * signed by MicroServiceInterceptor. Each call to generateInstance creates a new client and
 * connection pool, and nothing is shared between instances.
 */
package com.braberix.api.shared.networking.microservices

import com.fasterxml.jackson.core.json.JsonReadFeature
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.json.JsonMapper
import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.crapi.NetworkResponseAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object MicroServicesClientFactory {

    /**
     * Retrofit accepts sdkApiBaseUrl as a base URL only if its path ends in "/".
     */
    fun generateInstance(
        deviceSerialNumber: String,
        manufacturer: String,
        deviceModel: String,
        terminalDateTime: String,
        ssk: String,
        sdkApiBaseUrl: String = "https://cloud.example/"
    ): MicroservicesInterface {

        // Create OkHttpClient Builder
        val okHttpClientBuilder = OkHttpClient.Builder()

        // Configure HTTP Client
        okHttpClientBuilder
            .retryOnConnectionFailure(false)
            .connectTimeout(HostDefaults.HTTP_CLIENTS_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(HostDefaults.HTTP_CLIENTS_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(HostDefaults.HTTP_CLIENTS_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .callTimeout(HostDefaults.HTTP_FILE_CLIENT_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)

        // It is added as an application interceptor, so it runs once per call and signs the final
        // URL after Retrofit has filled in the path values.
        val microserviceInterceptor = MicroServiceInterceptor(
            serialNumber = deviceSerialNumber,
            manufacturer = manufacturer,
            deviceModel = deviceModel,
            terminalDateTime = terminalDateTime,
            ssk = ssk
        )
        okHttpClientBuilder.addInterceptor(microserviceInterceptor)

        // Build OkHttpClient
        val okHttpClient = okHttpClientBuilder.build()

        // Build Retrofit Instance
        val mapper = JsonMapper.builder()
            .enable(JsonReadFeature.ALLOW_LEADING_ZEROS_FOR_NUMBERS)
            .build()
        // Unknown JSON fields are ignored and empty strings decode as null objects, so extra or
        // blank fields in responses do not make parsing fail.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true)

        // Scalars is registered before Jackson, so String and primitive bodies use it and all
        // other types go to Jackson; NetworkResponseAdapterFactory supplies the NetworkResponse
        // return types.
        return Retrofit.Builder()
            .baseUrl(sdkApiBaseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .client(okHttpClient)
            .build()
            .create(MicroservicesInterface::class.java)
    }
}
