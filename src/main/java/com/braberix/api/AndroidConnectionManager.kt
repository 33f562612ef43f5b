/*
 * Android implementation of ConnectionManager that finds card readers and opens connections to
 * them over Bluetooth, a cloud service (a REST client plus a Pusher socket), the on-device payment
 * terminal and an in-process simulator. setup must run first: it stores settings and credentials,
 * prepares Bluetooth unless the device is itself a payment terminal, sets up the cloud when an API
 * key is present, and registers the keyboard receiver. isHardwareReady gates every discovery path,
 * and for Bluetooth it also performs the setup lazily. listDevices answers synchronously, while
 * listDevicesAsync reports through EventHandler.deviceDiscoveryFinished, for Bluetooth only after
 * the broadcast receiver sees discovery finish.
 */
package com.braberix.api

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.braberix.api.applicationprovider.ActivityProvider
import com.braberix.api.applicationprovider.ApplicationProvider
import com.braberix.api.cloud.CloudConnection
import com.braberix.api.cloud.api.DevicesApi
import com.braberix.api.cloud.api.InitializationApi
import com.braberix.api.cloud.client.ApiClient
import com.braberix.api.cloud.client.ApiException
import com.braberix.api.cloud.client.Configuration
import com.braberix.api.cloud.client.auth.ApiKeyAuth
import com.braberix.api.cloud.model.PusherConfiguration
import com.braberix.api.paymentsdk.AndroidPaymentVerifier
import com.braberix.api.paymentsdk.service.PhysicalKeyboardReceiver
import com.braberix.api.shared.AndroidDeviceIdentifier
import com.braberix.api.shared.ConnectionMethod
import com.braberix.api.shared.ConnectionStatus
import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.HardwareStatus
import com.braberix.api.shared.Logger
import com.braberix.api.shared.NetworkStatus
import com.braberix.api.shared.Verifier
import com.braberix.api.shared.permissions.PermissionHelper
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.util.HttpAuthorizer

import java.util.HashMap
import java.util.Objects

import kotlin.jvm.JvmStatic

import org.jetbrains.annotations.TestOnly

/**
 * Single shared manager reached through the companion's instance. Its fields are filled by setup
 * and by bluetoothSetup, and the broadcast receivers read and reset them later.
 */
class AndroidConnectionManager private constructor() : ConnectionManager() {
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var pairingReceiver: BroadcastReceiver? = null
    /**
     * Time in milliseconds of the last request to enable Bluetooth. The initial 0 lets the first
     * request through.
     */
    private var lastEnableBluetooth: Long = 0
    /**
     * Collects non-bonded devices during one Bluetooth discovery and is replaced with an empty
     * list once each discovery finishes. It stays null until setup runs.
     */
    private var foundDevices: MutableList<Device>? = null
    private var cloudConnection: CloudConnection? = null
    private var pusher: Pusher? = null
    private var apiClient: ApiClient? = null
    private var devicesApi: DevicesApi? = null
    private var eventHandler: EventHandler = EventHandler.getInstance()

    private var androidSettings: AndroidSettings? = null

    /**
     * Needs bluetoothAdapter to be set, by bluetoothSetup or setBluetoothAdapter, before it is
     * read.
     */
    override val bluetoothStatus: HardwareStatus
        get() = if (bluetoothAdapter!!.isEnabled) HardwareStatus.ON else HardwareStatus.OFF

    /**
     * The comparison is strict. With lastEnableBluetooth 1000 and timeBetweenAttempts 5000, a time
     * of 6001 returns true and 6000 returns false.
     */
    private fun checkLastEnableBluetooth(timeMillis: Long): Boolean {
        return lastEnableBluetooth + settings.timeBetweenAttempts < timeMillis
    }

    fun setup(settings: Settings, credentials: BraberixCredentials) {
        this.settings = settings
        this.credentials = credentials
        // A fresh list on every setup, so devices found before a repeated setup are dropped.
        foundDevices = ArrayList()
        androidSettings  = AndroidSettings()

        // On a payment terminal this step is skipped, but a later isHardwareReady(BLUETOOTH) still
        // initializes Bluetooth on demand.
        if (!HapiManager.isDeviceAndroidPayment()) {
            initializeBluetooth()
        }
        // The cloud is set up when the credentials carry a cloud API key. A refused key has
        // reported CloudUnavailable by then and leaves the cloud unset.
        if (!credentials.cloudApiKey.isNullOrEmpty()) {
            try { cloudSetup() } catch (e: UnsupportedOperationException) { }
        }
        if (HapiManager.deviceHasKeyboard()) {
            addPhysicalKeyboardReceiver()
        }
    }

