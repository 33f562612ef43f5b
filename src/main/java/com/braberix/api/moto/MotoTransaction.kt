/*
 * Base for the MoTo transactions. Subclasses implement start, and sendWaitingHostStatusInfo lets
 * them tell the event handler that the transaction is waiting on the host.
 */
package com.braberix.api.moto

import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.StatusInfo
import com.braberix.api.shared.i18n.I18n
import com.braberix.api.shared.i18n.I18nStrings

abstract class MotoTransaction(private val eventHandler: EventHandler) {
    abstract fun start()

    fun sendWaitingHostStatusInfo() {
        val statusInfo = StatusInfo().apply {
            status = StatusInfo.Status.WaitingHostSend
            message = I18n.translate(I18nStrings.PROCESSING_TRANSACTION)
        }

        // A fresh Device instance accompanies each status event, rather than one held by the
        // transaction.
        eventHandler.currentTransactionStatus(statusInfo, Device())
    }
}
