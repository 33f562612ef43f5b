/*
 * Timer task that does nothing if service.ackReceived is already set when it runs. Otherwise it
 * stores the eot through storeEot and then sends the transaction result.
 */
package com.braberix.api;

import com.braberix.api.shared.Logger;
import com.braberix.api.shared.TransactionResult;

import java.util.TimerTask;

class EotOnAckTimeoutTask extends TimerTask {
    final CloudApiService service;
    final TransactionResult result;

    EotOnAckTimeoutTask(CloudApiService service, TransactionResult result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public void run() {
        if(service.ackReceived) return;

        Logger.INSTANCE.error("CLOUD - Storing eot due to timeout on ACK");

        // A CloudChannelException from storing is ignored so that sendResult still runs.
        try {
            service.storeEot();
        } catch (CloudChannelException e) {
            // the result is still sent below
        }

        service.sendResult(result);
    }
}
