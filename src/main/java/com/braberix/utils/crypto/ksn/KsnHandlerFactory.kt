/*
 * Unlike CurrentKSNFactory, it does not check the terminal type and does not catch PED errors. It
 * always builds a PAX handler at index 1.
 */
package com.braberix.utils.crypto.ksn

import android.content.Context
import com.pax.dal.entity.EPedType
import com.pax.neptunelite.api.NeptuneLiteUser

internal abstract class KsnHandlerFactory {
    companion object {
        fun generateInstance(context: Context): KsnHandler {
            return PaxKsnHandler(
                NeptuneLiteUser.getInstance().getDal(context).getPed(EPedType.INTERNAL),
                1.toByte()
            )
        }
    }
}
