/*
 * Builds a Retrofit client for image uploads whose base URL embeds the device serial number. Each
 * read of client builds a new OkHttp client and Retrofit instance and re-reads serialNumber by
 * reflection, so nothing is cached between calls.
 */
package com.braberix.api.shared.networking.images

import android.os.Build
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.crapi.NetworkResponseAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

object ImageUploaderClient {
    val client: Retrofit
        get() {
            val loggingInterceptor = HttpLoggingInterceptor()
            // Level NONE makes the interceptor log nothing, though it stays in the chain.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
            // Failed connections are not retried; connect, read and write each wait up to 120
            // seconds.
            val httpClient = OkHttpClient.Builder().retryOnConnectionFailure(false)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build()

            val xmlMapper = XmlMapper(
                JacksonXmlModule().apply {
                    setDefaultUseWrapper(false)
                }
            )

            // Bodies are converted with Jackson JSON, and calls are wrapped by
            // NetworkResponseAdapterFactory.
            return Retrofit.Builder()
                .baseUrl(urlForImageUploadRequest(serialNumber))
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(NetworkResponseAdapterFactory())
                .client(httpClient)
                .build()
        }


    // Tries the known system properties in turn, then Build.SERIAL
    val serialNumber: String
        get() {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            var serial = get.invoke(c, "gsm.sn1") as String
            // Each later source is consulted only while the result so far is blank according to
            // Util.isBlank.
            if (Util.isBlank(serial)) serial = get.invoke(c, "ril.serialnumber") as String
            if (Util.isBlank(serial)) serial = get.invoke(c, "ro.serialno") as String
            if (Util.isBlank(serial)) serial = get.invoke(c, "sys.serialnumber") as String
            if (Util.isBlank(serial)) serial = Build.SERIAL
            if (Util.isBlank(serial)) serial = ""
            return serial
        }

    private fun urlForImageUploadRequest(sn: String): String {
        val urlKey = String.format("api/readers/%s/files", sn)
        // For serial ABC123 this gives a base URL ending in api/readers/ABC123/files/, and the
        // trailing slash is required by Retrofit.
        return String.format("%s/%s/", "https://images.example", urlKey)
    }
}
