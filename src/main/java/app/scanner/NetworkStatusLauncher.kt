/*
 * Fetches the network status once on the main dispatcher and reports it, paired with the current
 * network device, to the controller's listener.
 */
package app.scanner

import app.scanner.BellController as BleController

import ca.albevo.elmetor.scanner.models.BellError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetworkStatusLauncher{

    fun start() = CoroutineScope(Dispatchers.Main).launch {
        NetworkStatusTask().run()
    }

    private class NetworkStatusTask {

        suspend fun run() {
            try {
                val status = BleController.getNetworkStatus()

                // The status is reported only when a network device is set; otherwise it is
                // discarded.
                BleController.networkDevice?.let { networkDevice ->
                    BleController.listener?.onNetworkStatusResponse(networkDevice, status)
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                // Exceptions are logged in every case; only a BellError also reaches the
                // listener's onError.
                if (e is BellError) {
                    BleController.listener?.onError(e)
                }
            }
        }
    }
}
