package com.braberix.api.paymentsdk.dialogs

import java.math.BigInteger

/**
 * Result callback
 */
interface TipDialogResultListener {

    /**
     * Gets executed when the tip dialog has finished and the user has made a selection of the tip
     * @param tip tip selected
     */
    fun onTipSelected(tip: BigInteger)

    /**
     * Gets executed when the tip dialog has timed out
     */
    fun onTimeout()

}
