/*
 * Receives the outcome of a partial approval, approve, cancel or timeout, with a response map.
 */
package com.braberix.api.paymentsdk.callback

interface PartialApprovalListener {
    fun onApprove(responseMap: Map<String, String>)
    fun onCancel(responseMap: Map<String, String>)
    fun onTimeOut(responseMap: Map<String, String>)
}
