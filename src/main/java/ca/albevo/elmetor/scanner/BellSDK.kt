package ca.albevo.elmetor.scanner

import app.scanner.BellController
import app.scanner.DeviceEventHub
import app.scanner.LocationConfig
import app.scanner.LocationScanner

import android.content.Context
import android.util.Log

import beacon.decode.BellDeviceMapper
import beacon.decode.SdkInitializer

import ca.albevo.elmetor.scanner.models.BellBLEState
import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellLocationState

import kotlinx.coroutines.runBlocking

/**
 * Bell scanner SDK
 * It provides all services to work with the Bell devices
 */
class BellSDK(context: Context) {
    /**
     * listener for scanner events
     * @see BellSDKListener
     */
    var listener: BellSDKListener? = null
        set(value) {
            // Setting the listener after dispose() throws, because dispose() clears the
            // controller. The value is stored before the check, so it is kept even then.
            field = value
            if (this.controller == null) {
                throw NullPointerException("null cannot be cast to non-null type ca.albevo.elmetor.scanner.BellController")
            }
            // BellController.listener is set through the class, so this replaces the listener for
            // every user of the controller, not just this instance.
            BellController.listener = value
        }

    private var controller: BellController?
    private val locationController: LocationScanner?
    private val engine: DeviceEventHub?

    init {
        SdkInitializer.initialize()
        // The listener is always null at this point, so the controller starts without one and the
        // setter forwards later values.
        controller = BellController.getInstance(context, this.listener)
        locationController = LocationScanner.INSTANCE.start(context)
        engine = DeviceEventHub.getInstance()
    }


    /**
     * finish the connection to the connected scanner
     */
    fun dispose() {
        // runBlocking holds the calling thread until the disconnect call returns, so the location
        // cleanup below only starts after it.
        this.engine?.let {
            runBlocking {
                it.launchDisconnect()
            }
        }
        if (this.locationController != null) {
            LocationScanner.callback = null
            LocationScanner.settings = null
            // Unregister and unbind share one try, so if the receiver was never registered, the
            // unbind is skipped as well.
            try {
                LocationScanner.context.unregisterReceiver(LocationScanner.locationReceiver)
                if (LocationScanner.locationService != null && LocationScanner.isBound) {
                    LocationScanner.context.unbindService(LocationScanner.serviceConnection)
                    // Cleared so that a second dispose() does not unbind again.
                    LocationScanner.isBound = false
                }
            } catch (e: IllegalArgumentException) {
                // receiver or service was not registered
            }
        }
        // After this, getBLEState() returns an empty set, stopScan() skips the controller, and
        // setting listener throws.
        this.controller = null
    }

    /**
     * Start scanning for devices and updating the location
     * @param filters Array of device filters to search for it
     */
    fun startScan(filters: List<String>) {
        if (this.locationController != null) {
            // Location updates are requested before the device scan is launched.
            LocationScanner.settings = LocationConfig.INSTANCE
            LocationScanner.locationService?.startUpdates(LocationConfig.INSTANCE.request)
        }
        this.engine?.let {
            runBlocking {
                it.launchScan(filters)
            }
        }
    }


    /**
     * Stop current scanner action
     */
    fun stopScan() {
        this.controller?.stopScan()
        if (this.locationController != null) {
            LocationScanner.settings = null
            val service = LocationScanner.locationService
            if (service != null) {
                BellDeviceMapper.callerName()
                try {
                    // Passing null removes every pending callback and message on the service's
                    // handler.
                    service.handler.removeCallbacksAndMessages(null)
                    service.currentRequest = null
                } catch (e: SecurityException) {
                    val message = "Lost location permissions. Couldn't remove updates. $e"
                    Log.e("ElmeTor.Scanner@" + BellDeviceMapper.callerName(), message)
                }
                // Cleared even when removing updates failed after location permission was lost.
                service.requestingUpdates = false
            }
        }
    }

    /**
     * Downloads data from the device
     * @param device the device to download from
     */
    fun downloadEvents(device: BellDevice, filterDevice: String, filterDate: Int) {
        // Unlike the other engine calls, this one is not wrapped in runBlocking.
        this.engine?.let {
            it.launchDownload(device, filterDevice, filterDate, 0)
        }
    }

    /**
     * Add device to a scanner
     * @param device the device to add
     * @param configurationName string with the configuration name
     * @param images list of strings for the device
     */
    fun addDevice(device: BellDevice, configurationName: String, images: ArrayList<String>) {
        // Every engine call in this class does nothing when no hub instance was obtained.
        this.engine?.let {
            runBlocking {
                it.launchInitiate(device, configurationName, images)
            }
        }
    }

