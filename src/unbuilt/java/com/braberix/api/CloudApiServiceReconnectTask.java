/*
 * Restarts the service owned by the callback when run; onNetworkError uses it to retry
 * initialization.
 */
package com.braberix.api;

import java.util.TimerTask;

class CloudApiServiceReconnectTask extends TimerTask {
    final CloudApiServiceInitCallback callback;

    CloudApiServiceReconnectTask(CloudApiServiceInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.service.startService();
    }
}
