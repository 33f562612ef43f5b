package app.scanner

suspend fun resume() {
    // Resume only repeats the readiness check and sends no command.
    DeviceController.checkReady()
}
