/*
 * Listener for a user dialog that ends in save, cancel or timeout.
 */
package com.braberix.api.paymentsdk.callback

interface UserDialogListner {
    fun onSave(data: Any)
    fun onCancelled()
    fun onTimeOut()
}
