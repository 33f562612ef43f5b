/*
 * Fetches the MOTO terminal config over HTTP, parses the XML string inside the response into a
 * MoToConfig, and returns the outcome as a Result. Each getMoToConfig call builds a new OkHttp
 * client and Retrofit instance. The request's token interceptor therefore always carries the token
 * held at the moment of the call.
 */
package com.braberix.api.shared.networking.ecommapi.config

import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.Result
import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.NetworkException
import com.braberix.api.shared.networking.interceptors.TokenInterceptor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class EcommConfigApiClient(
    private var token: String = "",
    private val url: String = "https://cnp.payments.example:444/viscus/ecomm/v1/"
): EcommConfigApiClientInterface {


    /**
     * Failures never throw from here (cancellation is rethrown): network errors keep their cause, while XML that is missing
     * or fails to parse gives a cause-less parse error.
     */
    override suspend fun getMoToConfig(): Result<MoToConfig> {
        val moToConfigXMLResponse = try {
            getEcommApi().getMoToConfig()
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of turning into an error
            // result.
            throw e
        } catch (e: Throwable) {
            return Result.Error(NetworkException("Error retrieving moto config", e))
        }

        val motoConfig = try {
            // If the config string is null or not valid XML, motoConfig ends up null. On success,
            // the raw XML is stored on the parsed object for later mapping.
            ConverterUtil.getModelObjFromXml(moToConfigXMLResponse.config, MoToConfig::class.java)?.also {
                it.xml = moToConfigXMLResponse.config ?: ""
            }
        } catch (e: Throwable) {
            null
        }

        return if (motoConfig == null) {
            Result.Error(NetworkException("Error parsing moto config xml"))
        } else {
            Result.Success(motoConfig)
        }
    }

    private fun getEcommApi(): EcommConfigApiRetrofitInterface {
        return getRetrofit().create(EcommConfigApiRetrofitInterface::class.java)
    }

    private fun getRetrofit(): Retrofit {
        // Connection retries are turned off, and each timeout is taken from HostDefaults as a
        // number of seconds.
        return OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectTimeout(HostDefaults.HTTP_CLIENTS_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(HostDefaults.HTTP_CLIENTS_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(HostDefaults.HTTP_CLIENTS_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .callTimeout(HostDefaults.HTTP_CLIENTS_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .addInterceptor(TokenInterceptor(token))
            .build().let {
                // The default Jackson converter decodes the response body into MoToConfigResponse.
                Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(JacksonConverterFactory.create())
                    .client(it)
                    .build()
            }
    }

    override fun setToken(token: String) {
        this.token = token
    }
}
