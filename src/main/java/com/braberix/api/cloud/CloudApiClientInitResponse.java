/*
 * Callbacks through which the initialization task reports success, authorization failure or
 * network failure.
 */
package com.braberix.api.cloud;

import com.braberix.api.cloud.model.PusherConfiguration;

interface CloudApiClientInitResponse {
    void onSuccess(PusherConfiguration configuration);

    void onNotAuthorisedError();

    void onNetworkError();
}
