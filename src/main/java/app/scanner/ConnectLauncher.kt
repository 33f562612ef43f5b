/*
 * Connects to a known BellDevice with a name and a filter list, then relays the connection flow's
 * events to BellController's listener on a new main-thread coroutine. Event handling matches the
 * address-based launcher: adds, disconnects and errors are forwarded, and a disconnect ends
 * collection.
 */
package app.scanner

import beacon.decode.BellDeviceMapper
import ca.albevo.elmetor.scanner.models.BellDevice
import app.events.ScannerEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Objects

class ConnectLauncher(
    private val device: BellDevice,
    private val name: String,
    private val filters: ArrayList<Any>
) {
    fun connect() = CoroutineScope(Dispatchers.Main).launch {
        try {
            // A null flow here means nothing is collected and the coroutine finishes silently.
            val connectFlow = BellController.connect(device = device, name = name, filters = filters)
            connectFlow?.collect { event ->

                // Results are not used
                Objects.toString(event)
                BellDeviceMapper.callerMethodName()
                when (event) {

                    is ScannerEvent.Idle -> {
                    }

                    is ScannerEvent.DeviceAdded -> {
                        // With no listener set, the added device is not reported anywhere.
                        BellController.listener?.onDeviceAdded(event.device)
                    }

                    is ScannerEvent.DeviceEvent -> {
                        // Handle device disconnected event
                        BellController.listener?.onDeviceDisconnected(event.device)
                        // Self-cancel after reporting the disconnect, so later events from the
                        // flow are not handled.
                        this@launch.cancel()
                    }

                    is ScannerEvent.ErrorEvent -> {
                        // Handle error event
                        BellController.listener?.onError(event.error)
                    }

                    is ScannerEvent.DeviceConnected -> {
                    }

                    else -> {
                    }
                }
            }
        } catch (e: CancellationException) {
            // This keeps cancellation from being treated as an error by the next catch.
            throw e
        } catch (e: Exception) {
            // The failure is logged and swallowed, and no error callback reaches the listener.
            ErrorLogger.logException(e)
        }
    }
}
