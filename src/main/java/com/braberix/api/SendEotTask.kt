package com.braberix.api

import com.braberix.api.shared.Device
import com.braberix.api.shared.EventHandler
import com.braberix.api.shared.TransactionResult

import java.util.TimerTask

/**
 * Task fired by a timer to send the end of transaction event.
 */
class SendEotTask(
    private val result: TransactionResult
) : TimerTask() {

    override fun run() {

        // Uses a new Device when no default device is set, so the end-of-transaction event still
        // fires.
        EventHandler.getInstance().endOfTransaction(
            result, Hapi.connectionManager.defaultDevice ?: Device()
        )
    }
}
