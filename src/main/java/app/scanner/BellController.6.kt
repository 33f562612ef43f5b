package app.scanner

import android.util.Log
import app.ble.BleUuids
import app.ble.GattOperations
import app.events.BellEvent2
import beacon.decode.ActivationCodes
import beacon.decode.BellDeviceMapper
import beacon.decode.PayloadUtils
import elmetor.BellDeviceImpl
import elmetor.DeviceTag
import ca.albevo.elmetor.scanner.BellSDKListener
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import java.util.ArrayList
import java.util.Objects
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take

object BellController {
    @JvmField
    var bluetoothService: BluetoothLeService? = null
    @JvmField
    var deviceInfo: BellDeviceImpl? = null
    @JvmField
    var sdkListener: BellSDKListener? = null
    @JvmField
    var devices: ArrayList<BellDevice>? = null
    @JvmField
    var addressList: ArrayList<String>? = null

    // Runs a device session: reads the versions, writes the session data, checks the
    // activation status and reports failures as events.
    suspend fun runSession() {
        try {
            bluetoothService?.pendingListener
            beacon.decode.BellDeviceMapper.callerMethodName()
            // With no service, both versions are stored as null.
            val hardwarePacket = bluetoothService?.let { service ->
                app.ble.GattOperations.readCharacteristic(service, BleUuids.vendorUuid1, BleUuids.vendorUuid7)
            }
            Log.i("ElmeTor.Scanner", "Reading hardware version...")
            deviceInfo?.fieldValues?.put(DeviceTag.HARDWARE_VERSION, hardwarePacket?.payloadLabel)
            val firmwarePacket = bluetoothService?.let { service ->
                app.ble.GattOperations.readCharacteristic(service, BleUuids.vendorUuid1, BleUuids.vendorUuid8)
            }
            Log.i("ElmeTor.Scanner", "Reading firmware version...")
            deviceInfo?.fieldValues?.put(DeviceTag.FIRMWARE_VERSION, firmwarePacket?.payloadLabel)
            try {
                // Collects counterValue notifications. Any failure while collecting ends the
                // session with NoEvents and reports the partly filled device.
                bluetoothService?.let { service ->
                    app.ble.GattOperations.createNotificationFlow(service, BleUuids.vendorUuid4, BleUuids.vendorUuid16)
                }?.take(deviceInfo?.counterValue ?: 0)?.collect { data ->
                    beacon.decode.BellDeviceMapper.handleNotification(data)
                }
            } catch (e: Exception) {
                e.toString()
                beacon.decode.BellDeviceMapper.callerMethodName()
                // Disconnects before the error events are emitted.
                disconnect()
                bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.NoEvents()))
                if (deviceInfo != null) {
                    bluetoothService?.events?.emit(BellEvent2.DeviceEvent(deviceInfo as BellDevice))
                }
                return
            }
            bluetoothService?.events?.emit(BellEvent2.Ready)
            bluetoothService?.events?.emit(BellEvent2.Stopped)
            bluetoothService?.let { service ->
                app.ble.GattOperations.awaitNotifyEnabled(service, BleUuids.vendorUuid4, BleUuids.vendorUuid16)
            }
            val isEnabled = bluetoothService
            when {
                // The first matching branch wins. The code write below happens only when the
                // services are not ready or the service is null, and both flags are set. If no
                // branch matches, the session goes on without authorization.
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
                        val payload = beacon.decode.PayloadUtils.hexToBytes(payloadText)
                        app.ble.GattOperations.writeCharacteristic(service, BleUuids.vendorUuid5, BleUuids.vendorUuid19, payload)
                    }

                    Log.i("ElmeTor.Scanner", "Writing session key...")
                    val currentdevice = bluetoothService?.let { service ->
                        app.ble.GattOperations.readCharacteristic(service, BleUuids.vendorUuid5, BleUuids.vendorUuid22)
                    }

