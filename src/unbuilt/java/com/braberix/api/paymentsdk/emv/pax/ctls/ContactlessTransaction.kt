/*
 * Contactless flow where process always returns 0. processSeePhone shows the see-phone prompt and
 * maps its result to a status code.
 */
package com.braberix.api.paymentsdk.emv.pax.ctls

import com.braberix.api.paymentsdk.callback.TradeCallback
import com.braberix.api.paymentsdk.emv.pax.pinprompt.PleaseSeePhone

class ContactlessTransaction {
    var callback: TradeCallback? = null
    fun process(): Int {
        return 0
    }

    fun processSeePhone(pleaseSeePhone: PleaseSeePhone): Int {
        var ret: Int
        // With no callback set, the prompt is not shown and -40 is returned.
        if (callback == null) {
            return -40
        }
        val seePhoneCode = pleaseSeePhone.displaySeePhone()
        // a shown prompt still yields -40, a cancel is passed through, anything else is -7
        when (seePhoneCode) {
            0 -> ret = -40
            -301 -> ret = -301
            else -> ret = -7
        }
        return ret
    }
}