    private fun addPhysicalKeyboardReceiver() {
        // Each call registers a new PhysicalKeyboardReceiver for this action on the application
        // context.
        val intentFilter = IntentFilter("com.pax.physical.key")
        ApplicationProvider.getApplicationContext()!!.registerReceiver(PhysicalKeyboardReceiver(), intentFilter)
    }

    /**
     * Synchronized so that concurrent readiness checks do not both run the adapter setup. The
     * delegate is registered on every call, and the hardware monitor and bluetoothSetup run only
     * while bluetoothAdapter is null.
     */
    @Synchronized
    private fun initializeBluetooth() {
       EventHandler.getInstance().registerEventsDelegate(AndroidDeviceIdentifier)
        if (bluetoothAdapter == null) {
            startHardwareMonitor()
            bluetoothSetup()
        }

    }

    private fun cloudSetup() {
        // Cloud readiness reads the network status from this monitor, so monitoring starts before
        // the check below. A failed check only logs and does not stop setup.
        NetworkConnectivityManager.getInstance().startMonitoringNetwork(ApplicationProvider.getApplicationContext())
        if (!isHardwareReady(ConnectionMethod.CLOUD)) {
            Logger.error("Please turn on wifi")
        }
        // Throws UnsupportedOperationException when the key is refused. setup swallows it, which
        // leaves pusher and devicesApi null.
        val pusherConfiguration = validateApiKeyAndGetPusherConfig()
        initPusher(pusherConfiguration)
        devicesApi = DevicesApi()
        // Shares the client that already carries the API key and base path.
        devicesApi!!.apiClient = apiClient
        eventHandler.connectionStatusChanged(ConnectionStatus.CloudInitialized, Device(
                "Cloud-Client", "", "",
                ConnectionMethod.CLOUD))
    }


    private fun validateApiKeyAndGetPusherConfig(): PusherConfiguration {

        // The default client is shared, so the base path and key set here apply to every user of
        // it.
        apiClient = Configuration.getDefaultApiClient()
        if (apiClient != null) apiClient!!.basePath = "https://cloud.payments.example"
        // The authentication entry named ApiKeyAuth is set to the credentials' cloud key, and
        // later requests send that key.
        val apiKeyAuth = apiClient?.getAuthentication("ApiKeyAuth") as ApiKeyAuth
        apiKeyAuth.apiKey = credentials!!.cloudApiKey

        val apiInstance = InitializationApi(apiClient)
        try {
            // The initialization call answers with the Pusher cluster and key that initPusher
            // uses.
            return apiInstance.initialize("")
        } catch (e: ApiException) {
            Logger.error("Exception when calling InitializationApi#initialize")
            Logger.error("Status code: " + e.code)
            Logger.error("Reason: " + e.responseBody)
            eventHandler.connectionStatusChanged(ConnectionStatus.CloudUnavailable, Device("Cloud-Client", "", "", ConnectionMethod.CLOUD))
            // Wrapped so that setup's single catch handles the refusal after CloudUnavailable has
            // been sent.
            throw UnsupportedOperationException(e)
        }
    }

    private fun initPusher(configuration: PusherConfiguration) {

        // Channel authorization goes through this endpoint with the cloud API key as a header. A
        // null key is sent as an empty value.
        val authorizer = HttpAuthorizer("https://cloud.payments.example/auth")
        val headers = HashMap<String, String>()
        headers["ApiKeyCloud"] = credentials!!.cloudApiKey ?: ""
        authorizer.setHeaders(headers)

        val options = PusherOptions()
        options.setCluster(configuration.cluster)
        options.setAuthorizer(authorizer)
        // Pings after 10 s of silence, drops the socket if no pong arrives within 5 s, and retries
        // up to 100 times with gaps capped at 10 s.
        options.setActivityTimeout(10000L)
        options.setPongTimeout(5000L)
        options.setMaxReconnectionAttempts(100)
        options.setMaxReconnectGapInSeconds(10)

        // Only builds the client; nothing here connects it.
        pusher = Pusher(configuration.key, options)
    }

    /**
     * Takes the default adapter, which is null on hardware without Bluetooth.
     */
    fun bluetoothSetup() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        // bluetoothAdapter is assigned just above, so the nested initializeBluetooth inside this
        // check finds it non-null and skips setup. The result only logs.
        if (!isHardwareReady(ConnectionMethod.BLUETOOTH)) {
            Logger.info("Please turn on bluetooth/wifi")
        }

