/*
 * Creates one ImageDownloadInterface on first use and keeps it for later calls. The Retrofit
 * behind it uses an OkHttp client with HostDefaults timeouts and no retry on connection failure,
 * the byte-array converter for bodies and the NetworkResponse call adapter.
 */
package com.braberix.api.shared.networking.images

import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.crapi.NetworkResponseAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ImageDownloaderFactory {

  companion object {
    /**
     * Assigned by service(); lateinit lets isInitialized report whether it has been built yet.
     */
    private lateinit var serviceInstance: ImageDownloadInterface

    fun service(): ImageDownloadInterface {
      if (!::serviceInstance.isInitialized) {
        synchronized(this) {
          serviceInstance = getClient().create(ImageDownloadInterface::class.java)
        }
      }
      return serviceInstance
    }

    private fun getClient(): Retrofit{
      val client: OkHttpClient = OkHttpClient.Builder()
        .retryOnConnectionFailure(false)
        .connectTimeout(HostDefaults.HTTP_CLIENTS_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
        .writeTimeout(HostDefaults.HTTP_CLIENTS_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
        .readTimeout(HostDefaults.HTTP_CLIENTS_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
        .callTimeout(HostDefaults.HTTP_CLIENTS_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
        .build()

      return Retrofit.Builder()
        .baseUrl("http://localhost/")
        .addConverterFactory(ByteArrayConverterFactory())
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .client(client)
        .build()
    }
  }
}
