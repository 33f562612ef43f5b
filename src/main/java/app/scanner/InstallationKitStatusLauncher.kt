/*
 * Fetches the installation kit status once on the main dispatcher and reports it, with the current
 * network device, to the controller's listener.
 */
package app.scanner

import app.scanner.BellController as BleController

import ca.albevo.elmetor.scanner.models.BellError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InstallationKitStatusLauncher {

    fun start() = CoroutineScope(Dispatchers.Main).launch {
        InstallationKitStatusTask().run()
    }

    private class InstallationKitStatusTask {

        suspend fun run() {
            try {
                val status = BleController.getInstallationKitStatus()

                // If no network device is set, the fetched status is dropped without notifying
                // anyone.
                BleController.networkDevice?.let { networkDevice ->
                    BleController.listener?.onInstallationKitNetworkStatus(networkDevice, status)
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                // Every exception is logged, but only a BellError reaches the listener.
                if (e is BellError) {
                    BleController.listener?.onError(e)
                }
            }
        }
    }
}
