/*
 * Queues analytics events in a local database table and drains them from a background coroutine
 * that posts each entry to the statistics API. track stores each event as an entry keyed by its
 * collection, with a JSON payload. The loop started at construction reads every cached entry,
 * waits longer before resending entries that failed more often, and removes entries once they are
 * delivered or out of attempts. The loop starts only when an application context exists, and it
 * sends nothing while the helper has no statistics API.
 */
package com.braberix.api.analytics

import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.ExceptionHandlerFactory
import com.braberix.api.shared.Logger
import com.braberix.api.shared.analytics.events.AnalyticsEvent
import com.braberix.api.shared.analytics.providers.AnalyticsProvider
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Analytics provider that caches events locally and sends them to the statistics API.
 */
class QueenAnalyticsProvider(private val helper: QueenHelper, private val db: QueenDatabase) : AnalyticsProvider {

    private var sendJob: Job? = null
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandlerFactory.generateInstance()
    private val job: Job = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.IO + job + exceptionHandler)

    init {
        // Without a context no sender is launched; sendJob is still null at this point because
        // init runs once.
        if (ApplicationProvider.getApplicationContext() != null && sendJob == null) {
            startThread()
        }
    }

    /**
     * Stores the event, merged with the `defaultProperties`, in the local cache.
     */
    override fun track(event: AnalyticsEvent, defaultProperties: Map<String, Any>) {
        if (db.cache != null) {
            val props = HashMap<String, Any?>()
            props.putAll(event.properties)
            // Default properties are added last, so they overwrite event properties that have the
            // same key.
            props.putAll(defaultProperties)

            val data = QueenCacheEntity()
            data.key = "sdk_${event.collection}"
            data.payload = ConverterUtil.convertToJSON(props)

            db.cache?.insert(data)
        }
    }

    /**
     * Periodically sends the cached events, waiting longer for entries that already failed.
     */
    private fun startThread() {
        sendJob = coroutineScope.launch {
            while (true) {
                if (helper.statisticsApi != null) {
                    db.cache?.all()?.forEach {
                        try {
                            // The wait grows with the entry's attempts, for example 0 s for an
                            // entry with 0 attempts and 2 s for one with 2.
                            delay(TimeUnit.SECONDS.toMillis(it.attempts.toLong()))

                            val properties = ConverterUtil.getModelObjectFromJSON(it.payload, Map::class.java) as Map<String, Any>

                            val errorMessage = helper.statisticsApi?.postDeviceStats(it.key, properties)?.errorMessage

                            // A null or blank error message counts as delivered.
                            if (errorMessage.isNullOrBlank()) {
                                db.cache?.delete(it)
                            } else
                                updateOrDelete(it)
                        } catch (e: Exception) {
                            Logger.debug("Exception when calling StatisticsApi#postDeviceStats -> Reason:${e.localizedMessage}")
                            updateOrDelete(it)
                        }
                    }
                }

                // Waits waitInterval seconds (10) between passes over the cache.
                delay(TimeUnit.SECONDS.toMillis(waitInterval))
            }
        }
    }

    fun updateOrDelete(entity: QueenCacheEntity) {
        // Once attempts reaches maxAttemps (5), the entry is dropped; otherwise the counter grows,
        // which also lengthens its next delay.
        if (entity.attempts >= maxAttemps) {
            db.cache?.delete(entity)
        } else {
            entity.attempts = entity.attempts + 1
            db.cache?.update(entity)
        }
    }

    companion object {
        const val maxAttemps = 5
        const val waitInterval = 10L
    }
}
