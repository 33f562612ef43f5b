/*
 * Answers the capability queries from a PAX IDeviceInfo. A module counts as present only when
 * getModuleSupported returns YES for its numeric id.
 */
package com.braberix.api.paymentsdk.cardreader

import com.pax.dal.IDeviceInfo

class CardReaderCapabilitiesImpl(private val deviceInfo: IDeviceInfo) : CardReaderCapabilities {
    override fun hasWifiModule(): Boolean {
        // Wi-Fi counts as present if either of two module ids reports YES.
        return deviceInfo.getModuleSupported(18) == IDeviceInfo.ESupported.YES
                || deviceInfo.getModuleSupported(19) == IDeviceInfo.ESupported.YES
    }

    override fun hasPhysicalKeyboardModule(): Boolean {
        return deviceInfo.getModuleSupported(5) == IDeviceInfo.ESupported.YES
    }

    override fun hasPrinterModule(): Boolean {
        return deviceInfo.getModuleSupported(6) == IDeviceInfo.ESupported.YES
    }
}
