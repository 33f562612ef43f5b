package app.scanner

import android.util.Log
import app.ble.BleUuids
import app.ble.GattOperations
import app.events.BellEvent2
import beacon.decode.ActivationCodes
import beacon.decode.BellDeviceMapper
import beacon.decode.PayloadUtils
import elmetor.BellDeviceImpl
import elmetor.DeviceTag
import ca.albevo.elmetor.scanner.BellSDKListener
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellError
import java.util.Objects
import kotlinx.coroutines.flow.firstOrNull

/**
 * The main facade for interacting with Bell sensing devices.
 *
 * This object holds the Bluetooth service and the connected device, and runs the setup
 * sequence once a device is connected.
 */
object BellController {
    private const val TAG = "ElmeTor.Scanner"

    /**
     * The active listener that receives callbacks from the SDK.
     */
    internal var listener: BellSDKListener? = null

    /**
     * The connected Bluetooth LE service.
     */
    internal var service: BluetoothLeService? = null

    /**
     * Basic info and field values for the connected device.
     */
    internal var device: BellDeviceImpl? = null

    /**
     * Raw metadata strings read from connected devices.
     */
    internal var addrs: ArrayList<String>? = null

    // ============================================
    // Setup
    // ============================================

    /**
     * Performs the initial setup sequence after connection.
     *
     * Flow:
     * 1. Reads hardware and firmware versions.
     * 2. Writes the authorization key built from the device address and firmware.
     * 3. Reads the activation result; if it is not a success, disconnects and reports an
     *    authorization error.
     * 4. On success, stores the device mode, writes the time value and reads the device metadata.
     *
     * Any exception disconnects and reports [BellError.ConnectionFailed].
     */
    internal suspend fun setup() {
        try {
            val s = service
            // No service, or one not ready, returns without emitting any event.
            if (s == null || !s.isReady) return

            // 1. Read hardware version
            val hardware = GattOperations.readChar(s, BleUuids.INFO_SERVICE, BleUuids.HARDWARE_VERSION_CHAR)
            Log.i(TAG, "Reading hardware version...")
            device?.data?.set(DeviceTag.HARDWARE_VERSION, hardware?.str)

            // 2. Read firmware version
            val firmware = service?.let {
                GattOperations.readChar(it, BleUuids.INFO_SERVICE, BleUuids.FIRMWARE_VERSION_CHAR)
            }
            device?.data?.set(DeviceTag.FIRMWARE_VERSION, firmware?.str)

            service?.channel?.emit(BellEvent2.Idle)

            // 3. Write authorization key
            service?.let {
                // The key depends on the firmware id, so the firmware read above must come first.
                val payload = PayloadUtils.hexToBytes(
                    PayloadUtils.makePayloadString(
                        address = service?.entry?.address,
                        firmwareVersion = firmware?.id
                    )
                )
                GattOperations.writeChar(it, BleUuids.AUTH_SERVICE, BleUuids.KEY_CHAR, payload)
            }
            Log.i(TAG, "Writing key...")
            BellDeviceMapper.trace()

            // 4. Read activation result
            val result = service?.let {
                GattOperations.readChar(it, BleUuids.AUTH_SERVICE, BleUuids.ACTIVATION_RESULT_CHAR)
            }
            Log.i(TAG, "Reading activation result...")

            // A null read or an unknown code matches no entry and falls to the AuthorizationFailed
            // branch.
            when (ActivationCodes.values().firstOrNull { it.code == result?.str }) {
                ActivationCodes.SUCCESS -> {
                    device?.installedUtc = 0
                    device?.data?.set(
                        DeviceTag.DEVICE_MODE,
                        device?.installedUtc?.let { BellDeviceMapper.modeName(it) }
                    )
                    device?.notifyChanged()

                    // 5. Write time value (little-endian)
                    service?.let {
                        val (timestamp, offset) = BellDeviceMapper.currentTimeParts()
                        // Reversing the decoded bytes sends them low byte first. For example,
                        // "01020304" is written as 04 03 02 01.
                        val data = PayloadUtils.hexToBytes(
                            timestamp?.let { t -> BellDeviceMapper.toHex(t) }
                        ).reversedArray()
                        GattOperations.writeChar(it, BleUuids.TIME_SERVICE, BleUuids.TIME_CHAR, data)
                    }

                    // 6. Read device metadata from the first notification
                    BellDeviceMapper.trace()
                    val metadata = service?.let {
                        // Suspends until the first notification arrives. It yields null if the
                        // flow ends without one.
                        GattOperations.observeChar(it, BleUuids.INFO_SERVICE, BleUuids.METADATA_CHAR)
                    }?.firstOrNull()

                    if (metadata != null) {
                        val hex = metadata.str
                        // Returns before isConfigured is set, so the device stays unconfigured.
                        if (hex == null) {
                            disconnect()
                            service?.channel?.emit(BellEvent2.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                            return
                        }

                        // Tag-length-value entries between a 6-char header and a 2-char trailer
                        val dataPoints = hashMapOf<Int, String>()
                        // Only frames framed by "82" and "AF" are split into entries. Other frames
                        // leave dataPoints empty, but the raw hex is still stored below.
                        if (hex.startsWith("82") && hex.endsWith("AF")) {
                            var str = hex.drop(6).dropLast(2)
                            while (str.length >= 3) {
                                // Each entry is a 2-char hex tag, a 2-char hex length in bytes,
                                // then length*2 hex chars of value. For example, "0102ABCD" gives
                                // tag 1 and value "ABCD", then advances 8 chars.
                                val t = str.substring(0, 2).toInt(16)
                                val l = str.substring(2, 4).toInt(16)
                                // A length that runs past the end throws here, and the catch below
                                // reports it as ConnectionFailed.
                                val v = str.substring(4, 4 + l * 2)
                                dataPoints[t] = v
                                str = str.drop(4 + l * 2)
                            }
                        }
                        device?.let {
                            // Nothing is recorded when device is null, and the add is skipped when
                            // addrs is null.
                            addrs?.add(hex)
                            it.metadata2 = PayloadUtils.hexToBase64(hex)
                        }
                        dataPoints.map { p -> "${p.key} - ${p.value}" }.joinToString(", ")
                        BellDeviceMapper.trace()
                    }

                    // Observation is stopped whether or not metadata arrived.
                    service?.let {
                        GattOperations.stopObservingChar(it, BleUuids.INFO_SERVICE, BleUuids.METADATA_CHAR)
                    }
                    // Only the SUCCESS path reaches this, and only when the metadata had a string
                    // form.
                    device?.isConfigured = true
                }
                ActivationCodes.EXPIRED -> {
                    BellDeviceMapper.trace()
                    Objects.toString(device)
                    BellDeviceMapper.trace()
                    disconnect()
                    service?.channel?.emit(BellEvent2.ErrorEvent(BellError.AuthorizationExpired()))
                }
                else -> {
                    BellDeviceMapper.trace()
                    Objects.toString(device)
                    BellDeviceMapper.trace()
                    disconnect()
                    service?.channel?.emit(BellEvent2.ErrorEvent(BellError.AuthorizationFailed()))
                }
            }
        } catch (e: Exception) {
            // This covers GATT failures and metadata parse errors alike.
            ErrorReporter.report(e)
            disconnect()
            service?.channel?.emit(BellEvent2.ErrorEvent(BellError.ConnectionFailed()))
        }
    }
}