        // The pairing receiver is created and registered once per manager, unlike the discovery
        // receiver below.
        if (pairingReceiver == null) {
            pairingReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    val extraName = BluetoothDevice.EXTRA_BOND_STATE
                    if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action) {
                        val bondState = intent.getIntExtra(extraName, -1)
                        val prevBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1)
                        // A move from bonding to no bond means pairing was abandoned, so the
                        // pending connection is closed and cleared.
                        if (prevBondState == BluetoothDevice.BOND_BONDING && bondState == BluetoothDevice.BOND_NONE) {
                            if (activeConnection != null) {
                                Logger.debug("Pairing cancelled")
                                activeConnection?.close(false)
                                activeConnection = null
                            }
                        }
                    }
                }
            }

            val pairingFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            Objects.requireNonNull(ApplicationProvider.getApplicationContext())!!.registerReceiver(pairingReceiver, pairingFilter)

        }

        // A new discovery receiver replaces the old one on every call. It is only registered by
        // listDevicesAsync, and it unregisters itself when discovery ends.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (action != null) {
                    when (action) {
                        BluetoothDevice.ACTION_FOUND -> {
                            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                                    ?: return
                            Logger.debug(("Found device: " + device.name + ", Address: " + device.address))
                            // Bonded devices are skipped here because the paired list is appended
                            // at the end, which avoids duplicates.
                            if (device.bondState != BluetoothDevice.BOND_BONDED)
                                foundDevices!!.add(Device(device.name, device.address, "", ConnectionMethod.BLUETOOTH))
                        }
                        BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                            Logger.debug("Discovery finished")
                            // Appends the paired devices, or an empty list if Bluetooth is no
                            // longer ready.
                            foundDevices!!.addAll(listDevices(ConnectionMethod.BLUETOOTH))
                            // Only devices whose address starts with this fixed prefix are
                            // reported. The list is then reset for the next discovery.
                            eventHandler.deviceDiscoveryFinished(foundDevices!!.filter {b-> b.address.startsWith("68:AA:D2") })
                            foundDevices = ArrayList()

                            try {
                                // Android throws IllegalArgumentException when the receiver is not
                                // registered, so a second unregister is ignored.
                                context.unregisterReceiver(broadcastReceiver)
                            } catch (e: IllegalArgumentException) {
                            }

                        }
                        BluetoothAdapter.ACTION_STATE_CHANGED -> {
                            // Reports ON or OFF for every adapter state change while discovery is
                            // running.
                            val status = getHardwareStatusFromBluetoothState(bluetoothAdapter!!.state)
                            eventHandler.hardwareStatusChanged(status, ConnectionMethod.BLUETOOTH)

                            // When the adapter turns off during discovery, the receiver is removed
                            // without sending deviceDiscoveryFinished.
                            if (BluetoothAdapter.STATE_TURNING_OFF == bluetoothAdapter!!.state || BluetoothAdapter.STATE_OFF == bluetoothAdapter!!.state) {
                                Logger.debug("Discovery failed")
                                try {
                                    context.unregisterReceiver(broadcastReceiver)
                                } catch (e: IllegalArgumentException) {
                                }

                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * STATE_TURNING_ON counts as ON. STATE_TURNING_OFF and every other state map to OFF.
     */
    fun getHardwareStatusFromBluetoothState(bluetoothState: Int): HardwareStatus {
        return if (bluetoothState == BluetoothAdapter.STATE_ON || bluetoothState == BluetoothAdapter.STATE_TURNING_ON)
            HardwareStatus.ON
        else
            HardwareStatus.OFF
    }

    /**
     * A new BluetoothConnection is built on every call.
     */
    private fun getBluetoothConnection(device: Device, mode: Connection.Mode): BluetoothConnection {
        return BluetoothConnection(device, mode, bluetoothAdapter)
    }

    /**
     * Cached: the first device and mode passed in are kept, and later calls return that same
     * connection whatever device they pass.
     */
    protected fun getCloudConnection(device: Device, mode: Connection.Mode): Connection? {
        if (cloudConnection == null) {
            cloudConnection = CloudConnection(device, mode, credentials, pusher)
        }
        return cloudConnection
    }

    /**
     * The shared AndroidPaymentConnection object is set up again with the current credentials on
     * each call.
     */
    private fun getAndroidPaymentConnection(): Connection {
        val connection = AndroidPaymentConnection

        connection.setup(credentials!!, settings!!)
        return connection
    }

    /**
     * An empty list is returned when the hardware is not ready and when the cloud call fails.
     */
    override fun listDevices(connectionMethod: ConnectionMethod): List<Device> {
        // A not-ready method, an unlisted method or a failed cloud call all fall through to the
        // empty list at the end.
        if (isHardwareReady(connectionMethod)) {
            when (connectionMethod) {
                ConnectionMethod.BLUETOOTH -> return DeviceSearcher.getPairedDevices(bluetoothAdapter)
                ConnectionMethod.CLOUD -> {
                    try {
                        return adaptCloudDevices(devicesApi!!.listDevices())

                    } catch (e: ApiException) {
                        Logger.info(e)
                        Logger.info("Unable to retrieve list of CLOUD devices")
                    }

                }
                ConnectionMethod.ANDROID_PAYMENT -> return androidPaymentDevices
                ConnectionMethod.SIMULATOR -> return simulatorDevices
                else -> {}
            }
        }
        return ArrayList()
    }

    /**
     * Holds at most one entry: the manufacturer name as the device name and the terminal type name
     * in the second field, which Bluetooth devices fill with the address.
     */
    private val androidPaymentDevices: List<Device>
        get() {
            val deviceList = ArrayList<Device>()
            if (AndroidDeviceIdentifier.device.isAndroidPayment) {
                val terminalType = AndroidDeviceIdentifier.device
                val manufacturer = terminalType.manufacturer()
                val name = terminalType.name
                deviceList.add(Device(manufacturer.name, name, "", ConnectionMethod.ANDROID_PAYMENT, credentials?.sharedSecret ?: ""))
            }
            return deviceList

        }

    // The SDK's own simulated reader, answered in-process (SimulationConnection), with the credentials' shared secret.
    private val simulatorDevices: List<Device>
        get() = listOf(Device("Simulator", "", "", ConnectionMethod.SIMULATOR, credentials?.sharedSecret ?: ""))

    /**
     * Serial number "123" with terminal type "X" becomes the name "123-X". The device's ssk goes
     * in the fifth field, where other paths put the shared secret.
     */
    private fun adaptCloudDevices(cloudDevices: List<com.braberix.api.cloud.model.Device>): List<Device> {
        val devices = ArrayList<Device>()
        for (device in cloudDevices) {
            devices.add(Device(device.serialNumber + "-" + device.terminalType, "", "", ConnectionMethod.CLOUD, device.ssk))
        }
        return devices
    }

    /**
     * Every ready path sends deviceDiscoveryFinished except a Bluetooth discovery that started,
     * whose result the receiver sends later. A method that is not ready sends no event at all.
     */
    override fun listDevicesAsync(method: ConnectionMethod) {
        if (isHardwareReady(method)) {
            when (method) {
                ConnectionMethod.BLUETOOTH -> {
                    val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
                    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                    filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                    // Registered before discovery starts so that no ACTION_FOUND broadcast is
                    // missed.
                    Objects.requireNonNull(ApplicationProvider.getApplicationContext())!!.registerReceiver(broadcastReceiver, filter)
                    val bluetoothAvailable = DeviceSearcher.listBluetoothDevicesAsync(bluetoothAdapter)
                    if (!bluetoothAvailable) {
                        Logger.info("Unable to retrieve list of bluetooth devices")
                        try {
                            ApplicationProvider.getApplicationContext()!!.unregisterReceiver(broadcastReceiver)
                        } catch (e: IllegalArgumentException) {
                        }
                        // Failing to start discovery still ends with an empty result, so listeners
                        // are not left waiting.
                        eventHandler.deviceDiscoveryFinished(ArrayList())
                    }
                }
                ConnectionMethod.CLOUD -> {
                    try {
                        eventHandler.deviceDiscoveryFinished(adaptCloudDevices(devicesApi!!.listDevices()))
                    } catch (e: ApiException) {
                        Logger.info(e)
                        Logger.info("Unable to retrieve list of CLOUD devices")
                        eventHandler.deviceDiscoveryFinished(ArrayList())
                    }

                }
                ConnectionMethod.ANDROID_PAYMENT -> EventHandler.getInstance().deviceDiscoveryFinished(androidPaymentDevices)
                ConnectionMethod.SIMULATOR -> EventHandler.getInstance().deviceDiscoveryFinished(simulatorDevices)
                else -> EventHandler.getInstance().deviceDiscoveryFinished(ArrayList())
            }
        }
    }

    /**
     * Sets up the shared monitor with this manager and the application context on each call.
     */
    override fun getHardwareMonitor(): HardwareMonitor? {
        val hardwareMonitor = AndroidHardwareMonitor.getInstance()
        hardwareMonitor.setup(this, ApplicationProvider.getApplicationContext()!!)
        return hardwareMonitor

    }

    /**
     * The BLUETOOTH branch has side effects: it may initialize Bluetooth, request permissions and
     * show the enable prompt, and it throws when no adapter exists.
     */
    override fun isHardwareReady(method: ConnectionMethod): Boolean {
        return when (method) {
            ConnectionMethod.BLUETOOTH -> {
                initializeBluetooth()
                isBluetoothReady()
            }
            // Also needs the cloud set up (cloudSetup), which a refused API key leaves undone.
            ConnectionMethod.CLOUD -> pusher != null && NetworkConnectivityManager.getInstance().currentNetworkStatus == NetworkStatus.Online
            ConnectionMethod.ANDROID_PAYMENT -> AndroidDeviceIdentifier.device.isAndroidPayment
            ConnectionMethod.SIMULATOR -> true
            else -> false
        }
    }

    /**
     * mode comes from the base class. SIMULATOR and other methods get no connection here.
     */
    override fun getConnectionByType(device: Device): Connection? {
        return when (device.connectionMethod) {
            ConnectionMethod.BLUETOOTH -> getBluetoothConnection(device, mode)
            ConnectionMethod.CLOUD -> getCloudConnection(device, mode)
            ConnectionMethod.ANDROID_PAYMENT -> getAndroidPaymentConnection()
            else -> null
        }
    }

    /**
     * A null device or any other method yields null.
     */
    override fun getVerifierByType(device: Device?): Verifier? {
        var verifier: Verifier? = null
        if (device != null) {
            when (device.connectionMethod) {
                // The simulator speaks the Bluetooth reader's frame protocol, so it shares its verifier.
                ConnectionMethod.BLUETOOTH, ConnectionMethod.SIMULATOR -> {
                    verifier = BluetoothVerifier(device)
                }
                ConnectionMethod.CLOUD, ConnectionMethod.ANDROID_PAYMENT -> verifier = AndroidPaymentVerifier(device)
                else -> {
                }
            }
        }
        return verifier
    }

    /**
     * Requests permissions on each check. With the adapter on it returns true, after also checking
     * location on Android 6 and later. With it off it may prompt to enable it and returns false.
     */
    @Throws(UnsupportedOperationException::class)
    fun isBluetoothReady(): Boolean {
        if (bluetoothAdapter == null) {
            throw UnsupportedOperationException("Device does not support bluetooth")
        }
        PermissionHelper.requestBluetoothPermissions(ActivityProvider.getCurrentActivity())

        if (bluetoothAdapter!!.isEnabled) {
            // check location permission
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionHelper.requestLocationPermissions(ActivityProvider.getCurrentActivity())
                // Bluetooth discovery on Android 6 and later needs location services, so the user
                // is alerted when they are off.
                if(!androidSettings!!.isLocationEnabled) {
                    // alert user to enable location services
                    androidSettings!!.buildAlertMessageNoLocation()
                }
            }
            return true
        } else {
            if (PermissionHelper.checkBluetoothPermissions(ActivityProvider.getCurrentActivity())) {
                val currentMillis = System.currentTimeMillis()
                // Throttled by timeBetweenAttempts so that repeated readiness checks do not stack
                // enable prompts.
                if (checkLastEnableBluetooth(currentMillis)) {
                    val enableBluetooth = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    enableBluetooth.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    Objects.requireNonNull(ApplicationProvider.getApplicationContext())!!.startActivity(enableBluetooth)
                    lastEnableBluetooth = System.currentTimeMillis()
                }
            }
            // False even when the prompt is shown, because the user's answer arrives
            // asynchronously.
            return false
        }
    }

    /**
     * Once this is non-null, initializeBluetooth skips startHardwareMonitor and bluetoothSetup.
     */
    fun setBluetoothAdapter(bluetoothAdapter: BluetoothAdapter?) {
        this.bluetoothAdapter = bluetoothAdapter
    }

    /**
     * Replaces the cloud device client that listDevices and listDevicesAsync call.
     */
    @TestOnly
    fun setDevicesApi(devicesApi: DevicesApi?) {
        this.devicesApi = devicesApi
    }

    /**
     * Replaces the handler used by most events. Some paths still call EventHandler.getInstance()
     * directly.
     */
    @TestOnly
    fun setEventHandler(eventHandler: EventHandler) {
        this.eventHandler = eventHandler
    }

    /**
     * Created eagerly. Because the constructor is private, this is the only instance.
     */
    companion object {
        @JvmStatic
        val instance = AndroidConnectionManager()
    }
}
