/*
 * Receives the outcome of MoTo card entry: a timeout, approved card data, or a cancel.
 */
package com.braberix.api.moto.ui

import com.braberix.api.shared.MoToData

interface MoToListener {
    fun onTimeout()
    fun onApprove(data: MoToData)
    fun onCancel()
}
