package app.scanner

import android.util.Log
import app.ble.BleUuids
import app.ble.CommandPacket
import app.ble.GattOperations
import app.ble.IntArrays
import beacon.decode.BellDeviceMapper
import beacon.decode.PayloadUtils
import elmetor.BellDeviceImpl
import elmetor.DeviceTag
import ca.albevo.elmetor.scanner.BellSDKListener
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellError
import events.BellEvent2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

/**
 * Process-wide state shared by every caller. sdkListener, bluetoothService and deviceInfo must be
 * assigned before readDeviceInfo runs. A null bluetoothService turns every read below into a null
 * result rather than an error.
 */
object BellController {
    @JvmField
    var sdkListener: BellSDKListener? = null
    @JvmField
    var bluetoothService: BluetoothLeService? = null
    @JvmField
    var addressList: ArrayList<String>? = null
    @JvmField
    var deviceInfo:BellDeviceImpl?=null
    /**
     * Runs once per scan notification. A null label updates the counter but emits no
     * ScanningEvent.
     */
    private object ScanProgressCollector : FlowCollector<CommandPacket> {
        override suspend fun emit(value: CommandPacket) {
            val count = bluetoothService?.getCountReference()
            if (count != null) {
                // Overwrites the counter with the service's count reference minus one, rather than
                // decrementing the stored value.
                deviceInfo?.setCounterValue(count-1)
            }
            val payload = value.getPayloadLabel()
            if(payload!=null) {
                bluetoothService?.getEvents()?.emit(BellEvent2.ScanningEvent(payload))
            }
        }
    }
    abstract class IndexTable private constructor() {
        companion object {
            /**
             * The array length comes from copyPrefix(5), so it needs at least five slots or the
             * sets below throw during class initialisation.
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
    /**
     * The reads run one at a time in this fixed order. Any exception not caught inside jumps to
     * the outer catch, which skips all later steps, including markConnectionComplete.
     */
    suspend fun readDeviceInfo() {
        try {
            bluetoothService?.getPendingListener()
            BellDeviceMapper.callerMethodName()

            // Read manufacture date
            val manufactureDate = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid1(), BleUuids.getVendorUuid6()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading manufacture date...")
            deviceInfo?.getFieldValues()?.put(DeviceTag.MANUFACTURE_DATE, manufactureDate?.getPayloadLabel())

            // Read hardware version
            val hardwareVersion = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid1(), BleUuids.getVendorUuid7()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            deviceInfo?.getFieldValues()?.put(DeviceTag.HARDWARE_VERSION, hardwareVersion?.getPayloadLabel())
            // Read firmware version
            val firmwareVersion = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid1(), BleUuids.getVendorUuid8()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading firmware version...")
            deviceInfo?.getFieldValues()?.put(DeviceTag.FIRMWARE_VERSION, firmwareVersion?.getPayloadLabel())
            // Read device type
            val deviceType = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid1(), BleUuids.getVendorUuid9()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading device type...")
            // Unlike the other reads, the device type goes to setTypeCode as an integer. It is
            // null when the read produced nothing.
            deviceInfo?.setTypeCode(deviceType?.getPayloadInt())
            // Read advertising period
            val advertisingPeriod = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid2(), BleUuids.getVendorUuid14()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading advertising period...")
            deviceInfo?.getFieldValues()?.put(DeviceTag.ADVERTISING_PERIOD, advertisingPeriod?.getPayloadLabel())
            // Read max temperature
            val maxTemperature = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid3(), BleUuids.getVendorUuid11()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading max temperature...")
            deviceInfo?.getFieldValues()?.put(DeviceTag.MAX_TEMPERATURE, maxTemperature?.getPayloadLabel())
            // Read min temperature
            val minTemperature = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid3(), BleUuids.getVendorUuid12()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading min temperature...")
            deviceInfo?.getFieldValues()?.put(DeviceTag.MIN_TEMPERATURE, minTemperature?.getPayloadLabel())
            // Read num of detections since last reset
            val numOfDetections = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid4(), BleUuids.getVendorUuid18()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading num of detections since last reset...")
            deviceInfo?.getFieldValues()?.put(DeviceTag.NUM_OF_DETECTIONS_SINCE_LAST_RESET, numOfDetections?.getPayloadLabel())
            // Read number of events to be transferred
            val numOfEventsToTransfer = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid4(), BleUuids.getVendorUuid17()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading num of events...")
            deviceInfo?.getFieldValues()?.put(DeviceTag.NUM_OF_EVENTS_TO_BE_TRANSFERRED, numOfEventsToTransfer?.getPayloadLabel())
            // Read manufacturer
            val manufacturer = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getDeviceInfoServiceUuid(), BleUuids.getManufacturerNameUuid()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading manufacturer...")
            deviceInfo?.getFieldValues()?.put(DeviceTag.MANUFACTURER, manufacturer?.getPayloadLabel())
            // Read device id
            val deviceIdPayload = bluetoothService?.let {
                GattOperations.readCharacteristic(
                    it,
                    BleUuids.getVendorUuid5(), BleUuids.getVendorUuid20()
                )
            }
            Log.i("ElmeTor.Scanner", "Reading device ID...")
            val deviceId = deviceIdPayload?.getPayloadLabel()
            // Metadata2 is overwritten with null when the read or its label is missing, so an
            // earlier value does not survive.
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
                        GattOperations.createNotificationFlow(
                            it,
                            BleUuids.getVendorUuid4(), BleUuids.getVendorUuid16()
                        )
                    }?.take(deviceInfo?.getCounterValue()?:0)?.collect(ScanProgressCollector)
                } catch (e: Exception) {
                    e.toString()
                    BellDeviceMapper.callerMethodName()
                    // On a notification failure the partly filled device is still published after
                    // NoEvents. The return skips the time write, the LoRa read and
                    // markConnectionComplete.
                    disconnect()
                    bluetoothService?.getEvents()?.emit(BellEvent2.ErrorEvent(BellError.NoEvents()))
                    if (deviceInfo != null) {
                        bluetoothService?.getEvents()?.emit(BellEvent2.DeviceEvent(device = deviceInfo!!))
                    }
                    return
                }
            }
            bluetoothService?.getEvents()?.emit(BellEvent2.ScanCompleteEvent)
            // Wait until notifications are enabled
            bluetoothService?.let {
                GattOperations.awaitNotifyEnabled(
                    it,
                    BleUuids.getVendorUuid4(),
                    BleUuids.getVendorUuid16()
                )
            }
            bluetoothService?.getEvents()?.emit(BellEvent2.ScanEmpty)
            // Set current time
            val epochTimeAndOffset = bluetoothService?.let {
                val fromTimeAndOffset = BellDeviceMapper.getTimeAndOffset()
                val epochTime = fromTimeAndOffset.first
                val timeOffset = fromTimeAndOffset.second
                val currentTimePayload = PayloadUtils.hexToBytes(epochTime?.let {
                    BellDeviceMapper.toPaddedHex(it) })
                // The padded hex time is turned into bytes and reversed before writing. For
                // example, 12 34 56 78 is sent as 78 56 34 12.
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
                GattOperations.subscribeCharacteristic(
                    it,
                    BleUuids.getVendorUuid1(),BleUuids.getVendorUuid10())}?.firstOrNull()
            Objects.toString(loraStatus?.getRawValue())
            BellDeviceMapper.callerMethodName()
            if(loraStatus!=null) {
                val loRaMetaData = loraStatus.getPayloadLabel()
                var gatewayEuis = mutableListOf<String>()
                if (loRaMetaData==null) {
                    // A status with no label ends the session before buildPayload and
                    // markConnectionComplete.
                    disconnect()
                    bluetoothService?.getEvents()?.emit(BellEvent2.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                    return
                }

                var gatewayRecords = HashMap<Int, String>()
                // Records framed by "82" ... "AF": one-byte tag, one-byte length, then length bytes of hex data
                if(loRaMetaData.startsWith("82") && loRaMetaData.endsWith("AF")) {
                    // Six hex characters (three bytes) are dropped from the front and the
                    // two-character "AF" from the end.
                    val metadata = loRaMetaData.drop(6).dropLast(2)
                    var remaining = metadata
                    while (remaining.length >= 3) {
                        val t = remaining.substring(0, 2).toInt(16)
                        // lr is the whole record length in hex characters. For tag 01, length 03
                        // and data AABBCC, lr = 3*2+4 = 10, so dev = "AABBCC".
                        val lr = remaining.substring(2, 4).toInt(16) * 2 + 4
                        // A record shorter than its length byte makes substring throw, which goes
                        // to the outer catch and reports ConnectionFailed.
                        val dev = remaining.substring(4, lr)
                        // A repeated tag overwrites the earlier record.
                        gatewayRecords[t] = dev
                        remaining = remaining.drop(lr)
                    }
                }
                if (deviceInfo != null) {
                    // The whole hex string, framing included, is stored even when it did not match
                    // the 82…AF framing.
                    addressList?.add(loRaMetaData)

                    deviceInfo?.setLoRaMetadata(PayloadUtils.hexToBase64(loRaMetaData))
                }
                // HashMap iteration order is not tag order or arrival order.
                for((t, dev) in gatewayRecords) {
                    gatewayEuis += "$t - $dev"
                }
                gatewayEuis.joinToString(", ")


                BellDeviceMapper.callerMethodName()
            }
            // Wait until notifications are enabled
            bluetoothService?.let {
                GattOperations.awaitNotifyEnabled(
                    it,
                    BleUuids.getVendorUuid1(),
                    BleUuids.getVendorUuid10()
                )
            }
            // The payload is built before the connection is marked complete.
            deviceInfo?.buildPayload()
            deviceInfo?.markConnectionComplete()

        } catch (e: Exception) {
            // Parse errors such as bad hex also end here, and are reported as ConnectionFailed.
            ErrorLogger.logException(e)
            disconnect()
            bluetoothService?.getEvents()?.emit(BellEvent2.ErrorEvent(BellError.ConnectionFailed()))
        }
    }
}
