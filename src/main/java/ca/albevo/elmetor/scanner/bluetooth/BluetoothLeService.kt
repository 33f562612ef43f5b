/*
 * Bound Android service that owns a single Bluetooth LE GATT connection and turns its callbacks
 * into coroutine events. A client binds through LocalBinder and calls initialize to obtain the
 * manager, adapter and scanner. It then uses startScan and stopScan, connect, setNotify and
 * writeCharacteristic. connect suspends on the events flow until GattCallback emits
 * DeviceConnected after service discovery, or DeviceDisconnected. Reads, writes and descriptor
 * writes come back as CommandPacket values on eventChannel, and notifications come back on
 * notifyChannel, each tagged with a number from 1 to 5. closeGatt cancels the channels, drops
 * delayed handler work, clears gatt and returns state to Idle.
 */
package ca.albevo.elmetor.scanner.bluetooth

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import app.ble.BleUuids
import app.ble.CommandPacket
import app.ble.ConnectionState
import app.ble.ServiceEntry
import ca.albevo.elmetor.scanner.models.BellDevice

import app.events.ScannerEvent

import beacon.decode.BeaconUtils
import beacon.decode.BellDeviceMapper as DeviceMapper
import beacon.decode.ByteUtils
import beacon.decode.SdkInitializer

import java.util.ArrayList
import java.util.Date
import java.util.Timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * Lint permission checks are suppressed here, so callers must already hold the Bluetooth
 * permissions; otherwise the platform calls can throw SecurityException at runtime.
 */
@SuppressLint("MissingPermission", "LogNotTimber")
class BluetoothLeService : Service() {
    private var bluetoothManager: BluetoothManager? = null
    var adapter: BluetoothAdapter? = null
    var leScanner: BluetoothLeScanner? = null
    var gatt: BluetoothGatt? = null
    /**
     * Counts reconnect attempts made while state is still Connecting; connect resets it to 0, and
     * it is only read for logging.
     */
    private var retryCount: Int = 0
    /**
     * Set true in onServicesDiscovered only when the discovered services include
     * BleUuids.authServiceUuid; disconnectGatt clears it, closeGatt does not.
     */
    var servicesReady: Boolean = false
    /**
     * Stored by connect and cleared by disconnectGatt; nothing else in this class reads it.
     */
    var pendingListener: ServiceEntry? = null
        private set

    val isServicesReady: Boolean get() = servicesReady

    var scanCallback: ScanCallback? = null
    var startLeScanCallback: BluetoothAdapter.LeScanCallback? = null

    var timer: Timer? = null

    /**
     * disconnectGatt turns notifications off on this characteristic and clears it before dropping
     * the link; it is assigned from outside this class.
     */
    var pendingCharacteristic: BluetoothGattCharacteristic? = null

    /**
     * Moves Idle, then Connecting (in connect), then Connected (on link up), then back to Idle (in
     * closeGatt); a disconnect seen while Connecting triggers a retry instead of a close.
     */
    var state: ConnectionState = ConnectionState.Idle
        private set

    /**
     * Both handlers post to the main looper, and closeGatt clears both, so a pending reconnect or
     * discovery does not fire after the GATT is closed.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    private val discoverHandler = Handler(Looper.getMainLooper())

    /**
     * 1 from the moment startScan is entered, 2 initially and after stopScan; it stays 1 even if
     * the scan fails to start.
     */
    var scanMode: Int = 2

    /**
     * Created with no replay and no buffer, so emit waits for every current subscriber and is
     * dropped when none is collecting; only a connect call that is already waiting sees the
     * result.
     */
    val events = MutableSharedFlow<ScannerEvent>()
    // The controller's pieces name the event bus and these members so as well.
    val mainBusEvents get() = events
    val eventFlow get() = events
    val scannerEvents get() = events
    val channel get() = events
    val isReady: Boolean get() = servicesReady
    fun postStateTransition(sta: ConnectionState) = setState(sta)
    fun disconnect() = disconnectGatt()

    /**
     * All three channels are rendezvous channels, so a callback's trySend delivers a packet only
     * if a receiver is waiting at that moment; otherwise the packet is dropped.
     */
    var commandChannel = Channel<BellDevice>()

    var eventChannel = Channel<CommandPacket>()

    var notifyChannel = Channel<CommandPacket>()

