/*
 * Builds the hardware-backed DukptCipher for the current terminal. Only PAX terminals get one,
 * backed by the internal PED from the NeptuneLite DAL. Other terminals get null, and so does any
 * exception while acquiring the PED, which is logged at info level. DukptEncryption turns null
 * into an empty result.
 */
package com.braberix.utils.crypto.dukpt.dukptencryption

import android.content.Context
import com.braberix.api.shared.Logger
import com.braberix.api.shared.TerminalType
import com.pax.dal.IPed
import com.pax.dal.entity.EPedType
import com.pax.neptunelite.api.NeptuneLiteUser

class DukptCipherFactory {
    companion object {
        fun generateInstance(context: Context, device: TerminalType): DukptCipher? {
            var dukptCipher: DukptCipher? = null
            if (device.isPax()) {
                try {
                    val ped: IPed = NeptuneLiteUser.getInstance().getDal(context).getPed(EPedType.INTERNAL)
                    dukptCipher = PaxDukptCipher(ped)
                } catch (ex: Exception) {
                    Logger.info(ex.message ?: ex.toString())
                }
            }
            return dukptCipher
        }
    }
}
