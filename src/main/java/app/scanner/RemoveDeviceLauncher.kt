/*
 * Removes a device through BellController on the main dispatcher and relays the resulting event
 * flow to the shared listener. A ConnectedEvent is reported as a removal, an error goes to
 * onError, and a DeviceEvent is reported as a disconnect that also ends collection.
 */
package app.scanner

import app.scanner.BellController as DeviceConnector

import app.events.ScannerEvent
import ca.albevo.elmetor.scanner.models.BellDevice
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RemoveDeviceLauncher(
    private val device: BellDevice,
    private val callbackString: String
) {
    /**
     * Returns the launched Job at once. If remove yields null, no events are collected and the job
     * completes.
     */
    fun run() =
        CoroutineScope(Dispatchers.Main).launch {
            try {
                DeviceConnector.remove(device, callbackString)
                    ?.collect {
                        when (it) {
                            is ScannerEvent.DeviceConnected -> {
                                if (DeviceConnector.listener != null) {
                                }
                            }
                            is ScannerEvent.ConnectedEvent -> {
                                DeviceConnector.listener?.onDeviceRemoved(it.device)
                            }
                            is ScannerEvent.Idle -> {
                                if (DeviceConnector.listener != null) {
                                }
                            }
                            is ScannerEvent.ErrorEvent -> {
                                DeviceConnector.listener?.onError((it.error))
                            }
                            is ScannerEvent.DeviceEvent -> {
                                // This is reported before cancel(), so the listener sees the
                                // disconnect even though the job stops right after.
                                DeviceConnector.listener?.onDeviceDisconnected(it.device)
                                // Stop collecting once the device has disconnected
                                cancel()
                                return@collect
                            }
                            else -> {}
                        }
                    }
            } catch (ex: CancellationException) {
                // CancellationException is caught first and rethrown so that the self-cancel after
                // a disconnect is not logged as an error by the broader Exception handler.
                throw ex
            } catch (ex: Exception) {
                ErrorLogger.logException(ex)
            }
        }


}
