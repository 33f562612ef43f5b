package app.scanner

import android.util.Log
import app.ble.BleUuids
import app.ble.GattOperations
import ca.albevo.elmetor.scanner.BellSDKListener
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellError
import device.DeviceInfo
import elmetor.DeviceTag
import app.events.BellEvent2
import java.util.Objects
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.takeWhile
import util.AuthStatus
import util.BellUtils
import util.CommandCodes
import util.HexConverter
import util.StatusFields
import util.SyncState

/**
 * Controller for Bell device BLE operations.
 */
object BellController {
    @JvmField
    var listener: BellSDKListener? = null

    @JvmField
    var bluetoothService: BluetoothLeService? = null

    @JvmField
    var deviceInfo: DeviceInfo? = null

    @JvmField
    var rawResponses: ArrayList<String>? = null

    /**
     * Runs the connection sequence in order: read versions, check status, authorize, write the
     * time, wait for status, then unsubscribe. Each failure disconnects, emits one error event and
     * returns.
     */
    suspend fun setUp() {
        try {
            bluetoothService?.pendingListener
            BellUtils.debugLog()

            val version1 = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    service = it,
                    serviceUuid = BleUuids.deviceInfoService,
                    characteristicUuid = BleUuids.hardwareVersion
                )
            }
            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            // A missing service or failed read stores a null label under this tag.
            deviceInfo?.fieldValues?.put(DeviceTag.HARDWARE_VERSION, version1?.payloadLabel())

