/*
 * Maps CommandPacket action codes 1 to 5 to readable names. Any other code gives "unknown"
 * followed by the number.
 */
package app.ble

/** Names of CommandPacket's action codes. */
object ActionNames {
    @JvmStatic
    fun nameOf(action: Int): String = when (action) {
        1 -> "read"
        2 -> "write"
        3 -> "notify enabled"
        4 -> "notify disabled"
        5 -> "changed"
        else -> "unknown ($action)"
    }
}
