package com.braberix.api;

import java.util.TimerTask;

class FinancialRequestAckTask extends TimerTask {
    final CloudApiService service;
    final String uuid;

    FinancialRequestAckTask(CloudApiService service, String uuid) {
        this.service = service;
        this.uuid = uuid;
    }

    @Override
    public void run() {
        try {
            // The event name carries the request uuid so the receiver can match this
            // acknowledgement; the payload is empty.
            service.triggerEvent("client-event-ApiFinancialRequestAck-" + uuid, "");
        } catch (CloudChannelException e) {
            // there isn't much we can do here.
            // leaving this exception handler empty is the simplest thing to do.
        }
    }
}
