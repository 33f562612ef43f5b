/*
 * Runs device preparation through BellController and relays the outcome to the SDK listener on the
 * main thread. The first ready event or error event is reported and then cancels this coroutine,
 * so no later events are handled.
 */
package app.scanner

import app.events.ScannerEvent
import ca.albevo.elmetor.scanner.models.BellDevice
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Prepares the installation kit of [device] and reports the result to the SDK listener. */
internal class PrepareDevice(private val device: BellDevice) {

    fun prepare() {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A null flow skips collection, so the listener hears nothing for this call.
                BellController.prepare(device)?.collect { bellEvent ->
                    when (bellEvent) {
                        is ScannerEvent.DeviceReadyEvent -> {
                            BellController.listener?.onInstallationKitPrepared(bellEvent.device)
                            cancel()
                        }

                        is ScannerEvent.ErrorEvent -> {
                            BellController.listener?.onError(bellEvent.error)
                            cancel()
                        }

                        else -> {}
                    }
                }
            } catch (exception: CancellationException) {
                // Rethrown so that the cancel() calls above end the coroutine instead of reaching
                // the logger.
                throw exception
            } catch (exception: Exception) {
                ErrorLogger.logException(exception)
            }
        }
    }

}
