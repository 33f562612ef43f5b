/*
 * Opens a connection through BellController and relays its event stream to the SDK listener on the
 * main thread. Each connect() call launches its own coroutine that collects events until a device
 * event arrives and then cancels itself. Error and recovery events are forwarded without ending
 * the collection, and any other event is ignored.
 */
package app.scanner

import app.events.ScannerEvent
import beacon.decode.BellDeviceMapper
import ca.albevo.elmetor.scanner.models.BellDevice
import java.util.Objects
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Connects to [device] and forwards its events to the SDK listener until it disconnects. */
internal class ConnectDevice(private val device: BellDevice, private val token: String) {
    fun connect() {
        // The scope is created here and never stored, so only the cancel() below ends this
        // coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // If connect returns null, the safe call skips collection and the coroutine
                // finishes without notifying the listener.
                BellController.connect(device, token)?.collect { bellEvent ->
                    Objects.toString(bellEvent)
                    BellDeviceMapper.callerMethodName()
                    when (bellEvent) {
                        is ScannerEvent.DeviceEvent -> {
                            BellController.listener?.onDeviceDisconnected(bellEvent.device)
                            // Cancels this launched coroutine, so no more events are taken after
                            // the disconnect is reported.
                            cancel()
                        }

                        is ScannerEvent.ErrorEvent -> {
                            BellController.listener?.onError(bellEvent.error)
                        }

                        is ScannerEvent.DeviceRecovered -> {
                            BellController.listener?.onDeviceRecovered(bellEvent.device)
                        }

                        else -> {}
                    }
                }
            } catch (exception: CancellationException) {
                // Rethrown so that the cancel() above ends the coroutine normally instead of being
                // logged as a failure.
                throw exception
            } catch (exception: Exception) {
                ErrorLogger.logException(exception)
            }
        }
    }
}
