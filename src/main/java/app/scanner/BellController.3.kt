package app.scanner

import android.util.Log
import app.util.hexToBase64
import app.util.logDebug
import elmetor.BellDeviceImpl
import elmetor.DeviceTag
import ca.albevo.elmetor.scanner.BellSDKListener
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellError
import app.ble.BleUuids
import app.ble.CommandPacket
import app.ble.readCharacteristic
import app.ble.subscribeCharacteristic
import events.BellEvent2
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

object BellController {

    @JvmField
    var sdkListener: BellSDKListener? = null

    @JvmField
    var bluetoothService: BluetoothLeService? = null
    @JvmField
    var deviceInfo: BellDeviceImpl? = null
    @JvmField
    var addressList: ArrayList<String>? = null


    /**
     * Reads hardware and firmware versions, then the first LoRa packet. Each rejection disconnects
     * before emitting its error event.
     */
    suspend fun readDeviceInfo() {

        try {

            logDebug()

            val readCharacteristicResult = bluetoothService?.readCharacteristic(BleUuids.VENDOR_SERVICE_UUID_1, BleUuids.VENDOR_DEVICE_HARDWARE_VERSION_UUID)
            // A result that is not a CommandPacket throws here and ends in ConnectionFailed.
            val characteristicResults = readCharacteristicResult as CommandPacket?

            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            deviceInfo?.fieldValues?.put(DeviceTag.HARDWARE_VERSION, characteristicResults?.payloadLabel)

            val readCharacteristicResult2 = bluetoothService?.readCharacteristic(BleUuids.VENDOR_SERVICE_UUID_1, BleUuids.VENDOR_DEVICE_FIRMWARE_VERSION_UUID)
            val characteristicResults2 = readCharacteristicResult2 as CommandPacket?

            Log.i("ElmeTor.Scanner", "Reading firmware version...")

            // Missing or non-numeric firmware text counts as 0.0, so it fails the version check
            // below.
            val firmwareVersion = characteristicResults2?.payloadText?.toDoubleOrNull() ?: 0.0
            deviceInfo?.fieldValues?.put(DeviceTag.FIRMWARE_VERSION, characteristicResults2?.payloadLabel)

            if (firmwareVersion < 151.4) {

                disconnect()
                bluetoothService?.scannerEvents?.emit(BellEvent2.ErrorEvent(BellError.LoRaNotSupportedFeature()))

                return
            }

            val subscribeCharacteristicResult = bluetoothService?.subscribeCharacteristic(BleUuids.VENDOR_SERVICE_UUID_1, BleUuids.VENDOR_DEVICE_LORA_UUID)
            val characteristicFlow = subscribeCharacteristicResult as Flow<*>?

            val commandPacket = characteristicFlow?.firstOrNull() as CommandPacket?

            Objects.toString(commandPacket?.characteristicUUID)
            logDebug()

            if (commandPacket == null) return

            val payloadHex = commandPacket.payloadLabel ?: run {

                disconnect()
                bluetoothService?.scannerEvents?.emit(BellEvent2.ErrorEvent(BellError.LoRaNotSupportedFeature()))

                return
            }

            // Without both anchors this map stays empty, so the profile check below reports
            // LoRaInDelay.
            val result = HashMap<Int, String>()

            // Check anchors
            if (payloadHex.startsWith("82") && payloadHex.endsWith("AF")) {

                // Strips the "82" anchor and the four hex chars after it, plus the trailing "AF".
                var working = payloadHex.drop(3).drop(3).dropLast(2)

                // Entries: 2 hex chars code, 2 hex chars byte length, then the value
                while (working.length >= 3) {

                    val code = working.substring(0, 2).toInt(16)
                    val len = working.substring(2, 4).toInt(16)
                    val lengthCharCount = len * 2 // number of hex chars for the value
                    val startIndex = 2 + 2
                    val endIndex = startIndex + lengthCharCount

                    // A length running past the remaining text throws here, and the catch reports
                    // it as ConnectionFailed.
                    val value = working.substring(startIndex, endIndex)
                    // If a code repeats, only its last value is kept.
                    result[code] = value

                    working = working.drop(endIndex)

                }
            }

            deviceInfo?.apply {
                addressList?.add(payloadHex)
                loRaMetadata = payloadHex.hexToBase64()
            }

            result.map { "${it.key} - ${it.value}" }.joinToString(", ")
            logDebug()

            val appEUI = result[0x0c]
            val deviceProfile = result[0x1a]
            val appState = result[0x19]

            val deviceProfileCode = deviceProfile?.toIntOrNull(16)
            val appStateCode = appState?.toIntOrNull(16)

            // An absent code parses to null, which also counts as non-zero here.
            if (deviceProfileCode != 0 || appStateCode != 0) {

                disconnect()
                bluetoothService?.scannerEvents?.emit(BellEvent2.ErrorEvent(BellError.LoRaInDelay()))

                return
            }

            // Only the exact one-byte value "00" counts as not joined.
            if (appEUI == "00") {

                disconnect()
                bluetoothService?.scannerEvents?.emit(BellEvent2.ErrorEvent(BellError.LoRaNotJoined()))
            }

            return

        } catch (ex: Exception) {

            ex.logException()

            disconnect()

            bluetoothService?.scannerEvents?.emit(BellEvent2.ErrorEvent(BellError.ConnectionFailed()))
        }

        deviceInfo?.let { deviceInfo ->
            bluetoothService?.scannerEvents?.emit(BellEvent2.DeviceEvent(deviceInfo))
        }

    }

}
