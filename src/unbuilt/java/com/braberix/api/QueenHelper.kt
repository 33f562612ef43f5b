/*
 * Keeps one stored preference record (serial, ssk, type) and builds three transaction-feed API
 * objects authenticated from it. On construction it reads the first stored record, if any, and
 * initialises the APIs from it. When a status event reports InitialisationComplete, it updates or
 * inserts that record and re-initialises the APIs with the new values. All three APIs share one
 * client, whose default headers and key are set by each initApis call.
 */
package com.braberix.api

import com.braberix.api.analytics.QueenDatabase
import com.braberix.api.analytics.QueenPreferencesEntity
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Device
import com.braberix.api.shared.Events
import com.braberix.api.shared.StatusInfo
import com.braberix.api.shared.Util
import com.braberix.api.txnfeed.api.CountApi
import com.braberix.api.txnfeed.api.StatisticsApi
import com.braberix.api.txnfeed.api.SumApi
import com.braberix.api.txnfeed.client.Configuration
import com.braberix.api.txnfeed.client.auth.ApiKeyAuth

class QueenHelper(val db: QueenDatabase): Events.CurrentTransactionStatus {
    private val client = Configuration.getDefaultApiClient()
    private var currentPreference: QueenPreferencesEntity? = null

    var countApi: CountApi? = null
    private set

    var statisticsApi: StatisticsApi? = null
    private set

    var sumApi: SumApi? = null
    private set

    init {
        client.basePath = "https://txnfeed.example"

        getCurrentPreference()?.let {
            currentPreference = it
            // The !! assertions throw if the stored row has a null serial, ssk or type.
            initApis(it.serial!!, it.ssk!!, it.type!!)
        }
    }

    /**
     * Returns the first row when there are several, or null when the preferences accessor is null
     * or the list is empty.
     */
    private fun getCurrentPreference(): QueenPreferencesEntity? {
        val list = db.preferences?.all()
        return if (list.isNullOrEmpty()) {
            null
        } else {
            list.first()
        }
    }

    fun initApis(serial: String, ssk: String, type: String) {
        // One date string feeds both the timestamp header and the key derivation, so the two
        // always match.
        val date = Util.getFormattedNowDate()
        val key = CloudApiUtils.generateCRKeyCloud(serial, date, type, ssk)
        client.addDefaultHeader("timestamp", date)
        client.addDefaultHeader("CrKeyCloud", key)
        (client.getAuthentication("CRKeyAuth") as ApiKeyAuth).apiKey = key

        statisticsApi = StatisticsApi(client)
        countApi = CountApi(client)
        sumApi = SumApi(client)
    }

    override fun currentTransactionStatus(info: StatusInfo, device: Device) {
        if (info.status == StatusInfo.Status.InitialisationComplete) {
            val serial = info.deviceStatus.serialNumber
            // A missing encrypted secret is stored and used as an empty string.
            val ssk = device.encryptedSharedSecret ?: ""
            // The type is the Android payment device name, or otherwise the model derived from the
            // serial.
            val type = if (AndroidDeviceIdentifier.getDevice().isAndroidPayment) {
                AndroidDeviceIdentifier.getDevice().name
            } else {
                Util.getDatecsModelFromSerialNumber(serial).name
            }

            val preference = currentPreference
            if (preference != null) {
                preference.serial = serial
                preference.type = type
                preference.ssk = ssk
                db.preferences?.update(preference)
            } else {
                val entity = QueenPreferencesEntity()
                entity.serial = serial
                entity.ssk = ssk
                entity.type = type
                db.preferences?.insert(entity)
                // Re-reads the table so later events update the inserted row instead of inserting
                // another.
                currentPreference = getCurrentPreference()
            }

            initApis(serial, ssk, type)
        }
    }
}
