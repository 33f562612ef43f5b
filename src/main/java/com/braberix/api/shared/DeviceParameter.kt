/*
 * Pairs each device setting with its tag; the three timeouts share "value".
 */
package com.braberix.api.shared

enum class DeviceParameter constructor(val tag: String) {
    BluetoothName("name"),
    BluetoothPass("pass"),
    SystemTimeout("value"),
    ScreenTimeout("value"),
    SignatureTimeout("value"),
    Language("language");
}
