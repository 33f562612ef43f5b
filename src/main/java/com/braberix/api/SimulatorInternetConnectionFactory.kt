/*
 * Supplies simulated connections with a stub connection that accepts every write and reads
 * nothing.
 */
package com.braberix.api

import com.braberix.api.shared.Device

internal class SimulatorInternetConnectionFactory : InternetConnectionFactory {
    override fun getInternetConnection(device: Device): InternetConnection {
        return SimulationBureauConnection(device)
    }
}
