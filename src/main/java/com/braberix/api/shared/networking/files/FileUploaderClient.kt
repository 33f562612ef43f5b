/*
 * Builds the Retrofit instance used for file uploads and reads a device serial number from system
 * properties. getClient creates a new OkHttp client on each call, with HostDefaults timeouts in
 * seconds, no retry on connection failure and a logging interceptor, then wraps it in a Retrofit
 * with Jackson JSON conversion and the NetworkResponse call adapter. getSerialNumber tries several
 * property keys in turn before falling back to Build.SERIAL.
 */
package com.braberix.api.shared.networking.files

import android.os.Build
import com.braberix.api.shared.Util
import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.crapi.NetworkResponseAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

object FileUploaderClient {

  fun getClient(): Retrofit{
    val httpLoggingInterceptor = HttpLoggingInterceptor()
    // Level NONE keeps the interceptor in the chain but logs nothing.
    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        val httpClient: OkHttpClient = OkHttpClient.Builder()
      .retryOnConnectionFailure(false)
      .connectTimeout(HostDefaults.HTTP_CLIENTS_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
      .writeTimeout(HostDefaults.HTTP_CLIENTS_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
      .readTimeout(HostDefaults.HTTP_CLIENTS_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
      .callTimeout(HostDefaults.HTTP_CLIENTS_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
      .addInterceptor(httpLoggingInterceptor)
      .build()
    getSerialNumber()
    return Retrofit.Builder()
      .baseUrl("https://files.example")
      .addConverterFactory(JacksonConverterFactory.create())
      .addCallAdapterFactory(NetworkResponseAdapterFactory())
      .client(httpClient)
      .build()
  }

  fun getSerialNumber(): String{
    // SystemProperties is reached by reflection, and its get(String) method is invoked with the
    // class object as the receiver.
    val _class = Class.forName("android.os.SystemProperties")
    val _propertyGet = _class.getMethod("get", String::class.java)
    // Each later key is read only while the value so far is blank, so the first non-blank key
    // wins; an empty gsm.sn1 with ril.serialnumber set returns the ril.serialnumber value.
    var sn = _propertyGet.invoke(_class, "gsm.sn1") as String
    if (Util.isBlank(sn))
      sn = _propertyGet.invoke(_class, "ril.serialnumber") as String
    if (Util.isBlank(sn))
      sn = _propertyGet.invoke(_class, "ro.serialno") as String
    if (Util.isBlank(sn))
      sn = _propertyGet.invoke(_class, "sys.serialnumber") as String
    if (Util.isBlank(sn))
      sn = Build.SERIAL
    if (Util.isBlank(sn))
      sn = ""
    return sn
  }

}
