/*
 * Mutable holder for the current Context, an AAction and an operID.
 */
package com.braberix.api.paymentsdk.emv.pax.pinprompt

import android.content.Context

internal class TransContext {
    var currentContext: Context? = null
    var currentAction: AAction? = null
    var operID: String? = null
}
