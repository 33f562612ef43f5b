/*
 * Reports success or failure, each with a string response map.
 */
package com.braberix.api.paymentsdk.callback

interface SecondGenAcCallback {
    fun onSuccess(responseMap: Map<String, String>)
    fun onFailed(responseMap: Map<String, String>)
}
