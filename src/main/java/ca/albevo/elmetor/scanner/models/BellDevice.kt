package ca.albevo.elmetor.scanner.models

import java.util.ArrayList
import java.util.Date

/** A sensor as the SDK reports it; elmetor.BellDeviceImpl holds the values. */
interface BellDevice {
    val serial: String?
    val deviceType: DeviceType
    val signalStrength: Int?
    val numOfEvents: Int?
    val metadata1: String?
    val metadata2: String?
    val metadata3: String?
    val events: ArrayList<*>?
    val counter: Int?
    val timeCounter: Int?
    val referenceTime: Date?
    val installedTime: Date?
    val loRaSignalStatus: LoRaSignalStatus
    val batteryLvl: BatteryLevel
}
