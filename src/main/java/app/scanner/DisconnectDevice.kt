/*
 * Closes the GATT link on the main thread and then reports the recorded connected device to the
 * listener as disconnected. A BellError thrown along the way is logged and passed to onError,
 * while other exceptions are only logged.
 */
package app.scanner

import ca.albevo.elmetor.scanner.models.BellError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Disconnects the current device and reports the disconnection to the SDK listener. */
internal class DisconnectDevice() {
    fun disconnect() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                BellController.bluetoothService?.disconnectGatt()
                // Skipped when no device is recorded as connected.
                BellController.connectedDevice?.let {
                    BellController.listener?.onDeviceDisconnected(it)
                }
            } catch (exception: Exception) {
                ErrorLogger.logException(exception)
                if (exception is BellError) {
                    BellController.listener?.onError(exception)
                }
            }
        }
    }
}
