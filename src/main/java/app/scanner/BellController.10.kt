package app.scanner

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import ble.AuthorizationStatus
import app.ble.BleUuids
import app.ble.ConnectionState2
import ble.createNotificationFlow
import ble.readCharacteristic
import ble.startScan
import ble.stopScan
import ble.writeCharacteristic
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellBLEState
import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import ca.albevo.elmetor.scanner.models.LoRaStatus
import elmetor.BellDeviceImpl
import device.CallbackHandler
import elmetor.DeviceTag
import event.BellEvent2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import util.buildPayloadHex
import util.callerMethodName
import util.currentMethodName
import util.getTimeAndOffset
import util.hexToBytes
import util.hexToUtf8
import util.normalizeMacAddress
import util.toPaddedHex

object BellController {

    private const val TAG = "ElmeTor.Scanner"

    // Application context used for permission checks, the state receiver and service binding.
    private lateinit var appContext: Context

    // Bound BLE service, or null.
    private var bluetoothService: BluetoothLeService? = null

    // Whether the service is bound, so it is only unbound once.
    private var isServiceBound: Boolean = false

    private var pendingPair: Pair<Int, String>? = null

    private var deviceInfo: BellDeviceImpl? = null

    private var callbackHandler: CallbackHandler? = null

    private var devices: ArrayList<BellDevice>? = null

    /**
     * The result holds at most one state and is empty when the service is missing or idle and not
     * scanning.
     */
    fun getBleConnectionState(): Set<BellBLEState> {
        val connectionStates = mutableSetOf<BellBLEState>()

        val bleState = bluetoothService?.state
        val bleScanMode = bluetoothService?.scanMode
        when (bleState) {
            is ConnectionState2.Connecting -> connectionStates.add(BellBLEState.Connecting)
            is ConnectionState2.Connected -> connectionStates.add(BellBLEState.Connected)
            else -> if (bleScanMode == 1) connectionStates.add(BellBLEState.Scanning)
        }

        // Return an immutable snapshot.
        return connectionStates.toSet()
    }

    /**
     * Scan for available bell devices.
     *
     * @param macAddresses Optional list of device MAC addresses to scan for.
     * Addresses that cannot be normalized are skipped.
     *
     * @return A [Flow] of [BellEvent2] with the events of the scan.
     *
     * @throws BellError.InAddingDevice if a device is being activated.
     * @throws BellError.LocationRequired if the fine location permission is missing.
     * @throws BellError.ConnectionDisrupted if the service has no event channel.
     **/
    fun scanForDevices(macAddresses: List<String>?): Flow<BellEvent2> {
        // Scanning is refused only while a device activation holds the service in Initializing;
        // Initializing started by any other function does not block it.
        if (bluetoothService?.state is ConnectionState2.Initializing &&
            ((bluetoothService?.state as? ConnectionState2.Initializing)?.funcName == "activateDeviceSuspend" ||
                (bluetoothService?.state as? ConnectionState2.Initializing)?.funcName == "continueActivateDeviceSuspend")
        ) {
            throw BellError.InAddingDevice()
        }

        // Any running scan is stopped before the permission check, so it stays stopped even if
        // this call then throws.
        releaseService()

        if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw BellError.LocationRequired()
        }

        // Addresses that fail normalization are dropped, and a null list gives an empty list.
        val macList = mutableListOf<String>()
        macAddresses?.forEach { macAddress ->
            val isValidMacAddress = macAddress.normalizeMacAddress()
            if (isValidMacAddress != null) {
                macList.add(isValidMacAddress)
            }
        }

        bluetoothService?.startScan(macList)

