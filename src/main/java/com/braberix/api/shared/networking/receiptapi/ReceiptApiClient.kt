/*
 * Builds the Retrofit client for the receipt service, with Jackson for JSON and a custom call
 * adapter.
 */
package com.braberix.api.shared.networking.receiptapi

import com.braberix.api.shared.networking.crapi.NetworkResponseAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

object ReceiptApiClient {
    /**
     * Nothing is cached, so each read of client builds a new OkHttpClient and a new Retrofit.
     */
    @JvmStatic
    val client: Retrofit
        get() {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // At level NONE the interceptor logs nothing.
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            // Failed connections are not retried, and every phase may wait up to 120 seconds.
            val okHttpClient: OkHttpClient = OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .build()

            return Retrofit.Builder()
                .baseUrl("https://receipts.example")
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .client(okHttpClient)
                .build()
        }
}
