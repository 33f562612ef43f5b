/*
 * Receives one initialization outcome: a configuration, a network failure, or a rejection.
 */
package com.braberix.api;

import com.braberix.api.cloud.model.PusherConfiguration;

public interface CloudApiClientInitResponse {
    void onSuccess(PusherConfiguration configuration);
    void onNetworkError();
    void onNotAuthorisedError();
}
