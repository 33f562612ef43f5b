/*
 * Drives Bluetooth LE sensors through BluetoothLeService from one singleton. start binds the
 * service and registers an adapter-state receiver. The scan and connect entry points launch their
 * work on Dispatchers.Main and return the service's event SharedFlow at once, and the session
 * bodies then run GATT reads, writes and notification waits in a fixed order. Sessions started
 * through session, ConnectDeviceCoroutine or LoRaJoinLambda pair through pairDevice, which drops
 * the old link, clears the previous session's lists and stores the new device in deviceInfo.
 * Results land in deviceInfo's fieldValues and in the shared devices and addressList lists, and
 * outcomes reach callers as ScannerEvent values, while readLoRaStatus and readLoRaStatus2 return a
 * LoRaStatus or throw BellError. Several methods parse LoRa status frames that are hex strings
 * framed by "82" and "AF" and hold tag-length-value entries.
 */
package app.scanner

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import app.ble.BleUuids
import app.ble.CommandPacket
import app.ble.ConnectionState
import app.ble.GattOperations
import app.ble.IntArrays
import app.ble.ServiceEntry
import app.ble.createNotificationFlow
import app.ble.readCharacteristic
import app.ble.startScan
import app.ble.stopObservingCharacteristic
import app.ble.stopScan
import app.ble.subscribeCharacteristic
import app.ble.writeCharacteristic
import app.events.ScannerEvent
import beacon.decode.ActivationCodes
import beacon.decode.BeaconUtils
import beacon.decode.BellDeviceMapper
import beacon.decode.BellDeviceMapper as DeviceMapper
import beacon.decode.ByteUtils
import beacon.decode.MacAddressUtils
import beacon.decode.PayloadUtils
import ca.albevo.elmetor.scanner.BellSDKListener
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellBLEState
import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import ca.albevo.elmetor.scanner.models.LoRaSignalStatus
import ca.albevo.elmetor.scanner.models.LoRaStatus
import elmetor.BellDeviceImpl
import elmetor.Budget
import elmetor.DeviceTag
import elmetor.LoRaStatusImpl
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Objects
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch

/**
 * The sensor SDK's controller: binds BluetoothLeService, runs each job's device session on it and
 * reports through the listener.
 */
object BellController
{
    // Log tag used by readLoRaStatus and setup; the other methods pass their own literal tags to
    // Log.
    private const val TAG = "ElmeTor.Scanner"

    // Set by start. scanForDevices, shutdown and the site-code step of initialize read it, so
    // calling them before start throws Kotlin's UninitializedPropertyAccessException.
    lateinit var appContext: Context

    // Receives onError from the service connection and from the Bluetooth state receiver; start
    // replaces it on every call, even when the service is already bound.
    @JvmField
    var listener: BellSDKListener? = null

    // Assigned in onServiceConnected and cleared in onServiceDisconnected. Every GATT step goes
    // through it with ?., so while it is null the reads yield null and the writes and emits are
    // skipped instead of failing.
    @JvmField
    var bluetoothService: BluetoothLeService? = null

    // Holds what bindService returned in start; start returns early while it is true, and shutdown
    // resets it after unbinding.
    var bound: Boolean = false

    /** The device of the running session. */
    @JvmField
    var deviceInfo: BellDeviceImpl? = null

    // Cleared by reset and by shutdown.
    var pendingPair: Pair<*, *>? = null

    // The Budget passed to the last pairDevice call. The connect variants pass its maximum into
    // ServiceEntry, and a null handler passes a null maximum.
    var callbackHandler: Budget? = null

    /** Readings downloaded in the running session. */
    @JvmField
    var devices: ArrayList<Any?>? = null

    /** Raw frames read in the running session. */
    @JvmField
    var addressList: ArrayList<String>? = null

    // The pieces' other names for the fields above.
    var sdkListener: BellSDKListener? get() = listener; set(value) { listener = value }
    // Each alias reads and writes the same backing field as its @JvmField counterpart, so a value
    // set through one name is seen through every other name.
    var service: BluetoothLeService? get() = bluetoothService; set(value) { bluetoothService = value }
    var isServiceBound: Boolean get() = bound; set(value) { bound = value }
    // currentDevice, device, connectedDevice and networkDevice are read-only views of deviceInfo;
    // a new device is installed through pairDevice.
    val currentDevice: BellDeviceImpl? get() = deviceInfo
    val device: BellDeviceImpl? get() = deviceInfo
    val connectedDevice: BellDeviceImpl? get() = deviceInfo
    val networkDevice: BellDeviceImpl? get() = deviceInfo

    /** connect(address, ServiceEntry) with the connect command: the given hex command is written to the key characteristic. */
    suspend fun connect(device: BellDeviceImpl?, options: Budget, string: String?): Boolean {
        // pairDevice drops any current link and installs device as deviceInfo before it connects;
        // a false result returns here without writing anything.
        if (!pairDevice(device, options)) return false
        if (string != null) {
            // The hex command is converted to bytes and written to the auth command
            // characteristic. The write's outcome does not change the result, which is true once
            // pairing succeeded.
            bluetoothService?.writeCharacteristic(BleUuids.authServiceUuid, BleUuids.authCommandUuid, PayloadUtils.hexToBytes(string))
        }
        return true
    }

    suspend fun closeDevice() = disconnect()

    /** Reads the firmware version and the LoRa status frame into the device and addressList. */
    suspend fun readInfo() {
        // readInfo appends at most two entries to addressList: the firmware label first and the
        // status label second, each only when it is non-null. LoRaJoinLambda depends on this
        // count, and with a null addressList both appends are skipped.
        val firmware = bluetoothService?.readCharacteristic(BleUuids.vendorUuid1, BleUuids.firmwareVersionUuid)
        deviceInfo?.fieldValues?.put(DeviceTag.FIRMWARE_VERSION, firmware?.payloadLabel)
        firmware?.payloadLabel?.let { addressList?.add(it) }
        // firstOrNull suspends until the first status value arrives; a flow that ends empty gives
        // null and nothing is appended.
        val status = bluetoothService?.subscribeCharacteristic(BleUuids.vendorUuid1, BleUuids.loRaStatusUuid)?.firstOrNull()
        status?.payloadLabel?.let { addressList?.add(it) }
    }


