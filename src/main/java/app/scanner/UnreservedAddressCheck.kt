/*
 * Reports whether a shared, mutable address reference holds neither "01" nor "02"; the packet is
 * ignored.
 */
package app.scanner

import app.ble.CommandPacket
import kotlin.jvm.internal.Ref

class UnreservedAddressCheck(
    private val address: Ref.ObjectRef<String?>
) {
    suspend operator fun invoke(packet: CommandPacket): Boolean {
        return address.element !in listOf("02", "01")
    }
}