    /**
     * One callback instance is reused for every connectGatt call, so its handlers always act on
     * this service's current fields.
     */
    private val gattCallback = GattCallback()


    inner class LocalBinder : Binder() {
        val service: BluetoothLeService get() = this@BluetoothLeService
    }

    val binder = LocalBinder()

    /**
     * Returns the same binder for every client, so bound clients in this process reach this
     * service instance directly.
     */
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * Android calls this once all clients have unbound, so the GATT link is closed at that point.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        closeGatt()
        return super.onUnbind(intent)
    }

    /**
     * Safe to call repeatedly, because each of manager, adapter and scanner is fetched only while
     * still null. Returns false when no adapter exists or no LE scanner can be obtained (for
     * example while Bluetooth is off), and must succeed before scanning or connecting.
     */
    fun initialize(): Boolean {
        Log.i("Acme.Scanner", "Initializing Android")

        // Initialize the Bluetooth Manager if it is null.
        if (bluetoothManager == null) {
            Log.i("Acme.Scanner", "Initializing Bluetooth Manager...")
            bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        } else {
            Log.i("Acme.Scanner", "Bluetooth Manager already initialized.")
        }

        // Initialize the Bluetooth Adapter if it is null.
        if (adapter == null) {
            Log.i("Acme.Scanner", "Initializing Bluetooth Adapter...")
            adapter = bluetoothManager?.adapter
            adapter ?: run {
                Log.e("Acme.Scanner@${DeviceMapper.callerMethodName()}", "Unable to initialize Bluetooth Adapter.")
                return false
            }
        } else {
            Log.i("Acme.Scanner", "Bluetooth Adapter already initialized.")
        }

        //BluetoothLE Scanner
        if (leScanner == null) {
            Log.i("Acme.Scanner", "Initializing Bluetooth LE Scanner...")
            leScanner = adapter?.bluetoothLeScanner
            leScanner ?: run {
                Log.e("Acme.Scanner@${DeviceMapper.callerMethodName()}", "Unable to obtain a Bluetooth LE Scanner")
                return false
            }
        } else {
            Log.i("Acme.Scanner", "Bluetooth LE Scanner already initialized.")
        }

        return true
    }

    /**
     * Returns false if initialize has not set the adapter or if the scanner throws
     * IllegalStateException; otherwise scan results go to scanCallback_, which stopScan needs
     * again later.
     */
    fun startScan(addresses: ArrayList<String>?, scanCallback_: ScanCallback): Boolean {
        if (adapter == null) return false

        Log.i("Acme.Scanner", "StartScan")

        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .build()

        // Filter by the given addresses, or by manufacturer data when none are given.
        val filters = ArrayList<ScanFilter>()

        // With no addresses, two manufacturer-data filters are added; Android reports a result
        // that matches any one filter.
        if(addresses.isNullOrEmpty()) {
            filters.add(
                ScanFilter.Builder()
                    .setManufacturerData(BeaconUtils.MANUFACTURER_ID, ByteArray(18), ByteArray(18))
                    .build())

            filters.add(
                ScanFilter.Builder()
                    .setManufacturerData(0x07CD, ByteArray(18), ByteArray(18))
                    .build())
        }
        else {
            // Each address gets its own filter. setDeviceAddress rejects a malformed address with
            // IllegalArgumentException, which is logged and skipped, so ["AA:BB:CC:DD:EE:FF",
            // "bad"] yields one filter.
            for (Address in addresses) {
                try {
                    Log.i("Acme.Scanner", "Adding scan filter for address: $Address")

                    filters.add(
                        ScanFilter.Builder()
                            .setDeviceAddress(Address)
                            .build()
                    )
                } catch (e: IllegalArgumentException) {
                    val msg = "Invalid MAC address $Address"
                    Log.e("Acme.Scanner@${DeviceMapper.callerMethodName()}", msg)
                }
            }
        }

        scanMode = 1

        return try {
            leScanner?.startScan(filters, settings, scanCallback_)
            true
        } catch (e: IllegalStateException) {
            Log.e("Acme.Scanner@${DeviceMapper.callerMethodName()}", "BluetoothLeScanner isn't in correct state")
            false
        }
    }

    /**
     * Stops the scan only while the adapter is on, and only with the same callback instance given
     * to startScan; scanMode returns to 2 in every case.
     */
    fun stopScan(callback: ScanCallback?) {
        //Valide adapter
        if (adapter != null) {
            Log.i("Acme.Scanner", "StopScan")
            when (adapter?.state) {
                BluetoothAdapter.STATE_ON -> {
                    if (callback != null) {
                        Log.i("Acme.Scanner", "Stopped scan")
                        leScanner?.stopScan(callback)
                    } else {
                        Log.i("Acme.Scanner", "ScanCallback is null")
                    }
                }
                BluetoothAdapter.STATE_OFF -> {}
                BluetoothAdapter.STATE_TURNING_ON -> {}
                BluetoothAdapter.STATE_TURNING_OFF -> {}
                else -> {}
            }
        }
        scanMode = 2
    }

    /**
     * Notifications are switched off first, while gatt is still set, because setNotify returns
     * early once gatt is null. The ready flag and listener are cleared, the link is dropped, and
     * then closeGatt releases everything.
     */
    fun disconnectGatt() {
        Log.i("Acme.Scanner", "Disconnecting Bluetooth Gatt...")

        if (adapter == null) {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "Init service first")
            return
        }

        // Stop any pending.
        val notifyingCharacteristic = pendingCharacteristic
        if (gatt == null) {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "Gatt object null")
        } else {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "Canceling notification for ${notifyingCharacteristic?.uuid}")
            if (notifyingCharacteristic != null) {
                // Cleared before setNotify runs, so a second disconnectGatt call does not try to
                // disable the same characteristic again.
                pendingCharacteristic = null
                setNotify(notifyingCharacteristic, false)
            }
        }
        servicesReady = false
        pendingListener = null
        gatt?.disconnect()
        closeGatt()
    }

    //GATT

    suspend fun connect(address: String?, listener: ServiceEntry): Boolean {
        // Returns false at once for a null address, a missing adapter or an address that
        // getRemoteDevice rejects; otherwise it starts the connection and suspends until discovery
        // succeeds or the link drops.
        address ?: run {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "unspecified address")
            return false
        }
        if (adapter == null) {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "Init service first")
            return false
        }

        val device = try {
            adapter?.getRemoteDevice(address) ?: run {
                Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "Device not found. Connection failed")
                return false
            }
        } catch (e: IllegalArgumentException) {
            val msg = e.message.toString()
            Log.e("Acme.Scanner@${DeviceMapper.callerMethodName()}", msg)
            return false
        }

        Log.i("Acme.Scanner", "Device $address found. Connecting...")
        val bondState = device.bondState
        Log.i("Acme.Scanner", "Device $address bond state: $bondState")
        // A fresh eventChannel is made for each connection because closeGatt cancels the previous
        // one.
        pendingListener = listener
        Date().time
        retryCount = 0
        eventChannel = Channel()
        // autoConnect is false, so this is a direct connection attempt; the outcome arrives in
        // GattCallback.onConnectionStateChange.
        gatt = device.connectGatt(this, false, gattCallback)
        Log.d("Acme.Scanner", "${DeviceMapper.callerMethodName()}: Gatt object is set")
        // A funcName held by an Initializing state is carried into Connecting, and later into
        // Connected, so it survives the whole connection sequence.
        val funcName = if (state is ConnectionState.Initializing) {
            (state as? ConnectionState.Initializing)?.funcName
        } else null
        setState(ConnectionState.Connecting(funcName = funcName))
        try {
            // refresh is not public API, so it is looked up by reflection; if it is missing or
            // blocked, the exception is only logged and connecting goes on.
            val refresh = gatt?.javaClass?.getMethod("refresh")
            refresh?.invoke(gatt)
        } catch (e: Exception) {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", String.format("refresh() %s", e.toString()))
        }
        // Suspend until services have been discovered on a device.
        val event = events.asSharedFlow().firstOrNull { it is ScannerEvent.DeviceConnected || it == ScannerEvent.DeviceDisconnected(address) }
        // The events flow has no replay, so only emissions after this collector subscribes are
        // seen. The first DeviceConnected ends the wait, and one for a different address yields
        // false. A failed discovery drops the link, so its DeviceDisconnected yields false too.
        return (event as? ScannerEvent.DeviceConnected)?.address == address
    }

    private fun scheduleServiceDiscovery() {
        Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "Scheduling service discovery for device ${gatt?.device?.address}")
        if (adapter == null) {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "BluetoothAdapter not initialized.")
            return
        }
        // Discovery runs 1500 ms after the link comes up and uses whatever gatt holds at that
        // time, so nothing happens if closeGatt has cleared it.
        discoverHandler.postDelayed({ gatt?.discoverServices() }, 1500)
    }

    /**
     * Writes the characteristic's first descriptor rather than one looked up by UUID, so nothing
     * happens when the characteristic has no descriptors.
     */
    fun setNotify(characteristic: BluetoothGattCharacteristic, enable: Boolean) {
        if (adapter == null || gatt == null) {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "BluetoothAdapter or BluetoothGatt not initialized.")
            return
        }

        val descriptor = characteristic.descriptors?.getOrNull(0)

        descriptor?.let {
            val value = if (enable) {
                // Indication wins when both are supported: a characteristic with properties 0x30
                // (INDICATE 0x20 plus NOTIFY 0x10) gets ENABLE_INDICATION_VALUE.
                if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE > 0) {
                    BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                } else if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0) {
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                } else null // Characteristic doesn't support notifications or indications.
            } else {
                BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            }

            it.value = value

            // Local delivery is turned on only when the stored value is one of the two enable
            // values; both the disable value and the null case turn it off.
            gatt?.setCharacteristicNotification(
                characteristic,
                (it.value?.contentEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE) ?: false
                    || it.value?.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) ?: false)
            )

            if (adapter == null || gatt == null) {
                Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "BluetoothAdapter or BluetoothGatt not initialized.")
                return
            }

            // The result comes back through onDescriptorWrite as a type 3 or 4 packet on
            // eventChannel.
            @Suppress("DEPRECATION")
            gatt!!.writeDescriptor(it)
        }
    }

    /**
     * Null while no GATT object exists; before discovery finishes, the list may be empty.
     */
    fun getServices(): List<BluetoothGattService>? {
        return gatt?.services
    }

    /**
     * Without an adapter or GATT, SdkInitializer.writeUnavailable is called and nothing is
     * written; otherwise the result arrives in onCharacteristicWrite as a type 2 packet.
     */
    fun writeCharacteristic(characteristic: BluetoothGattCharacteristic, bytes: ByteArray) {
        if (adapter == null || gatt == null) {
            SdkInitializer.writeUnavailable()
            return
        }

        Log.d("Acme.Scanner", "writeCharacteristic to ${characteristic.uuid}")
        Log.d("Acme.Scanner", "commands = ${ByteUtils.logString(bytes)}")
        SdkInitializer.beforeWrite()

        // On API 33 and later the bytes go straight into the write call, and are stored on the
        // characteristic too so the write callback reports them. Earlier versions need them
        // stored on the characteristic first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            characteristic.value = bytes
            @Suppress("DEPRECATION")
            gatt?.writeCharacteristic(characteristic, bytes, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
        } else {
            @Suppress("DEPRECATION")
            characteristic.value = bytes
            @Suppress("DEPRECATION")
            gatt?.writeCharacteristic(characteristic)
        }
    }

    // Callbacks

    inner class GattCallback : BluetoothGattCallback() {// route GATT events to this service
        /**
         * Only newState decides the branch; status is logged only through the callback name.
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "onConnectionStateChange()")
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    // funcName is kept only when the state was Connecting; from any other state it
                    // becomes null.
                    setState(ConnectionState.Connected((state as? ConnectionState.Connecting)?.funcName))

                    this@BluetoothLeService.gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)

                    scheduleServiceDiscovery()
                }

                // While still connecting, retry after 1000 ms; otherwise close the GATT.
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // Every drop while Connecting schedules gatt.connect() again after 1000 ms,
                    // with no limit on attempts in this class. Once Connected, a drop (including
                    // the one caused by a failed discovery) emits DeviceDisconnected and closes
                    // instead.
                    if (state is ConnectionState.Connecting) {
                        retryCount += 1
                        Date().time
                        Log.i("Acme.Scanner", "GATT disconnected, retrying...")
                        Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "disconnected device:  ${this@BluetoothLeService.gatt?.device}, retries: $retryCount")
                        retryHandler.postDelayed({ reconnect() }, 1000)
                    } else {
                        Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "")
                        Log.i("Acme.Scanner", "Device was disconnected, closing GATT.")
                        // emit suspends, so it runs in a coroutine on the main dispatcher. The
                        // address comes from the callback's own gatt argument, which stays usable
                        // after closeGatt clears the field on the next line.
                        CoroutineScope(Dispatchers.Main).launch {
                            events.emit(ScannerEvent.DeviceDisconnected(gatt.device.address))
                        }
                        closeGatt()
                    }
                }
            }
        }

        /**
         * Uses the service's current gatt, so a reconnect scheduled before a close does nothing
         * once gatt is null.
         */
        private fun reconnect() {
            gatt?.connect()
        }

        /**
         * DeviceConnected is emitted after any successful discovery, even when the auth service is
         * absent and servicesReady stays false. On failure the link is dropped, which leads to
         * DeviceDisconnected through onConnectionStateChange.
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "Services discovered. Count = ${getServices()?.count()}, status: $status")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i("Acme.Scanner", "Services discovered. Reading/writing characteristics...")
                getServices()?.forEach {
                    if (it.uuid == BleUuids.authServiceUuid) { servicesReady = true }
                }
                CoroutineScope(Dispatchers.Main).launch {
                    events.emit(ScannerEvent.DeviceConnected(gatt.device.address))
                }
            } else {
                Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "")
                gatt.disconnect()
            }
        }

        /**
         * A type 2 packet is sent for every write callback whatever its status; it carries the
         * value stored on the characteristic by writeCharacteristic.
         */
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic?, status: Int) {
            CoroutineScope(Dispatchers.Main).launch {
                if(characteristic != null) {
                    eventChannel.trySend(CommandPacket(characteristic.uuid, characteristic.value, 2))
                }
            }
        }

        /**
         * Only successful reads produce a type 1 packet; failed reads send nothing.
         */
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                CoroutineScope(Dispatchers.Main).launch {
                    eventChannel.trySend(CommandPacket(characteristic.uuid, characteristic.value, 1))
                }
            }
        }

        /**
         * The standard disable value {0x00, 0x00} gives type 4; an enable value such as {0x01,
         * 0x00}, a shorter value or a null value gives type 3. trySend does not suspend, so this
         * runs directly on the callback thread.
         */
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (descriptor.value != null && descriptor.value.count() >= 2) {
                if (descriptor.value.contentEquals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                    eventChannel.trySend(CommandPacket(descriptor.characteristic.uuid, null, 4))
                } else {
                    eventChannel.trySend(CommandPacket(descriptor.characteristic.uuid, null, 3))
                }
            } else{
                eventChannel.trySend(CommandPacket(descriptor.characteristic.uuid, null, 3))
            }
        }

        /**
         * This is the older two-argument form, so the payload is read from the characteristic and
         * sent as type 5 on notifyChannel.
         */
        @Suppress("OVERRIDE_DEPRECATION")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "notified: ${characteristic.uuid}")
            CoroutineScope(Dispatchers.Main).launch {
                notifyChannel.trySend(CommandPacket(characteristic.uuid, characteristic.value, 5))
            }
        }
    }

    /**
     * Does nothing when gatt is already null. Cancelling the channels ends any receiver waiting on
     * them, so callers must not reuse the old channel objects; connect makes a new eventChannel
     * only.
     */
    private fun closeGatt() {
        Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "")
        if (gatt == null) {
            return
        }
        // Cancel the pending flows to stop receiving data
        commandChannel?.cancel()
        eventChannel.cancel()
        notifyChannel.cancel()

        // Close the channels
        commandChannel?.close()
        eventChannel.close()
        notifyChannel.close()

        Log.i("Acme.Scanner", "Closing Bluetooth Gatt...")
        gatt?.close()
        // Removing queued posts stops a scheduled reconnect or discovery from running after the
        // close.
        retryHandler.removeCallbacksAndMessages(null)
        discoverHandler.removeCallbacksAndMessages(null)
        gatt = null
        setState(ConnectionState.Idle)
        Log.i("Acme.Scanner", "Disconnected from GATT server...")
    }

    /**
     * Only assigns and logs; no event is emitted, so callers waiting on events are not told about
     * the change.
     */
    fun setState(sta: ConnectionState) {
        state = sta
        Log.d("Acme.Scanner@${DeviceMapper.callerMethodName()}", "state = $sta")
    }

}
