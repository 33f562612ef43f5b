/*
 * Fetches and refreshes access tokens over HTTP, retrying a failed call up to three times unless
 * the server answers 401. getToken and refreshToken each loop over a single-attempt helper. That
 * helper turns every failure except cancellation into a Result.Error wrapping a NetworkException,
 * which isTokenExpiredResponse then inspects to stop on 401. Each attempt builds a fresh OkHttp
 * and Retrofit client through getApi and getClient. The attempts share only the HMAC interceptor,
 * whose secret is exposed as sharedSecret. The token, refresh token and expiry properties hold
 * state for callers and are not read here.
 */
package com.braberix.api.shared.networking.tokenapi

import com.braberix.api.shared.Result
import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.NetworkException
import com.braberix.api.shared.networking.interceptors.HmacInterceptor
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class TokenApiClient(private val url: String = "https://cnp.payments.example:444/viscus/ecomm/v1/") : TokenApiClientInterface {

    /**
     * The same interceptor instance goes into every client that getClient builds, so a secret set
     * through sharedSecret applies to all later requests.
     */
    private val hmacInterceptor = HmacInterceptor()
    override var expirationDate: Date? = null

    // Retries until success, an expired-token (401) response, or the retry limit is reached.
    override suspend fun getToken(request: TokenRequest): Result<TokenResponse> {
        var retry = 0
        var result: Result<TokenResponse> = Result.Error(NetworkException("Error getting token"))
        // The seed error has no HttpException cause, so the first pass always runs. With a limit
        // of 3, a 500 followed by a 401 stops after two calls and returns the 401 error. Three
        // 500s stop when retry reaches 3 and return the last error.
        while (result !is Result.Success && !isTokenExpiredResponse(result) && retry < MAX_REFRESH_RETRIES) {
            result = singleGetToken(request)
            retry++
        }

        return result
    }

    internal suspend fun singleGetToken(request: TokenRequest): Result<TokenResponse> {
        return try {
            // A new Retrofit client is built for every call. Any throwable except cancellation,
            // including an HttpException, is wrapped so its cause can be checked for 401.
            Result.Success(getApi().token(request))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Error(NetworkException("Error retrieving token", ex))
        }
    }

    override suspend fun refreshToken(request: RefreshTokenRequest): Result<TokenResponse> {
        var retry = 0
        var result: Result<TokenResponse> = Result.Error(NetworkException("Error refreshing token"))
        // Same loop as getToken: at most MAX_REFRESH_RETRIES calls, ending early on success or on
        // a 401.
        while (result !is Result.Success && !isTokenExpiredResponse(result) && retry < MAX_REFRESH_RETRIES) {
            result = singleRefreshToken(request)
            retry++
        }

        return result
    }

    internal suspend fun singleRefreshToken(request: RefreshTokenRequest): Result<TokenResponse> {
        return try {
            Result.Success(getApi().refreshToken(request))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            Result.Error(NetworkException("Error refreshing token", ex))
        }
    }

    /**
     * Only an error whose NetworkException cause is a Retrofit HttpException with code 401 counts.
     * Timeouts and IO failures have other causes, return false, and so keep the loop retrying.
     */
    internal fun isTokenExpiredResponse(result: Result<TokenResponse>): Boolean {
        return result is Result.Error && result.exception is NetworkException &&
                result.exception.cause as? HttpException != null &&
                (result.exception.cause as HttpException).code() == 401
    }

    private fun getClient(): Retrofit {
        val baseURL = url
        val httpClient = OkHttpClient.Builder().apply {
            // OkHttp's own retry is turned off, so repeated attempts come from the loops in
            // getToken and refreshToken.
            retryOnConnectionFailure(false)
            // The HostDefaults values are interpreted as seconds.
            connectTimeout(HostDefaults.HTTP_CLIENTS_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            writeTimeout(HostDefaults.HTTP_CLIENTS_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            readTimeout(HostDefaults.HTTP_CLIENTS_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            callTimeout(HostDefaults.HTTP_CLIENTS_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
            addInterceptor(hmacInterceptor)
        }

        return Retrofit.Builder()
            .baseUrl(baseURL)
            .addConverterFactory(JacksonConverterFactory.create())
            .client(httpClient.build())
            .build()
    }

    override var sharedSecret: String
        get() = hmacInterceptor.sharedSecret
        set(value) {
            hmacInterceptor.sharedSecret = value
        }
    private fun getApi(): TokenApiRetrofitInterface {
        return getClient().create(TokenApiRetrofitInterface::class.java)
    }

    /**
     * These start empty and are filled by TokenInitializer after a successful login.
     */
    override var token: String = ""
    override var refreshToken: String = ""

    companion object {
        private const val MAX_REFRESH_RETRIES = 3
        /**
         * Same 401 check as the instance method, callable without a client instance.
         */
        internal fun isTokenExpiredResponse(result: Result<TokenResponse>): Boolean {
            return result is Result.Error && result.exception is NetworkException &&
                    result.exception.cause as? HttpException != null &&
                    (result.exception.cause as HttpException).code() == 401
        }
    }
}
