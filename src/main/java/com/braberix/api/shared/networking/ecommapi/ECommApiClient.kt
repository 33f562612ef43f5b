/*
 * Sends MoTo sale, refund, reversal and preauthorization requests to an e-commerce REST endpoint
 * through Retrofit, each on an IO coroutine after making sure the access token is usable. Each
 * public method builds a response callback and launches on the shared scope. It then runs
 * checkToken and either enqueues the Retrofit call with that callback or reports
 * genericFailure(400) to it. checkToken refreshes an expired token through tokenApiClient, and
 * falls back to a full token initialization when the refresh is rejected as expired. If neither
 * works, it shows a support dialog on the main thread. The token, shared secret and cloud API key
 * are mutable fields read whenever an HTTP client is built, so setter changes reach the next
 * request.
 */
package com.braberix.api.shared.networking.ecommapi

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Result
import com.braberix.api.shared.TimeUtils
import com.braberix.api.shared.Util
import com.braberix.api.shared.dialogs.message.MessageDialog
import com.braberix.api.shared.dialogs.message.MessageListener
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.HostDefaults
import com.braberix.api.shared.networking.ecommapi.request.MoToPreauthorizationRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToRefundRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToReversalRequest
import com.braberix.api.shared.networking.ecommapi.request.MoToSaleRequest
import com.braberix.api.shared.networking.ecommapi.response.callbacks.preauthorization.MoToPreauthorizationCallback
import com.braberix.api.shared.networking.ecommapi.response.callbacks.preauthorization.RetryMoToPreauthorizationCallback
import com.braberix.api.shared.networking.ecommapi.response.callbacks.refund.MoToRefundCallback
import com.braberix.api.shared.networking.ecommapi.response.callbacks.refund.RetryMoToRefundCallback
import com.braberix.api.shared.networking.ecommapi.response.callbacks.reversal.MoToReversalCallback
import com.braberix.api.shared.networking.ecommapi.response.callbacks.reversal.RetryMoToReversalCallback
import com.braberix.api.shared.networking.ecommapi.response.callbacks.sale.MoToSaleCallback
import com.braberix.api.shared.networking.ecommapi.response.callbacks.sale.RetryMoToSaleCallback
import com.braberix.api.shared.networking.interceptors.HmacInterceptor
import com.braberix.api.shared.networking.interceptors.TokenInterceptor
import com.braberix.api.shared.networking.tokenapi.RefreshTokenRequest
import com.braberix.api.shared.networking.tokenapi.TokenApiClient
import com.braberix.api.shared.networking.tokenapi.TokenApiClientInterface
import com.braberix.api.shared.networking.tokenapi.TokenApiFactory
import com.braberix.api.shared.networking.tokenapi.TokenInitializer
import com.braberix.api.shared.networking.tokenapi.TokenResponse

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/**
 * Constructor values all have defaults, so the client can be built empty and filled later through
 * the setters; tokenApiClient holds the expiry date and refresh token that checkToken reads and
 * updates.
 */
