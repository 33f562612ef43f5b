/*
 * Connects one device on the main dispatcher and passes its scanner events to the controller's
 * listener. A launched coroutine runs a task that collects the flow returned by connectDevice. The
 * collector reports a ready device or an error, then cancels that coroutine to end the session.
 */
package app.scanner

import app.scanner.BellController as BleController

import ca.albevo.elmetor.scanner.models.BellDevice
import app.events.ScannerEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DeviceConnectLauncher(val device: BellDevice, private val deviceName: String) {

    /**
     * Each call builds a fresh main-dispatcher scope and returns the Job; the launched coroutine
     * itself is the scope the collector later cancels.
     */
    fun start() = CoroutineScope(Dispatchers.Main).launch {
        DeviceConnectTask(device, deviceName, this).run()
    }

    private class DeviceConnectTask(
        private val device: BellDevice,
        private val deviceName: String,
        private val scope: CoroutineScope
    ) {

        suspend fun run() {
            try {
                val flow = BleController.connectDevice(device, deviceName)
                // A null flow means nothing is collected and the coroutine simply completes.
                flow?.collect(DeviceConnectEventCollector(scope))
            } catch (e: CancellationException) {
                // Rethrown so the collector's own cancel ends the coroutine quietly instead of
                // being logged as a failure.
                throw e
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }

        private class DeviceConnectEventCollector(
            private val scope: CoroutineScope
        ) : FlowCollector<ScannerEvent> {

            override suspend fun emit(event: ScannerEvent) {
                when (event) {
                    is ScannerEvent.DeviceConnected -> {
                    }

                    is ScannerEvent.DeviceReadyEvent -> {
                        BleController.listener?.onNetworkStatusPrepared(event.device)
                        // The prepared status ends this session, so stop collecting.
                        scope.cancel()
                    }

                    is ScannerEvent.ErrorEvent -> {
                        BleController.listener?.onError(event.error)
                        // An error also ends the session, so no later events from the flow are
                        // handled.
                        scope.cancel()
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
