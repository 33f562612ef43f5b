package app.scanner

import android.content.Context
import android.util.Log
import app.ble.BleUuids
import app.ble.GattOperations
import app.events.BellEvent2
import beacon.decode.ActivationCodes
import beacon.decode.BeaconUtils
import beacon.decode.BellDeviceMapper
import decode.HexDigits
import beacon.decode.PayloadUtils
import elmetor.BellDeviceImpl
import elmetor.DeviceTag
import ca.albevo.elmetor.scanner.BellSDKListener
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellError
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Date
import java.util.Objects
import java.util.UUID
import kotlinx.coroutines.flow.firstOrNull

object BellController {
    var appContext: Context? = null
    var sdkListener: BellSDKListener? = null
    var bluetoothService: BluetoothLeService? = null
    var deviceInfo: BellDeviceImpl? = null
    var addressList: ArrayList<String>? = null

    /**
     * Runs the setup sequence on the connected device: reads its type, manufactured date,
     * hardware and firmware versions and ID, writes the site data, reads the activation
     * result and the LoRa configuration. Failures are reported as error events.
     */
    suspend fun initialize() {
        try {
            val typeCode =
                bluetoothService?.let {
                    GattOperations.readCharacteristic(
                        it,
                        BleUuids.vendorUuid1,
                        BleUuids.vendorUuid9
                    )
                }
            Log.i("AcmeSdk.Scanner", "Reading device type...")
            // The type code is stored before it is validated, so an invalid type is still recorded
            // on the device.
            deviceInfo?.setTypeCode(typeCode?.payloadInt)
            // When ignoreServiceState is set, the sequence continues without ready services. The
            // ID read and site writes are then skipped, and the site index is written in the else
            // branch.
            if (bluetoothService?.isServicesReady != true && !SessionFlags.ignoreServiceState) {
                disconnect()
                bluetoothService?.events?.emit(
                    BellEvent2.ErrorEvent(BellError.UnsupportedModel())
                )
                return
            }
            if (!BeaconUtils.isValidType(typeCode?.payloadInt)) {
                disconnect()
                bluetoothService?.events?.emit(
                    BellEvent2.ErrorEvent(BellError.InvalidModel())
                )
                return
            }

            val manufactured =
                bluetoothService?.let {
                    GattOperations.readCharacteristic(
                        it,
                        BleUuids.vendorUuid1,
                        BleUuids.vendorUuid7
                    )
                }
            Log.i("AcmeSdk.Scanner", "Reading manufactured date...")
            deviceInfo?.fieldValues?.set(
                DeviceTag.MANUFACTURE_DATE,
                manufactured?.payloadText
            )

            val hardwareVersion =
                bluetoothService?.let {
                    GattOperations.readCharacteristic(
                        it,
                        BleUuids.vendorUuid1,
                        BleUuids.vendorUuid8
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
                        BleUuids.vendorUuid3
                    )
                }
            Log.i("AcmeSdk.Scanner", "Reading firmware version...")
            deviceInfo?.fieldValues?.set(
                DeviceTag.FIRMWARE_VERSION,
                firmwareVersion?.payloadText
            )
            // A missing or non-numeric firmware version becomes 0.0, which selects the "00"
            // site-code branch below.
            val firmwareVersionDouble =
                firmwareVersion?.asciiText?.toDoubleOrNull()
                    ?: 0.0

            if (bluetoothService?.isServicesReady == true) {
                val deviceId =
                    bluetoothService?.let {
                        GattOperations.readCharacteristic(
                            it,
                            BleUuids.configService,
                            BleUuids.deviceIdCharacteristic
                        )
                    }
                Log.i("AcmeSdk.Scanner", "Reading device ID...")
                BellDeviceMapper.callerMethodName()
                val idText = deviceId?.payloadText
                // An absent ID, or one made entirely of zeros, ends the session with
                // InvalidMetadata.
                if (idText != null &&
                    idText != "0000000000000000000000000000000000000000000000000000000000000000"
                ) {
                    deviceInfo?.setMetadata2(PayloadUtils.hexToBase64(idText))
                    BellDeviceMapper.callerMethodName()
                } else {
                    disconnect()
                    bluetoothService?.events?.emit(
                        BellEvent2.ErrorEvent(BellError.InvalidMetadata())
                    )
                    return
                }
            }

            if (bluetoothService?.isServicesReady == true) {
                bluetoothService?.let { service ->
                    val siteUuid = bluetoothService?.siteEntry?.uuid
                        ?: UUID.fromString("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=")
                    // ByteBuffer writes big-endian by default, so the most significant long fills
                    // bytes 0 to 7 and the least significant fills bytes 8 to 15.
                    val buffer = ByteBuffer.wrap(ByteArray(16))
                    buffer.putLong(siteUuid.mostSignificantBits)
                    buffer.putLong(siteUuid.leastSignificantBits)
                    val uuidBytes = buffer.array()
                    // Hex-encode the 16 UUID bytes before converting them into the payload
                    val builder = StringBuilder(uuidBytes.size shl 1)
                    for (byte in uuidBytes) {
                        val digits = HexDigits.chars
                        // toInt() sign-extends negative bytes, so each nibble is masked before
                        // indexing. For 0xA7 this gives 0xA, then 7.
                        builder.append(digits[(byte.toInt() and 0xf0) ushr 4])
                        builder.append(digits[byte.toInt() and 0xf])
                    }
                    val siteIdBytes = PayloadUtils.hexToBytes(builder.toString())
                    GattOperations.writeCharacteristic(
                        service,
                        BleUuids.configService,
                        BleUuids.siteUuidCharacteristic,
                        siteIdBytes
                    )
                }

                Log.i("AcmeSdk.Scanner", "Writing site ID...")
                bluetoothService?.events?.emit(BellEvent2.WritingSiteId)

                bluetoothService?.let { service ->
                    val sitePayload =
                        if (firmwareVersionDouble < 152.5) {
                            PayloadUtils.hexToBytes(
                                PayloadUtils.buildSitePayload(
                                    bluetoothService?.siteEntry?.name,
                                    firmwareVersion?.asciiText,
                                    "00"
                                )
                            )
                        } else {
                            PayloadUtils.hexToBytes(
                                PayloadUtils.buildSitePayload(
                                    bluetoothService?.siteEntry?.name,
                                    firmwareVersion?.asciiText,
                                    BeaconUtils.siteCode(appContext, SiteLocator.current())
                                )
                            )
                        }
                    GattOperations.writeCharacteristic(
                        service,
                        BleUuids.configService,
                        BleUuids.sitePayloadCharacteristic,
                        sitePayload
                    )
                }

                Log.i("AcmeSdk.Scanner", "Writing key...")
                BellDeviceMapper.callerMethodName()
                val activationResult =
                    bluetoothService?.let {
                        GattOperations.readCharacteristic(
                            it,
                            BleUuids.configService,
                            BleUuids.activationCharacteristic
                        )
                    }

                Log.i("AcmeSdk.Scanner", "Reading activation result...")
                // If no label matches the read text, activation is null and the failure branch
                // runs.
                val activation =
                    ActivationCodes.values().firstOrNull { code ->
                        code.label == activationResult?.payloadText
                    }
                // Only the third activation code means the device was activated
                if (activation?.ordinal == 2) {
                    // The device mode field is derived from the signal code set just above, so
                    // this order must be kept.
                    deviceInfo?.setSignalCode(1)
                    deviceInfo?.setInstalledTime(Date())
                    deviceInfo?.fieldValues?.set(
                        DeviceTag.DEVICE_MODE,
                        deviceInfo?.signalCode?.let { BellDeviceMapper.toHexByte(it) }
                    )
                    deviceInfo?.buildPayload()
                } else {
                    BellDeviceMapper.callerMethodName()
                    Objects.toString(deviceInfo)
                    BellDeviceMapper.callerMethodName()
                    disconnect()
                    bluetoothService?.events?.emit(
                        BellEvent2.ErrorEvent(BellError.AuthorizationFailed())
                    )
                    return
                }
            } else {
                bluetoothService?.let { service ->
                    val siteIndex = bluetoothService?.siteEntry?.index?.let { it and 0xff } ?: 0
                    GattOperations.writeCharacteristic(
                        service,
                        BleUuids.modeService,
                        BleUuids.siteIndexCharacteristic,
                        byteArrayOf(siteIndex.toByte())
                    )
                }
            }

            bluetoothService?.let { service ->
                val (configValue, _) = BellDeviceMapper.configPair()
                // The bytes of the hex word are written in reverse order, so "1234" is sent as
                // 0x34, 0x12.
                val configBytes = PayloadUtils.hexToBytes(
                    configValue?.let { BellDeviceMapper.toHexWord(it) }
                ).reversedArray()
                GattOperations.writeCharacteristic(
                    service,
                    BleUuids.settingsService,
                    BleUuids.settingsCharacteristic,
                    configBytes
                )
            }

            BellDeviceMapper.callerMethodName()
            // Only the first notification from the subscription is used.
            val loraConfig =
                bluetoothService?.let {
                    GattOperations.subscribe(
                        it,
                        BleUuids.vendorUuid1,
                        BleUuids.loraConfigCharacteristic
                    )
                }?.firstOrNull()
            // A missing notification skips parsing but not the unsubscribe. A notification without
            // text is treated as an unsupported LoRa feature.
            if (loraConfig != null) {
                val configText = loraConfig.payloadText
                if (configText == null) {
                    disconnect()
                    bluetoothService?.events?.emit(
                        BellEvent2.ErrorEvent(BellError.LoRaNotSupportedFeature())
                    )
                    return
                }
                val map = HashMap<Int, String>()
                // Tag-length-value entries sit between a 6-char header and a 2-char trailer
                if (configText.startsWith("82") && configText.endsWith("AF")) {
                    // The 6-char header and 2-char trailer are removed. When the prefix or suffix
                    // does not match, the map stays empty, but the raw config is still stored
                    // below.
                    var remaining = configText.drop(6).dropLast(2)
                    while (remaining.length >= 3) {
                        val tag = remaining.substring(0, 2).toInt(16)
                        // Each entry is a 2-char tag, a 2-char byte count, then that many bytes as
                        // hex. For "0102ABCD" the tag is 1, the end is 2*2+4 = 8, and the value is
                        // "ABCD".
                        val end = remaining.substring(2, 4).toInt(16) * 2 + 4
                        map[tag] = remaining.substring(4, end)
                        remaining = remaining.drop(end)
                    }
                }
                deviceInfo?.let { device ->
                    addressList?.add(configText)
                    device.setConfigData(PayloadUtils.hexToBase64(configText))
                }
                map.map { (key, value) -> "$key - $value" }.joinToString(", ")
                BellDeviceMapper.callerMethodName()
            }
            // This runs whether or not a LoRa config was received, so the subscription is always
            // released on the normal path.
            bluetoothService?.let {
                GattOperations.unsubscribe(
                    it,
                    BleUuids.vendorUuid1,
                    BleUuids.loraConfigCharacteristic
                )
            }
            // This is reached only when no earlier check returned and nothing threw. Every failure
            // path disconnects before emitting its error.
            deviceInfo?.markInitialized()
        } catch (exc: Exception) {
            // Any exception from a GATT read, write or parse disconnects and is reported as
            // ConnectionFailed, whatever step failed.
            ErrorLogger.logException(exc)
            disconnect()
            bluetoothService?.events?.emit(
                BellEvent2.ErrorEvent(BellError.ConnectionFailed())
            )
        }
    }

}
