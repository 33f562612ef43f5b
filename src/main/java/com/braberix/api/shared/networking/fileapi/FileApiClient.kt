/*
 * Builds a Retrofit instance for file downloads. It combines an OkHttp client using host-default
 * timeouts with an XML Jackson converter and a call adapter that yields NetworkResponse results.
 * Each getClient call builds a new client and mapper.
 */
package com.braberix.api.shared.networking.fileapi

import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.crapi.NetworkResponseAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

internal object FileApiClient {
    fun getClient(): Retrofit {
        // With retryOnConnectionFailure(false), connection failures surface at once instead of
        // being retried by OkHttp. callTimeout bounds the whole call from start to finish.
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectTimeout(HostDefaults.HTTP_CLIENTS_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(HostDefaults.HTTP_CLIENTS_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(HostDefaults.HTTP_CLIENTS_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .callTimeout(HostDefaults.HTTP_FILE_CLIENT_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .build()

        val mapper = XmlMapper(JacksonXmlModule().apply {
            /*
              Lists are not expected inside an extra wrapper element.
             */

            setDefaultUseWrapper(false)
        })
        // Retrofit requires a base URL, but FileApiInterface passes an absolute @Url, which
        // replaces it.
        return Retrofit.Builder()
            .baseUrl("https://api.example")
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .client(client)
            .build()
    }
}
