/*
 * Callback that reports which item was selected, as an untyped index.
 */
package com.braberix.api.paymentsdk.callback

interface SelectAidCallBack {
    fun onSelected(index:Any?)
}