                    beacon.decode.BellDeviceMapper.callerMethodName()
                    val action =
                        ActivationCodes.values()
                            .firstOrNull { ActivationCodes.toCodeString(it) == currentdevice?.payloadLabel }
                    // This branches on the enum position, so reordering ActivationCodes changes
                    // which status is accepted. Position 2 continues, 3 means expired, and any
                    // other value or no match (null) fails authorization.
                    when (action?.ordinal) {
                        // Activated: the session goes on below.
                        2 -> {}

                        3 -> {
                            // Failed or expired authorization clears devices before disconnecting.
                            devices = null
                            disconnect()
                            bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.AuthorizationExpired()))
                            return
                        }

                        else -> {
                            devices = null
                            disconnect()
                            bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.AuthorizationFailed()))
                            return
                        }
                    }
                }

                SessionFlags.authEnabled && SessionFlags.codeWriteEnabled -> {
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

            bluetoothService?.events?.emit(BellEvent2.Idle)
            bluetoothService?.let { service ->
                val (time, _) = beacon.decode.BellDeviceMapper.timeAndOffset()
                val timeHex =
                    time?.let { beacon.decode.BellDeviceMapper.toPaddedHex(it) }
                // The hex bytes are reversed, so the time is written lowest byte first. Example:
                // "0A0B0C0D" becomes bytes 0D 0C 0B 0A.
                val timeBytes = beacon.decode.PayloadUtils.hexToBytes(timeHex).reversedArray()
                app.ble.GattOperations.writeCharacteristic(service, BleUuids.vendorUuid3, BleUuids.vendorUuid2, timeBytes)
            }
            beacon.decode.BellDeviceMapper.callerMethodName()
            val task = bluetoothService?.let { service ->
                app.ble.GattOperations.subscribeCharacteristic(service, BleUuids.vendorUuid1, BleUuids.vendorUuid10)
            }?.firstOrNull()
            val op = task
            Objects.toString(op?.value)
            beacon.decode.BellDeviceMapper.callerMethodName()
            // With no subscription value, the metadata step is skipped and the session still
            // completes. With a value but no label, the session ends with LoRaNotSupportedFeature.
            if (op != null) {
                val completionClient = op.payloadLabel
                if (completionClient == null) {
                    disconnect()
                    bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.LoRaNotSupportedFeature()))
                    return
                }
                // Parse tag-length-value entries: tag (2 hex), length in bytes (2 hex), data
                val bindUrl = hashMapOf<Int, String>()
                // Only a label that starts with "82" and ends with "AF" is parsed as
                // tag-length-value entries. drop(6) removes that marker plus the next two hex
                // characters, and dropLast(2) removes the trailing "AF". Example: a body of
                // "0102ABCD" gives tag 1, length 2, data "ABCD".
                if (completionClient.startsWith("82") && completionClient.endsWith("AF")) {
                    var body = completionClient.drop(6).dropLast(2)
                    while (body.length >= 3) {
                        val prefix = body.substring(0, 2).toInt(16)
                        val len = body.substring(2, 4).toInt(16)
                        val dataEnd = 4 + (len * 2)
                        val data = body.substring(4, dataEnd)
                        bindUrl[prefix] = data
                        // Each pass consumes 4 + 2*len hex characters. A repeated tag overwrites
                        // the earlier entry in bindUrl.
                        body = body.drop(dataEnd)
                    }
                }

                val session = deviceInfo
                // The label is recorded in addressList and as metadata only when deviceInfo
                // exists.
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
                app.ble.GattOperations.awaitNotifyEnabled(service, BleUuids.vendorUuid1, BleUuids.vendorUuid10)
            }
            deviceInfo?.buildPayload()
            deviceInfo?.markConnectionComplete()
        } catch (sdkException: Exception) {
            logException(sdkException)
            disconnect()
            bluetoothService?.events?.emit(BellEvent2.ErrorEvent(BellError.ConnectionFailed()))
        }
    }

}
