/*
 * Lets callers make GattOperations' requests as methods on a BluetoothLeService. Each function
 * passes its receiver service as the first argument and returns GattOperations' result unchanged,
 * including null.
 */
package app.ble

import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import java.util.UUID
import kotlinx.coroutines.flow.Flow

// The GATT requests of GattOperations, called on the service (the controller's form).

suspend fun BluetoothLeService.readCharacteristic(serviceUuid: UUID, characteristicUuid: UUID): CommandPacket? =
    GattOperations.readCharacteristic(this, serviceUuid, characteristicUuid)

suspend fun BluetoothLeService.writeCharacteristic(serviceUuid: UUID, characteristicUuid: UUID, bytesToSend: ByteArray): CommandPacket? =
    GattOperations.writeCharacteristic(this, serviceUuid, characteristicUuid, bytesToSend)

fun BluetoothLeService.createNotificationFlow(serviceUuid: UUID, characteristicUuid: UUID): Flow<CommandPacket>? =
    GattOperations.createNotificationFlow(this, serviceUuid, characteristicUuid)

/**
 * Unlike createNotificationFlow, this one suspends, so it can only be called from a coroutine.
 */
suspend fun BluetoothLeService.subscribeCharacteristic(serviceUuid: UUID, characteristicUuid: UUID): Flow<CommandPacket>? =
    GattOperations.subscribeCharacteristic(this, serviceUuid, characteristicUuid)

/**
 * The list is copied into a new ArrayList before it is passed on, so later changes to the caller's
 * list do not reach GattOperations.
 */
fun BluetoothLeService.startScan(addresses: List<String>) = GattOperations.startScan(this, ArrayList(addresses))

fun BluetoothLeService.stopScan() = GattOperations.stopScan(this)

suspend fun BluetoothLeService.stopObservingCharacteristic(serviceUuid: UUID, characteristicUuid: UUID): CommandPacket? =
    GattOperations.awaitNotifyDisabled(this, serviceUuid, characteristicUuid)
