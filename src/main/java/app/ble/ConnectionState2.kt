package app.ble

/**
 * Idle carries no data; the other states hold an optional funcName that may be null.
 */
sealed class ConnectionState2 {
    object Idle : ConnectionState2()
    data class Initializing(val funcName: String?) : ConnectionState2()
    data class Connecting(val funcName: String?) : ConnectionState2()
    data class Connected(val funcName: String?) : ConnectionState2()
}
