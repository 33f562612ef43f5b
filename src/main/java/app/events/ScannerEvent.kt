/*
 * Defines the sealed set of events a session emits. Because the hierarchy is sealed, a when over
 * ScannerEvent can cover every case. The objects carry no data, so they are matched by type alone.
 */
package app.events

import ca.albevo.elmetor.scanner.models.BellDevice
import ca.albevo.elmetor.scanner.models.BellError
import ca.albevo.elmetor.scanner.models.LoRaStatus

/**
 * The events a device session sends on BluetoothLeService.events; the launchers turn them into
 * listener callbacks.
 */
sealed class ScannerEvent {
    data class ErrorEvent(val error: BellError) : ScannerEvent()
    /**
     * During removal, RemoveDeviceLauncher treats this event as the disconnection and stops
     * collecting after it.
     */
    data class DeviceEvent(val device: BellDevice) : ScannerEvent()
    data class DeviceInfoEvent(val device: BellDevice, val status: LoRaStatus) : ScannerEvent()
    data class DeviceReadyEvent(val device: BellDevice) : ScannerEvent()
    data class DeviceAdded(val device: BellDevice) : ScannerEvent()
    data class DeviceRecovered(val device: BellDevice) : ScannerEvent()
    /**
     * RemoveDeviceLauncher reports this event to the listener's onDeviceRemoved.
     */
    data class ConnectedEvent(val device: BellDevice) : ScannerEvent()
    /**
     * These two events carry only a nullable address, not a BellDevice.
     */
    data class DeviceConnected(val address: String?) : ScannerEvent()
    data class DeviceDisconnected(val address: String?) : ScannerEvent()
    data class EventsDownloaded(val device: BellDevice) : ScannerEvent()
    data class Progress(val progress: Int) : ScannerEvent()
    data class ScanProgress(val progress: Int) : ScannerEvent()
    object Scanning : ScannerEvent()
    object Paused : ScannerEvent()
    object Idle : ScannerEvent()
    object Ready : ScannerEvent()
    object Stopped : ScannerEvent()
    object Authorized : ScannerEvent()
    object WritingSiteId : ScannerEvent()
    object SiteIdVerified : ScannerEvent()
    object ScanCompleteEvent : ScannerEvent()
    object ScanEmpty : ScannerEvent()
}
