/*
 * A singleton entry point for device jobs: connect collects BellController's scanner event flow on
 * the main dispatcher and passes downloads, errors and disconnects to its listener, while each
 * launch function builds a launcher object and calls its entry method. The listener is read from
 * the shared BellController.listener as each event arrives, so setting or clearing it during
 * collection affects only later events.
 */
package app.scanner

import app.events.ScannerEvent
import beacon.decode.BellDeviceMapper.callerMethodName
import app.scanner.BellController as DeviceConnector
import ca.albevo.elmetor.scanner.models.BellDevice
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object DeviceEventHub {

    /**
     * Calls callerMethodName() and, through apply, returns this same object, so getInstance()
     * yields the hub after that call.
     */
    fun start() = apply {
        callerMethodName()
    }


    fun connect(device: BellDevice, callbackString: String, batteryLevel: Int?, simLimit: Int) {
        // connect returns as soon as the coroutine is launched, not when collection ends, because
        // the launched job lives in its own scope and is not a child of runBlocking. If
        // connectRetry yields null, there is nothing to collect and the job simply completes.
        runBlocking {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    DeviceConnector.connectRetry(simLimit, device, batteryLevel, callbackString)
                        ?.collect {
                            when (it) {
                                is ScannerEvent.DeviceConnected -> {
                                    if (DeviceConnector.listener != null) {
                                    }
                                }
                                is ScannerEvent.Scanning -> {
                                    if (DeviceConnector.listener != null) {
                                    }
                                }
                                is ScannerEvent.Paused -> {
                                    if (DeviceConnector.listener != null) {
                                    }
                                }
                                is ScannerEvent.Idle -> {
                                    if (DeviceConnector.listener != null) {
                                    }
                                }
                                is ScannerEvent.Progress -> {
                                    if (DeviceConnector.listener != null) {
                                        val progress = it.progress
                                    }
                                }
                                is ScannerEvent.EventsDownloaded -> {
                                    DeviceConnector.listener?.onEventsDownloaded(it.device)
                                }
                                is ScannerEvent.ErrorEvent -> {
                                    DeviceConnector.listener?.onError(it.error)
                                }
                                is ScannerEvent.DeviceEvent -> {
                                    // The listener hears of the disconnect before cancel() stops
                                    // the job. Here cancel() acts on the launched coroutine's
                                    // scope, so the flow ends at its next suspension with a
                                    // CancellationException.
                                    DeviceConnector.listener?.onDeviceDisconnected(it.device)
                                    // Stop collecting once the device has disconnected
                                    cancel()
                                    return@collect
                                }
                                else -> {}
                            }
                        }
                } catch (ex: CancellationException) {
                    // Cancellation, including the one raised after a disconnect, is rethrown so it
                    // completes the job normally. Without this, the broader Exception handler
                    // below would log it as a failure.
                    throw ex
                } catch (ex: Exception) {
                    ErrorLogger.logException(ex)
                }
            }
        }
    }


    // The jobs BellSDK starts, each through its launcher.
    fun getInstance() = start()
    /**
     * Suspends for as long as ScanLauncher.start does. The other launch functions are plain calls
     * and return whatever their launcher's method returns.
     */
    suspend fun launchScan(filters: List<String>) = ScanLauncher(filters).start()
    /**
     * filterDevice is forwarded as connect's callback string and filterDate as its battery level.
     */
    fun launchDownload(device: BellDevice, filterDevice: String, filterDate: Int, simLimit: Int) = connect(device, filterDevice, filterDate, simLimit)
    fun launchInitiate(device: BellDevice, configurationName: String, images: ArrayList<String>) = ConnectLauncher(device, configurationName, ArrayList<Any>(images)).connect()
    fun launchContinue(deviceName: String) = AddressConnectLauncher(deviceName).connect()
    fun launchRemove(device: BellDevice, deviceName: String) = RemoveDeviceLauncher(device, deviceName).run()
    fun launchMetaRejoin(device: BellDevice, deviceName: String) = DeviceRejoinLauncher(device, deviceName).start()
    fun launchReadMetadata(device: BellDevice, deviceName: String) = ConnectDevice(device, deviceName).connect()
    fun launchStartStatus(device: BellDevice, name: String) = DeviceConnectLauncher(device, name).start()
    fun launchRequestName() = NetworkStatusLauncher().start()
    fun launchStartKit(device: BellDevice) = PrepareDevice(device).prepare()
    fun launchRequestSignal() = InstallationKitStatusLauncher().start()
    fun launchRequestStatus() = DisconnectLauncher2().run()
    fun launchDisconnect() = DisconnectLauncher().disconnect()
    fun launchCancel() = DisconnectDevice().disconnect()
}
