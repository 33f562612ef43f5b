package com.braberix.api

import android.content.Context

import com.braberix.api.analytics.QueenAnalyticsProvider
import com.braberix.api.analytics.QueenDatabase
import com.braberix.api.analytics.QueenHelper
import com.braberix.api.analytics.SdkStartedEvent
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.moto.MoToInitializer
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.Events
import com.braberix.api.shared.LogLevel
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Util
import com.braberix.api.shared.analytics.Analytics
import com.braberix.api.shared.analytics.SystemPropertiesProvider
import com.osama.firecrasher.FireCrasher

import java.security.InvalidParameterException

/**
 * Builds the shared Hapi; the three getAsyncInterface overloads differ only in the delegate type
 * they accept.
 */
object HapiFactory {

    /**
     * Creates and returns a HAPI instance for asynchronous use.
     *
     * @param delegate The object registered as the events delegate.
     * @param context An Android Context.
     * @param credentials The credentials used to set up the SDK.
     * @param settings Settings object.
     */
    @JvmStatic
    @JvmOverloads
    fun getAsyncInterface(
        delegate: Events.MposRequired,
        context: Context,
        credentials: BraberixCredentials,
        settings: Settings = Settings()
    ): Hapi {
        return getHapiInstance(delegate, context, credentials, settings)
    }

    /**
     * Creates and returns a HAPI instance for asynchronous use.
     *
     * @param delegate The object registered as the events delegate.
     * @param context An Android Context.
     * @param credentials The credentials used to set up the SDK.
     * @param settings Settings object.
     */
    @JvmStatic
    @JvmOverloads
    fun getAsyncInterface(
        delegate: Events.SmartposRequired,
        context: Context,
        credentials: BraberixCredentials,
        settings: Settings = Settings()
    ): Hapi {
        return getHapiInstance(delegate, context, credentials, settings)
    }

    /**
     * Creates and returns a HAPI instance for asynchronous use.
     *
     * @param delegate The object registered as the events delegate.
     * @param context An Android Context.
     * @param credentials The credentials used to set up the SDK.
     * @param settings Settings object.
     */
    @JvmStatic
    @JvmOverloads
    fun getAsyncInterface(
        delegate: Events.PosRequired,
        context: Context,
        credentials: BraberixCredentials,
        settings: Settings = Settings()
    ): Hapi {
        return getHapiInstance(delegate, context, credentials, settings)
    }

    private fun getHapiInstance(
        delegate: Events.Common,
        context: Context,
        credentials: BraberixCredentials,
        settings: Settings = Settings()
    ): Hapi {
        // Validation runs before any global state changes, so a rejected secret leaves no settings
        // or delegates registered.
        validateParameters(delegate, context, credentials, settings)
        // Settings are held globally; a later call replaces those of an earlier one.
        HapiManager.settings = settings

        val eventsHandler = EventHandler.getInstance().also {
            it.registerEventsDelegate(delegate)
        }
        com.braberix.api.shared.Config.RECEIPTS_AS_URLS = settings.getReceiptsAsURLs
        // Hapi is a single object, so every call reconfigures and returns the same instance.
        val hapiInstance = Hapi.also { hapi ->
            val connectionManager =
                (AndroidConnectionManager.instance).apply { setup(settings, credentials) }
            hapi.setup(connectionManager, eventsHandler, credentials)
            // MoTo is set up only when a non-empty cloud API key is supplied.
            if (!credentials.cloudApiKey.isNullOrEmpty()) {
                MoToInitializer(hapi.eCommApiClient).init(credentials.cloudApiKey, Util.getFormattedNowDateMillis())
            }
        }

        // Analytics, crash reporting and the payment connection are set up in the background, so
        // the instance is returned before its queen helper is set.
        Util.doAsync {
            if (AndroidDeviceIdentifier.device.isAndroidPayment) {
                // Accessing the object initialises the payment connection
                val paymentConnection = AndroidPaymentConnection
            }
            val queenDatabase = QueenDatabase()
            val queenAnalyticsProvider =
                QueenHelper(queenDatabase).let { queenHelper ->
                    QueenAnalyticsProvider(queenHelper, queenDatabase).also {
                        hapiInstance.queenHelper = queenHelper
                        eventsHandler.registerEventsDelegate(queenHelper)
                    }
                }
            // Analytics gets its provider before SdkStartedEvent is tracked, so that event reaches
            // the queen provider.
            Analytics
                .systemProperties(SystemPropertiesProvider)
                .provider(queenAnalyticsProvider).let {
                    eventsHandler.registerEventsDelegate(SystemPropertiesProvider)
                    // The !! throws here, inside the background task, if no application has been
                    // registered.
                    FireCrasher.install(
                        ApplicationProvider.getApplication()!!,
                        CrashListenerDelegate(it)
                    )

                    // The cloud API service starts only on Android payment devices, after
                    // analytics is configured.
                    if (AndroidDeviceIdentifier.device.isAndroidPayment) {
                        HapiManager.initCloudApiService(hapiInstance, it)
                    }
                    Analytics.track(SdkStartedEvent())
                }
        }

        return hapiInstance
    }

    /**
     * Only the shared secret is checked; a blank one is logged and rejected, and the other
     * parameters are not inspected.
     */
    @Throws(InvalidParameterException::class)
    fun validateParameters(
        delegate: Events.Common,
        context: Context,
        credentials: BraberixCredentials,
        settings: Settings = Settings()
    ) {
        val sharedSecret = credentials.sharedSecret
        if (Util.isBlank(sharedSecret)) {
            Logger.log(
                LogLevel.Info,
                "Could not initialize Braberix's SDK. Unable to set a null shared secret"
            )
            throw InvalidParameterException(
                "Could not initialize Braberix's SDK. Unable to set a null shared secret"
            )
        }
    }
}
