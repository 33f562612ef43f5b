package ca.albevo.elmetor.scanner.models

/** The LoRa network status of a sensor (elmetor.LoRaStatusImpl). */
interface LoRaStatus {
    val statusCheckSuccess: Boolean
    val signalStrength: LoRaSignalStatus
    val batteryLvl: BatteryLevel
}

/** A status from the signal code a sensor reports (hex byte); the check passes for a signal level. */
fun LoRaStatus(txPowerDbm: String): LoRaStatus = elmetor.LoRaStatusImpl().apply {
    signalStatus = elmetor.BellDeviceImpl().apply { signalCode = txPowerDbm.toIntOrNull(16) }.loRaSignalStatus
    firstCheck = signalStatus != LoRaSignalStatus.Invalid
    secondCheck = signalStatus != LoRaSignalStatus.NetworkDelay && signalStatus != LoRaSignalStatus.JoinDelay
}
