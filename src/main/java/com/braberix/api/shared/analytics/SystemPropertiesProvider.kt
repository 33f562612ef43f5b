/*
 * Builds the map of app, device, locale and SDK details that it supplies as its properties,
 * computing each value again on every read. It also listens for transaction status updates. Once
 * initialisation completes, it stores the reported serial number, and the serial getter returns
 * that stored value instead of looking it up from system properties.
 */
package com.braberix.api.shared.analytics

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Device
import com.braberix.api.shared.Events
import com.braberix.api.shared.Logger
import com.braberix.api.shared.Manufacturer
import com.braberix.api.shared.StatusInfo
import com.braberix.api.shared.Util
import com.braberix.api.shared.analytics.providers.PropertiesProvider
import com.braberix.api.shared.i18n.I18n

object SystemPropertiesProvider : PropertiesProvider,
    Events.CurrentTransactionStatus {
    /**
     * An empty value means no serial has been received yet, and the getter falls back to a lookup.
     */
    var serialNumber = ""
        @Suppress("TooGenericExceptionCaught")
        get() {
            val defaultVal = ""
            // A serial stored by currentTransactionStatus takes priority over the system property
            // lookup.
            if (field != "") {
                return field
            }
            try {
                // Reflection reaches the hidden android.os.SystemProperties class and its
                // get(String) method.
                val c = Class.forName("android.os.SystemProperties")
                val get = c.getMethod("get", String::class.java)
                // Each later key is read only when the earlier call returns null, with
                // Build.SERIAL as the last fallback; the result is not stored, so the lookup
                // repeats on every read.
                return get.invoke(
                    c,
                    "gsm.sn1"
                ) as String? ?: get.invoke(
                    c,
                    "ril.serialnumber"
                ) as String? ?: get.invoke(
                    c,
                    "ro.serialno"
                ) as String? ?: (get.invoke(
                    c,
                    "sys.serialnumber"
                ) as String? ?: Build.SERIAL)
            } catch (ignored: Exception) {
            }
            // Reached only when the reflective lookup throws.
            return defaultVal
        }

    val app: Map<String, String>
        get() = mapOf(
            "version" to getAppVersion(),
            "name" to getAppName()
        )

    /**
     * Returns the empty string when there is no context or the package lookup fails, before any
     * prefix is applied.
     */
    fun getAppVersion(): String {
        var version = ""
        val context = ApplicationProvider.getApplicationContext()
        try {
            val pInfo: PackageInfo? = context?.packageManager?.getPackageInfo(
                context.packageName,
                0
            )
            version = pInfo?.versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error(e)
        }

        // Prefix the version based on the device manufacturer.
        return when (AndroidDeviceIdentifier.getDevice().manufacturer()) {
            // For example, versionName 1.2 becomes 20.1.2 on PAX and 30.1.2 on TELPO; other
            // manufacturers get it unchanged.
            Manufacturer.PAX -> {
                "20.$version"
            }

            Manufacturer.TELPO -> {
                "30.$version"
            }

            else -> {
                version
            }
        }
    }

    /**
     * With no context, the safe call chain yields null, and toString turns that into the text
     * null.
     */
    fun getAppName(): String {
        val context = ApplicationProvider.getApplicationContext()
        return context?.applicationInfo?.loadLabel(context.packageManager)
            .toString()
    }

    val sdkVersion: String
        get() = "7.1004.3"

    val systemVersion: String
        get() = Build.VERSION.RELEASE

    val platform: String
        get() = "Android"

    val os: Map<String, String>
        get() = mapOf(
            "platform" to platform,
            "version" to systemVersion
        )

    val timestamp: String
        get() = Util.getFormattedNowDateMillis()

    val locale: String
        get() = I18n.locale.displayName

    val language: String
        get() = I18n.language

    /**
     * Rebuilt on each read, so the timestamp and serial number reflect the moment of access;
     * production is always true.
     */
    override val properties: Map<String, Any>
        get() = mapOf(
            "app" to app,
            "i18n" to mapOf(
                "locale" to locale,
                "language" to language
            ),
            "model" to Build.MODEL,
            "os" to os,
            "production" to true,
            "serialNumber" to serialNumber,
            "sdkVersion" to sdkVersion,
            "timestamp" to timestamp
        )

    override fun currentTransactionStatus(
        info: StatusInfo,
        device: Device
    ) {
        // Only InitialisationComplete updates the stored serial; other statuses leave it as it
        // was.
        if (StatusInfo.Status.InitialisationComplete == info.status) {
            serialNumber = info.deviceStatus.serialNumber
        }
    }
}
