/*
 * Starts a scan through BellController, imported as ScanManager, and relays each found device and
 * any error to its listener.
 */
package app.scanner

import app.scanner.BellController as ScanManager

import ca.albevo.elmetor.scanner.models.BellError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScanLauncher(private val filters: List<String>) {
    /**
     * Returns true once collection is launched on a new Main scope not tied to the caller, so
     * later errors reach the listener only as BellError through onError. If building the flow
     * fails it returns false, calling onScanFailed for ConnectionDisrupted or non-BellError
     * exceptions and onError for other BellErrors.
     */
    suspend fun start(): Boolean = try {
        val flow = ScanManager.scanFlow(filters)
        flow.let {
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    it.collect { bellDevice ->
                        ScanManager.listener?.onDeviceFound(bellDevice)
                    }
                } catch (e: java.lang.Exception) {
                    beacon.decode.log(e)
                    val bellError = e as? BellError
                    bellError?.let { err ->
                        ScanManager.listener?.onError(err)
                    }
                }
            }
        }
        true
    } catch (e: CancellationException) {
        beacon.decode.log("Timeout: $e")
        false
    } catch (e: Exception) {
        beacon.decode.log(e)

        val bellError = e as? BellError
        if(bellError == null || bellError is BellError.ConnectionDisrupted){
            ScanManager.listener?.onScanFailed()

        } else {
            ScanManager.listener?.onError(bellError)
        }
        false
    }
}
