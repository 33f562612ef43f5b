/*
 * Declares the callback interface the SDK reports through. Every member is abstract, so an
 * implementor must provide all fourteen.
 */
package ca.albevo.elmetor.scanner

import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import ca.albevo.elmetor.scanner.models.BellLocationState
import ca.albevo.elmetor.scanner.models.LoRaStatus

/**
 * Callbacks of the SDK's jobs; the host app hands in its implementation (the app's peers
 * solbedex.AndroidScanner and BellSDKListenerImplementor implement it).
 */
interface BellSDKListener {
    fun onDeviceAdded(device: BellDevice)
    /**
     * RemoveDeviceLauncher calls this when a DeviceEvent arrives, then stops collecting.
     */
    fun onDeviceDisconnected(device: BellDevice)
    fun onDeviceFound(device: BellDevice)
    fun onDeviceRecovered(device: BellDevice)
    fun onDeviceRejoinStatusResponse(device: BellDevice, status: LoRaStatus)
    /**
     * RemoveDeviceLauncher calls this on a ConnectedEvent.
     */
    fun onDeviceRemoved(device: BellDevice)
    /**
     * Receives the BellError carried by an ErrorEvent.
     */
    fun onError(error: BellError)
    fun onEventsDownloaded(device: BellDevice)
    fun onInstallationKitNetworkStatus(device: BellDevice, status: LoRaStatus)
    fun onInstallationKitPrepared(device: BellDevice)
    fun onLocationStateAvailable(state: BellLocationState)
    fun onNetworkStatusPrepared(device: BellDevice)
    /**
     * The rejoin and network status callbacks take the LoRaStatus alongside the device.
     */
    fun onNetworkStatusResponse(device: BellDevice, status: LoRaStatus)
    fun onScanFailed()
}
