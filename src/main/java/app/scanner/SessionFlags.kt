package app.scanner

/** Options of the session and add paths; the session key is written by default. */
object SessionFlags {
    var authEnabled = true
    var codeWriteEnabled = false
    var ignoreServiceState = false
}

object ScannerSettings {
    var useWebBluetooth = false
}