    /**
     * Continue with finish the operation
     * @param deviceName string to finish install
     */
    fun continueAdd(deviceName: String) {
        this.engine?.let {
            runBlocking {
                it.launchContinue(deviceName)
            }
        }
    }

    /**
     * cancel existing operation
     */
    fun cancelAction() {
        this.engine?.let {
            runBlocking {
                it.launchCancel()
            }
        }
    }

    /**
     * Remove device from a scanner
     * @param device the device to remove
     * @param deviceName string with the configuration name
     */
    fun removeDevice(device: BellDevice, deviceName: String) {
        this.engine?.let {
            runBlocking {
                it.launchRemove(device, deviceName)
            }
        }
    }

    /**
     * Rejoin Device from a scanner
     * @param device the device to rejoin
     * @param deviceName string with the configuration name
     */
    fun rejoinDevice(device: BellDevice, deviceName: String) {
        this.engine?.let {
            runBlocking {
                it.launchMetaRejoin(device, deviceName)
            }
        }
    }

    /**
     * Recovery metadata from a scanner
     * @param device the device to recover the metadata from
     * @param deviceName string with the configuration name
     */
    fun metadataRecovery(device: BellDevice, deviceName: String) {
        this.engine?.let {
            runBlocking {
                it.launchReadMetadata(device, deviceName)
            }
        }
    }


    /**
     * Start reading the current network status
     */
    fun prepareNetworkStatus(device: BellDevice, name: String) {
        this.engine?.let {
            runBlocking {
                it.launchStartStatus(device, name)
            }
        }
    }


    /**
     * Read the network status
     */
    fun readNetworkStatus() {
        this.engine?.let {
            runBlocking {
                it.launchRequestName()
            }
        }
    }


    /**
     * Finish reading the network status
     */
    fun finishReadNetwork() {
        // Sends the same request as finishReadInstallationKit().
        this.engine?.let {
            runBlocking {
                it.launchRequestStatus()
            }
        }
    }


    /**
     * Prepare installation kit
     * @param device the device of the installation kit
     */
    fun prepareInstallationKit(device: BellDevice) {
        this.engine?.let {
            runBlocking {
                it.launchStartKit(device)
            }
        }
    }

    /**
     * Read the installation kit signal
     */
    fun readInstallationKitSignal() {
        this.engine?.let {
            runBlocking {
                it.launchRequestSignal()
            }
        }
    }

    /**
     * Finish reading the installation kit
     */
    fun finishReadInstallationKit() {
        // Sends the same request as finishReadNetwork().
        this.engine?.let {
            runBlocking {
                it.launchRequestStatus()
            }
        }
    }

    /**
     * request for location services
     */
    fun startUpdatingLocation() {
        // Same steps as the location part of startScan(), without starting a device scan.
        if (this.locationController != null) {
            LocationScanner.settings = LocationConfig.INSTANCE
            LocationScanner.locationService?.startUpdates(LocationConfig.INSTANCE.request)
        }
    }

    /**
     * disable location services
     */
    fun stopUpdatingLocation() {
        // Same steps as the location part of stopScan(), without stopping the controller.
        if (this.locationController != null) {
            LocationScanner.settings = null
            val service = LocationScanner.locationService
            if (service != null) {
                BellDeviceMapper.callerName()
                try {
                    service.handler.removeCallbacksAndMessages(null)
                    service.currentRequest = null
                } catch (e: SecurityException) {
                    val message = "Lost location permissions. Couldn't remove updates. $e"
                    Log.e("ElmeTor.Scanner@" + BellDeviceMapper.callerName(), message)
                }
                service.requestingUpdates = false
            }
        }
    }

    /**
     * Returns the current BLE states
     * @return BellBLEState|
     */
    fun getBLEState(): Set<BellBLEState> {
        // An empty set here means the controller was disposed, not that no state applies.
        if (this.controller != null) {
            return this.controller!!.bleStates()
        }
        return emptySet()
    }

    /**
     * Returns the current location permissions state
     * @return BellLocationState|
     */
    fun getLocationState(): BellLocationState {
        return if (this.locationController != null) {
            // A null state value is reported as Unavailable, the same as when there is no location
            // scanner.
            LocationScanner.locationState.value as BellLocationState? ?: BellLocationState.Unavailable
        } else {
            BellLocationState.Unavailable
        }
    }

}
