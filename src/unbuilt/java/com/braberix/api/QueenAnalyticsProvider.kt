/*
 * Queues analytics events in a local database cache and uploads them in a background loop. track
 * stores each event as a cached JSON entry. A coroutine, started at construction when an
 * application context exists, repeatedly walks the cache and posts each entry through the helper's
 * statistics API. It deletes entries that succeed and counts attempts on those that fail.
 */
package com.braberix.api

import com.braberix.api.analytics.QueenCacheEntity
import com.braberix.api.analytics.QueenDatabase
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.ConverterUtil
import com.braberix.api.shared.Logger
import com.braberix.api.shared.analytics.events.AnalyticsEvent
import com.braberix.api.shared.analytics.providers.AnalyticsProvider
import com.braberix.api.txnfeed.client.ApiException
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class QueenAnalyticsProvider(private val helper: QueenHelper, private val db: QueenDatabase) : AnalyticsProvider {


    companion object {
        /**
         * Pause in seconds between passes over the cache: 10 gives 10000 ms.
         */
        const val waitInterval = 10L
    }

    private var sendJob: Job? = null

    init {
        if (ApplicationProvider.getApplicationContext() != null && sendJob == null) {
            startThread()
        }
    }

    /**
     * Event properties are copied first and defaults second, so a default wins on a shared key.
     * When db.cache is null the event is dropped.
     */
    override fun track(event: AnalyticsEvent, defaultProperties: Map<String, Any>) {
        if (db.cache != null) {
            val map = HashMap<String, Any>()
            map.putAll(event.properties)
            map.putAll(defaultProperties)
            val entity = QueenCacheEntity()
            entity.key = "sdk_" + event.collection
            entity.payload = ConverterUtil.convertToJSON(map)
            db.cache?.insert(entity)
        }
    }

    private fun startThread() {
        sendJob = GlobalScope.launch {
            while (true) {
                if (helper.statisticsApi != null && db.cache != null) {
                    db.cache?.all()?.forEach { entity ->
                        // Back off longer for entries that already failed
                        delay(TimeUnit.SECONDS.toMillis(entity.attempts))
                        try {
                            val map = ConverterUtil.getModelObjectFromJSON(entity.payload, Map::class.java)
                            val response = helper.statisticsApi?.postDeviceStats(entity.key, map as Map<String, Any>)
                            // A null or blank error message counts as success and removes the
                            // entry. Otherwise attempts rise by one and are saved, which lengthens
                            // the entry's next wait.
                            if (response?.errorMessage.isNullOrBlank()) {
                                db.cache?.delete(entity)
                            } else {
                                entity.attempts++
                                db.cache?.update(entity)
                            }
                        } catch (e: ApiException) {
                            Logger.debug("Exception when calling StatisticsApi#postDeviceStats -> Reason:" + e.responseBody)
                            entity.attempts++
                            db.cache?.update(entity)
                        }
                    }
                }

                delay(TimeUnit.SECONDS.toMillis(waitInterval))
            }
        }
    }
}
