/*
 * Narrows a packet flow to the packets whose uuid matches one device.
 */
package app.ble

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

fun Flow<CommandPacket>.filterByDeviceUuid(deviceUuid: UUID) = flow {
    collect {
        when (it.uuid) {
            // Other packets are skipped, since this when has no else branch.
            deviceUuid -> emit(it)
        }
    }
}
