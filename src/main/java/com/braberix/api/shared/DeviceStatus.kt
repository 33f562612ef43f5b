/*
 * Holds a device's status report as nine string fields, filled from a map keyed by XmlTags entry
 * names. Every field falls back to the empty string when its key is missing, and the no-argument
 * constructor yields an all-empty status. Only the status message is passed through I18n.translate
 * before being stored. equals and hashCode compare all nine fields, so two statuses built from
 * maps with the same values are equal.
 */
package com.braberix.api.shared

import com.braberix.api.shared.i18n.I18n

class DeviceStatus : JSONify {

    var serialNumber: String = ""
    var batteryStatus: String = ""
    var batterymV: String = ""
    var batteryCharging: String = ""
    var externalPower: String = ""
    var applicationName: String = ""
    var applicationVersion: String = ""
    var statusMessage: String = ""
    var bluetoothName: String = ""

    /**
     * Keys are matched against the enum identifiers returned by name, so XmlTags.SerialNumber is
     * read from the key "SerialNumber"; any other keys in the map are ignored.
     */
    constructor(status: Map<String, String>) {
        serialNumber = status.getOrDefault(XmlTags.SerialNumber.name, "")
        batteryStatus = status.getOrDefault(XmlTags.BatteryStatus.name, "")
        batterymV = status.getOrDefault(XmlTags.BatterymV.name, "")
        batteryCharging = status.getOrDefault(XmlTags.BatteryCharging.name, "")
        externalPower = status.getOrDefault(XmlTags.ExternalPower.name, "")
        applicationName = status.getOrDefault(XmlTags.ApplicationName.name, "")
        applicationVersion = status.getOrDefault(XmlTags.ApplicationVersion.name, "")
        // Translation happens at construction, so statusMessage holds the translated text and
        // equality compares translated messages.
        statusMessage = I18n.translate(status.getOrDefault(XmlTags.StatusMessage.name, ""))
        bluetoothName = status.getOrDefault(XmlTags.BluetoothName.name, "")
    }
    constructor(): this(mapOf())

    override fun toString(): String {
        return "DeviceStatus{" +
                "serialNumber='" + serialNumber + '\''.toString() +
                ", batteryStatus='" + batteryStatus + '\''.toString() +
                ", batterymV='" + batterymV + '\''.toString() +
                ", batteryCharging='" + batteryCharging + '\''.toString() +
                ", externalPower='" + externalPower + '\''.toString() +
                ", applicationName='" + applicationName + '\''.toString() +
                ", applicationVersion='" + applicationVersion + '\''.toString() +
                ", statusMessage='" + statusMessage + '\''.toString() +
                ", bluetoothName='" + bluetoothName + '\''.toString() +
                '}'.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match rather than an is-check means a subclass instance never equals a
        // DeviceStatus; a null other yields null here and so returns false.
        if (other?.javaClass != DeviceStatus::class.java) return false

        other as DeviceStatus

        if (serialNumber != other.serialNumber) return false
        if (batteryStatus != other.batteryStatus) return false
        if (batterymV != other.batterymV) return false
        if (batteryCharging != other.batteryCharging) return false
        if (externalPower != other.externalPower) return false
        if (applicationName != other.applicationName) return false
        if (applicationVersion != other.applicationVersion) return false
        if (statusMessage != other.statusMessage) return false
        if (bluetoothName != other.bluetoothName) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, keeping hashCode consistent
     * with equals.
     */
    override fun hashCode(): Int {
        var result = serialNumber.hashCode()
        result = 31 * result + batteryStatus.hashCode()
        result = 31 * result + batterymV.hashCode()
        result = 31 * result + batteryCharging.hashCode()
        result = 31 * result + externalPower.hashCode()
        result = 31 * result + applicationName.hashCode()
        result = 31 * result + applicationVersion.hashCode()
        result = 31 * result + statusMessage.hashCode()
        result = 31 * result + bluetoothName.hashCode()
        return result
    }
}
