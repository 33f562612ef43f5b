package scanner

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import app.ble.BleUuids
import app.ble.ConnectionState2
import ble.createNotificationFlow
import ble.readCharacteristic
import ble.writeCharacteristic
import ca.albevo.elmetor.scanner.BellSDKListener
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import ca.albevo.elmetor.scanner.models.LoRaStatus
import device.DeviceInfo
import elmetor.DeviceTag
import event.ScannerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import beacon.decode.ActivationCodes
import util.DeviceMapper
import beacon.decode.PayloadUtils

/**
 * SDK start-up and device connection path, including the LoRa status read
 * over Bluetooth.
 * Declared elsewhere in this class and used here:
 *   serviceConnection: ServiceConnection
 *   bluetoothStateReceiver: BroadcastReceiver
 *   suspend fun disconnect()
 *   suspend fun setupDevice(device: BellDevice, deviceName: String)
 */
object ScannerController {

    lateinit var appContext: Context

    var bluetoothService: BluetoothLeService? = null

    var deviceInfo: DeviceInfo? = null
    var sdkListener: BellSDKListener? = null
    var bound = false

    fun start(appContext: Context, sdkListener: BellSDKListener): ScannerController {
        DeviceMapper.logCall()
        this.appContext = appContext
        this.sdkListener = sdkListener
        // When already bound, only the context and listener are replaced; the service is not bound
        // again and the receiver is not registered a second time.
        if (bound) return this

        DeviceMapper.logCall()
        val serviceIntent = Intent(this.appContext, BluetoothLeService::class.java)
        // bound holds the bindService result, so a failed bind leaves it false and the next start
        // tries again.
        bound = this.appContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)

        // The RECEIVER_EXPORTED flag exists only from API 33; older versions use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            this.appContext.registerReceiver(bluetoothStateReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            this.appContext.registerReceiver(bluetoothStateReceiver, filter)
        }

        return this
    }

    /**
     * Hands the caller a hot Flow so they can collect connection events however they like.
     */
    suspend fun connectDevice2(device: BellDevice, deviceName: String): SharedFlow<ScannerEvent>? {

        if (bluetoothService?.state is ConnectionState2.Idle) {
            bluetoothService?.apply {
                state = ConnectionState2.Initializing(deviceName = DeviceMapper.currentMethodName())
            }
        } else {
            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(error = BellError.MultipleConnections()))
        }

        CoroutineScope(Dispatchers.Main).launch {
            setupDevice(device, deviceName)
        }

        // This is null when no service is connected. setupDevice runs in its own Main scope, so
        // this returns before setup finishes.
        return bluetoothService?.events?.asSharedFlow()
    }

    @Throws(BellError.ConnectionDisrupted::class, BellError.ConnectionFailed::class)
    suspend fun readLoRaStatus2(): LoRaStatus {
        // status stays null unless a notification arrives, which ends in ConnectionDisrupted
        // below.
        var status: LoRaStatus? = null

        try {
            bluetoothService?.let {
                // The authorization exchange runs only once services are ready; otherwise the code
                // goes straight to the time write.
                if (it.servicesReady) {
                    val label = bluetoothService?.pendingListener?.label
                    val firmwareVersion = deviceInfo?.properties?.get(DeviceTag.FIRMWARE_VERSION)
                        ?.let { version -> DeviceMapper.formatFirmwareVersion(version) }
                    val commandBytes = PayloadUtils.hexToBytes(
                        PayloadUtils.commandPacket(label, firmwareVersion, commandCode = "01")
                    )

                    it.writeCharacteristic(
                        serviceUuid = BleUuids.AUTH_SERVICE_UUID,
                        characteristicUuid = BleUuids.AUTH_COMMAND_UUID,
                        bytesToSend = commandBytes
                    )

                    Log.i("AcmeSensor.Scanner", "Writing session key...")
                    val result = bluetoothService?.readCharacteristic(
                        serviceUuid = BleUuids.AUTH_SERVICE_UUID,
                        characteristicUuid = BleUuids.AUTH_STATUS_UUID
                    )

                    DeviceMapper.logCall()
                    // A null read result or an unknown code gives a null activation, which takes
                    // the failure branch.
                    val activation = ActivationCodes.values().firstOrNull { entry -> entry.code == result?.value }

                    // Only the third entry counts as authorized; the fourth means the authorization expired.
                    when (activation?.ordinal) {
                        2 -> {}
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
            }

            bluetoothService?.let {

                val (timeMillis, _) = DeviceMapper.getTimeAndOffset()

                // reversedArray puts the least significant byte first, so a hex string "0102" is
                // sent as 0x02, 0x01.
                val bytesToSend = PayloadUtils.hexToBytes(
                    timeMillis?.let { time -> DeviceMapper.toPaddedHex(time) }
                ).reversedArray()

                it.writeCharacteristic(
                    serviceUuid = BleUuids.TIME_SERVICE_UUID,
                    characteristicUuid = BleUuids.CURRENT_TIME_UUID,
                    bytesToSend = bytesToSend
                )
            }

            DeviceMapper.logCall()
            // "00" is the sentinel meaning no status has been seen yet.
            var rawStatus = "00"
            bluetoothService?.let {
                val readStatusFlow = it.createNotificationFlow(
                    serviceUuid = BleUuids.VENDOR_UUID_1,
                    characteristicUuid = BleUuids.VENDOR_UUID_10
                )

                // Notifications are read until the status moves away from the initial "00".
                readStatusFlow?.takeWhile { _ ->
                    rawStatus == "00"
                }?.collect { result ->
                    rawStatus = result.value?.takeLast(2) ?: rawStatus
                    status = LoRaStatus(rawStatus)
                }
            }
        } catch (e: Exception) {
            logError(e)
            disconnect()
            throw BellError.ConnectionFailed()
        }

        status?.let { return it }

        disconnect()
        throw BellError.ConnectionDisrupted()
    }
}
