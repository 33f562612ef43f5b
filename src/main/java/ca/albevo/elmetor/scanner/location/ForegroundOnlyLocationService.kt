/*
 * Runs a bound service that registers a listener for GPS fixes with LocationManager and
 * rebroadcasts each fix as an intent limited to this app's package. Clients bind, take the service
 * from LocalBinder, then start updates. onDestroy unregisters the listener.
 */
package ca.albevo.elmetor.scanner.location

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.location.LocationRequest
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper

/**
 * Bound service that asks the location manager for fixes while the app is in the foreground and
 * broadcasts each one (LocationScanner's receiver turns it into the location state).
 */
@SuppressLint("MissingPermission")
class ForegroundOnlyLocationService : Service() {
    /**
     * Returns the outer service itself, so clients in the same process can call its methods
     * directly after binding.
     */
    inner class LocalBinder : Binder() {
        @JvmField
        val service: ForegroundOnlyLocationService = this@ForegroundOnlyLocationService
    }

    private val binder = LocalBinder()
    val handler = Handler(Looper.getMainLooper())
    var currentRequest: LocationRequest? = null
    var requestingUpdates = false

    /**
     * Fixes are forwarded only once startUpdates has stored a request.
     */
    private val listener = LocationListener { location: Location ->
        if (currentRequest != null) {
            sendBroadcast(Intent(ACTION_LOCATION_BROADCAST).putExtra(EXTRA_LOCATION, location).setPackage(packageName))
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(listener)
        requestingUpdates = false
        super.onDestroy()
    }

    /**
     * Builds a request with the given interval in milliseconds and no other settings.
     */
    fun subscribeToLocationUpdates(intervalMs: Int) = startUpdates(LocationRequest.Builder(intervalMs.toLong()).build())

    fun startUpdates(request: LocationRequest) {
        currentRequest = request
        requestingUpdates = true
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The executor posts every callback to the main-looper handler, so the listener and its
        // broadcast run on the main thread.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request, { handler.post(it) }, listener)
    }

    companion object {
        const val ACTION_LOCATION_BROADCAST = "ca.albevo.elmetor.release.action.FOREGROUND_ONLY_LOCATION_BROADCAST"
        const val EXTRA_LOCATION = "ca.albevo.elmetor.release.extra.LOCATION"
    }
}
