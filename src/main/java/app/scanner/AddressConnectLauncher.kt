/*
 * Connects to a device by its address and relays events from the connection flow to the listener
 * held on BellController. The work runs on a new main-thread coroutine, and each call builds its
 * own scope. The returned Job is therefore the only handle for stopping collection.
 */
package app.scanner

import beacon.decode.BellDeviceMapper
import app.events.ScannerEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Objects

class AddressConnectLauncher(
    private val address: String,
) {
    fun connect() = CoroutineScope(Dispatchers.Main).launch {
        try {
            // connect may return null; the safe call below then skips collection, and the
            // coroutine ends without telling the listener anything.
            val connectFlow = BellController.connect(address)
            connectFlow?.collect { event ->

                // Results are not used
                Objects.toString(event)
                BellDeviceMapper.callerMethodName()

                when (event) {

                    is ScannerEvent.Idle -> {
                    }

                    is ScannerEvent.DeviceAdded -> {
                        // The listener is nullable, so when none is set the event is dropped
                        // without a trace.
                        BellController.listener?.onDeviceAdded(event.device)
                    }

                    is ScannerEvent.DeviceEvent -> {
                        // Handle device disconnected event
                        BellController.listener?.onDeviceDisconnected(event.device)
                        // Cancelling its own coroutine stops collection at the next suspension
                        // point after the first disconnect event. The resulting
                        // CancellationException lands in the catch below.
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
            // This rethrow lets cancellation, including the self-cancel above, propagate instead
            // of being swallowed and logged by the general catch.
            throw e
        } catch (e: Exception) {
            // Any other failure from connect or collection is only logged; the listener gets no
            // onError for it.
            ErrorLogger.logException(e)
        }
    }
}
