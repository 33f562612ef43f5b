/*
 * Rejoins one device on the main dispatcher and forwards rejoin events to the controller's
 * listener until the device disconnects. A launched coroutine runs a task that collects the flow
 * from rejoinDevice. Info responses and errors are reported but collection continues. A
 * DeviceEvent reports the disconnect and cancels the coroutine. Connection, idle and other events
 * are ignored.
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

class DeviceRejoinLauncher(val device: BellDevice, private val deviceName: String) {

    /**
     * Each call returns the Job of a new main-dispatcher coroutine, which is also the scope the
     * collector cancels on disconnect.
     */
    fun start() = CoroutineScope(Dispatchers.Main).launch {
        DeviceRejoinTask(device, deviceName, this).run()
    }

    private class DeviceRejoinTask(
        private val device: BellDevice,
        private val deviceName: String,
        private val scope: CoroutineScope
    ) {

        suspend fun run() {
            try {
                val flow = BleController.rejoinDevice(device, deviceName)
                // A null flow leaves nothing to collect, so the coroutine just finishes.
                flow?.collect(DeviceRejoinEventCollector(scope))
            } catch (e: CancellationException) {
                // Rethrowing lets the disconnect-triggered cancel end the coroutine without
                // reaching the logger; any other exception is only logged.
                throw e
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }

        private class DeviceRejoinEventCollector(
            private val scope: CoroutineScope
        ) : FlowCollector<ScannerEvent> {

            override suspend fun emit(event: ScannerEvent) {
                when (event) {
                    is ScannerEvent.DeviceConnected -> {
                    }
                    is ScannerEvent.Idle -> {
                    }

                    is ScannerEvent.DeviceInfoEvent -> {
                        BleController.listener?.onDeviceRejoinStatusResponse(
                            event.device,
                            event.status
                        )
                    }

                    is ScannerEvent.ErrorEvent -> {
                        // Here an error does not cancel, so later events, including the
                        // disconnect, are still delivered.
                        BleController.listener?.onError(event.error)
                    }

                    is ScannerEvent.DeviceEvent -> {
                        BleController.listener?.onDeviceDisconnected(event.device)
                        // Only a disconnect ends the rejoin session.
                        scope.cancel()
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
