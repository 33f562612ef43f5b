/*
 * A sealed hierarchy of PIN entry settings for PAX devices: offline entry carries an RSA PIN key,
 * online entry carries the PAN, and the unencrypted variant carries neither, so a when expression
 * can cover all three.
 */
package com.braberix.utils.crypto

import com.pax.jemv.device.model.RsaPinKeyL2

sealed class PinParameters {
    class OfflinePinPax(var title: String, var expectedPinLength: String, var iccSlot: Byte, var mode: Byte, var timeOut: Int, val rsaPinKeyIn: RsaPinKeyL2) : PinParameters()

    class OnlinePinPax(
            var title: String,
            var expectedPinLength: String,
            var pan: ByteArray,
            var timeout: Int
    ) : PinParameters()

    class NoEncryptionPax(var title: String, var expectedPinLength: String, var iccSlot: Byte, var mode: Byte, var timeOut: Int) : PinParameters()
}
