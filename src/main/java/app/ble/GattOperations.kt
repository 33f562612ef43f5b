/*
 * Wraps GATT reads, writes, notification toggling and BLE scanning around a shared
 * BluetoothLeService, turning its callback results into suspending calls and flows. Each
 * characteristic operation first resolves the characteristic through findCharacteristic and issues
 * the request on the service. It then suspends on eventChannel for the next event and checks that
 * the event's uuid and action code match, throwing ConnectionDisrupted if they don't.
 * Notifications and scan results travel through notifyChannel and commandChannel, which the
 * service holds and these functions cancel, close and replace, cutting off earlier consumers.
 * Calls are expected to run one at a time, since each takes whatever event comes next.
 */
package app.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import beacon.decode.BeaconUtils
import beacon.decode.ByteUtils
import beacon.decode.log
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellError
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.util.TimerTask
import java.util.UUID
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow

object GattOperations {
    /**
     * Reading takes precedence: a characteristic with both READ and NOTIFY is read once and its
     * event wrapped in a single-item flow rather than subscribed. Returns null when the
     * characteristic is missing, has none of these properties, or the read yields null.
     */
    suspend fun subscribeCharacteristic(
        scope: BluetoothLeService,
        deviceUUID: UUID,
        uuid: UUID
    ): Flow<CommandPacket>? =
        findCharacteristic(scope.getServices(), deviceUUID, uuid)?.let { char ->
            if ((char.properties and PROPERTY_READ) > 0) {
                readCharacteristic(scope, deviceUUID, uuid)?.let { flowOf(it) }
            } else if ((char.properties and PROPERTY_NOTIFY) > 0 || (char.properties and PROPERTY_INDICATE) > 0) {
                createNotificationFlow(scope, deviceUUID, uuid)
            } else {
                null
            }
        }

    /**
     * Returns null without touching the service when the characteristic is missing or can neither
     * notify nor indicate. Otherwise it turns notifications off and closes notifyChannel so flows
     * built on it finish. It then returns the confirming event.
     */
    suspend fun awaitNotifyDisabled(
        bleService: BluetoothLeService,
        deviceUUID: UUID,
        uuid: UUID
    ): CommandPacket? {
        return findCharacteristic(bleService.getServices(), deviceUUID, uuid)?.let { characteristic ->
            if ((characteristic.properties and PROPERTY_NOTIFY) > 0 || (characteristic.properties and PROPERTY_INDICATE) > 0) {
                when {
                    // disable notifications on the requested char.
                    bleService.adapter != null && bleService.gatt != null -> {
                        log("Notification Disabled - Characteristic uuid: ${characteristic.uuid}")
                        // Clearing this makes a later createNotificationFlow for the same
                        // characteristic take the enabling branch again instead of only replacing
                        // the channel.
                        bleService.pendingCharacteristic = null
                        bleService.setNotify(
                            characteristic,
                            false
                        )
                    }
                    else -> {
                        log("Fail to disable notification on characteristic uuid:${uuid}")
                        throw BellError.ConnectionDisrupted()
                    }
                }

                // cancel discards notifications still buffered and not yet collected, and ends
                // collectors of the old flow before the confirmation is awaited.
                val tmp = bleService.notifyChannel
                tmp.cancel()
                tmp.close()

                // wait to ensure that notifications have been disabled.
                bleService.eventChannel.receive()
                    .also { result ->
                        // 4: action code of a disabled notification
                        if (result.uuid != uuid || result.action != 4) {
                            log("Failure to confirm disabled notification - result: $result - uuid: $uuid")
                            throw BellError.ConnectionDisrupted()
                        }
                    }
            } else {
                null
            }
        }
    }

    /**
     * The stored callback is passed to the platform stop before the field is nulled. Closing
     * commandChannel ends any reader of scan results, and the restart timer is cancelled and
     * dropped.
     */
    fun stopScan(bleService: BluetoothLeService) {
        bleService.stopScan(bleService.scanCallback)
        bleService.startLeScanCallback = null
        bleService.scanCallback = null
        bleService.commandChannel.let {
            it.cancel()
            it.close()
        }
        bleService.timer?.cancel()
        bleService.timer?.purge()
        bleService.timer = null
    }

    /**
     * Replaces commandChannel with a rendezvous channel and registers a callback that offers each
     * parsed advertisement with trySend, which never suspends, so a result is dropped unless a
     * receiver is already waiting. Throws ConnectionDisrupted if the service refuses to start;
     * otherwise a timer stops and restarts the scan every 30000 ms, first firing 30000 ms after
     * this call.
     */
    fun startScan(
        bleService: BluetoothLeService,
        filters: ArrayList<String>
    ) {
        bleService.commandChannel.let {
            it.cancel()
            it.close()
        }
        bleService.commandChannel = Channel()

        val callBack = object : ScanCallback() {
            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                // Closing with the error surfaces the scan failure to whoever receives from
                // commandChannel.
                bleService.commandChannel.close(BellError.ConnectionDisrupted())
            }

            override fun onScanResult(callbackType: Int, result: ScanResult) {
                super.onScanResult(callbackType, result)
                // Advertisements for which parseAdvertisement returns null are skipped.
                BeaconUtils.parseAdvertisement(result.device,  result.scanRecord?.bytes, result.rssi)?.let {
                    bleService.commandChannel.trySend(it)
                }
            }
        }
        bleService.scanCallback = callBack

        if (!bleService.startScan(filters, callBack)) {
            throw BellError.ConnectionDisrupted()
        }

