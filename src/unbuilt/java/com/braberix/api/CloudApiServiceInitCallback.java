/*
 * Reacts to the result of cloud initialization by updating the owning CloudApiService. On success
 * it builds and connects a Pusher client. On a network error it retries starting the service after
 * five seconds. On rejection it marks the cloud as uninitialized and stops the service. The
 * success and rejection paths change the service's fields while holding service.lock.
 */
package com.braberix.api;

import com.braberix.api.cloud.model.PusherConfiguration;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Logger;
import com.pusher.client.connection.ConnectionState;

import java.util.Timer;
import java.util.TimerTask;

class CloudApiServiceInitCallback implements CloudApiClientInitResponse {
    final CloudApiService service;

    CloudApiServiceInitCallback(CloudApiService service) {
        this.service = service;
    }
    @Override
    public void onSuccess(PusherConfiguration pusherConfiguration) {
        synchronized (service.lock) {
            service.cloudInitialized = true;
            service.pusher = service.createPusher(pusherConfiguration);
            // The listener is told CloudInitialized even when createPusher returns null, and in
            // that case no connection is attempted.
            service.statusListener.connectionStatusChanged(ConnectionStatus.CloudInitialized, service.statusDetails);

            if(service.pusher == null) {
                return;
            }

            Logger.INSTANCE.info("CLOUD - Starting CloudApi service");

            service.pusher.connect(service.getConnectionEventListener(), ConnectionState.ALL);
        }
    }

    @Override
    public void onNetworkError() {
        // The timer is a daemon, so it does not keep the process alive, and it is cancelled after
        // its single run so that its thread ends.
        final Timer t = new Timer(true);
        final CloudApiServiceReconnectTask task = new CloudApiServiceReconnectTask(this);
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    t.cancel();
                }
            }
        }, 5000);

    }

    @Override
    public void onNotAuthorisedError() {
        synchronized (service.lock) {

            service.cloudInitialized = false;
            service.stopService();
        }
    }
}
