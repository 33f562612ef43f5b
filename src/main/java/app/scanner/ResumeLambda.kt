/*
 * Resumes by running only the controller's readiness check.
 */
package app.scanner

import app.scanner.BellController as DeviceController

suspend fun resume() {
    DeviceController.checkReady()
}