        // A timer left by an earlier startScan is cancelled first so two restart loops do not run
        // together.
        bleService.timer?.cancel()
        bleService.timer?.purge()
        bleService.timer = java.util.Timer()
        bleService.timer?.apply {
            schedule(object : TimerTask() {
                override fun run() {
                    bleService.stopScan(bleService.scanCallback)
                    // scanCallback is read at each tick, so once stopScan has nulled it a late
                    // tick stops but does not restart.
                    bleService.scanCallback?.let { bleService.startScan(filters, it) }
                }
            }, 30000, 30000)
        }
    }

    /**
     * Issues the read on gatt and suspends for the next event, which must carry this uuid and
     * action 1; otherwise the failure goes to the log and Crashlytics and ConnectionDisrupted is
     * thrown. The payload is only logged as hex; the event itself is returned, or null if the
     * characteristic is not found.
     */
    suspend fun readCharacteristic(
        bleService: BluetoothLeService,
        deviceUUID: UUID,
        uuid: UUID
    ): CommandPacket? {
        return findCharacteristic(bleService.getServices(), deviceUUID, uuid)?.let {
            when {
                bleService.adapter != null && bleService.gatt != null -> {
                    log("Read characteristic enqueued")
                    bleService.gatt?.readCharacteristic(it)
                }
                else -> {
                    log("BLEService.readCharacteristic - failed")
                    throw BellError.ConnectionDisrupted()
                }
            }

            // wait for the result of the read attempt.
            bleService.eventChannel.receive()
                .also { result ->
                    // 1: action code of a read
                    if (result.uuid != uuid || result.action != 1) {
                        log("readCharacteristic failed - result: $result, uuid: $uuid")
                        Firebase.crashlytics.log("Connection Disrupted: Failure to read characteristic uuid: $uuid, \n result: $result")
                        throw BellError.ConnectionDisrupted()
                    }
                    // hex form of the payload, two chars per byte
                    val hex = result.payload?.let { payload ->
                        val builder = StringBuilder(payload.size * 2)
                        for (byte in payload) {
                            val value = byte.toInt()
                            // Masking keeps sign extension out of the indexes: byte 0xA5 is -91 as
                            // an Int, yet (value and 0xf0) ushr 4 gives 10 and value and 0x0f
                            // gives 5, so HEX_ARRAY is indexed at 10, then 5.
                            builder.append(ByteUtils.HEX_ARRAY[(value and 0xf0) ushr 4])
                            builder.append(ByteUtils.HEX_ARRAY[value and 0x0f])
                        }
                        builder.toString()
                    }
                    log("Characteristic: ${it.uuid} read - value: $hex")
                }
        }
    }

    /**
     * Hands the bytes to the service, then returns the next event if it matches this uuid with
     * action 2, throwing ConnectionDisrupted otherwise; null when the characteristic is not found.
     */
    suspend fun writeCharacteristic(
        bleService: BluetoothLeService,
        deviceUUID: UUID,
        uuid: UUID,
        message: ByteArray
    ): CommandPacket? {
        findCharacteristic(bleService.getServices(), deviceUUID, uuid)?.let {
            bleService.writeCharacteristic(
                it,
                message
            )

            // wait for result.
            return bleService.eventChannel.receive()
                .also { result -> if (result.uuid != uuid || result.action != 2) {
                    log("Failure to confirm write")
                    throw BellError.ConnectionDisrupted()
                }
                 else {
                    return@writeCharacteristic result
                }
            }
        }
        return null
    }

    /**
     * A characteristic already pending just gets a fresh channel without being enabled again. A
     * notifiable one is recorded as pending, enabled and given a fresh channel, and anything else
     * yields null. The old notifyChannel is cancelled and closed first, ending earlier flows; the
     * new one is unlimited, buffering notifications until collected.
     */
    fun createNotificationFlow(
        scope: BluetoothLeService,
        deviceUUID: UUID,
        uuid: UUID
    ): Flow<CommandPacket>? =
        findCharacteristic(scope.getServices(), deviceUUID, uuid)?.let { char ->
            when {
                // Compared by uuid alone against pendingCharacteristic, which awaitNotifyDisabled
                // clears.
                char.uuid == scope.pendingCharacteristic?.uuid -> {
                    // reset the notification channel.
                    scope.notifyChannel.cancel()
                    scope.notifyChannel.close()

                    scope.notifyChannel  = Channel(Channel.UNLIMITED)

                    // replay filtered result as flow.
                    scope.notifyChannel.receiveAsFlow()
                        .filterByUuidFlow(uuid)
                }
                (char.properties and PROPERTY_NOTIFY) > 0 || (char.properties and PROPERTY_INDICATE) > 0 -> {

                    when {
                        scope.adapter != null && scope.gatt != null -> {
                            log("Characteristic notification enabled - uuid: ${char.uuid}")

                            scope.pendingCharacteristic = char
                            scope.setNotify(
                                char,
                                true
                            )
                        }
                        else -> {
                            // A missing adapter or gatt is only logged here, so a flow is still
                            // returned even though notifications were not enabled.
                            log("Failed to enable notification on Characteristic  uuid: ${uuid}")
                        }
                    }
                    // Cancel any existing flow.
                    scope.notifyChannel.cancel()
                    scope.notifyChannel.close()

                    // create and replay filtered result as flow
                    scope.notifyChannel = Channel(Channel.UNLIMITED)
                    scope.notifyChannel.receiveAsFlow().let {
                        it.filterByDeviceUuid(uuid)
                    }
                }
                else -> null
            }
        }

    /**
     * deviceUUID is matched against the service uuid, and the first characteristic with the given
     * uuid is returned; null when services is null or either lookup finds nothing.
     */
    fun findCharacteristic(
        services: List<BluetoothGattService>?,
        deviceUUID: UUID,
        uuid: UUID
    ): BluetoothGattCharacteristic? =
        services?.find { it.uuid == deviceUUID }?.characteristics?.firstOrNull { it.uuid == uuid }
}
