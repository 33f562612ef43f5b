/*
 * Returns a KSN reader only for PAX terminals whose internal PED can be opened. In every other
 * case it returns null.
 */
package com.braberix.utils.crypto.ksn

import android.content.Context
import com.braberix.api.shared.TerminalType
import com.pax.dal.IPed
import com.pax.dal.entity.EPedType
import com.pax.dal.exceptions.PedDevException
import com.pax.neptunelite.api.NeptuneLiteUser

internal class CurrentKSNFactory {

    companion object {
        fun getPed(context: Context): IPed? {
            var iPed: IPed? = null
            // A PedDevException is swallowed here, so callers only see a null PED.
            try {
                iPed = NeptuneLiteUser.getInstance().getDal(context).getPed(EPedType.INTERNAL)
            } catch (e: PedDevException) {
            }
            return iPed;
        }

        @JvmStatic
        fun generateInstance(device: TerminalType, context: Context): CurrentKSN? {
            // Non-PAX terminals get null without the PED ever being touched.
            return if (device.isPax) {
                when (val ped = getPed(context)) {
                    null -> null
                    else -> PaxKsnHandler(ped, 1.toByte())
                }
            } else null
        }
    }

}
