/*
 * Gets an access token from a cloud API key, gives it to the ecomm and config clients, then
 * fetches and stores the MoTo configuration. init runs the same steps as sychInit, in the
 * background on the IO dispatcher, and drops the result. sychInit is the suspending form and
 * returns whether the config fetch succeeded. A successful fetch is mapped, saved through
 * MoToConfigHelper and announced as a MoToEnabled status event. Once a token is obtained, the
 * cancellation service starts whatever the config outcome.
 */
package com.braberix.api.moto

import com.braberix.api.moto.cancellation.MoToCancellationService
import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Result
import com.braberix.api.shared.StatusInfo
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings
import com.braberix.api.shared.networking.ecommapi.EcommApiClientInterface
import com.braberix.api.shared.networking.ecommapi.config.EcommConfigApiClient
import com.braberix.api.shared.networking.ecommapi.config.EcommConfigApiClientInterface
import com.braberix.api.shared.networking.ecommapi.config.MoToConfig
import com.braberix.api.shared.networking.tokenapi.TokenApiClientInterface
import com.braberix.api.shared.networking.tokenapi.TokenApiFactory
import com.braberix.api.shared.networking.tokenapi.TokenInitializer
import com.braberix.api.shared.repo.util.MoToConfigHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MoToInitializer constructor(
    private val ecommApiClient: EcommApiClientInterface,
    private val tokenApiClient: TokenApiClientInterface = TokenApiFactory.getInstance(),
    private val configApiClient: EcommConfigApiClientInterface = EcommConfigApiClient(),
    private val job: Job = SupervisorJob(),
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlerFactory.generateInstance(),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO + job + exceptionHandler)
){

    fun init(cloudApiKey: String, dateTime: String) {
        coroutineScope.launch {
            sychInit(cloudApiKey, dateTime)
        }
    }

    suspend fun sychInit(cloudApiKey: String, dateTime: String): Boolean {

        val tokenResult = TokenInitializer.init(tokenApiClient, cloudApiKey, dateTime)
        if (tokenResult is Result.Success) {
            // A success with null data sets an empty token on both clients.
            val accessToken = tokenResult.data?.accessToken ?: ""
            ecommApiClient.setToken(accessToken)
            configApiClient.setToken(accessToken)

            val configResult = retrieveMoToConfig()
            val isMotoAvailable = configResult is Result.Success

            MoToCancellationService.start(ecommApiClient)

            return isMotoAvailable
        }

        // A failed token request skips token setup, the config fetch and the cancellation service.
        return false
    }


    private suspend fun retrieveMoToConfig(): Result<MoToConfig> {
        val configResult = configApiClient.getMoToConfig()
        when (configResult) {
            is Result.Success -> {
                Logger.info("MoToInitializer -> MoToConfig success")
                val mapped = MoToConfig.Mapper.toMoToConfig(configResult.data)
                MoToConfigHelper.save(mapped)
                // The event is sent only after the mapped config has been saved.
                sendMoToEnableEvent()
            }
            is Result.Error -> {
                Logger.info("MoToInitializer -> MoToConfig error= " + configResult.exception)
            }
            else -> {}
        }
        return configResult
    }

    private fun sendMoToEnableEvent() {
        Logger.info("MoToInitializer -> send MoToEnableEvent")
        val status = StatusInfo()
        status.status = StatusInfo.Status.MoToEnabled
        status.message = I18n.translate(I18nStrings.MOTO_ENABLED)
        EventHandler.getInstance().currentTransactionStatus(status, Device())
    }
}
