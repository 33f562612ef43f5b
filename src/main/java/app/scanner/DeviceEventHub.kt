package app.scanner

import app.events.BellEvent2
import app.util.callerMethodName
import ca.albevo.elmetor.scanner.models.BellDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object DeviceEventHub {

    /**
     * Returns this object so calls can be chained.
     */
    fun start() = apply {
        callerMethodName()
    }


    fun connect(device: BellDevice, callbackString: String, batteryLevel: Int?, simLimit: Int) {
        runBlocking {
            // This launch uses its own scope, not runBlocking's, so runBlocking does not wait for
            // collection and connect returns once the job is started.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // A null flow means nothing is collected.
                    DeviceConnector.connectRetry(simLimit, device, batteryLevel, callbackString)
                        ?.collect {
                            when (it) {
                                is BellEvent2.DeviceConnected -> {
                                    if (DeviceConnector.listener != null) {
                                    }
                                }
                                is BellEvent2.Scanning -> {
                                    if (DeviceConnector.listener != null) {
                                    }
                                }
                                is BellEvent2.Paused -> {
                                    if (DeviceConnector.listener != null) {
                                    }
                                }
                                is BellEvent2.Idle -> {
                                    if (DeviceConnector.listener != null) {
                                    }
                                }
                                is BellEvent2.Progress -> {
                                    if (DeviceConnector.listener != null) {
                                        val progress = it.progress
                                    }
                                }
                                is BellEvent2.EventsDownloaded -> {
                                    // Downloaded events go to the listener unchanged. With no
                                    // listener they are dropped.
                                    DeviceConnector.listener?.onEventsDownloaded(it.events)
                                }
                                is BellEvent2.ErrorEvent -> {
                                    DeviceConnector.listener?.onError(it.error)
                                }
                                is BellEvent2.DeviceEvent -> {
                                    DeviceConnector.listener?.onDeviceDisconnected(it.device)
                                    // Stop collecting once the device has disconnected
                                    cancel()
                                    // Returning ends only this lambda call. The cancel() above
                                    // stops the collection and the launched job.
                                    return@collect
                                }
                            }
                        }
                } catch (ex: Exception) {
                    // Thrown exceptions are only logged here. Errors reach the listener only as
                    // ErrorEvent.
                    ErrorLogger.logException(ex)
                }
            }
        }
    }

}
