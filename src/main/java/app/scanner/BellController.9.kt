package app.scanner

import android.util.Log
import app.ble.BleUuids
import app.ble.ConnectionState2
import app.ble.readCharacteristic
import app.debug.currentMethodName
import app.debug.traceCall
import elmetor.BellDeviceImpl
import elmetor.DeviceTag
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import app.scanner.events.BellEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object BellController {

    @JvmField
    var bluetoothService: BluetoothLeService? = null
    @JvmField
    var deviceInfo: BellDeviceImpl? = null

    // The model family is held in the high nibble of the type code; only families 5, 6 and 15 are accepted.
    @Throws(BellError.ConnectionDisrupted::class, BellError.ConnectionFailed::class, BellError.InvalidModel::class)
    suspend fun checkModelAndInit() {
        if (deviceInfo == null) {
            throw BellError.ConnectionDisrupted()
        } else if (!(
                    deviceInfo?.typeCode?.shr(4) == 5
                            || deviceInfo?.typeCode?.shr(4) == 6 || deviceInfo?.typeCode?.shr(4) == 0xF)
        ) {
            // A null typeCode fails all three comparisons and lands here. For example, 0x5A shifts
            // to 5 and passes, while 0x7A shifts to 7 and is rejected.
            throw BellError.InvalidModel()
        } else {
            readLoRaStatus()
        }
    }

    /**
     * Same null and model checks as checkModelAndInit, but this one ends in readLoRaStatus2.
     */
    @Throws(BellError.ConnectionDisrupted::class, BellError.ConnectionFailed::class, BellError.InvalidModel::class)
    suspend fun checkModelAndConnect() {
        if (deviceInfo == null) {
            throw BellError.ConnectionDisrupted()
        } else if (!(
                    deviceInfo?.typeCode?.shr(4) == 5
                            || deviceInfo?.typeCode?.shr(4) == 6 || deviceInfo?.typeCode?.shr(4) == 0xF)
        ) {
            throw BellError.InvalidModel()
        }else{
            readLoRaStatus2()
        }
    }

    private suspend fun readVersions() {
        try {
            traceCall()
            val hardwareVersion = bluetoothService?.readCharacteristic(
                BleUuids.vendorUuid1,
                BleUuids.vendorUuid7,
            )
            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            deviceInfo?.tagValues?.put(
                DeviceTag.HARDWARE_VERSION,
                hardwareVersion?.payloadLabel
            )
            val version = bluetoothService?.readCharacteristic(
                BleUuids.vendorUuid1,
                BleUuids.vendorUuid8,
            )
            Log.i("ElmeTor.Scanner", "Reading firmware version...")
            // Version text that is missing or not a number falls back to 0.0, so it fails the
            // 151.4 check below; for example "151.3" disconnects and "152" continues.
            val finalVersion = version?.payloadText?.toDoubleOrNull() ?: 0.0
            deviceInfo?.tagValues?.put(
                DeviceTag.FIRMWARE_VERSION, version?.payloadLabel
            )

            // Firmware below 151.4 has no LoRa support
            if (finalVersion < 151.4) {
                disconnect()
                bluetoothService?.events?.emit(BellEvent.ErrorEvent(BellError.LoRaNotSupportedFeature()))
            }
        } catch (e: Exception) {
            // Any failure while reading either characteristic disconnects and emits
            // ConnectionFailed, then the held device when there is one.
            ErrorLogger.logException(e)
            disconnect()
            bluetoothService?.events?.emit(BellEvent.ErrorEvent(BellError.ConnectionFailed()))
            deviceInfo?.let {
                bluetoothService?.events?.emit(
                    BellEvent.DeviceEvent(
                        it
                    )
                )
            }
        }
    }

    suspend fun startSession(
        device: BellDevice,
        key: String,
    ): SharedFlow<BellEvent>? {
        // Only an Idle service moves to Initializing; any other state is left unchanged and
        // reported as MultipleConnections.
        if (bluetoothService?.state is ConnectionState2.Idle) {
            bluetoothService?.setState(ConnectionState2.Initializing(currentMethodName))
        } else {
            bluetoothService?.events?.emit(BellEvent.ErrorEvent(BellError.MultipleConnections()))
        }

        // The join runs in its own Main-scope coroutine, so the event flow is returned before it
        // finishes; the result is null without a service.
        CoroutineScope(Dispatchers.Main).launch {
            LoRaJoinLambda(device, key)
        }
        return bluetoothService?.events?.asSharedFlow()
    }
}
