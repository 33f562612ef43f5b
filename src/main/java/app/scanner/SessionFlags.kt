package app.scanner

/** Options of the session and add paths, fixed (nothing sets them); the session key is written by default. */
object SessionFlags {
    val authEnabled = true
    val codeWriteEnabled = false
    val ignoreServiceState = false
}

object ScannerSettings {
    val useWebBluetooth = false
}