        // The channel can be consumed only once, so the returned flow can be collected only once;
        // nothing is read until it is collected. The scan has already started when this throws.
        val eventFlow = bluetoothService?.commandChannel?.consumeAsFlow()
            ?: throw BellError.ConnectionDisrupted()
        return flow {
            eventFlow.collect { emit(it) }
        }
    }

    suspend fun shutdown() {
        disconnect()
        releaseService()
        devices = null
        deviceInfo = null

        pendingPair = null
        callbackHandler = null

        // IllegalArgumentException is what unregisterReceiver and unbindService throw when not
        // registered or bound; catching it lets shutdown run more than once.
        try {
            appContext.unregisterReceiver(bluetoothStateReceiver)
            if (bluetoothService != null && isServiceBound) {
                appContext.unbindService(serviceConnection)
                isServiceBound = false
            }
        } catch (e: IllegalArgumentException) {
            // Already unregistered or unbound
        }
    }

    fun releaseService() {
        bluetoothService?.stopScan()
    }

    /**
     * Reads the LoRa status of the connected device.
     *
     * When the services are ready, the firmware version is written and the session key is
     * checked first. The current time is then written and status notifications are collected.
     *
     * @throws BellError.ConnectionFailed if a step fails; the device is disconnected.
     * @throws BellError.ConnectionDisrupted if no status was received; the device is disconnected.
     */
    suspend fun readLoRaStatus(): LoRaStatus {
        var loraStatus: LoRaStatus? = null  // store the final result
        try {
            val service = bluetoothService
            // Without ready services the firmware write and session check are skipped, and the
            // time write runs directly.
            if (service != null && service.servicesReady) {
                service.writeCharacteristic(
                    BleUuids.vendorUuid5,
                    BleUuids.vendorUuid19,
                    buildPayloadHex(
                        bluetoothService?.pendingListener?.label,
                        deviceInfo?.fieldValues?.get(DeviceTag.FIRMWARE_VERSION)?.hexToUtf8(),
                        null,
                        null,
                        "01",
                        44
                    ).hexToBytes()
                )

                Log.i(TAG, "Writing session key...")
                val response = bluetoothService?.readCharacteristic(
                    BleUuids.vendorUuid5,
                    BleUuids.vendorUuid22
                )
                callerMethodName()
                // A null response or a code that matches no status gives null here and falls
                // through to AuthorizationFailed.
                val status = AuthorizationStatus.values().firstOrNull { it.code == response?.payloadLabel }
                // Only the third status lets the read go on; the fourth means the session expired.
                when (status?.ordinal) {
                    2 -> Unit
                    3 -> {
                        disconnect()
                        throw BellError.AuthorizationExpired()
                    }
                    else -> {
                        disconnect()
                        throw BellError.AuthorizationFailed()
                    }
                }
            }

            bluetoothService?.writeCharacteristic(
                BleUuids.timeServiceUuid,
                BleUuids.currentTimeUuid,
                getTimeAndOffset().first?.toPaddedHex().hexToBytes().reversedArray()
            )

            callerMethodName()
            // takeWhile tests each notification before it is handled. A "00" value keeps
            // collecting, and a non-"00" value ends collection only when the next notification
            // arrives or the notification flow ends.
            var txPower = "00"
            bluetoothService?.createNotificationFlow(
                BleUuids.vendorUuid1,
                BleUuids.vendorUuid10
            )
                ?.takeWhile { txPower == "00" }
                ?.collect { command ->
                    val payload = command.payloadLabel ?: return@collect
                    // The first two hex characters are one byte; a payload of "14AB" gives "14".
                    txPower = payload.take(2)
                    loraStatus = LoRaStatus(txPowerDbm = txPower)
                }
        } catch (e: Exception) {
            e.logException()
            disconnect()
            throw BellError.ConnectionFailed()
        }

        // A null status means the notification flow ended before any payload was received.
        loraStatus?.let { return it }
        disconnect()
        throw BellError.ConnectionDisrupted()
    }

    /**
     * Connects to [device] with the given [serial].
     *
     * If the service is not idle, a [BellError.MultipleConnections] error event is emitted instead
     * of marking it as initializing; the connection is started in either case.
     *
     * Returns a [SharedFlow] of [BellEvent2] for protocol observation,
     * or null if no service is available.
     */
    suspend fun connectDevice(device: BellDevice, serial: String):SharedFlow<BellEvent2>? {
        val pending = bluetoothService

        // Only an idle service is marked as initializing.
        if (pending?.state !is ConnectionState2.Idle) {
            // A busy service still gets the connection started; only an error event is emitted.
            pending?.events?.emit(BellEvent2.ErrorEvent(BellError.MultipleConnections()))
        } else {
            pending?.setState(ConnectionState2.Initializing(currentMethodName()))
        }

        // The connection runs in its own Main-thread scope, so this function returns before it
        // finishes and cancelling the caller does not cancel it.
        CoroutineScope(Dispatchers.Main).launch {
            ConnectDeviceCoroutine(device, serial)
        }

        return bluetoothService?.events?.asSharedFlow()

    }

}
