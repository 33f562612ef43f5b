/*
 * Starts a financial operation on an EmvBridge: it shows a progress dialog, passes the bridge the
 * activity and operation, then calls init and initializeTransaction in that order.
 */
package com.braberix.api.paymentsdk

import android.app.Activity

import com.braberix.api.paymentsdk.emv.EmvBridge
import com.braberix.api.paymentsdk.utils.Utils
import com.braberix.api.shared.operations.BaseOperation

fun start(emvBridge: EmvBridge, operation: BaseOperation, activity: Activity?) {
    Utils.showProgressDialog()
    emvBridge.setDataFields(activity, operation)
    emvBridge.init()
    emvBridge.initializeTransaction()
}
