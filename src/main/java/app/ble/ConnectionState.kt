/*
 * Defines four connection states as a sealed class; every state except Idle carries a nullable
 * function name.
 */
package app.ble

sealed class ConnectionState {
    object Idle : ConnectionState()
    data class Initializing(val funcName: String?) : ConnectionState()
    data class Connecting(val funcName: String?) : ConnectionState()
    data class Connected(val funcName: String?) : ConnectionState()
}
