/*
 * Stops the shared BellController on the main dispatcher and, when it still reports a current
 * device, tells the listener that this device disconnected.
 */
package app.scanner

import app.scanner.BellController as DeviceConnector

import ca.albevo.elmetor.scanner.models.BellError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DisconnectLauncher2(
) {

    fun run() =
        CoroutineScope(Dispatchers.Main).launch {
            try{
                DeviceConnector.stop()
                val device = DeviceConnector.currentDevice
                if(device != null)
                    DeviceConnector.listener?.onDeviceDisconnected(device)
            }catch (ex:Exception){
                // Every failure is logged, and only a BellError is also reported through onError.
                ErrorLogger.logException(ex)
                if(ex is BellError){
                    DeviceConnector.listener?.onError(ex)
                }
            }
        }
}
