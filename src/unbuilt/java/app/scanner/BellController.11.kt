package app.scanner

import android.util.Log
import app.ble.BleUuids
import app.ble.CommandPacket
import app.ble.observeCharacteristic
import app.ble.readCharacteristic
import app.ble.stopObservingCharacteristic
import app.ble.writeCharacteristic
import beacon.decode.ActivationCodes
import beacon.decode.BellDeviceMapper
import beacon.decode.ByteUtils
import beacon.decode.PayloadUtils
import elmetor.BellDeviceImpl
import elmetor.DeviceTag
import ca.albevo.elmetor.scanner.BellSDKListener
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellError
import app.events.BellEvent2 as BellEvent
import kotlinx.coroutines.flow.firstOrNull
import java.nio.ByteBuffer
import java.util.Date
import java.util.UUID

object BellController {

    /**
     * Every call below goes through this nullable service, so with no service each read yields
     * null and each write or emit is skipped. A missing firmware read then falls to "0.0" and
     * takes the unsupported branch.
     */
    private var bluetoothService: BluetoothLeService? = null
    private var sdkListener: BellSDKListener? = null
    private var addressList: ArrayList<String>? = null
    private var deviceInfo: BellDeviceImpl? = null

    /**
     * Initialize the device: reads its identity and version characteristics, checks the firmware
     * level, verifies the site identifier, writes the activation digest and reports any failure
     * as an event on the service's event flow.
     */
    suspend fun initializeDevice(siteId: String) {

        try {
            var payload: String?
            //1. Manufactured Date
           payload =  bluetoothService?.readCharacteristic(BleUuids.VENDOR_UUID_1,BleUuids.VENDOR_UUID_6)?.payloadLabel
            Log.i("ElmeTor.Scanner", "Reading manufactured date...")
            deviceInfo?.fieldValues?.set(DeviceTag.MANUFACTURE_DATE,payload)


            // 2. Hardware version
            payload = bluetoothService?.readCharacteristic(BleUuids.VENDOR_UUID_1,BleUuids.VENDOR_UUID_7)?.payloadLabel
            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            deviceInfo?.fieldValues?.set(DeviceTag.HARDWARE_VERSION,payload)

            // 3. Firmware Version
            val firmwareData: CommandPacket? = bluetoothService?.readCharacteristic(BleUuids.VENDOR_UUID_1,BleUuids.VENDOR_UUID_8)
            Log.i("ElmeTor.Scanner", "Reading firmware version...")
            val firmwareStr = firmwareData?.payloadText ?: "0.0"
            deviceInfo?.fieldValues?.set(DeviceTag.FIRMWARE_VERSION,firmwareData?.payloadLabel)

            // For "150.2", firstPart is 150.0 and the whole value is 150.2, so it is rejected.
            val firstPart = firmwareStr.substringBefore(".").toDoubleOrNull() ?: 0.0
            val  firmwareIsValid= firmwareStr.toDoubleOrNull() ?: 0.0
            // Check if device is supported
            if(firmwareIsValid < 3.41 || (firstPart >= 150.0 && firmwareIsValid < 155.0)){
                disconnect()
                bluetoothService?.eventFlow?.emit(BellEvent.Error(BellError.UnsupportedFeature()))
                return
            }
            val characteristic = bluetoothService?.readCharacteristic(BleUuids.VENDOR_UUID_2, BleUuids.VENDOR_UUID_13)
            BellDeviceMapper.trace()
            if (characteristic == null) {
                disconnect()
                bluetoothService?.eventFlow?.emit(BellEvent.Error(BellError.ConnectionDisrupted()))
                return
            }

            // 4. Site Id verify, if device site id not match scanner's site id then disconnect
            // convert site id string to hex
            val buffer = ByteBuffer.wrap(ByteArray(16))
            // A malformed siteId throws IllegalArgumentException here, which the outer catch
            // reports as ConnectionFailed.
            UUID.fromString(siteId).let {
                buffer.putLong(it.mostSignificantBits)
                buffer.putLong(it.leastSignificantBits)
            }
            // Turns the 16 bytes into 32 lowercase-or-uppercase hex chars, high nibble first, so
            // it can be compared with the device's hex label.
            val siteIdExpect = buffer.array().let { bytes ->
                val builder = StringBuilder(bytes.size shl 1)
                for (byte in bytes) {
                    builder.append(ByteUtils.HEX_CHARS[(byte.toInt() and 0xf0) ushr 4])
                    builder.append(ByteUtils.HEX_CHARS[byte.toInt() and 0xf])
                }
                builder.toString()
            }
            // verify site id
            val siteIdGot = bluetoothService?.readCharacteristic(BleUuids.VENDOR_UUID_5, BleUuids.VENDOR_UUID_21)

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
                bluetoothService?.eventFlow?.emit(BellEvent.Error(BellError.SiteIdNotMatch()))
                return
            }else {
                BellDeviceMapper.trace()
                PayloadUtils.hexToBytes(encodedSiteIdGot)
            }

            bluetoothService?.eventFlow?.emit(BellEvent.SiteIdVerified)

            // 5. Generate hash data
            bluetoothService?.writeCharacteristic(
                BleUuids.VENDOR_UUID_5,
                BleUuids.VENDOR_UUID_22,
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
            val activationData = bluetoothService?.readCharacteristic(BleUuids.VENDOR_UUID_5, BleUuids.ACTIVATION_RESULT_UUID)
            Log.i("ElmeTor.Scanner", "Reading activation result...")
            var state: ActivationCodes? = null
            // A null or unrecognised activation label leaves state null, which takes the fail
            // branch.
            for (value in ActivationCodes.entries) {
                if (ActivationCodes.describe(value) == (activationData?.payloadLabel)) {
                    state = value
                    break
                }
            }
            val deviceIdPacket = when (state) {
                ActivationCodes.SUCCESS -> { //success
                    deviceInfo?.signalCode = 1
                    deviceInfo?.installedTime = Date()
                    deviceInfo?.fieldValues?.set(
                        DeviceTag.DEVICE_MODE,
                        deviceInfo?.signalCode?.let { BellDeviceMapper.toHexByte(it) }
                    )
                    deviceInfo?.buildPayload()

                    bluetoothService?.readCharacteristic(BleUuids.VENDOR_UUID_5, BleUuids.VENDOR_UUID_20)
                }

                else -> { // fail
                    BellDeviceMapper.trace()
                    BellDeviceMapper.trace()
                    disconnect()
                    bluetoothService?.eventFlow?.emit(BellEvent.Error(BellError.AuthorizationFailedSiteId()))
                    return
                }
            }

            Log.i("ElmeTor.Scanner", "Reading device ID...")
            BellDeviceMapper.trace()
            val deviceId = deviceIdPacket?.payloadLabel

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
                        BleUuids.VENDOR_UUID_10,
                        BleUuids.CURRENT_TIME_UUID,
                        timerData
                    )
                }
            } else {
                disconnect()
                bluetoothService?.eventFlow?.emit(BellEvent.Error(BellError.InvalidMetadata()))
                return
            }

            BellDeviceMapper.trace()
            // Suspends until the first metadata notification arrives or the flow ends. A null
            // result skips parsing, but observation is still stopped below.
            val metadataPacket = bluetoothService?.observeCharacteristic(BleUuids.VENDOR_UUID_1, BleUuids.METADATA_UUID)?.firstOrNull()
            if (metadataPacket != null) {
                val metadataHex = metadataPacket.payloadLabel
                deviceInfo?.metadata = if (metadataHex != null) {
                    // Parse tag-length-value fields framed by "82" ... "AF"
                    val fields = HashMap<Int, String>()
                    if (metadataHex.startsWith("82") && metadataHex.endsWith("AF")) {
                        // Drops the "82" marker plus the next two bytes of header and the trailing
                        // "AF". Only the tag-length-value body is left.
                        var remaining = metadataHex.drop(6).dropLast(2)
                        while (remaining.length >= 3) {
                            val tag = remaining.substring(0, 2).toInt(16)
                            // Each field is 2 hex chars of tag, 2 of byte length, then length*2
                            // chars of value. For "0102ABCD", tag is 1, end is 2*2+4=8 and the
                            // value is "ABCD". A truncated field makes substring throw, which ends
                            // in ConnectionFailed.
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
            bluetoothService?.stopObservingCharacteristic(BleUuids.VENDOR_UUID_1, BleUuids.METADATA_UUID)
            deviceInfo?.onInitialized()
        } catch (e: Exception) {
            // Reached only by exceptions. The early returns above have already disconnected and
            // emitted their own error.
            ErrorLogger.logException(e)
            disconnect()
            bluetoothService?.eventFlow?.emit(BellEvent.Error(BellError.ConnectionFailed()))
        }
    }

}
