/*
 * Holds the statistics, sum and count API clients and keeps their authentication in step with the
 * terminal's stored credentials. At construction it loads the saved preference row, if there is
 * one, and signs the shared ApiClient with it. Later, when a transaction status reports that
 * initialisation or a configuration update has finished, it saves the device's serial, secret and
 * type and signs the client again. The API properties stay null until a first set of credentials
 * exists, which the analytics provider checks before sending.
 */
package com.braberix.api.analytics

import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Device
import com.braberix.api.shared.Events
import com.braberix.api.shared.StatusInfo
import com.braberix.api.shared.Util
import com.braberix.api.shared.cloud.CloudUtils
import com.braberix.api.txnfeed.api.CountApi
import com.braberix.api.txnfeed.api.StatisticsApi
import com.braberix.api.txnfeed.api.SumApi
import com.braberix.api.txnfeed.client.ApiClient
import com.braberix.api.txnfeed.client.Configuration
import com.braberix.api.txnfeed.client.auth.ApiKeyAuth

/**
 * Intermediate layer between the queen classes and the other SDK classes.
 */
class QueenHelper(val db: QueenDatabase) : Events.CurrentTransactionStatus {

    private val client: ApiClient = Configuration.getDefaultApiClient()
    var statisticsApi: StatisticsApi? = null
        private set
    var sumApi: SumApi? = null
        private set
    var countApi: CountApi? = null
        private set

    private var currentPreference: QueenPreferencesEntity? = null

    init {
        client.basePath = "https://txnfeed.payments.example"

        currentPreference = getCurrentPreference()
        if (currentPreference != null)
            initApis(currentPreference!!.serial, currentPreference!!.ssk, currentPreference!!.type)
    }

    /**
     * Gets from the db the current preferences.
     * @return A preferencesEntity with the current preferences.
     */
    private fun getCurrentPreference(): QueenPreferencesEntity? {
        val list = db.preferences?.all()

        // Only the first stored row is used as the current preference.
        return if (list.isNullOrEmpty())
            null
        else
            list.first()
    }

    /**
     * Initialize all the ApiKey for the requests to the statistics server.
     */
    fun initApis(serial: String, ssk: String, type: String) {
        // The token is derived from this timestamp, so both are sent together as default headers,
        // and the token is also set as the CRKeyAuth key.
        val timestamp = Util.getFormattedNowDate()
        val token = CloudUtils.generateCRKeyCloud(serial, timestamp, type, ssk)

        client.addDefaultHeader("timestamp", timestamp)
        client.addDefaultHeader("CrKeyCloud", token)
        val CRKeyAuth = client.getAuthentication("CRKeyAuth") as ApiKeyAuth
        CRKeyAuth.apiKey = token
        statisticsApi = StatisticsApi(client)
        countApi = CountApi(client)
        sumApi = SumApi(client)
    }

    override fun currentTransactionStatus(info: StatusInfo, device: Device) {
        when (info.status) {
            StatusInfo.Status.InitialisationComplete, StatusInfo.Status.UpdateConfigFinished -> {
                val serial = info.deviceStatus.serialNumber
                // A missing encrypted secret is stored and signed as an empty string.
                val ssk = device.encryptedSharedSecret ?: ""
                // Android payment devices use their own name; any other device takes its model
                // from the serial number.
                val type = if (AndroidDeviceIdentifier.device.isAndroidPayment)
                    AndroidDeviceIdentifier.device.name
                else
                    Util.getDatecsModelFromSerialNumber(serial).name

                if (currentPreference != null) {
                    currentPreference?.serial = serial
                    currentPreference?.ssk = ssk
                    currentPreference?.type = type

                    db.preferences?.update(currentPreference!!)
                } else {
                    val entity = QueenPreferencesEntity()
                    entity.serial = serial
                    entity.ssk = ssk
                    entity.type = type

                    db.preferences?.insert(entity)
                    // Reading the row back fetches it with its generated id, so later updates
                    // target that row.
                    currentPreference = getCurrentPreference()
                }

                initApis(serial, ssk, type)
            }
            else -> {
            }
        }
    }
}