internal open class ECommApiClient(
    private var token: String = "",
    private var sharedSecret: String = "",
    private var cloudApiKey: String = "",
    private val url: String = "https://cnp.example:444/viscus/ecomm/v1/",
    private val tokenApiClient: TokenApiClientInterface = TokenApiFactory.getInstance()
) : EcommApiClientInterface {

    /**
     * Handles exceptions thrown inside launched request coroutines, so a failing request does not
     * crash the caller's thread.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlerFactory.generateInstance()
    /**
     * A SupervisorJob keeps one failed launch from cancelling the other in-flight requests sharing
     * this scope.
     */
    private val job: Job = SupervisorJob()
    /**
     * All request work, including the token check and any blocking token calls, runs on the IO
     * dispatcher.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job + exceptionHandler)

    override fun sale(moToSaleRequest: MoToSaleRequest) {
        val callback = MoToSaleCallback(moToSaleRequest)
        // The first-attempt callback gets a reference back to this client; the retry variants
        // below set no such reference.
        callback.ecommApiClient = this

        coroutineScope.launch {
            if (checkToken()) {
                getEcommApi().sale(moToSaleRequest).enqueue(callback)
            } else {
                // When no valid token can be obtained, no HTTP call is made and the callback
                // receives a failure with code 400.
                callback.genericFailure(400)
            }
        }
    }

    /**
     * Same endpoint and token check as sale, but the response goes to RetrySaleCallback.
     */
    override fun retrySale(moToSaleRequest: MoToSaleRequest) {
        val callback = RetryMoToSaleCallback(moToSaleRequest)

        coroutineScope.launch {
            if (checkToken()) {
                getEcommApi().sale(moToSaleRequest).enqueue(callback)
            } else {
                callback.genericFailure(400)
            }
        }
    }

    override fun refund(moToRefundRequest: MoToRefundRequest) {
        val callback = MoToRefundCallback(moToRefundRequest)
        callback.ecommApiClient = this

        coroutineScope.launch {
            if (checkToken()) {
                getEcommApi().refund(moToRefundRequest).enqueue(callback)
            } else {
                callback.genericFailure(400)
            }
        }
    }

    override fun retryRefund(moToRefundRequest: MoToRefundRequest) {
        val callback = RetryMoToRefundCallback(moToRefundRequest)

        coroutineScope.launch {
            if (checkToken()) {
                getEcommApi().refund(moToRefundRequest).enqueue(callback)
            } else {
                callback.genericFailure(400)
            }
        }
    }

    override fun reversal(moToReversalRequest: MoToReversalRequest) {
        val callback = MoToReversalCallback(moToReversalRequest)
        callback.ecommApiClient = this

        coroutineScope.launch {
            if (checkToken()) {
                getEcommApi().reversal(moToReversalRequest).enqueue(callback)
            } else {
                callback.genericFailure(400)
            }
        }
    }

    override fun retryReversal(moToReversalRequest: MoToReversalRequest) {
        val callback = RetryMoToReversalCallback(moToReversalRequest)

        coroutineScope.launch {
            if (checkToken()) {
                getEcommApi().reversal(moToReversalRequest).enqueue(callback)
            } else {
                callback.genericFailure(400)
            }
        }
    }

    override fun preauthorization(moToPreauthorizationRequest: MoToPreauthorizationRequest) {
        val callback = MoToPreauthorizationCallback(moToPreauthorizationRequest)
        callback.ecommApiClient = this

        coroutineScope.launch {
            if (checkToken()) {
                getEcommApi().preauthorization(moToPreauthorizationRequest).enqueue(callback)
            } else {
                callback.genericFailure(400)
            }
        }
    }

    override fun retryPreauthorization(moToPreauthorizationRequest: MoToPreauthorizationRequest) {
        val callback = RetryMoToPreauthorizationCallback(moToPreauthorizationRequest)

        coroutineScope.launch {
            if (checkToken()) {
                getEcommApi().preauthorization(moToPreauthorizationRequest).enqueue(callback)
            } else {
                callback.genericFailure(400)
            }
        }
    }

    /**
     * Builds a fresh Retrofit and OkHttp client on each call, so the current token and shared
     * secret are used even after a refresh.
     */
    override fun getEcommApi(): ECommApiRetrofitInterface {
        return getRetrofit().create(ECommApiRetrofitInterface::class.java)
    }

    private fun getRetrofit(): Retrofit {
        // Connection-failure retries are disabled, so OkHttp does not resend a request on its own;
        // the timeouts come from HostDefaults in seconds.
        val httpClientBuilder = OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectTimeout(HostDefaults.HTTP_CLIENTS_CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(HostDefaults.HTTP_CLIENTS_WRITE_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(HostDefaults.HTTP_CLIENTS_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .callTimeout(HostDefaults.HTTP_ECOMM_CLIENT_CALL_TIMEOUT.toLong(), TimeUnit.SECONDS)
        // With a blank token no TokenInterceptor is added, and requests carry only what the HMAC
        // interceptor adds.
        if (token.isNotBlank()) {
            httpClientBuilder.addInterceptor(TokenInterceptor(token))
        }
        // OkHttp runs application interceptors in the order they are added, so the HMAC
        // interceptor sees the request after the token interceptor has handled it.
        httpClientBuilder.addInterceptor(
            HmacInterceptor(sharedSecret)
        )
        val httpClient = httpClientBuilder.build()

        // Retrofit requires the base URL to end with a slash, as the default does; Jackson
        // converts request and response bodies.
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(JacksonConverterFactory.create())
            .client(httpClient)
            .build()
    }

    /**
     * @return [Boolean] This method will return [true] if token is valid and [false] otherwise
     */
    internal suspend fun checkToken(): Boolean {
        // Expiry is judged from tokenApiClient's expirationDate against the current time, not from
        // this client's token field.
        if (!TimeUtils.isTokenExpired(Date(), tokenApiClient.expirationDate)) {
            // Return true because token has not expired
            return true
        }
        val refreshTokenResult = refreshToken()
        if (refreshTokenResult is Result.Success) {
            // Null fields in the refresh response become empty strings rather than leaving old
            // values in place.
            tokenApiClient.token = refreshTokenResult.data.accessToken ?: ""
            // The new expiry is expiresIn counted from the current time.
            tokenApiClient.expirationDate = TimeUtils.getExpirationDate(
                refreshTokenResult.data.expiresIn,
                Date()
            )
            tokenApiClient.refreshToken = refreshTokenResult.data.refreshToken ?: ""
            // Copies the new access token into this client so the next getRetrofit attaches it.
            setToken(refreshTokenResult.data.accessToken ?: "")
            return true
        } else if (refreshTokenResult is Result.Error) {
            // A refresh rejected because the refresh token itself expired triggers a full
            // initialization with the cloud API key and a millisecond timestamp.
            if (TokenApiClient.isTokenExpiredResponse(refreshTokenResult)) {
                val datetime = Util.getFormattedNowDateMillis()
                val initTokenResult = TokenInitializer.init(
                    tokenApiClient,
                    cloudApiKey,
                    datetime
                )
                if (initTokenResult is Result.Success) {
                    // Only the access token from the init result is copied into this client here.
                    setToken(initTokenResult.data.accessToken ?: "")
                    Logger.debug(refreshTokenResult.exception)
                    return true
                } else {
                    showContactSupportDialog()
                    Logger.debug(refreshTokenResult.exception)
                }
            } else {
                // Any other refresh error fails the request at once, after telling the user to
                // contact support.
                showContactSupportDialog()
                Logger.debug(refreshTokenResult.exception)
            }
        }
        // Also reached when the result is neither Success nor Error.
        return false
    }

    private suspend fun refreshToken(): Result<TokenResponse> {
        val refreshTokenRequest = RefreshTokenRequest()
        refreshTokenRequest.refreshToken = tokenApiClient.refreshToken
        return tokenApiClient.refreshToken(refreshTokenRequest)
    }

    /**
     * Suspends the calling coroutine until the dialog has been shown on the main thread.
     */
    internal suspend fun showContactSupportDialog() {
        withContext(Dispatchers.Main) {
            // If no activity is currently available, no dialog is shown and the method simply
            // returns.
            ActivityProvider.getCurrentActivity()?.let { activity ->
                val messageDialog = MessageDialog(
                    activity,
                    "",
                    I18n.translate(I18nStrings.CONTACT_SUPPORT_MOTO),
                    "",
                    I18n.translate(I18nStrings.BN_CONFIRM),
                    I18n.translate(I18nStrings.CANCEL),
                    30L,
                    object : MessageListener {
                        override fun onApprove() {}
                        override fun onCancel() {}
                        override fun onTimeout() {}
                    }
                )
                messageDialog.show()
            }
        }
    }

    override fun setCloudApiKey(cloudApiKey: String) {
        this.cloudApiKey = cloudApiKey
    }

    override fun setSharedSecret(sharedSecret: String) {
        this.sharedSecret = sharedSecret
    }

    /**
     * Called by checkToken after a successful refresh or init, as well as externally; the new
     * value takes effect on the next getRetrofit call.
     */
    override fun setToken(token: String) {
        this.token = token
    }
}