    /** The rejoin session that startSession launches: sends the join command, reads the LoRa status. */
    suspend fun LoRaJoinLambda(device: BellDevice?, address: String?) {
            // mapDevice can return null; the checks below then receive a null typeCode and a null
            // loRaSignalStatus, and pairDevice gets a null device.
            var bellDevice= device?.let { BellDeviceMapper.mapDevice(it) }

            // Each of the three guards emits its error and sets ConnectionState.Idle before
            // returning, so the Initializing state set by startSession does not remain and a later
            // session is not refused with MultipleConnections.
            if(BeaconUtils.isAllOnes(bellDevice?.typeCode))
            {
                service?.events?.emit(ScannerEvent.ErrorEvent(BellError.InvalidModel()))
                service?.setState(ConnectionState.Idle)
                return
            }

            if(BeaconUtils.isSpecialMode(bellDevice?.typeCode))
            {
                service?.events?.emit(ScannerEvent.ErrorEvent(BellError.InvalidModel()))
                service?.setState(ConnectionState.Idle)
                return
            }

            if(bellDevice?.loRaSignalStatus==LoRaSignalStatus.NetworkDelay)
            {
                service?.events?.emit(ScannerEvent.ErrorEvent(BellError.LoRaInDelay()))
                service?.setState(ConnectionState.Idle)
                return
            }

            // The join command is the key decoded from base64 to hex with "FF" appended. A null
            // address passes null, so connect only pairs and writes nothing. pairDevice stores
            // Budget(0) as callbackHandler.
            var isConnect= BellController.connect(bellDevice, Budget(0), address?.let { PayloadUtils.base64ToHex(it) + "FF" })

            // A failed connect closes the link and reports ConnectionFailed and then the current
            // device, if one was stored by pairDevice.
            if(!isConnect)
            {
                //connect fehler
                BellController.closeDevice()
                service?.events?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionFailed()))
                BellController.currentDevice?.let {
                    service?.events?.emit(ScannerEvent.DeviceEvent(currentDevice!!))
                }
                return
            }

            // The fresh list must be set after connect, because pairDevice's reset clears
            // addressList. readInfo fills it, and the link is closed before parsing, so the
            // parsing below needs no connection.
            BellController.addressList = arrayListOf()
            BellController.readInfo()
            BellController.closeDevice()

            var values= BellController.addressList

            // count() > 1 holds only when readInfo stored both the firmware label and the status
            // label, so lastOrNull below returns the status frame. With fewer entries no
            // DeviceInfoEvent is sent, only the final DeviceEvent.
            if(values != null && values.count()>1)
            {
                BellDeviceMapper.refresh()

                // The stored firmware label is normalized and parsed as a number; a missing or
                // non-numeric label gives 0.0 and takes the else branch, which reports an empty
                // LoRaStatusImpl.
                val version = BellController.currentDevice?.fieldValues?.get(DeviceTag.FIRMWARE_VERSION)
                    ?.let { BellDeviceMapper.normalizeVersion(it as String).toDoubleOrNull() } ?: 0.0

                // Example: a normalized version of 153.1 is at least 152.9, so the status frame is
                // parsed into fields; 152.8 reports LoRaStatusImpl() without parsing.
                if(version >= 152.9)
                {
                    val current = BellController.currentDevice
                    if(current != null)
                    {
                        var fields: HashMap<Int, String>? = null
                        val last = BellController.addressList?.lastOrNull()
                        if(last != null)
                        {
                            // A status string without the "82" start and "AF" end leaves this map
                            // empty, and the empty map still goes to parseDeviceInfo.
                            fields = HashMap()
                            // Frame: "82" + header, tag/length/value entries in hex, "AF" trailer
                            if(last.startsWith("82") && last.endsWith("AF"))
                            {
                                // Header and trailer are removed by position: the first six
                                // characters and the last two. Each entry is two hex digits of
                                // tag, two of byte length, then length*2 hex digits of value.
                                // Example: rest "0802ABCD" gives tag 8, length 2, end = 2*2+4 = 8,
                                // so fields[8] = "ABCD" and rest becomes empty.
                                var rest = last.drop(6).dropLast(2)
                                while(rest.length >= 4)
                                {
                                    // A non-hex tag or length ends the loop, and entries read
                                    // before that point are kept.
                                    val tag = rest.substring(0, 2).toIntOrNull(16) ?: break
                                    val length = rest.substring(2, 4).toIntOrNull(16) ?: break
                                    val end = length * 2 + 4
                                    // Example: rest "0805AB" needs end = 5*2+4 = 14 but holds only
                                    // 6 characters, so parsing stops here and nothing is stored
                                    // for that entry.
                                    if(end > rest.length) break
                                    // A repeated tag overwrites the earlier value in the map.
                                    fields[tag] = rest.substring(4, end)
                                    rest = rest.drop(end)
                                }
                            }
                        }
                        // last is never null here because the list holds more than one entry, so
                        // parseDeviceInfo always receives the tag map, possibly empty.
                        val parsed = fields?.let { BeaconUtils.parseDeviceInfo(it) } ?: LoRaStatusImpl()
                        service?.events?.emit(ScannerEvent.DeviceInfoEvent(current, parsed))
                    }
                }
                else
                {
                    val current = BellController.currentDevice
                    if(current != null)
                    {
                        service?.events?.emit(ScannerEvent.DeviceInfoEvent(current, LoRaStatusImpl()))
                    }
                }
            }

            // Every path that reaches the end reports the device once more, whether or not a
            // DeviceInfoEvent was sent before it.
            BellController.currentDevice?.let {
                service?.events?.emit(ScannerEvent.DeviceEvent(currentDevice!!))
            }
    }
    // Receives the bound service after bindService in start. The binder is cast to
    // BluetoothLeService.LocalBinder, so a binder of any other type throws ClassCastException
    // here.
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            bluetoothService = (service as BluetoothLeService.LocalBinder).service
            // A null service and initialize() returning false both count as failure and are
            // reported to the listener as ConnectionFailed; the service reference is kept either
            // way.
            if (bluetoothService?.initialize() != true) {
                Log.e("ElmeTor.Scanner@${BellDeviceMapper.callerMethodName()}", "Unable to initialize Bluetooth")
                sdkListener?.onError(BellError.ConnectionFailed())
            }
            // Classes missing at runtime are tolerated here.
            try { } catch (e: NoClassDefFoundError) { }
        }
        // After this, every ?.-guarded call in this object does nothing until the service connects
        // again.
        override fun onServiceDisconnected(name: ComponentName?) { bluetoothService = null }
    }

    // Registered by start for ACTION_STATE_CHANGED. It reads the adapter state from the service
    // instead of from the intent extras, so with no bound service the state is null and nothing
    // happens.
    val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                BellDeviceMapper.callerMethodName()
                val state = bluetoothService?.adapter?.state
                when(state) {
                    BluetoothAdapter.STATE_ON -> BellDeviceMapper.callerMethodName()
                    // STATE_OFF reports ConnectionDisrupted from a new Main-thread coroutine;
                    // STATE_ON and the transitional states only trace.
                    BluetoothAdapter.STATE_OFF -> { CoroutineScope(Dispatchers.Main).launch { sdkListener?.onError(BellError.ConnectionDisrupted()) } }
                }
            }
        }
    }
    // The private constructor on an abstract class keeps it from being instantiated; only the
    // companion's order array is reachable.
    abstract class IndexTable private constructor() {
        companion object {
            /**
             * The array is sized by IntArrays.copyPrefix(5).size, and indices 0 to 4 are set to 3,
             * 4, 1, 2 and 5. This requires copyPrefix(5) to return at least five elements, or the
             * first set throws while the companion initializes.
             */
            val order: IntArray = IntArray(IntArrays.copyPrefix(5).size).apply {
                set(2, 1)
                set(3, 2)
                set(0, 3)
                set(1, 4)
                set(4, 5)
            }
        }
    }
    // Runs the full download on a device that is already connected: metadata reads, event
    // notifications, the time write and the LoRa status read, ending with buildPayload and
    // markConnectionComplete. connectRetry prepares devices and addressList before calling it and
    // only reports EventsDownloaded when that last step was reached.
    suspend fun readDeviceInfo() {
        try {
            bluetoothService?.pendingListener
            BellDeviceMapper.callerMethodName()

            // Read manufacture date
            val manufactureDate = bluetoothService?.let {
                // Each read goes through GattOperations with the bound service. With no service
                // the packet is null, and a null label is still stored under its tag, overwriting
                // any earlier value.
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid1(), BleUuids.getManufactureDateUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading manufacture date...")
            deviceInfo?.fieldValues?.put(DeviceTag.MANUFACTURE_DATE, manufactureDate?.getPayloadLabel())

            // Read hardware version
            val hardwareVersion = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid1(), BleUuids.getHardwareVersionUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            deviceInfo?.fieldValues?.put(DeviceTag.HARDWARE_VERSION, hardwareVersion?.getPayloadLabel())
            // Read firmware version
            val firmwareVersion = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid1(), BleUuids.getFirmwareVersionUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading firmware version...")
            deviceInfo?.fieldValues?.put(DeviceTag.FIRMWARE_VERSION, firmwareVersion?.getPayloadLabel())
            // Read device type
            val deviceType = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid1(), BleUuids.getDeviceTypeUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading device type...")
            // The type is passed to setTypeCode as an integer instead of being stored in
            // fieldValues.
            deviceInfo?.setTypeCode(deviceType?.getPayloadInt())
            // Read advertising period
            val advertisingPeriod = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid2(), BleUuids.getAdvertisingPeriodUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading advertising period...")
            deviceInfo?.fieldValues?.put(DeviceTag.ADVERTISING_PERIOD, advertisingPeriod?.getPayloadLabel())
            // Read max temperature
            val maxTemperature = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid3(), BleUuids.getMaxTemperatureUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading max temperature...")
            deviceInfo?.fieldValues?.put(DeviceTag.MAX_TEMPERATURE, maxTemperature?.getPayloadLabel())
            // Read min temperature
            val minTemperature = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid3(), BleUuids.getMinTemperatureUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading min temperature...")
            deviceInfo?.fieldValues?.put(DeviceTag.MIN_TEMPERATURE, minTemperature?.getPayloadLabel())
            // Read num of detections since last reset
            val numOfDetections = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid4(), BleUuids.getNumOfDetectionsSinceResetUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading num of detections since last reset...")
            deviceInfo?.fieldValues?.put(DeviceTag.NUM_OF_DETECTIONS_SINCE_LAST_RESET, numOfDetections?.getPayloadLabel())
            // Read number of events to be transferred
            val numOfEventsToTransfer = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid4(), BleUuids.getNumOfEventsToTransferUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading num of events...")
            deviceInfo?.fieldValues?.put(DeviceTag.NUM_OF_EVENTS_TO_BE_TRANSFERRED, numOfEventsToTransfer?.getPayloadLabel())
            // Read manufacturer
            val manufacturer = bluetoothService?.let {
                // Unlike the vendor reads above, the manufacturer comes from the device
                // information service.
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getDeviceInfoServiceUuid(), BleUuids.getManufacturerNameUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading manufacturer...")
            deviceInfo?.fieldValues?.put(DeviceTag.MANUFACTURER, manufacturer?.getPayloadLabel())
            // Read device id
            val deviceIdPayload = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getAuthServiceUuid(), BleUuids.getDeviceIdUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading device ID...")
            val deviceId = deviceIdPayload?.getPayloadLabel()
            // The device id label, when present, is stored base64 encoded through setMetadata2; a
            // null packet or a null label stores null.
            deviceInfo?.setMetadata2(
                if (deviceIdPayload != null && deviceId != null) {
                    PayloadUtils.hexToBase64(deviceId)
                } else {
                    null
                }
            )
            BellDeviceMapper.callerMethodName()
            // Get scanning data
            if ((deviceInfo?.getCounterValue() ?: 0)>0) {
                try {
                    bluetoothService?.let {
                        // take(counter) ends collection after exactly that many notifications,
                        // each handed to ScanProgressCollector. If fewer arrive, collect keeps
                        // waiting until the flow ends or fails. Example: a counter of 3 stops
                        // after the third notification.
                        GattOperations.createNotificationFlow(
                            it,
                            BleUuids.getVendorUuid4(), BleUuids.getEventsUuid()
                        )
                    }?.take(deviceInfo?.getCounterValue()?:0)?.collect(ScanProgressCollector)
                } catch (e: Exception) {
                    // A failed event download disconnects, reports NoEvents and then the device,
                    // and returns without ConnectionFailed. markConnectionComplete is not reached,
                    // so connectRetry sends no EventsDownloaded.
                    e.toString()
                    BellDeviceMapper.callerMethodName()
                    disconnect()
                    bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.NoEvents()))
                    if (deviceInfo != null) {
                        bluetoothService?.events?.emit(ScannerEvent.DeviceEvent(device = deviceInfo!!))
                    }
                    return
                }
            }
            // ScanCompleteEvent and ScanEmpty bracket the wait for the events characteristic's
            // notifications to be disabled, so listeners see them in that order.
            bluetoothService?.events?.emit(ScannerEvent.ScanCompleteEvent)
            // Wait until notifications are disabled
            bluetoothService?.let {
                // The time write below starts only after this wait returns.
                GattOperations.awaitNotifyDisabled(
                    it,
                    BleUuids.getVendorUuid4(),
                    BleUuids.getEventsUuid()
                )
            }
            bluetoothService?.events?.emit(ScannerEvent.ScanEmpty)
            // Set current time
            val epochTimeAndOffset = bluetoothService?.let {
                // getTimeAndOffset returns a pair; only its first part is written, as padded hex
                // converted to bytes, and the offset is ignored.
                val fromTimeAndOffset = BellDeviceMapper.getTimeAndOffset()
                val epochTime = fromTimeAndOffset.first
                val timeOffset = fromTimeAndOffset.second
                val currentTimePayload = PayloadUtils.hexToBytes(epochTime?.let {
                    BellDeviceMapper.toPaddedHex(it) })
                // reversedArray flips the byte order: bytes [0A, 0B, 0C, 0D] are written as [0D,
                // 0C, 0B, 0A].
                let{currentTimePayload.reversedArray()}?.let { it1 ->
                    GattOperations.writeCharacteristic(
                        it,
                        BleUuids.getTimeServiceUuid(), BleUuids.getCurrentTimeUuid(),
                        it1
                    )
                }
            }
            BellDeviceMapper.callerMethodName()
            // Read LoRa status
            val loraStatus = bluetoothService?.let {
                // firstOrNull takes only the first status notification. A flow that ends empty
                // gives null, which skips parsing and metadata while completion still follows.
                GattOperations.subscribeCharacteristic(
                    it,
                    BleUuids.getVendorUuid1(),BleUuids.getLoRaStatusUuid())}?.firstOrNull()
            Objects.toString(loraStatus?.payload)
            BellDeviceMapper.callerMethodName()
            if(loraStatus!=null) {
                val loRaMetaData = loraStatus.getPayloadLabel()
                var gatewayEuis = mutableListOf<String>()
                // A status packet without a label ends the download with LoRaNotSupportedFeature,
                // returning before buildPayload and markConnectionComplete.
                if (loRaMetaData==null) {
                    disconnect()
                    bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                    return
                }

                var gatewayRecords = HashMap<Int, String>()
                // Records framed by "82" ... "AF": one-byte tag, one-byte length, then length bytes of hex data
                if(loRaMetaData.startsWith("82") && loRaMetaData.endsWith("AF")) {
                    val metadata = loRaMetaData.drop(6).dropLast(2)
                    var remaining = metadata
                    // Each pass reads a tag and a byte length and advances by length*2+4
                    // characters. Example: "0102FFEE0300" stores tag 1 = "FFEE", then tag 3 with
                    // length 0 and an empty value. A length that runs past the remaining text
                    // makes substring throw, and the outer catch reports ConnectionFailed.
                    while (remaining.length >= 3) {
                        val t = remaining.substring(0, 2).toInt(16)
                        val lr = remaining.substring(2, 4).toInt(16) * 2 + 4
                        val dev = remaining.substring(4, lr)
                        gatewayRecords[t] = dev
                        remaining = remaining.drop(lr)
                    }
                }
                // The raw frame goes into addressList and its base64 form into the LoRa metadata
                // only when a device is set; a null addressList skips just the append.
                if (deviceInfo != null) {
                    addressList?.add(loRaMetaData)

                    deviceInfo?.setLoRaMetadata(PayloadUtils.hexToBase64(loRaMetaData))
                }
                for((t, dev) in gatewayRecords) {
                    gatewayEuis += "$t - $dev"
                }
                gatewayEuis.joinToString(", ")


                BellDeviceMapper.callerMethodName()
            }
            // Wait until notifications are disabled
            bluetoothService?.let {
                GattOperations.awaitNotifyDisabled(
                    it,
                    BleUuids.getVendorUuid1(),
                    BleUuids.getLoRaStatusUuid()
                )
            }
            // buildPayload runs before markConnectionComplete, and every early return above skips
            // both.
            deviceInfo?.buildPayload()
            deviceInfo?.markConnectionComplete()

        } catch (e: Exception) {
            // Any exception from the steps above, a malformed status frame included, disconnects
            // and reports ConnectionFailed without a DeviceEvent.
            ErrorLogger.logException(e)
            disconnect()
            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionFailed()))
        }
    }
    // Runs a device session: reads the versions, writes the session data, checks the
    // activation status and reports failures as events.
    suspend fun runSession() {
        try {
            bluetoothService?.pendingListener
            beacon.decode.BellDeviceMapper.callerMethodName()
            // Only the two version characteristics are read before the event download; the other
            // metadata reads of readDeviceInfo are not part of this session.
            val hardwarePacket = bluetoothService?.let { service ->
                app.ble.GattOperations.readCharacteristic(service, BleUuids.vendorUuid1, BleUuids.hardwareVersionUuid)
            }
            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            deviceInfo?.fieldValues?.put(DeviceTag.HARDWARE_VERSION, hardwarePacket?.payloadLabel)
            val firmwarePacket = bluetoothService?.let { service ->
                app.ble.GattOperations.readCharacteristic(service, BleUuids.vendorUuid1, BleUuids.firmwareVersionUuid)
            }
            Log.i("ElmeTor.Scanner", "Reading firmware version...")
            deviceInfo?.fieldValues?.put(DeviceTag.FIRMWARE_VERSION, firmwarePacket?.payloadLabel)
            try {
                // takeIf turns the service into null when the counter is not positive, so no
                // notification flow is opened. Otherwise take(counter) limits collection and each
                // value goes to handleNotification.
                bluetoothService?.takeIf { (deviceInfo?.counterValue ?: 0) > 0 }?.let { service ->
                    app.ble.GattOperations.createNotificationFlow(service, BleUuids.vendorUuid4, BleUuids.eventsUuid)
                }?.take(deviceInfo?.counterValue ?: 0)?.collect { data ->
                    beacon.decode.BellDeviceMapper.handleNotification(data)
                }
            } catch (e: Exception) {
                // Same failure path as readDeviceInfo: disconnect, NoEvents, the device cast to
                // BellDevice, then return.
                e.toString()
                beacon.decode.BellDeviceMapper.callerMethodName()
                disconnect()
                bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.NoEvents()))
                if (deviceInfo != null) {
                    bluetoothService?.events?.emit(ScannerEvent.DeviceEvent(deviceInfo as BellDevice))
                }
                return
            }
            // Ready and Stopped are emitted one after the other, before the wait for the events
            // notifications to be disabled.
            bluetoothService?.events?.emit(ScannerEvent.Ready)
            bluetoothService?.events?.emit(ScannerEvent.Stopped)
            bluetoothService?.let { service ->
                app.ble.GattOperations.awaitNotifyDisabled(service, BleUuids.vendorUuid4, BleUuids.eventsUuid)
            }
            val isEnabled = bluetoothService
            when {
                // The auth branch needs a bound service with isServicesReady and
                // SessionFlags.authEnabled. The second branch is tried only when that fails, so it
                // covers authEnabled with no ready service and codeWriteEnabled set. With
                // authEnabled off, neither branch runs.
                isEnabled != null && isEnabled.isServicesReady && SessionFlags.authEnabled -> {
                    bluetoothService?.let { service ->
                        val payloadText =
                            beacon.decode.PayloadUtils.buildPayloadHex(
                                bluetoothService?.pendingListener?.label,
                                firmwarePacket?.payloadText,
                                null,
                                null,
                                null,
                                60,
                            )
                        // The command is built from the pending listener's label and the firmware
                        // text, with 60 as the last argument, then converted from hex and written
                        // to the auth command characteristic.
                        val payload = beacon.decode.PayloadUtils.hexToBytes(payloadText)
                        app.ble.GattOperations.writeCharacteristic(service, BleUuids.authServiceUuid, BleUuids.authCommandUuid, payload)
                    }

                    Log.i("ElmeTor.Scanner", "Writing session key...")
                    val currentdevice = bluetoothService?.let { service ->
                        app.ble.GattOperations.readCharacteristic(service, BleUuids.authServiceUuid, BleUuids.authStatusUuid)
                    }

                    beacon.decode.BellDeviceMapper.callerMethodName()
                    // Each ActivationCodes value is compared through toCodeString with the status
                    // label; the first match wins.
                    val action =
                        ActivationCodes.values()
                            .firstOrNull { ActivationCodes.toCodeString(it) == currentdevice?.payloadLabel }
                    // SUCCESS continues, EXPIRED means expired, and any other value or no match
                    // (null) fails authorization.
                    when (action) {
                        // Activated: the session goes on below.
                        ActivationCodes.SUCCESS -> {}

                        // Both failure branches clear devices before disconnecting, so a later
                        // session does not find this session's readings.
                        ActivationCodes.EXPIRED -> {
                            devices = null
                            disconnect()
                            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.AuthorizationExpired()))
                            return
                        }

                        else -> {
                            devices = null
                            disconnect()
                            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.AuthorizationFailed()))
                            return
                        }
                    }
                }

                SessionFlags.authEnabled && SessionFlags.codeWriteEnabled -> {
                    // Writes one byte: the listener code masked to its low eight bits. Example:
                    // code 300 gives 300 and 255 = 44; code 511 gives 255, which toByte turns into
                    // -1; a null code writes 0.
                    bluetoothService?.let { service ->
                        app.ble.GattOperations.writeCharacteristic(
                            service,
                            BleUuids.vendorUuid4,
                            BleUuids.vendorUuid15,
                            byteArrayOf((bluetoothService?.pendingListener?.code?.and(255) ?: 0).toByte()),
                        )
                    }
                }
            }

            // Idle is emitted before the time write, which follows the same reversed-hex form as
            // readDeviceInfo.
            bluetoothService?.events?.emit(ScannerEvent.Idle)
            bluetoothService?.let { service ->
                val (time, _) = beacon.decode.BellDeviceMapper.timeAndOffset()
                val timeHex =
                    time?.let { beacon.decode.BellDeviceMapper.toPaddedHex(it) }
                val timeBytes = beacon.decode.PayloadUtils.hexToBytes(timeHex).reversedArray()
                app.ble.GattOperations.writeCharacteristic(service, BleUuids.timeServiceUuid, BleUuids.currentTimeUuid, timeBytes)
            }
            beacon.decode.BellDeviceMapper.callerMethodName()
            // As in readDeviceInfo, only the first status notification is used, and a missing one
            // skips the parsing but not completion.
            val task = bluetoothService?.let { service ->
                app.ble.GattOperations.subscribeCharacteristic(service, BleUuids.vendorUuid1, BleUuids.loRaStatusUuid)
            }?.firstOrNull()
            val op = task
            Objects.toString(op?.payload)
            beacon.decode.BellDeviceMapper.callerMethodName()
            if (op != null) {
                val completionClient = op.payloadLabel
                if (completionClient == null) {
                    disconnect()
                    bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                    return
                }
                // Parse tag-length-value entries: tag (2 hex), length in bytes (2 hex), data
                val bindUrl = hashMapOf<Int, String>()
                // Same framing as readDeviceInfo: dataEnd = 4 + len*2, so "0A0100" stores tag 10 =
                // "00". A length past the end makes substring throw into the catch.
                if (completionClient.startsWith("82") && completionClient.endsWith("AF")) {
                    var body = completionClient.drop(6).dropLast(2)
                    while (body.length >= 3) {
                        val prefix = body.substring(0, 2).toInt(16)
                        val len = body.substring(2, 4).toInt(16)
                        val dataEnd = 4 + (len * 2)
                        val data = body.substring(4, dataEnd)
                        bindUrl[prefix] = data
                        body = body.drop(dataEnd)
                    }
                }

                // The raw frame goes to addressList and its base64 form to setLoRaMetadata only
                // when deviceInfo is set; with a null addressList only the metadata is set.
                val session = deviceInfo
                if (session != null) {
                    addressList?.add(completionClient)
                    session.setLoRaMetadata(beacon.decode.PayloadUtils.hexToBase64(completionClient))
                }

                val parsed =
                    bindUrl
                        .map { (tag, content) -> "$tag - $content" }
                        .joinToString(", ")
                beacon.decode.BellDeviceMapper.callerMethodName()
            }

            bluetoothService?.let { service ->
                app.ble.GattOperations.awaitNotifyDisabled(service, BleUuids.vendorUuid1, BleUuids.loRaStatusUuid)
            }
            // Reached only when no step returned early, so the payload is built and the device
            // marked complete only after a full session.
            deviceInfo?.buildPayload()
            deviceInfo?.markConnectionComplete()
        } catch (sdkException: Exception) {
            // Any exception, including one from the frame parser, disconnects and reports
            // ConnectionFailed.
            ErrorLogger.logException(sdkException)
            disconnect()
            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionFailed()))
        }
    }
    // The model family is held in the high nibble of the type code; only families 5, 6 and 15 are accepted.
    @Throws(BellError.ConnectionDisrupted::class, BellError.ConnectionFailed::class, BellError.InvalidModel::class)
    suspend fun checkModelAndInit(): LoRaStatus {
        // Example: typeCode 0x5A shifts to 5 and passes; 0x3A shifts to 3 and throws InvalidModel;
        // a null typeCode makes all three comparisons false and also throws InvalidModel. A
        // missing device throws ConnectionDisrupted before any GATT traffic.
        if (deviceInfo == null) {
            throw BellError.ConnectionDisrupted()
        } else if (!(
                    deviceInfo?.typeCode?.shr(4) == 5
                            || deviceInfo?.typeCode?.shr(4) == 6 || deviceInfo?.typeCode?.shr(4) == 0xF)
        ) {
            throw BellError.InvalidModel()
        } else {
            // readLoRaStatus disconnects on its own failures and throws an authorization error,
            // ConnectionFailed or ConnectionDisrupted.
            return readLoRaStatus()
        }
    }

    // Same model check as checkModelAndInit, but the status comes from readLoRaStatus2, which
    // takes the last two characters of each notification label instead of the first two.
    @Throws(BellError.ConnectionDisrupted::class, BellError.ConnectionFailed::class, BellError.InvalidModel::class)
    suspend fun checkModelAndConnect(): LoRaStatus {
        if (deviceInfo == null) {
            throw BellError.ConnectionDisrupted()
        } else if (!(
                    deviceInfo?.typeCode?.shr(4) == 5
                            || deviceInfo?.typeCode?.shr(4) == 6 || deviceInfo?.typeCode?.shr(4) == 0xF)
        ) {
            throw BellError.InvalidModel()
        }else{
            return readLoRaStatus2()
        }
    }

    // Reads the hardware and firmware versions into fieldValues and rejects firmware below 151.4.
    // The numeric check uses payloadText, while payloadLabel is what gets stored. Example: "151.3"
    // parses to 151.3 and is rejected; missing or non-numeric text counts as 0.0 and is rejected
    // as well.
    private suspend fun readVersions() {
        try {
            BellDeviceMapper.callerMethodName()
            val hardwareVersion = bluetoothService?.readCharacteristic(
                BleUuids.vendorUuid1,
                BleUuids.hardwareVersionUuid,
            )
            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            deviceInfo?.fieldValues?.put(
                DeviceTag.HARDWARE_VERSION,
                hardwareVersion?.payloadLabel
            )
            val version = bluetoothService?.readCharacteristic(
                BleUuids.vendorUuid1,
                BleUuids.firmwareVersionUuid,
            )
            Log.i("ElmeTor.Scanner", "Reading firmware version...")
            val finalVersion = version?.payloadText?.toDoubleOrNull() ?: 0.0
            deviceInfo?.fieldValues?.put(
                DeviceTag.FIRMWARE_VERSION, version?.payloadLabel
            )

            // Firmware below 151.4 has no LoRa support
            if (finalVersion < 151.4) {
                disconnect()
                bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.LoRaNotSupportedFeature()))
            }
        } catch (e: Exception) {
            // A failed read disconnects, reports ConnectionFailed and then the device, if one is
            // set.
            ErrorLogger.logException(e)
            disconnect()
            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionFailed()))
            deviceInfo?.let {
                bluetoothService?.events?.emit(
                    ScannerEvent.DeviceEvent(
                        it
                    )
                )
            }
        }
    }

    // Marks the service Initializing under the current method name only when it is Idle; otherwise
    // it emits MultipleConnections. LoRaJoinLambda is launched in both cases, in a new Main scope,
    // so the flow is returned before the session's first step runs.
    suspend fun startSession(
        device: BellDevice,
        key: String,
    ): SharedFlow<ScannerEvent>? {
        if (bluetoothService?.state is ConnectionState.Idle) {
            bluetoothService?.setState(ConnectionState.Initializing(BellDeviceMapper.currentMethodName()))
        } else {
            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.MultipleConnections()))
        }

        CoroutineScope(Dispatchers.Main).launch {
            LoRaJoinLambda(device, key)
        }
        // Callers collect this flow to see the session's events; it is null when no service is
        // bound.
        return bluetoothService?.events?.asSharedFlow()
    }
    // Builds a set with at most one state: Connecting or Connected from the connection state, or
    // Scanning when neither applies and scanMode equals 1. Any other case, including no service,
    // gives an empty set.
    fun getBleConnectionState(): Set<BellBLEState> {
        val connectionStates = mutableSetOf<BellBLEState>()

        val bleState = bluetoothService?.state
        val bleScanMode = bluetoothService?.scanMode
        when (bleState) {
            is ConnectionState.Connecting -> connectionStates.add(BellBLEState.Connecting)
            is ConnectionState.Connected -> connectionStates.add(BellBLEState.Connected)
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
     * @return A [Flow] of [ScannerEvent] with the events of the scan.
     *
     * @throws BellError.InAddingDevice if a device is being activated.
     * @throws BellError.LocationRequired if the fine location permission is missing.
     * @throws BellError.ConnectionDisrupted if the service has no event channel.
     **/
    fun scanForDevices(macAddresses: List<String>?): Flow<BellDevice> {
        // A scan is refused while an add job holds the service: session stores
        // "activateDeviceSuspend" or "continueActivateDeviceSuspend" as the Initializing funcName
        // for the two add variants, and those are the names checked here.
        if (bluetoothService?.state is ConnectionState.Initializing &&
            ((bluetoothService?.state as? ConnectionState.Initializing)?.funcName == "activateDeviceSuspend" ||
                (bluetoothService?.state as? ConnectionState.Initializing)?.funcName == "continueActivateDeviceSuspend")
        ) {
            throw BellError.InAddingDevice()
        }

        // Any running scan is stopped before the permission check, so a refused permission still
        // leaves scanning stopped.
        releaseService()

        // ACCESS_FINE_LOCATION is checked against appContext, which start must have set.
        if (ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw BellError.LocationRequired()
        }

        val macList = mutableListOf<String>()
        // Each address is uppercased before BluetoothAdapter.checkBluetoothAddress, which accepts
        // only colon-separated uppercase hex; invalid entries are dropped without an error. A null
        // list and a list with no valid entry both pass an empty list to startScan.
        macAddresses?.forEach { macAddress ->
            val isValidMacAddress = macAddress.uppercase().takeIf { BluetoothAdapter.checkBluetoothAddress(it) }
            if (isValidMacAddress != null) {
                macList.add(isValidMacAddress)
            }
        }

        bluetoothService?.startScan(macList)

        // consumeAsFlow allows a single collection, so the returned flow can be collected only
        // once as well. A missing channel or missing service throws ConnectionDisrupted; when the
        // service exists without a channel, startScan has already run.
        val eventFlow = bluetoothService?.commandChannel?.consumeAsFlow()
            ?: throw BellError.ConnectionDisrupted()
        // The flow builder defers reading the channel until the caller collects, then re-emits
        // each element as received.
        return flow {
            eventFlow.collect { emit(it) }
        }
    }

    // Tears down in this order: disconnect, stop scanning, clear session state, then unregister
    // the receiver and unbind. Context raises IllegalArgumentException for a receiver that is not
    // registered or a service that is not bound, and the catch swallows it.
    suspend fun shutdown() {
        disconnect()
        releaseService()
        devices = null
        deviceInfo = null

        pendingPair = null
        callbackHandler = null

        try {
            appContext.unregisterReceiver(bluetoothStateReceiver)
            // Unbinding needs both a service reference and the bound flag; resetting the flag lets
            // a later start bind again.
            if (bluetoothService != null && isServiceBound) {
                appContext.unbindService(serviceConnection)
                isServiceBound = false
            }
        } catch (e: IllegalArgumentException) {
            // Already unregistered or unbound
        }
    }

    // Only stops the scan; the connection and the binding stay as they are.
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
            // The authorization exchange runs only when the service reports servicesReady;
            // otherwise the method goes straight to the time write.
            val service = bluetoothService
            if (service != null && service.servicesReady) {
                // The command is built from the listener label, the normalized stored firmware
                // version, code "01" and 44, then converted from hex and written. normalizeVersion
                // receives the stored value cast to String.
                service.writeCharacteristic(
                    BleUuids.authServiceUuid,
                    BleUuids.authCommandUuid,
                    PayloadUtils.hexToBytes(PayloadUtils.buildPayloadHex(
                        bluetoothService?.pendingListener?.label,
                        deviceInfo?.fieldValues?.get(DeviceTag.FIRMWARE_VERSION)?.let { BellDeviceMapper.normalizeVersion(it as String) },
                        null,
                        null,
                        "01",
                        44
                    ))
                )

                Log.i(TAG, "Writing session key...")
                val response = bluetoothService?.readCharacteristic(
                    BleUuids.authServiceUuid,
                    BleUuids.authStatusUuid
                )
                BellDeviceMapper.callerMethodName()
                // Each code's code property is compared with the response label; a null response
                // or an unknown label gives null and takes the failure branch.
                val status = ActivationCodes.values().firstOrNull { it.code == response?.payloadLabel }
                // Only SUCCESS lets the read go on; EXPIRED means the session expired.
                when (status) {
                    ActivationCodes.SUCCESS -> Unit
                    ActivationCodes.EXPIRED -> {
                        disconnect()
                        throw BellError.AuthorizationExpired()
                    }
                    else -> {
                        disconnect()
                        throw BellError.AuthorizationFailed()
                    }
                }
            }

            // Writes the first part of getTimeAndOffset as padded hex, converted to bytes and
            // reversed, as the other sessions do.
            bluetoothService?.writeCharacteristic(
                BleUuids.timeServiceUuid,
                BleUuids.currentTimeUuid,
                PayloadUtils.hexToBytes(BellDeviceMapper.getTimeAndOffset().first?.let { BellDeviceMapper.toPaddedHex(it) }).reversedArray()
            )

            BellDeviceMapper.callerMethodName()
            // Each notification is handled before the check. A "00" value keeps collecting, and
            // a non-"00" value ends collection at once.
            var txPower = "00"
            // Example: labels "00AB" then "14CD": the first sets txPower "00" and collection
            // continues, the second sets "14" and collection stops with LoRaStatus(txPowerDbm =
            // "14"). A null label is skipped without changing txPower or the result.
            bluetoothService?.createNotificationFlow(
                BleUuids.vendorUuid1,
                BleUuids.loRaStatusUuid
            )
                ?.transformWhile { emit(it); txPower == "00" }
                ?.collect { command ->
                    val payload = command.payloadLabel ?: return@collect
                    txPower = payload.take(2)
                    loraStatus = LoRaStatus(txPowerDbm = txPower)
                }
        } catch (e: Exception) {
            // Any exception inside the try, from the writes, the read or the notification flow,
            // disconnects and is rethrown as ConnectionFailed.
            ErrorLogger.logException(e)
            disconnect()
            throw BellError.ConnectionFailed()
        }

        // When the flow was absent or ended without a usable label, loraStatus is still null and
        // the device is disconnected with ConnectionDisrupted.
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
     * Returns a [SharedFlow] of [ScannerEvent] for protocol observation,
     * or null if no service is available.
     */
    suspend fun connectDevice(device: BellDevice, serial: String):SharedFlow<ScannerEvent>? {
        // The service is captured once for the state check and the error, while the returned flow
        // re-reads bluetoothService.
        val pending = bluetoothService

        // Only an idle service is marked as initializing.
        if (pending?.state !is ConnectionState.Idle) {
            // With no service the state is null, which is not Idle, so this branch runs and the ?.
            // emit does nothing.
            pending?.events?.emit(ScannerEvent.ErrorEvent(BellError.MultipleConnections()))
        } else {
            pending?.setState(ConnectionState.Initializing(BellDeviceMapper.currentMethodName()))
        }

        // ConnectDeviceCoroutine runs in a new Main scope, so this method returns before pairing
        // starts.
        CoroutineScope(Dispatchers.Main).launch {
            ConnectDeviceCoroutine(device, serial)
        }

        return bluetoothService?.events?.asSharedFlow()

    }
    // Starts a connection directly through the service's connect, without pairDevice, and stores
    // deviceList as devices. Its error and its returned flow go through mainBusEvents, not events,
    // and an idle service moves to Connecting through postStateTransition.
    suspend fun connectFromList(
        device: BellDevice,
        serviceUuid: String,
        deviceList: ArrayList<BellDevice>
    ): SharedFlow<ScannerEvent>? {
        val service = bluetoothService
        // A new connection is only started from the disconnected state
        if (service?.state !is ConnectionState.Idle) {
            service?.mainBusEvents?.emit(ScannerEvent.ErrorEvent(BellError.MultipleConnections()))
        } else {
            service?.postStateTransition(ConnectionState.Connecting(BellDeviceMapper.timestamp()))
        }
        CoroutineScope(Dispatchers.Main).launch {
            // The cast does not copy, so anything later written into devices lands in the caller's
            // list.
            devices = deviceList as ArrayList<Any?>
            // A serial that yields no address ends the coroutine without an error event, leaving
            // the state as it was set above.
            val address = MacAddressUtils.fromSerial(device.serial) ?: return@launch
            // ServiceEntry gets the parsed service UUID, no name and the stored Budget's maximum;
            // UUID.fromString throws IllegalArgumentException for a malformed string inside this
            // coroutine.
            bluetoothService?.connect(
                address,
                ServiceEntry(UUID.fromString(serviceUuid), null, callbackHandler?.maximum)
            )
        }
        return bluetoothService?.mainBusEvents?.asSharedFlow()
    }

    // Same pattern as connectFromList, keyed only by the serial: no service UUID and no change to
    // devices.
    suspend fun connectBySerial(serial: String): SharedFlow<ScannerEvent>? {
        val service = bluetoothService
        if (service?.state !is ConnectionState.Idle) {
            service?.mainBusEvents?.emit(ScannerEvent.ErrorEvent(BellError.MultipleConnections()))
        } else {
            service?.postStateTransition(ConnectionState.Connecting(BellDeviceMapper.timestamp()))
        }
        CoroutineScope(Dispatchers.Main).launch {
            val address = MacAddressUtils.fromSerial(serial) ?: return@launch
            bluetoothService?.connect(address, ServiceEntry(null, null, callbackHandler?.maximum))
        }
        return bluetoothService?.mainBusEvents?.asSharedFlow()
    }

    // Same pattern as connectToDevice; value, when given, replaces the stored Budget maximum in
    // ServiceEntry. Example: value 20 passes 20, and a null value passes callbackHandler?.maximum.
    suspend fun connectWithOption(
        mode: Int,
        device: BellDevice,
        value: Int?,
        serviceUuid: String
    ): SharedFlow<ScannerEvent>? {
        val service = bluetoothService
        if (service?.state !is ConnectionState.Idle) {
            service?.mainBusEvents?.emit(ScannerEvent.ErrorEvent(BellError.MultipleConnections()))
        } else {
            service?.postStateTransition(ConnectionState.Connecting(BellDeviceMapper.timestamp()))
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

    // Same pattern as connectFromList without storing a device list.
    suspend fun connectToDevice(device: BellDevice, serviceUuid: String): SharedFlow<ScannerEvent>? {
        val service = bluetoothService
        if (service?.state !is ConnectionState.Idle) {
            service?.mainBusEvents?.emit(ScannerEvent.ErrorEvent(BellError.MultipleConnections()))
        } else {
            service?.postStateTransition(ConnectionState.Connecting(BellDeviceMapper.timestamp()))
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

    // Same pattern as connectBySerial but takes the serial from the device.
    suspend fun connectDevice(device: BellDevice): SharedFlow<ScannerEvent>? {
        val service = bluetoothService
        if (service?.state !is ConnectionState.Idle) {
            service?.mainBusEvents?.emit(ScannerEvent.ErrorEvent(BellError.MultipleConnections()))
        } else {
            service?.postStateTransition(ConnectionState.Connecting(BellDeviceMapper.timestamp()))
        }
        CoroutineScope(Dispatchers.Main).launch {
            val address = MacAddressUtils.fromSerial(device.serial) ?: return@launch
            bluetoothService?.connect(address, ServiceEntry(null, null, callbackHandler?.maximum))
        }
        return bluetoothService?.mainBusEvents?.asSharedFlow()
    }

    // Every failure path in this object calls this; it only forwards to the service, so with no
    // service it does nothing.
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
        // The previous link is dropped and pendingPair, addressList and devices are cleared before
        // the new device is stored, so callers must create fresh lists after this returns, as
        // connectRetry and LoRaJoinLambda do.
        disconnect()
        reset()
        deviceInfo = device
        callbackHandler = budget
        devices = null
        // deviceInfo and callbackHandler are already replaced even when the serial yields no
        // address, so a failed pairing still leaves the new device current.
        val address = MacAddressUtils.fromSerial(device?.serial)
        if (address == null) {
            val message = "Serial invalid ${device?.serial}"
            Log.e("ElmeTor.Scanner@" + BellDeviceMapper.callerMethodName(), message)
            return false
        }
        val service = bluetoothService ?: return false
        // The result is the service's connect result; uuid and name go into ServiceEntry along
        // with budget.maximum.
        return service.connect(address, ServiceEntry(uuid, name, budget.maximum))
    }
    // Can be called more than once: the context and the listener are always replaced, but binding
    // and receiver registration happen only while bound is false.
    fun start(appContext: Context, sdkListener: BellSDKListener?): BellController {
        DeviceMapper.callerMethodName()
        this.appContext = appContext
        this.sdkListener = sdkListener
        if (bound) return this

        DeviceMapper.callerMethodName()
        val serviceIntent = Intent(this.appContext, BluetoothLeService::class.java)
        // BIND_AUTO_CREATE creates the service when needed. bound records whether bindService
        // accepted the request, while bluetoothService arrives later through onServiceConnected.
        bound = this.appContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)

        // From API 33 (TIRAMISU) the overload that takes an export flag is used with
        // RECEIVER_EXPORTED; earlier versions use the two-argument overload.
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

        // Same state handling as startSession; the launched work is setupDevice, which runs
        // ConnectDeviceCoroutine with deviceName as the pairing name.
        if (bluetoothService?.state is ConnectionState.Idle) {
            bluetoothService?.apply {
                setState(ConnectionState.Initializing(funcName = DeviceMapper.currentMethodName()))
            }
        } else {
            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(error = BellError.MultipleConnections()))
        }

        CoroutineScope(Dispatchers.Main).launch {
            setupDevice(device, deviceName)
        }

        return bluetoothService?.events?.asSharedFlow()
    }

    @Throws(BellError.ConnectionDisrupted::class, BellError.ConnectionFailed::class)
    suspend fun readLoRaStatus2(): LoRaStatus {
        // Stays null unless a notification is collected; the end of the method turns that into
        // ConnectionDisrupted.
        var status: LoRaStatus? = null

        try {
            bluetoothService?.let {
                // As in readLoRaStatus, the authorization exchange happens only when servicesReady
                // is set; here commandPacket builds the command with code "01".
                if (it.servicesReady) {
                    val label = bluetoothService?.pendingListener?.label
                    val firmwareVersion = deviceInfo?.fieldValues?.get(DeviceTag.FIRMWARE_VERSION)
                        ?.let { version -> DeviceMapper.normalizeVersion(version as String) }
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

                    DeviceMapper.callerMethodName()
                    // A null result or an unknown label matches nothing and takes the failure
                    // branch below.
                    val activation = ActivationCodes.values().firstOrNull { entry -> entry.code == result?.payloadLabel }

                    // Only SUCCESS counts as authorized; EXPIRED means the authorization expired.
                    when (activation) {
                        ActivationCodes.SUCCESS -> {}
                        ActivationCodes.EXPIRED -> {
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

            // Only the first part of the time pair is written, reversed as in the other sessions.
            bluetoothService?.let {

                val (timeMillis, _) = DeviceMapper.getTimeAndOffset()

                val bytesToSend = PayloadUtils.hexToBytes(
                    timeMillis?.let { time -> DeviceMapper.toPaddedHex(time) }
                ).reversedArray()

                it.writeCharacteristic(
                    serviceUuid = BleUuids.TIME_SERVICE_UUID,
                    characteristicUuid = BleUuids.CURRENT_TIME_UUID,
                    bytesToSend = bytesToSend
                )
            }

            DeviceMapper.callerMethodName()
            var rawStatus = "00"
            // Example: labels "AB00" then "AB07": the first keeps rawStatus "00" and collection
            // goes on, the second sets "07" and stops with LoRaStatus("07"). A null label reuses
            // the previous rawStatus, so status is still set from it.
            bluetoothService?.let {
                val readStatusFlow = it.createNotificationFlow(
                    serviceUuid = BleUuids.VENDOR_UUID_1,
                    characteristicUuid = BleUuids.LORA_STATUS_UUID
                )

                // Notifications are read until the status moves away from the initial "00".
                readStatusFlow?.transformWhile { value ->
                    emit(value)
                    rawStatus == "00"
                }?.collect { result ->
                    rawStatus = result.payloadLabel?.takeLast(2) ?: rawStatus
                    status = LoRaStatus(rawStatus)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            disconnect()
            throw BellError.ConnectionFailed()
        }

        // A status exists only if at least one notification was collected; otherwise the device is
        // dropped and ConnectionDisrupted is thrown.
        status?.let { return it }

        disconnect()
        throw BellError.ConnectionDisrupted()
    }

    // ---- what BellSDK and the launchers call
    fun getInstance(context: Context, listener: BellSDKListener?): BellController = start(context, listener)

    // The one-line members here forward public entry points to the methods above; stop,
    // closeDevice and checkReady all just disconnect.
    fun stopScan() = releaseService()

    fun bleStates(): Set<BellBLEState> = getBleConnectionState()

    fun scanFlow(filters: List<String>): Flow<BellDevice> = scanForDevices(filters)

    // deviceName reaches LoRaJoinLambda as the base64 key that is turned into the join command.
    suspend fun rejoinDevice(device: BellDevice, deviceName: String) = startSession(device, deviceName)

    suspend fun getNetworkStatus(): LoRaStatus = checkModelAndInit()

    suspend fun getInstallationKitStatus(): LoRaStatus = checkModelAndConnect()

    suspend fun stop() = disconnect()

    /** Connects to the installation kit; DeviceReadyEvent tells it is ready for signal reads. */
    suspend fun prepare(device: BellDevice): SharedFlow<ScannerEvent>? = connectDevice(device, device.serial ?: "")

    /** The network status session that connectDevice launches: connects and reports the device ready. */
    private suspend fun ConnectDeviceCoroutine(device: BellDevice, serial: String) {
        // mapDevice can return null; that and a failed pairing both end with disconnect and
        // ConnectionFailed, without a DeviceEvent. The serial is passed as the ServiceEntry name.
        val impl = BellDeviceMapper.mapDevice(device)
        if (impl == null || !pairDevice(impl, Budget(0, 0), null, serial)) {
            disconnect()
            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionFailed()))
            return
        }
        // Success only reports DeviceReadyEvent and leaves the link open.
        bluetoothService?.events?.emit(ScannerEvent.DeviceReadyEvent(impl))
    }

    /**
     * Runs [body] as one session on the device, as the connect variants do, and hands back the event
     * bus. [funcName] is the job's name in the Initializing state, which scanForDevices reads.
     */
    private suspend fun session(device: BellDevice, funcName: String, body: suspend (BellDeviceImpl) -> Unit): SharedFlow<ScannerEvent>? {
        // The state check mirrors the other entry points, but the Initializing funcName comes from
        // the caller, which is how scanForDevices recognises the add jobs.
        val s = bluetoothService
        if (s?.state !is ConnectionState.Idle) {
            s?.events?.emit(ScannerEvent.ErrorEvent(BellError.MultipleConnections()))
        } else {
            s.setState(ConnectionState.Initializing(funcName))
        }
        // The order inside the coroutine is fixed: pair, run body, disconnect, then DeviceEvent.
        // body always runs on a paired link and does not disconnect itself; an exception thrown by
        // body skips the disconnect and the final DeviceEvent.
        CoroutineScope(Dispatchers.Main).launch {
            val impl = BellDeviceMapper.mapDevice(device)
            // Budget(0, 0) becomes callbackHandler for this session.
            if (impl == null || !pairDevice(impl, Budget(0, 0))) {
                disconnect()
                bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionFailed()))
                impl?.let { bluetoothService?.events?.emit(ScannerEvent.DeviceEvent(it)) }
                return@launch
            }
            body(impl)
            disconnect()
            bluetoothService?.events?.emit(ScannerEvent.DeviceEvent(impl))
        }
        // The returned flow belongs to the service captured at entry and is null when none was
        // bound.
        return s?.events?.asSharedFlow()
    }

    /** Download: reads the device and its events (with progress), then hands them over. */
    suspend fun connectRetry(simLimit: Int, device: BellDevice, batteryLevel: Int?, callbackString: String): SharedFlow<ScannerEvent>? =
        session(device, BellDeviceMapper.currentMethodName()) {
            // Fresh lists are created inside body, after pairDevice has cleared devices and
            // addressList; readDeviceInfo then fills them.
            devices = ArrayList()
            addressList = ArrayList()
            readDeviceInfo()
            // markConnectionComplete at the end of readDeviceInfo sets this, so a download that
            // stopped early reports only its own errors.
            if (it.isConnectionComplete) {
                // The device takes the same list object that was filled, not a copy.
                it.events = devices
                bluetoothService?.events?.emit(ScannerEvent.EventsDownloaded(it))
            }
        }

    /** Clears what the previous session left. */
    private fun reset() {
        // Called from pairDevice, which clears devices itself.
        pendingPair = null
        addressList = null
    }

    private suspend fun setupDevice(device: BellDevice, deviceName: String) = ConnectDeviceCoroutine(device, deviceName)

    // The remove command's session (ConnectDeviceLambda) and its steps.
    suspend fun remove(device: BellDevice, callbackString: String): SharedFlow<ScannerEvent>? {
        // Launches the package-level connectDevice from app.scanner, not this object's overload,
        // and returns the events flow without waiting for it.
        CoroutineScope(Dispatchers.Main).launch { app.scanner.connectDevice(device, device.serial) }
        return bluetoothService?.events?.asSharedFlow()
    }

    // Forwards to connect, so it pairs first and returns false when pairing fails.
    suspend fun sendCommand(device: BellDeviceImpl?, options: Budget, string: String?): Boolean = connect(device, options, string)

    // Another name for addressList, sharing its value.
    var statusBuffer: ArrayList<String>? get() = addressList; set(value) { addressList = value }

    /** Reads the device again after a command: its info and the mode its status frame reports. */
    suspend fun reconnect() {
        // The last addressList entry is taken as the status frame; only a string that starts with
        // "82" and ends with "AF" is parsed, and a null addressList or deviceInfo returns without
        // changes.
        readInfo()
        val frame = addressList?.lastOrNull() ?: return
        if (frame.startsWith("82") && frame.endsWith("AF")) {
            // parseFields gets the body without its six-character header and two-character trailer
            // and writes into the device's own fieldValues; parseValues then runs on the updated
            // map.
            BellDeviceMapper.parseFields(frame.drop(6).dropLast(2), deviceInfo?.fieldValues ?: return)
            deviceInfo?.parseValues()
        }
    }

    suspend fun checkReady() = closeDevice()

    /** Metadata recovery: reads the device id back into the device's metadata. */
    suspend fun connect(device: BellDevice, token: String): SharedFlow<ScannerEvent>? = session(device, BellDeviceMapper.currentMethodName()) {
        // A null id or one made only of '0' characters is reported as InvalidMetadata; otherwise
        // its base64 form becomes metadata2 and DeviceRecovered is sent. session disconnects and
        // sends DeviceEvent afterwards in both cases.
        val id = bluetoothService?.readCharacteristic(BleUuids.authServiceUuid, BleUuids.deviceIdUuid)?.payloadLabel
        if (id == null || id.all { c -> c == '0' }) {
            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.InvalidMetadata()))
        } else {
            it.metadata2 = PayloadUtils.hexToBase64(id)
            bluetoothService?.events?.emit(ScannerEvent.DeviceRecovered(it))
        }
    }

    /** Add device: writes the activation key for the configuration and checks the device's answer. */
    suspend fun connect(device: BellDevice, name: String, filters: ArrayList<Any>): SharedFlow<ScannerEvent>? = session(device, "activateDeviceSuspend") {
        // The job name is fixed so that scanForDevices refuses scans while it runs; DeviceAdded is
        // emitted only when activate returns true.
        if (activate(it, name)) bluetoothService?.events?.emit(ScannerEvent.DeviceAdded(it))
    }

    /** Continue add: activates the device of the last add again under [address] (the configuration name). */
    suspend fun connect(address: String): SharedFlow<ScannerEvent>? {
        // Needs deviceInfo from an earlier session; without one it reports ConnectionDisrupted on
        // the current flow instead of starting a session.
        val device = deviceInfo ?: run {
            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionDisrupted()))
            return bluetoothService?.events?.asSharedFlow()
        }
        // The stored device is mapped and paired again in a new session, and activate writes its
        // key with address as the name.
        return session(device, "continueActivateDeviceSuspend") { if (activate(it, address)) bluetoothService?.events?.emit(ScannerEvent.DeviceAdded(it)) }
    }

    private suspend fun activate(device: BellDeviceImpl, name: String): Boolean {
        // Reads the firmware, writes the command built from name, the firmware text, code "02" and
        // 0, and reads the auth status. It does not disconnect on failure; session does that after
        // body returns.
        val firmware = bluetoothService?.readCharacteristic(BleUuids.vendorUuid1, BleUuids.firmwareVersionUuid)
        device.fieldValues[DeviceTag.FIRMWARE_VERSION] = firmware?.payloadLabel
        bluetoothService?.writeCharacteristic(BleUuids.authServiceUuid, BleUuids.authCommandUuid,
            PayloadUtils.hexToBytes(PayloadUtils.buildPayloadHex(name, firmware?.payloadText, null, null, "02", 0)))
        val result = bluetoothService?.readCharacteristic(BleUuids.authServiceUuid, BleUuids.authStatusUuid)
        when (ActivationCodes.values().firstOrNull { it.code == result?.payloadLabel }) {
            ActivationCodes.SUCCESS -> {
                // On SUCCESS the device gets signal code 1, the current time as installedTime and
                // DEVICE_MODE as the hex byte of 1, all before buildPayload.
                device.signalCode = 1
                device.installedTime = java.util.Date()
                device.fieldValues[DeviceTag.DEVICE_MODE] = BellDeviceMapper.run { 1.toHexByte() }
                device.buildPayload()
                return true
            }
            // EXPIRED and every other result, no match included, emit an error and fall through to
            // false, so no DeviceAdded follows.
            ActivationCodes.EXPIRED -> bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.AuthorizationExpired()))
            else -> bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.AuthorizationFailed()))
        }
        return false
    }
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
            // Returns without an event when there is no service or it is not ready. service and
            // device are the aliases of bluetoothService and deviceInfo, and this method reports
            // through service.channel.
            val s = service
            if (s == null || !s.isReady) return

            // 1. Read hardware version
            val hardware = GattOperations.readCharacteristic(s, BleUuids.vendorUuid1, BleUuids.hardwareVersionUuid)
            Log.i(TAG, "Reading hardware version...")
            device?.fieldValues?.set(DeviceTag.HARDWARE_VERSION, hardware?.payloadLabel)

            // 2. Read firmware version
            val firmware = service?.let {
                GattOperations.readCharacteristic(it, BleUuids.vendorUuid1, BleUuids.firmwareVersionUuid)
            }
            device?.fieldValues?.set(DeviceTag.FIRMWARE_VERSION, firmware?.payloadLabel)

            service?.channel?.emit(ScannerEvent.Idle)

            // 3. Write authorization key
            service?.let {
                // The authorization key is built from the connected GATT device's address and the
                // firmware text, then converted from hex and written.
                val payload = PayloadUtils.hexToBytes(
                    PayloadUtils.makePayloadString(
                        address = service?.gatt?.device?.address,
                        firmwareVersion = firmware?.payloadText
                    )
                )
                GattOperations.writeCharacteristic(it, BleUuids.authServiceUuid, BleUuids.authCommandUuid, payload)
            }
            Log.i(TAG, "Writing key...")
            BellDeviceMapper.trace()

            // 4. Read activation result
            val result = service?.let {
                GattOperations.readCharacteristic(it, BleUuids.authServiceUuid, BleUuids.authStatusUuid)
            }
            Log.i(TAG, "Reading activation result...")

            // A null result or an unknown label matches nothing and takes the failure branch.
            when (ActivationCodes.values().firstOrNull { it.code == result?.payloadLabel }) {
                ActivationCodes.SUCCESS -> {
                    // This path stores signal code 0, whereas activate and initialize store 1;
                    // DEVICE_MODE is the modeName of that code.
                    device?.signalCode = 0
                    device?.fieldValues?.set(
                        DeviceTag.DEVICE_MODE,
                        device?.signalCode?.let { BellDeviceMapper.modeName(it) }
                    )
                    device?.buildPayload()

                    // 5. Write time value (little-endian)
                    service?.let {
                        val (timestamp, offset) = BellDeviceMapper.currentTimeParts()
                        val data = PayloadUtils.hexToBytes(
                            timestamp?.let { t -> BellDeviceMapper.toPaddedHex(t) }
                        ).reversedArray()
                        GattOperations.writeCharacteristic(it, BleUuids.timeServiceUuid, BleUuids.currentTimeUuid, data)
                    }

                    // 6. Read device metadata from the first notification
                    BellDeviceMapper.trace()
                    // Takes the first notification of a fresh notification flow; with none, this
                    // step is skipped and completion still follows.
                    val metadata = service?.let {
                        GattOperations.createNotificationFlow(it, BleUuids.vendorUuid1, BleUuids.loRaStatusUuid)
                    }?.firstOrNull()

                    if (metadata != null) {
                        val hex = metadata.payloadLabel
                        // Returns before markConnectionComplete, so the device stays incomplete.
                        if (hex == null) {
                            disconnect()
                            service?.channel?.emit(ScannerEvent.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                            return
                        }

                        // Tag-length-value entries between a 6-char header and a 2-char trailer
                        val dataPoints = hashMapOf<Int, String>()
                        // Example: "0201AA" stores tag 2 = "AA" and ends the loop. A length that
                        // runs past the text makes substring throw into the catch.
                        if (hex.startsWith("82") && hex.endsWith("AF")) {
                            var str = hex.drop(6).dropLast(2)
                            while (str.length >= 3) {
                                val t = str.substring(0, 2).toInt(16)
                                val l = str.substring(2, 4).toInt(16)
                                val v = str.substring(4, 4 + l * 2)
                                dataPoints[t] = v
                                str = str.drop(4 + l * 2)
                            }
                        }
                        device?.let {
                            // Nothing is recorded when device is null, and the add is skipped when
                            // addressList is null.
                            addressList?.add(hex)
                            // The frame is stored as metadata2 here, whereas the other sessions
                            // store it through setLoRaMetadata.
                            it.metadata2 = PayloadUtils.hexToBase64(hex)
                        }
                        dataPoints.map { p -> "${p.key} - ${p.value}" }.joinToString(", ")
                        BellDeviceMapper.trace()
                    }

                    service?.let {
                        GattOperations.awaitNotifyDisabled(it, BleUuids.vendorUuid1, BleUuids.loRaStatusUuid)
                    }
                    // Reached only on SUCCESS with a labelled frame or no frame at all.
                    device?.markConnectionComplete()
                }
                // EXPIRED and the fallback differ only in the error they report; neither marks the
                // device complete.
                ActivationCodes.EXPIRED -> {
                    BellDeviceMapper.trace()
                    Objects.toString(device)
                    BellDeviceMapper.trace()
                    disconnect()
                    service?.channel?.emit(ScannerEvent.ErrorEvent(BellError.AuthorizationExpired()))
                }
                else -> {
                    BellDeviceMapper.trace()
                    Objects.toString(device)
                    BellDeviceMapper.trace()
                    disconnect()
                    service?.channel?.emit(ScannerEvent.ErrorEvent(BellError.AuthorizationFailed()))
                }
            }
        } catch (e: Exception) {
            // Any exception disconnects and reports ConnectionFailed through the same channel.
            ErrorLogger.logException(e)
            disconnect()
            service?.channel?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionFailed()))
        }
    }
    /**
     * Runs the setup sequence on the connected device: reads its type, manufactured date,
     * hardware and firmware versions and ID, writes the site data, reads the activation
     * result and the LoRa configuration. Failures are reported as error events.
     */
    suspend fun initialize() {
        try {
            // The type is read and stored before the readiness and model checks, so even a
            // rejected device keeps its type code.
            val typeCode =
                bluetoothService?.let {
                    GattOperations.readCharacteristic(
                        it,
                        BleUuids.vendorUuid1,
                        BleUuids.deviceTypeUuid
                    )
                }
            Log.i("AcmeSdk.Scanner", "Reading device type...")
            deviceInfo?.setTypeCode(typeCode?.payloadInt)
            // When isServicesReady is not true, the method stops with UnsupportedModel unless
            // SessionFlags.ignoreServiceState is set; in that case the id read and activation
            // below are skipped and the one-byte site index branch runs instead.
            if (bluetoothService?.isServicesReady != true && !SessionFlags.ignoreServiceState) {
                disconnect()
                bluetoothService?.events?.emit(
                    ScannerEvent.ErrorEvent(BellError.UnsupportedModel())
                )
                return
            }
            // isValidType decides on the raw integer; a rejected type disconnects with
            // InvalidModel before any other read.
            if (!BeaconUtils.isValidType(typeCode?.payloadInt)) {
                disconnect()
                bluetoothService?.events?.emit(
                    ScannerEvent.ErrorEvent(BellError.InvalidModel())
                )
                return
            }

            val manufactured =
                bluetoothService?.let {
                    GattOperations.readCharacteristic(
                        it,
                        BleUuids.vendorUuid1,
                        BleUuids.manufactureDateUuid
                    )
                }
            Log.i("AcmeSdk.Scanner", "Reading manufactured date...")
            // These reads store payloadText, while readDeviceInfo and setUp store payloadLabel
            // under the same tags.
            deviceInfo?.fieldValues?.set(
                DeviceTag.MANUFACTURE_DATE,
                manufactured?.payloadText
            )

            val hardwareVersion =
                bluetoothService?.let {
                    GattOperations.readCharacteristic(
                        it,
                        BleUuids.vendorUuid1,
                        BleUuids.hardwareVersionUuid
                    )
                }
            Log.i("AcmeSdk.Scanner", "Reading hardware version...")
            deviceInfo?.fieldValues?.set(
                DeviceTag.HARDWARE_VERSION,
                hardwareVersion?.payloadText
            )

            val firmwareVersion =
                bluetoothService?.let {
                    GattOperations.readCharacteristic(
                        it,
                        BleUuids.vendorUuid1,
                        BleUuids.firmwareVersionUuid
                    )
                }
            Log.i("AcmeSdk.Scanner", "Reading firmware version...")
            deviceInfo?.fieldValues?.set(
                DeviceTag.FIRMWARE_VERSION,
                firmwareVersion?.payloadText
            )
            // Missing or non-numeric firmware text counts as 0.0 and so takes the below-152.5
            // branch of the site payload.
            val firmwareVersionDouble =
                firmwareVersion?.payloadText?.toDoubleOrNull()
                    ?: 0.0

            if (bluetoothService?.isServicesReady == true) {
                val deviceId =
                    bluetoothService?.let {
                        GattOperations.readCharacteristic(
                            it,
                            BleUuids.authServiceUuid,
                            BleUuids.deviceIdUuid
                        )
                    }
                Log.i("AcmeSdk.Scanner", "Reading device ID...")
                BellDeviceMapper.callerMethodName()
                val idText = deviceId?.payloadText
                // A null id or the zero string compared here disconnects with InvalidMetadata; any
                // other id is stored base64 encoded as metadata2.
                if (idText != null &&
                    idText != "0000000000000000000000000000000000000000000000000000000000000000"
                ) {
                    deviceInfo?.setMetadata2(PayloadUtils.hexToBase64(idText))
                    BellDeviceMapper.callerMethodName()
                } else {
                    disconnect()
                    bluetoothService?.events?.emit(
                        ScannerEvent.ErrorEvent(BellError.InvalidMetadata())
                    )
                    return
                }
            }

            if (bluetoothService?.isServicesReady == true) {
                bluetoothService?.let { service ->
                    val siteUuid = bluetoothService?.pendingListener?.serviceUuid
                        ?: UUID(0L, 0L)
                    // ByteBuffer's default big-endian order lays out the most significant long
                    // first, giving 16 bytes.
                    val buffer = ByteBuffer.wrap(ByteArray(16))
                    buffer.putLong(siteUuid.mostSignificantBits)
                    buffer.putLong(siteUuid.leastSignificantBits)
                    val uuidBytes = buffer.array()
                    // Hex-encode the 16 UUID bytes before converting them into the payload
                    val builder = StringBuilder(uuidBytes.size shl 1)
                    // Each byte becomes two hex characters by indexing HEX_ARRAY with its high and
                    // low nibble. Example: byte 0xA5 is -91 as an Int; masking with 0xf0 keeps
                    // 0xA0 and ushr 4 gives index 10, while masking with 0xf gives index 5.
                    // Masking before the shift keeps the sign extension out of the index.
                    for (byte in uuidBytes) {
                        val digits = ByteUtils.HEX_ARRAY
                        builder.append(digits[(byte.toInt() and 0xf0) ushr 4])
                        builder.append(digits[byte.toInt() and 0xf])
                    }
                    val siteIdBytes = PayloadUtils.hexToBytes(builder.toString())
                    GattOperations.writeCharacteristic(
                        service,
                        BleUuids.authServiceUuid,
                        BleUuids.siteIdUuid,
                        siteIdBytes
                    )
                }

                Log.i("AcmeSdk.Scanner", "Writing site ID...")
                bluetoothService?.events?.emit(ScannerEvent.WritingSiteId)

                // Example: firmware 152.4 writes "00" as the site value, while 152.5 or higher
                // derives it from appContext and LocationScanner.lastLocation.
                bluetoothService?.let { service ->
                    val sitePayload =
                        if (firmwareVersionDouble < 152.5) {
                            PayloadUtils.hexToBytes(
                                PayloadUtils.buildSitePayload(
                                    bluetoothService?.pendingListener?.label,
                                    firmwareVersion?.payloadText,
                                    "00"
                                )
                            )
                        } else {
                            PayloadUtils.hexToBytes(
                                PayloadUtils.buildSitePayload(
                                    bluetoothService?.pendingListener?.label,
                                    firmwareVersion?.payloadText,
                                    BeaconUtils.siteCode(appContext, LocationScanner.lastLocation)
                                )
                            )
                        }
                    GattOperations.writeCharacteristic(
                        service,
                        BleUuids.authServiceUuid,
                        BleUuids.authCommandUuid,
                        sitePayload
                    )
                }

                Log.i("AcmeSdk.Scanner", "Writing key...")
                BellDeviceMapper.callerMethodName()
                val activationResult =
                    bluetoothService?.let {
                        GattOperations.readCharacteristic(
                            it,
                            BleUuids.authServiceUuid,
                            BleUuids.authStatusUuid
                        )
                    }

                Log.i("AcmeSdk.Scanner", "Reading activation result...")
                // Each code's label is compared with payloadText, whereas readLoRaStatus compares
                // code with payloadLabel.
                val activation =
                    ActivationCodes.values().firstOrNull { code ->
                        code.label == activationResult?.payloadText
                    }
                // Only SUCCESS means the device was activated
                if (activation == ActivationCodes.SUCCESS) {
                    deviceInfo?.setSignalCode(1)
                    deviceInfo?.setInstalledTime(Date())
                    deviceInfo?.fieldValues?.set(
                        DeviceTag.DEVICE_MODE,
                        deviceInfo?.signalCode?.let { BellDeviceMapper.modeName(it) }
                    )
                    deviceInfo?.buildPayload()
                } else {
                    BellDeviceMapper.callerMethodName()
                    Objects.toString(deviceInfo)
                    BellDeviceMapper.callerMethodName()
                    disconnect()
                    bluetoothService?.events?.emit(
                        ScannerEvent.ErrorEvent(BellError.AuthorizationFailed())
                    )
                    return
                }
            } else {
                bluetoothService?.let { service ->
                    val siteIndex = bluetoothService?.pendingListener?.code?.let { it and 0xff } ?: 0
                    GattOperations.writeCharacteristic(
                        service,
                        BleUuids.vendorUuid4,
                        BleUuids.vendorUuid15,
                        byteArrayOf(siteIndex.toByte())
                    )
                }
            }

            bluetoothService?.let { service ->
                val (configValue, _) = BellDeviceMapper.configPair()
                val configBytes = PayloadUtils.hexToBytes(
                    configValue?.let { BellDeviceMapper.toHexWord(it) }
                ).reversedArray()
                GattOperations.writeCharacteristic(
                    service,
                    BleUuids.timeServiceUuid,
                    BleUuids.currentTimeUuid,
                    configBytes
                )
            }

            BellDeviceMapper.callerMethodName()
            val loraConfig =
                bluetoothService?.let {
                    GattOperations.subscribeCharacteristic(
                        it,
                        BleUuids.vendorUuid1,
                        BleUuids.loRaStatusUuid
                    )
                }?.firstOrNull()
            // With no first notification the parsing is skipped and completion still follows; a
            // packet with null text stops with LoRaNotSupportedFeature.
            if (loraConfig != null) {
                val configText = loraConfig.payloadText
                if (configText == null) {
                    disconnect()
                    bluetoothService?.events?.emit(
                        ScannerEvent.ErrorEvent(BellError.LoRaNotSupportedFeature())
                    )
                    return
                }
                val map = HashMap<Int, String>()
                // Tag-length-value entries sit between a 6-char header and a 2-char trailer
                if (configText.startsWith("82") && configText.endsWith("AF")) {
                    var remaining = configText.drop(6).dropLast(2)
                    // Example: "05020102" stores tag 5 = "0102" and stops. A length that runs past
                    // the text makes substring throw into the catch.
                    while (remaining.length >= 3) {
                        val tag = remaining.substring(0, 2).toInt(16)
                        val end = remaining.substring(2, 4).toInt(16) * 2 + 4
                        map[tag] = remaining.substring(4, end)
                        remaining = remaining.drop(end)
                    }
                }
                deviceInfo?.let { device ->
                    addressList?.add(configText)
                    device.setLoRaMetadata(PayloadUtils.hexToBase64(configText))
                }
                map.map { (key, value) -> "$key - $value" }.joinToString(", ")
                BellDeviceMapper.callerMethodName()
            }
            bluetoothService?.let {
                GattOperations.awaitNotifyDisabled(
                    it,
                    BleUuids.vendorUuid1,
                    BleUuids.loRaStatusUuid
                )
            }
            // Only reached when every check above passed.
            deviceInfo?.markConnectionComplete()
        } catch (exc: Exception) {
            // Any exception, a malformed frame included, disconnects and reports ConnectionFailed.
            ErrorLogger.logException(exc)
            disconnect()
            bluetoothService?.events?.emit(
                ScannerEvent.ErrorEvent(BellError.ConnectionFailed())
            )
        }
    }
    // Reads the versions, checks the LoRa status frame, authorizes when services are ready, writes
    // the time and then waits for the status to settle. Errors are reported as events, and every
    // failure disconnects first.
    suspend fun setUp() {
        try {
            bluetoothService?.pendingListener
            BellDeviceMapper.callerMethodName()

            val version1 = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.vendorUuid1,
                    BleUuids.hardwareVersionUuid
                )
            }
            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            deviceInfo?.fieldValues?.put(DeviceTag.HARDWARE_VERSION, version1?.payloadLabel)

            val version2 = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.vendorUuid1,
                    BleUuids.firmwareVersionUuid
                )
            }
            Log.i("ElmeTor.Scanner", "Reading firmware version...")
            deviceInfo?.fieldValues?.put(DeviceTag.FIRMWARE_VERSION, version2?.payloadLabel)

            // The status is read and checked before authorization, so a device that is not ready
            // for LoRa is dropped without a key exchange.
            val statusPacket = bluetoothService?.let {
                GattOperations.subscribeCharacteristic(
                    it,
                    BleUuids.vendorUuid1,
                    BleUuids.loRaStatusUuid
                )
            }?.firstOrNull()
            Objects.toString(statusPacket?.action)
            BellDeviceMapper.callerMethodName()

            if (statusPacket != null) {
                val statusHex = statusPacket.payloadLabel
                if (statusHex == null) {
                    disconnect()
                    bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                    return
                }

                val dict = HashMap<Int, String>()
                if (statusHex.startsWith("82") && statusHex.endsWith("AF")) {
                    // Skip the 3-byte header and the trailing "AF" marker
                    var payload = statusHex.drop(6).dropLast(2)
                    // Records: 1-byte code, 1-byte length, then the value bytes
                    while (payload.length >= 3) {
                        val code = payload.substring(0, 2).toInt(16)
                        val end = payload.substring(2, 4).toInt(16) * 2 + 4
                        dict[code] = payload.substring(4, end)
                        payload = payload.drop(end)
                    }
                }

                deviceInfo?.let { info ->
                    addressList?.add(statusHex)
                    info.setLoRaMetadata(PayloadUtils.hexToBase64(statusHex))
                }
                dict.map { "${it.key} - ${it.value}" }.joinToString(", ")
                BellDeviceMapper.callerMethodName()

                // Tag 8 is parsed as hex. Example: "00" gives 0 and setup goes on; "01" gives 1
                // and ends with LoRaInDelay; a missing tag or non-hex value gives null and ends
                // with LoRaNotSupportedFeature. An unframed status leaves the map empty, so it
                // ends there too.
                val intVal = dict[8]?.toIntOrNull(16)
                dict[8]
                BellDeviceMapper.callerMethodName()
                if (intVal == null) {
                    disconnect()
                    bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                    return
                }
                if (intVal != 0) {
                    disconnect()
                    bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.LoRaInDelay()))
                    return
                }
            }

            val currentService = bluetoothService
            // The key exchange with command "02" runs only when services are ready; otherwise the
            // method continues straight to Authorized.
            if (currentService != null && currentService.isServicesReady) {
                bluetoothService?.let {
                    GattOperations.writeCharacteristic(
                        it,
                        BleUuids.authServiceUuid,
                        BleUuids.authCommandUuid,
                        PayloadUtils.hexToBytes(
                            PayloadUtils.commandPacket(
                                bluetoothService?.pendingListener?.label,
                                version2?.payloadText,
                                commandCode = "02"
                            )
                        )
                    )
                }
                Log.i("ElmeTor.Scanner", "Writing session key...")

                val authResponse = bluetoothService?.let {
                    GattOperations.readCharacteristic(
                        it,
                        BleUuids.authServiceUuid,
                        BleUuids.authStatusUuid
                    )
                }
                BellDeviceMapper.callerMethodName()
                // A response matching no code gives null, which falls to AuthorizationFailed.
                val authStatus = ActivationCodes.values().firstOrNull { it.code == authResponse?.payloadLabel }
                // SUCCESS accepts the key, EXPIRED means it expired
                when (authStatus) {
                    ActivationCodes.SUCCESS -> Unit
                    ActivationCodes.EXPIRED -> {
                        disconnect()
                        bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.AuthorizationExpired()))
                        return
                    }
                    else -> {
                        disconnect()
                        bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.AuthorizationFailed()))
                        return
                    }
                }
            }

            // Sent after a successful exchange, or when the exchange was skipped.
            bluetoothService?.events?.emit(ScannerEvent.Authorized)

            bluetoothService?.let {
                val (timestamp, timezone) = BellDeviceMapper.currentTimeParts()
                GattOperations.writeCharacteristic(
                    it,
                    BleUuids.timeServiceUuid,
                    BleUuids.currentTimeUuid,
                    // The device expects the time bytes in reverse order
                    PayloadUtils.hexToBytes(timestamp?.let { value -> BellDeviceMapper.toPaddedHex(value) }).reversedArray()
                )
            }
            BellDeviceMapper.callerMethodName()

            // normalizeVersion gets the stored label; a missing version gives 0.0 and takes the
            // single-read branch. Example: 153.0 streams status updates, while 152.8 reads one
            // frame.
            val firmwareNumber = deviceInfo?.fieldValues?.get(DeviceTag.FIRMWARE_VERSION)
                ?.let { BellDeviceMapper.normalizeVersion(it).toDoubleOrNull() } ?: 0.0

            if (firmwareNumber >= 152.9) {
                // Newer firmware streams status updates until they settle
                var lastState: String? = "00"
                // Example: labels "01", "02", "02" are collected until the second "02" equals
                // lastState and ends the wait.
                val service = bluetoothService
                if (service != null) {
                    // Collection stops at the first packet equal to the previous one. lastState
                    // starts at "00", so a first packet with that value ends at once.
                    // A null flow skips the wait.
                    GattOperations.createNotificationFlow(
                        service,
                        BleUuids.vendorUuid1,
                        BleUuids.loRaStatusUuid
                    )
                        ?.takeWhile { it.payloadLabel != lastState }
                        ?.collect { lastState = it.payloadLabel }
                }
            } else {
                val response = bluetoothService?.let {
                    GattOperations.subscribeCharacteristic(
                        it,
                        BleUuids.vendorUuid1,
                        BleUuids.loRaStatusUuid
                    )
                }?.firstOrNull()
                Objects.toString(response?.action)
                BellDeviceMapper.callerMethodName()

                // The single-read branch parses and stores the frame the same way as the status
                // check above.
                if (response != null) {
                    val responseHex = response.payloadLabel
                    if (responseHex == null) {
                        disconnect()
                        bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.LoRaNotSupportedFeature()))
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
                        addressList?.add(responseHex)
                        info.setLoRaMetadata(PayloadUtils.hexToBase64(responseHex))
                    }
                    dict.map { "${it.key} - ${it.value}" }.joinToString(", ")
                    BellDeviceMapper.callerMethodName()
                }
            }

            // Both branches end with this wait for the status notifications to be disabled.
            bluetoothService?.let {
                GattOperations.awaitNotifyDisabled(
                    it,
                    BleUuids.vendorUuid1,
                    BleUuids.loRaStatusUuid
                )
            }
        } catch (error: Exception) {
            ErrorLogger.logException(error)
            disconnect()
            bluetoothService?.events?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionFailed()))
        }
    }
    /**
     * Initialize the device: reads its identity and version characteristics, checks the firmware
     * level, verifies the site identifier, writes the activation digest and reports any failure
     * as an event on the service's event flow.
     */
    suspend fun initializeDevice(siteId: String) {

        // This method reports through eventFlow, while the other sessions use events,
        // mainBusEvents or channel.
        try {
            // payload is reused for the first two reads, and each label is stored under its tag as
            // read.
            var payload: String?
            //1. Manufactured Date
           payload =  bluetoothService?.readCharacteristic(BleUuids.vendorUuid1,BleUuids.manufactureDateUuid)?.payloadLabel
            Log.i("ElmeTor.Scanner", "Reading manufactured date...")
            deviceInfo?.fieldValues?.set(DeviceTag.MANUFACTURE_DATE,payload)


            // 2. Hardware version
            payload = bluetoothService?.readCharacteristic(BleUuids.vendorUuid1,BleUuids.hardwareVersionUuid)?.payloadLabel
            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            deviceInfo?.fieldValues?.set(DeviceTag.HARDWARE_VERSION,payload)

            // 3. Firmware Version
            val firmwareData: CommandPacket? = bluetoothService?.readCharacteristic(BleUuids.vendorUuid1,BleUuids.firmwareVersionUuid)
            Log.i("ElmeTor.Scanner", "Reading firmware version...")
            val firmwareStr = firmwareData?.payloadText ?: "0.0"
            deviceInfo?.fieldValues?.set(DeviceTag.FIRMWARE_VERSION,firmwareData?.payloadLabel)

            // Example: "3.40" is below 3.41 and unsupported; "151.2" has first part 151 and a full
            // value below 155, so it is unsupported; "155.1" and "4.2" pass. Missing text falls
            // back to "0.0" and is unsupported.
            val firstPart = firmwareStr.substringBefore(".").toDoubleOrNull() ?: 0.0
            val  firmwareIsValid= firmwareStr.toDoubleOrNull() ?: 0.0
            // Check if device is supported
            if(firmwareIsValid < 3.41 || (firstPart >= 150.0 && firmwareIsValid < 155.0)){
                disconnect()
                bluetoothService?.eventFlow?.emit(ScannerEvent.ErrorEvent(BellError.UnsupportedFeature()))
                return
            }
            // The first byte of this characteristic goes into the digest below; a null packet
            // disconnects with ConnectionDisrupted.
            val characteristic = bluetoothService?.readCharacteristic(BleUuids.vendorUuid2, BleUuids.vendorUuid13)
            BellDeviceMapper.trace()
            if (characteristic == null) {
                disconnect()
                bluetoothService?.eventFlow?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionDisrupted()))
                return
            }

            // 4. Site Id verify, if device site id not match scanner's site id then disconnect
            // convert site id string to hex
            val buffer = ByteBuffer.wrap(ByteArray(16))
            // A siteId that is not a UUID string makes UUID.fromString throw, which the catch
            // reports as ConnectionFailed.
            UUID.fromString(siteId).let {
                buffer.putLong(it.mostSignificantBits)
                buffer.putLong(it.leastSignificantBits)
            }
            // Same nibble-to-HEX_ARRAY encoding as initialize, giving 32 hex characters for the 16
            // bytes.
            val siteIdExpect = buffer.array().let { bytes ->
                val builder = StringBuilder(bytes.size shl 1)
                for (byte in bytes) {
                    builder.append(ByteUtils.HEX_ARRAY[(byte.toInt() and 0xf0) ushr 4])
                    builder.append(ByteUtils.HEX_ARRAY[byte.toInt() and 0xf])
                }
                builder.toString()
            }
            // verify site id
            val siteIdGot = bluetoothService?.readCharacteristic(BleUuids.authServiceUuid, BleUuids.siteIdUuid)

            // An empty or all-zero site id counts as not set
            val encodedSiteIdGot = if(siteIdGot?.payload != null && siteIdGot.payloadLabel?.isEmpty() == false && siteIdGot.payloadLabel?.all { it == '0' } == false){
                siteIdGot.payloadLabel
            }else { null }


            Log.i("ElmeTor.Scanner", "Reading site ID...")
            // Verify, If site id not matching return
            val dynamicData = if(encodedSiteIdGot == null){
                BellDeviceMapper.trace()
                PayloadUtils.hexToBytes(siteIdExpect)
            } else if (!siteIdExpect.equals(
                    encodedSiteIdGot,
                    ignoreCase = true
                )
            ) {
                BellDeviceMapper.trace()
                disconnect()
                bluetoothService?.eventFlow?.emit(ScannerEvent.ErrorEvent(BellError.SiteIdNotMatch()))
                return
            }else {
                BellDeviceMapper.trace()
                PayloadUtils.hexToBytes(encodedSiteIdGot)
            }

            // Next, the digest of the site bytes, the firmware text, that characteristic's first
            // byte and the low byte of typeCode goes to the auth command characteristic. Example:
            // typeCode 300 is sent as 44, and a null typeCode as 0.
            bluetoothService?.eventFlow?.emit(ScannerEvent.SiteIdVerified)

            // 5. Generate hash data
            bluetoothService?.writeCharacteristic(
                BleUuids.authServiceUuid,
                BleUuids.authCommandUuid,
                PayloadUtils.computeDigest(
                    dynamicData, firmwareStr,
                    characteristic.firstByte,
                    (deviceInfo?.typeCode ?: 0).toByte()
                )
            )
            Log.i("ElmeTor.Scanner", "Writing key...")
            BellDeviceMapper.trace()

            // activation
            // read activation result
            val activationData = bluetoothService?.readCharacteristic(BleUuids.authServiceUuid, BleUuids.authStatusUuid)
            Log.i("ElmeTor.Scanner", "Reading activation result...")
            // The loop keeps the first code whose describe text equals the status label; no match
            // leaves state null.
            var state: ActivationCodes? = null
            for (value in ActivationCodes.entries) {
                if (ActivationCodes.describe(value) == (activationData?.payloadLabel)) {
                    state = value
                    break
                }
            }
            // Only SUCCESS goes on and reads the device id; EXPIRED and no match both disconnect
            // with AuthorizationFailedSiteId.
            val deviceIdPacket = when (state) {
                ActivationCodes.SUCCESS -> { //success
                    deviceInfo?.signalCode = 1
                    deviceInfo?.installedTime = Date()
                    deviceInfo?.fieldValues?.set(
                        DeviceTag.DEVICE_MODE,
                        deviceInfo?.signalCode?.let { BellDeviceMapper.modeName(it) }
                    )
                    deviceInfo?.buildPayload()

                    bluetoothService?.readCharacteristic(BleUuids.authServiceUuid, BleUuids.deviceIdUuid)
                }

                else -> { // fail
                    BellDeviceMapper.trace()
                    BellDeviceMapper.trace()
                    disconnect()
                    bluetoothService?.eventFlow?.emit(ScannerEvent.ErrorEvent(BellError.AuthorizationFailedSiteId()))
                    return
                }
            }

            Log.i("ElmeTor.Scanner", "Reading device ID...")
            BellDeviceMapper.trace()
            val deviceId = deviceIdPacket?.payloadLabel

            // A null id or the zero string disconnects with InvalidMetadata; otherwise the id is
            // stored and the clock is written.
            if (deviceId != null && !deviceId.equals("0000000000000000000000000000000000000000000000000000000000000000")) {
                deviceInfo?.metadata2  = PayloadUtils.hexToBase64(deviceId)

                BellDeviceMapper.trace()
                // Set the current time on the device
                bluetoothService?.let { service ->
                    val parsedData = BellDeviceMapper.getTimeAndOffset()
                    val minutes = parsedData.first
                    val timerData =
                        PayloadUtils.hexToBytes(minutes?.let { BellDeviceMapper.toPaddedHex(it) }).reversedArray()
                    service.writeCharacteristic(
                        BleUuids.timeServiceUuid,
                        BleUuids.currentTimeUuid,
                        timerData
                    )
                }
            } else {
                disconnect()
                bluetoothService?.eventFlow?.emit(ScannerEvent.ErrorEvent(BellError.InvalidMetadata()))
                return
            }

            BellDeviceMapper.trace()
            // The first status frame comes from a fresh notification flow; with none, loRaMetadata
            // is left unchanged.
            val metadataPacket = bluetoothService?.createNotificationFlow(BleUuids.vendorUuid1, BleUuids.loRaStatusUuid)?.firstOrNull()
            if (metadataPacket != null) {
                val metadataHex = metadataPacket.payloadLabel
                // loRaMetadata becomes the base64 frame, or null when the packet has no label; the
                // raw frame also goes to addressList.
                deviceInfo?.loRaMetadata = if (metadataHex != null) {
                    // Parse tag-length-value fields framed by "82" ... "AF"
                    val fields = HashMap<Int, String>()
                    if (metadataHex.startsWith("82") && metadataHex.endsWith("AF")) {
                        var remaining = metadataHex.drop(6).dropLast(2)
                        // Same parse as initialize; a length that runs past the text makes
                        // substring throw into the catch.
                        while (remaining.length >= 3) {
                            val tag = remaining.substring(0, 2).toInt(16)
                            val end = remaining.substring(2, 4).toInt(16) * 2 + 4
                            fields[tag] = remaining.substring(4, end)
                            remaining = remaining.drop(end)
                        }
                    }
                    val fieldSummary = fields.map { "${it.key} - ${it.value}" }.joinToString(", ")
                    BellDeviceMapper.trace()
                    addressList?.add(metadataHex)
                    PayloadUtils.hexToBase64(metadataHex)
                } else {
                    null
                }
            }
            // Observation of the status characteristic is stopped directly, where the other
            // sessions wait with awaitNotifyDisabled, and then the device is marked complete.
            bluetoothService?.stopObservingCharacteristic(BleUuids.vendorUuid1, BleUuids.loRaStatusUuid)
            deviceInfo?.markConnectionComplete()
        } catch (e: Exception) {
            // Any exception, a malformed siteId or frame included, disconnects and reports
            // ConnectionFailed on eventFlow.
            ErrorLogger.logException(e)
            disconnect()
            bluetoothService?.eventFlow?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionFailed()))
        }
    }
}
