package app.scanner

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import beacon.decode.BellDeviceMapper
import elmetor.BellDeviceImpl
import elmetor.Budget
import ca.albevo.elmetor.scanner.BellSDKListener
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService
import ca.albevo.elmetor.scanner.models.BellError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BellController {

    var appContext: Context? = null

    var sdkListener: BellSDKListener? = null

    var bluetoothService: BluetoothLeService? = null

    var bound: Boolean = false

    var deviceInfo: BellDeviceImpl? = null

    var pendingPair: Pair<*, *>? = null

    var callbackHandler: Budget? = null

    var devices: ArrayList<Any?>? = null
    var addressList: ArrayList<Any?>? = null

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Throws ClassCastException unless the binder is BluetoothLeService's LocalBinder.
            bluetoothService = (service as BluetoothLeService.LocalBinder).service
            // A missing service (null) counts as failure, just as initialize() returning false
            // does.
            if (bluetoothService?.initialize() != true) {
                Log.e("ElmeTor.Scanner@${BellDeviceMapper.callerMethodName()}", "Unable to initialize Bluetooth")
                sdkListener?.onError(BellError.ConnectionFailed())
            }
            // Classes missing at runtime are tolerated here.
            try { } catch (e: NoClassDefFoundError) { }
        }
        // Only the service reference is cleared; bound keeps its value.
        override fun onServiceDisconnected(name: ComponentName?) { bluetoothService = null }
    }

    val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                BellDeviceMapper.callerMethodName()
                // The state comes from the service's adapter, not from the intent extras. With no
                // service bound it is null and no branch runs.
                val state = bluetoothService?.adapter?.state
                when(state) {
                    BluetoothAdapter.STATE_ON -> BellDeviceMapper.callerMethodName()
                    // STATE_OFF reports ConnectionDisrupted on the main thread, so the listener
                    // may touch UI. STATE_ON only resolves the caller name.
                    BluetoothAdapter.STATE_OFF -> { CoroutineScope(Dispatchers.Main).launch { sdkListener?.onError(BellError.ConnectionDisrupted()) } }
                }
            }
        }
    }
}
