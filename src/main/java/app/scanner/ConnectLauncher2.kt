package app.scanner

import app.scanner.BellController as DeviceConnector

import app.events.BellEvent2
import ca.albevo.elmetor.scanner.models.BellDevice
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ConnectLauncher2(
    private val device: BellDevice,
    private val callbackString: String
) {
    /**
     * Returns the launched Job. Collection runs on the main dispatcher in a scope tied to no
     * caller lifecycle.
     */
    fun run() =
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // If connect gives a null flow, nothing is collected and the coroutine ends.
                DeviceConnector.remove(device, callbackString)
                    ?.collect {
                        when (it) {
                            is BellEvent2.DeviceConnected -> {
                                if (DeviceConnector.listener != null) {
                                }
                            }
                            is BellEvent2.ConnectedEvent -> {
                                DeviceConnector.listener?.onDeviceRemoved(it.device)
                            }
                            is BellEvent2.Idle -> {
                                if (DeviceConnector.listener != null) {
                                }
                            }
                            is BellEvent2.ErrorEvent -> {
                                DeviceConnector.listener?.onError((it.error))
                            }
                            is BellEvent2.DeviceEvent -> {
                                DeviceConnector.listener?.onDeviceDisconnected(it.device)
                                // Stop collecting once the device has disconnected
                                cancel()
                                // Returning ends only this lambda call. The cancel() above is what
                                // stops the collection.
                                return@collect
                            }
                            else -> {}
                        }
                    }
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
            }
        }


}
