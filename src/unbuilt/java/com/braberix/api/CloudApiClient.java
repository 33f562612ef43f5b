/*
 * Fetches a Pusher configuration for a merchant from the cloud initialization endpoint on an
 * AsyncTask worker thread and reports the outcome to a CloudApiClientInitResponse handler.
 * getPusherConfig starts the task with the merchant id and API key. doInBackground points the
 * default API client at the endpoint, sets the key on its CRKeyAuth scheme and calls initialize.
 * The handler callbacks run on that background thread before the configuration is returned to the
 * task.
 */
package com.braberix.api;

import android.os.AsyncTask;

import com.braberix.api.cloud.api.InitializationApi;
import com.braberix.api.cloud.client.ApiClient;
import com.braberix.api.cloud.client.ApiException;
import com.braberix.api.cloud.client.Configuration;
import com.braberix.api.cloud.client.auth.ApiKeyAuth;
import com.braberix.api.cloud.model.PusherConfiguration;
import com.braberix.api.shared.LogLevel;
import com.braberix.api.shared.Logger;

public class CloudApiClient extends AsyncTask<String, Void, PusherConfiguration> {
    private final  String endpoint;
    private final CloudApiClientInitResponse handler;
    private static final String INVALID_VALUE = "invalid";

    CloudApiClient(String endpoint, CloudApiClientInitResponse handler) {
        this.endpoint = endpoint;
        this.handler = handler;
    }

    /**
     * Placeholder returned after a network failure: both key and cluster hold INVALID_VALUE, so it
     * is not null but cannot describe a real connection.
     */
    private static PusherConfiguration generateInvalidPusherConfig() {
        PusherConfiguration pusherConfiguration = new PusherConfiguration();
        pusherConfiguration.setKey(INVALID_VALUE);
        pusherConfiguration.setCluster(INVALID_VALUE);
        return pusherConfiguration;
    }

    /**
     * An AsyncTask instance can be executed only once; calling this twice on the same client
     * throws IllegalStateException, so each attempt needs a new client.
     */
    void getPusherConfig(String merchantId, String apiKey) {
        execute(merchantId, apiKey);
    }

    @Override
    protected PusherConfiguration doInBackground(String... strings) {
        // Relies on getPusherConfig passing exactly two values, the merchant id first and the API
        // key second.
        String merchantId = strings[0];
        String apiKey = strings[1];

        ApiClient defaultClient = Configuration.getDefaultApiClient();
        defaultClient.setBasePath(endpoint);

        // Configure API key authorization: CRKeyAuth
        ApiKeyAuth CRKeyAuth = (ApiKeyAuth) defaultClient.getAuthentication("CRKeyAuth");
        CRKeyAuth.setApiKey(apiKey);

        InitializationApi apiInstance = new InitializationApi(defaultClient);


        PusherConfiguration pusherConfig = null;
        try {
            pusherConfig = apiInstance.initialize(merchantId);
            // onSuccess is called before the method returns, so the handler sees the configuration
            // on the worker thread.
            handler.onSuccess(pusherConfig);

        } catch (ApiException e) {
            Logger.INSTANCE.info("Exception when calling InitializationApi#initialize");
            Logger.INSTANCE.info("Status code: " + e.getCode());
            Logger.INSTANCE.log(LogLevel.Debug, "Reason: " + e.getResponseBody());
            Logger.INSTANCE.log(LogLevel.Debug, "Response headers: " + e.getResponseHeaders());

            // Status 400 or 403 is treated as rejected credentials and returns an empty
            // configuration; any other code is treated as a network error and returns the
            // placeholder.
            if(e.getCode() == 400 || e.getCode() == 403) {

                handler.onNotAuthorisedError();
                pusherConfig = new PusherConfiguration();

            } else {

                handler.onNetworkError();
                pusherConfig = generateInvalidPusherConfig();
            }

        }

        return pusherConfig;
    }
}