            val version2 = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    service = it,
                    serviceUuid = BleUuids.deviceInfoService,
                    characteristicUuid = BleUuids.firmwareVersion
                )
            }
            Log.i("ElmeTor.Scanner", "Reading firmware version...")
            // This label is parsed again below to choose the status path, so it must be stored
            // before that check.
            deviceInfo?.fieldValues?.put(DeviceTag.FIRMWARE_VERSION, version2?.payloadLabel())

            val statusPacket = bluetoothService?.let {
                GattOperations.subscribeCharacteristic(
                    service = it,
                    serviceUuid = BleUuids.deviceInfoService,
                    characteristicUuid = BleUuids.statusCharacteristic
                )
            }?.firstOrNull()
            Objects.toString(statusPacket?.resultCode())
            BellUtils.debugLog()

            // With no status packet the delay check is skipped and setup goes on to authorization.
            if (statusPacket != null) {
                val statusHex = statusPacket.payloadLabel()
                if (statusHex == null) {
                    disconnect()
                    bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                    return
                }

                val dict = HashMap<Int, String>()
                // A payload not framed by "82" and "AF" leaves dict empty, so the field lookup
                // below finds nothing and the device is reported as not supporting the feature.
                if (statusHex.startsWith("82") && statusHex.endsWith("AF")) {
                    // Skip the 3-byte header and the trailing "AF" marker
                    var payload = statusHex.drop(6).dropLast(2)
                    // Records: 1-byte code, 1-byte length, then the value bytes
                    while (payload.length >= 3) {
                        val code = payload.substring(0, 2).toInt(16)
                        // Hex string offset past this record. For example, "080100" has code 0x08
                        // and length 1, so end is 1*2+4 = 6 and the value is "00". A length longer
                        // than the remaining text makes substring throw, which the catch reports
                        // as ConnectionFailed.
                        val end = payload.substring(2, 4).toInt(16) * 2 + 4
                        dict[code] = payload.substring(4, end)
                        payload = payload.drop(end)
                    }
                }

                deviceInfo?.let { info ->
                    rawResponses?.add(statusHex)
                    // The raw status is recorded only when deviceInfo is set. It is applied even
                    // when dict is empty.
                    info.updateStatus(HexConverter.parseStatus(statusHex))
                }
                dict.map { "${it.key} - ${it.value}" }.joinToString(", ")
                BellUtils.debugLog()

                // A missing or non-hex field means the feature is unsupported. Any nonzero value
                // means the device is in delay.
                val intVal = dict[StatusFields.codeOf(8)]?.toIntOrNull(16)
                dict[StatusFields.codeOf(8)]
                BellUtils.debugLog()
                if (intVal == null) {
                    disconnect()
                    bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                    return
                }
                if (intVal != 0) {
                    disconnect()
                    bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.LoRaInDelay()))
                    return
                }
            }

            val currentService = bluetoothService
            // When services are not ready, authorization is skipped and Authorized is still
            // emitted.
            if (currentService != null && currentService.isServicesReady()) {
                bluetoothService?.let {
                    GattOperations.writeCharacteristic(
                        service = it,
                        serviceUuid = BleUuids.authService,
                        characteristicUuid = BleUuids.sessionKey,
                        value = HexConverter.hexToBytes(
                            HexConverter.buildCommand(
                                bluetoothService?.pendingListener?.identifier,
                                version2?.rawPayload(),
                                commandCode = CommandCodes.of(2)
                            )
                        )
                    )
                }
                Log.i("ElmeTor.Scanner", "Writing session key...")

                val authResponse = bluetoothService?.let {
                    GattOperations.readCharacteristic(
                        service = it,
                        serviceUuid = BleUuids.authService,
                        characteristicUuid = BleUuids.authStatus
                    )
                }
                BellUtils.debugLog()
                // A response matching no code gives a null ordinal, which falls to
                // AuthorizationFailed.
                val authStatus = AuthStatus.values().firstOrNull { it.code == authResponse?.payloadLabel() }
                // The entry at ordinal 2 accepts the key, ordinal 3 means it expired
                when (authStatus?.ordinal) {
                    2 -> Unit
                    3 -> {
                        disconnect()
                        bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.AuthorizationExpired()))
                        return
                    }
                    else -> {
                        disconnect()
                        bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.AuthorizationFailed()))
                        return
                    }
                }
            }

            bluetoothService?.events?.emit(BellEvent2.Authorized)

            bluetoothService?.let {
                val (timestamp, timezone) = BellUtils.currentTime()
                GattOperations.writeCharacteristic(
                    service = it,
                    serviceUuid = BleUuids.timeService,
                    characteristicUuid = BleUuids.timeCharacteristic,
                    // The device expects the time bytes in reverse order
                    value = HexConverter.hexToBytes(timestamp?.let { value -> BellUtils.toHex(value) }).reversedArray()
                )
            }
            BellUtils.debugLog()

            // A missing or unparsable firmware version counts as 0.0 and selects the single-read
            // path.
            val firmwareNumber = deviceInfo?.fieldValues?.get(DeviceTag.FIRMWARE_VERSION)
                ?.let { BellUtils.versionNumber(it).toDoubleOrNull() } ?: 0.0

            if (firmwareNumber >= 152.9) {
                // Newer firmware streams status updates until they settle
                var lastState: String? = SyncState.NOTHING.value
                val service = bluetoothService
                if (service != null) {
                    // Collection stops at the first packet equal to the previous one. lastState
                    // starts at SyncState.NOTHING, so a first packet with that value ends at once.
                    // A null flow skips the wait.
                    GattOperations.observeCharacteristic(
                        service = service,
                        serviceUuid = BleUuids.deviceInfoService,
                        characteristicUuid = BleUuids.statusCharacteristic
                    )
                        ?.takeWhile { it.payloadLabel() != lastState }
                        ?.collect { lastState = it.payloadLabel() }
                }
            } else {
                val response = bluetoothService?.let {
                    GattOperations.subscribeCharacteristic(
                        service = it,
                        serviceUuid = BleUuids.deviceInfoService,
                        characteristicUuid = BleUuids.statusCharacteristic
                    )
                }?.firstOrNull()
                Objects.toString(response?.resultCode())
                BellUtils.debugLog()

                // This path only records the status. It makes no delay check.
                if (response != null) {
                    val responseHex = response.payloadLabel()
                    if (responseHex == null) {
                        disconnect()
                        bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                        return
                    }

                    val dict = HashMap<Int, String>()
                    if (responseHex.startsWith("82") && responseHex.endsWith("AF")) {
                        // Skip the 3-byte header and the trailing "AF" marker
                        var payload = responseHex.drop(6).dropLast(2)
                        // Records: 1-byte code, 1-byte length, then the value bytes
                        while (payload.length >= 3) {
                            val code = payload.substring(0, 2).toInt(16)
                            val end = payload.substring(2, 4).toInt(16) * 2 + 4
                            dict[code] = payload.substring(4, end)
                            payload = payload.drop(end)
                        }
                    }

                    deviceInfo?.let { info ->
                        rawResponses?.add(responseHex)
                        info.updateStatus(HexConverter.parseStatus(responseHex))
                    }
                    dict.map { "${it.key} - ${it.value}" }.joinToString(", ")
                    BellUtils.debugLog()
                }
            }

            // Runs after either status path, so the subscription is released on success.
            bluetoothService?.let {
                GattOperations.unsubscribeCharacteristic(
                    service = it,
                    serviceUuid = BleUuids.deviceInfoService,
                    characteristicUuid = BleUuids.statusCharacteristic
                )
            }
        } catch (error: Exception) {
            // Any exception from any step, including record parsing, ends in disconnect and
            // ConnectionFailed.
            ErrorLogger.logException(error)
            disconnect()
            bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.ConnectionFailed()))
        }
    }
}
