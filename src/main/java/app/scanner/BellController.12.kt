package app.scanner

import android.util.Log
import app.ble.ConnectionState2
import app.ble.ServiceEntry
import beacon.decode.BellDeviceMapper
import beacon.decode.MacAddressUtils
import elmetor.BellDeviceImpl
import elmetor.Budget
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import events.BellEvent2
import java.util.UUID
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

    @JvmField
    var callbackHandler: Budget? = null

    @JvmField
    var devices: ArrayList<BellDevice>? = null

    /**
     * The connect is queued on Dispatchers.Main, so it runs after this returns and callers can
     * start collecting the returned flow first.
     */
    suspend fun connectFromList(
        device: BellDevice,
        serviceUuid: String,
        deviceList: ArrayList<BellDevice>
    ): SharedFlow<BellEvent2>? {
        val service = bluetoothService
        // A new connection is only started from the disconnected state
        if (service?.state !is ConnectionState2.Disconnected) {
            // A null service also lands here, and every call on it is then skipped.
            service?.mainBusEvents?.emit(BellEvent2.ErrorEvent(BellError.MultipleConnections()))
        } else {
            service?.postStateTransition(ConnectionState2.Connecting(BellDeviceMapper.timestamp()))
        }
        CoroutineScope(Dispatchers.Main).launch {
            // Assigned inside the launched job, so the list is stored only after this function has
            // returned.
            devices = deviceList
            // An unparsable serial ends the job here with no error event, and any Connecting state
            // already posted stays.
            val address = MacAddressUtils.fromSerial(device.serial) ?: return@launch
            // UUID.fromString throws on a malformed string inside this job, not to the caller.
            bluetoothService?.connect(
                address,
                ServiceEntry(UUID.fromString(serviceUuid), null, callbackHandler?.maximum)
            )
        }
        return bluetoothService?.mainBusEvents?.asSharedFlow()
    }

    suspend fun connectBySerial(serial: String): SharedFlow<BellEvent2>? {
        val service = bluetoothService
        if (service?.state !is ConnectionState2.Disconnected) {
            service?.mainBusEvents?.emit(BellEvent2.ErrorEvent(BellError.MultipleConnections()))
        } else {
            service?.postStateTransition(ConnectionState2.Connecting(BellDeviceMapper.timestamp()))
        }
        CoroutineScope(Dispatchers.Main).launch {
            val address = MacAddressUtils.fromSerial(serial) ?: return@launch
            // Unlike the UUID variants, no service UUID is passed here.
            bluetoothService?.connect(address, ServiceEntry(null, null, callbackHandler?.maximum))
        }
        return bluetoothService?.mainBusEvents?.asSharedFlow()
    }

    suspend fun connectWithOption(
        mode: Int,
        device: BellDevice,
        value: Int?,
        serviceUuid: String
    ): SharedFlow<BellEvent2>? {
        val service = bluetoothService
        if (service?.state !is ConnectionState2.Disconnected) {
            service?.mainBusEvents?.emit(BellEvent2.ErrorEvent(BellError.MultipleConnections()))
        } else {
            service?.postStateTransition(ConnectionState2.Connecting(BellDeviceMapper.timestamp()))
        }
        CoroutineScope(Dispatchers.Main).launch {
            val address = MacAddressUtils.fromSerial(device.serial) ?: return@launch
            bluetoothService?.connect(
                address,
                ServiceEntry(UUID.fromString(serviceUuid), null, value ?: callbackHandler?.maximum)
            )
        }
        return bluetoothService?.mainBusEvents?.asSharedFlow()
    }

    suspend fun connectToDevice(device: BellDevice, serviceUuid: String): SharedFlow<BellEvent2>? {
        val service = bluetoothService
        if (service?.state !is ConnectionState2.Disconnected) {
            service?.mainBusEvents?.emit(BellEvent2.ErrorEvent(BellError.MultipleConnections()))
        } else {
            service?.postStateTransition(ConnectionState2.Connecting(BellDeviceMapper.timestamp()))
        }
        CoroutineScope(Dispatchers.Main).launch {
            val address = MacAddressUtils.fromSerial(device.serial) ?: return@launch
            bluetoothService?.connect(
                address,
                ServiceEntry(UUID.fromString(serviceUuid), null, callbackHandler?.maximum)
            )
        }
        return bluetoothService?.mainBusEvents?.asSharedFlow()
    }

    suspend fun connectDevice(device: BellDevice): SharedFlow<BellEvent2>? {
        val service = bluetoothService
        if (service?.state !is ConnectionState2.Disconnected) {
            service?.mainBusEvents?.emit(BellEvent2.ErrorEvent(BellError.MultipleConnections()))
        } else {
            service?.postStateTransition(ConnectionState2.Connecting(BellDeviceMapper.timestamp()))
        }
        CoroutineScope(Dispatchers.Main).launch {
            val address = MacAddressUtils.fromSerial(device.serial) ?: return@launch
            bluetoothService?.connect(address, ServiceEntry(null, null, callbackHandler?.maximum))
        }
        return bluetoothService?.mainBusEvents?.asSharedFlow()
    }

    suspend fun disconnect() {
        bluetoothService?.disconnect()
    }

    // Returns false when the serial has no address or no service is bound
    suspend fun pairDevice(
        device: BellDeviceImpl?,
        budget: Budget,
        uuid: UUID? = null,
        name: String? = null
    ): Boolean {
        // Drops any current link and resets before the new device and budget are stored.
        disconnect()
        reset()
        deviceInfo = device
        callbackHandler = budget
        // Clears any list stored by connectFromList.
        devices = null
        val address = MacAddressUtils.fromSerial(device?.serial)
        if (address == null) {
            val message = "Serial invalid ${device?.serial}"
            Log.e("ElmeTor.Scanner@" + BellDeviceMapper.callerMethodName(), message)
            return false
        }
        val service = bluetoothService ?: return false
        // Connects directly rather than in a launched job so its result can be returned, and the
        // stored device and budget remain even when it is false.
        return service.connect(address, ServiceEntry(uuid, name, budget.maximum))
    }
}
