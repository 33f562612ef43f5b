package com.braberix.api.paymentsdk.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.paymentsdk.InstancesManager
import com.braberix.api.paymentsdk.multimedia.CardReaderSounds
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.Manufacturer
import com.braberix.api.shared.XmlTags
import com.braberix.api.shared.analytics.SystemPropertiesProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * Facts about the terminal the SDK runs on: maker, serial number, OS, network, battery. Open, as
 * the cloud's device status response extends it.
 */
open class AppInfoUtil {
companion object {

    /**
     * Battery values by XmlTags name, kept up to date by the receiver from getBatteryStatusReceiver.
     */
    private val batteryStatus = ConcurrentHashMap<String, String>()

    /**
     * The maker of this terminal, from its model; INVALID when the model is not a known terminal.
     */
    @JvmStatic
    fun detectDevice(): Manufacturer = AndroidDeviceIdentifier.device.manufacturer()

    /**
     * The serial number from the system properties; "" when none can be read.
     */
    @JvmStatic
    fun getSerialNumber(): String = SystemPropertiesProvider.serialNumber

    /**
     * The last 8 characters of the serial number (the 8-character IFD serial number), left-padded
     * with '0' when the serial is shorter.
     */
    @JvmStatic
    fun getLast8DigitSN(): String = getSerialNumber().takeLast(8).padStart(8, '0')

    @JvmStatic
    fun getTerminalOsVersion(): String = Build.VERSION.RELEASE ?: ""

    /**
     * True when the terminal has a connected network. False without an application context.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val context = ApplicationProvider.getApplicationContext() ?: return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun playContactlessBeepError(context: Context) {
        InstancesManager.getSoundPlayer().playSound(context, CardReaderSounds.CONTACTLESS_ERROR)
    }

    /**
     * A receiver for ACTION_BATTERY_CHANGED that records the charge level (percent), voltage (mV),
     * whether it is charging and whether external power is plugged in.
     */
    @JvmStatic
    fun getBatteryStatusReceiver(): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            if (level >= 0 && scale > 0) {
                batteryStatus[XmlTags.BatteryStatus.name] = (level * 100 / scale).toString()
            }
            batteryStatus[XmlTags.BatterymV.name] = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0).toString()
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            batteryStatus[XmlTags.BatteryCharging.name] = (status == BatteryManager.BATTERY_STATUS_CHARGING).toString()
            batteryStatus[XmlTags.ExternalPower.name] = (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0).toString()
        }
    }

    /**
     * The terminal's status by XmlTags name: serial number, application name and version, and the
     * battery values last received (absent until the battery receiver has run).
     */
    @JvmStatic
    fun getDeviceStatus(): Map<String, String> {
        val status = HashMap<String, String>(batteryStatus)
        status[XmlTags.SerialNumber.name] = getSerialNumber()
        status[XmlTags.ApplicationName.name] = SystemPropertiesProvider.getAppName()
        status[XmlTags.ApplicationVersion.name] = SystemPropertiesProvider.getAppVersion()
        return status
    }
}
}
