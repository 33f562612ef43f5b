/*
 * Keeps only the packets whose uuid equals the given UUID.
 */
package app.ble

import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * Upstream is collected only when the returned flow is itself collected.
 */
fun Flow<CommandPacket>.filterByUuidFlow(uuid: UUID) = flow {
    collect {
        when (it.uuid) {
            // Packets that do not match are dropped without notice.
            uuid -> emit(it)
        }
    }
}
