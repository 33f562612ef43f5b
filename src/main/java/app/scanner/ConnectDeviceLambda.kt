/*
 * Checks a scanned device's mapped type and signal codes, then sends a connect command through the
 * controller and reports the result as scanner events. A rejected device gets an error event and
 * the service state is set to Idle before returning. On success the status buffer is reset, then
 * reconnect and checkReady run in that order, and a device connected with signalCode 0 gets a
 * ConnectedEvent. After the command, any connected device also gets a DeviceEvent.
 */
package app.scanner

import app.scanner.BellController as DeviceController

import app.ble.ConnectionState
import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import beacon.decode.BellDeviceMapper as DeviceMapper
import beacon.decode.PayloadUtils
import app.events.ScannerEvent
import elmetor.Budget

suspend fun connectDevice(device: BellDevice, serial: String?) {
    val mappedDevice = DeviceMapper.mapDevice(device)

    val typeCode = mappedDevice?.typeCode
    // If typeCode is 0xFF, both nibbles are 0x0F and the model is rejected; a null mapping leaves
    // both null and passes this check.
    val modelHighNib = typeCode?.shr(4)

    if (modelHighNib == 0x0F && typeCode?.and(0x0F) == 0x0F) {
        DeviceController.service?.events?.emit(ScannerEvent.ErrorEvent(BellError.InvalidModel()))
        DeviceController.service?.setState(ConnectionState.Idle)
        return
    }

    // Signal code 0x55 is refused only when Web Bluetooth is off.
    if (!ScannerSettings.useWebBluetooth && mappedDevice?.signalCode == 0x55) {
        DeviceController.service?.events?.emit(ScannerEvent.ErrorEvent(BellError.UnsupportedModel()))
        DeviceController.service?.setState(ConnectionState.Idle)
        return
    }

    val arg = when {
        // The serial is sent as hex with a trailing zero byte; with no serial, the argument is
        // null.
        serial != null -> PayloadUtils.base64ToHex(serial) + "00"
        else -> null
    }
    val success = DeviceController.sendCommand(mappedDevice, Budget(0x00), arg)

    if (success) {
        DeviceController.statusBuffer = ArrayList()
        DeviceController.reconnect()
        DeviceController.checkReady()
        DeviceController.connectedDevice?.takeIf { it.signalCode == 0 }?.also {
            DeviceMapper.callerMethodName()
            DeviceController.service?.events?.emit(ScannerEvent.ConnectedEvent(it))
        }
    } else {
        DeviceController.checkReady()
        DeviceController.service?.events?.emit(ScannerEvent.ErrorEvent(BellError.ConnectionFailed()))
    }

    // This runs after both the success and the failure branch.
    DeviceController.connectedDevice?.also { device ->
        DeviceController.service?.events?.emit(ScannerEvent.DeviceEvent(device))
    }
}
