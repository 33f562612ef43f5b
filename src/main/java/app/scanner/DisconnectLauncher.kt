/*
 * Disconnects through BellController on a main-thread coroutine, then reports the device it still
 * lists as connected.
 */
package app.scanner

import ca.albevo.elmetor.scanner.models.BellError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DisconnectLauncher {
    fun disconnect() = CoroutineScope(Dispatchers.Main).launch {
        try {
            BellController.disconnect()
            // This is read after disconnect returns. If it is null by then, no disconnect callback
            // fires.
            BellController.connectedDevice?.let {
                BellController.listener?.onDeviceDisconnected(device = it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            // Only BellError reaches the listener; other exceptions are just logged.
            if (e is BellError) {
                BellController.listener?.onError(e)
            }
        }
    }
}
