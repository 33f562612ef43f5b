package com.braberix.api.cloud;

import android.os.AsyncTask;

import com.braberix.api.cloud.api.InitializationApi;
import com.braberix.api.cloud.client.ApiClient;
import com.braberix.api.cloud.client.ApiException;
import com.braberix.api.cloud.client.Configuration;
import com.braberix.api.cloud.client.auth.ApiKeyAuth;
import com.braberix.api.cloud.model.PusherConfiguration;
import com.braberix.api.shared.Logger;

import java.net.HttpURLConnection;

/**
 * This class governs the interactions with CloudApi initialization API.
 */
class CloudApiClient extends AsyncTask<String, Void, PusherConfiguration> {

    /**
     * Marks a configuration produced after a network-type failure, as opposed to the empty one
     * returned for auth failures.
     */
    private static final String INVALID_VALUE = "invalid";

    private final String endpoint;

    private final CloudApiClientInitResponse handler;

    CloudApiClient(String endpoint, CloudApiClientInitResponse handler) {
        this.endpoint = endpoint;
        this.handler = handler;
    }

    /**
     * Builds a configuration whose key and cluster are marked as invalid.
     */
    private static PusherConfiguration generateInvalidPusherConfig() {
        PusherConfiguration invalidConfiguration = new PusherConfiguration();
        invalidConfiguration.setKey(INVALID_VALUE);
        invalidConfiguration.setCluster(INVALID_VALUE);
        return invalidConfiguration;
    }

    /**
     * Runs the Task.
     *
     * @param merchantId merchant identifier.
     * @param crKey      crKey.
     */
    void getPusherConfig(String merchantId, String crKey) {
        // An AsyncTask instance can be executed only once, and a second call throws
        // IllegalStateException. Use a new CloudApiClient for each request.
        execute(merchantId, crKey);
    }

    @Override
    protected PusherConfiguration doInBackground(final String... arguments) {
        // Arguments must arrive in this order: merchant id, then CR key.
        String merchantId = arguments[0];
        String crKey = arguments[1];

        PusherConfiguration config;
        // This client is the shared default. The base path and key set below stay in place for
        // every later user of it.
        ApiClient defaultClient = Configuration.getDefaultApiClient();

        // Override the basePath.
        defaultClient.setBasePath(endpoint);

        // Configure API key authorization.
        ApiKeyAuth crKeyAuth = (ApiKeyAuth) defaultClient.getAuthentication("CRKeyAuth");
        crKeyAuth.setApiKey(crKey);

        InitializationApi apiInstance = new InitializationApi(defaultClient);
        try {
            config = apiInstance.initialize(merchantId);
            // Runs on the background thread, before the task completes.
            handler.onSuccess(config);
        } catch (ApiException e) {
            Logger.INSTANCE.info("Exception when calling InitializationApi#initialize");
            Logger.INSTANCE.info("Status code: " + e.getCode());
            Logger.INSTANCE.debug("Reason: " + e.getResponseBody());
            Logger.INSTANCE.debug("Response headers: " + e.getResponseHeaders());

            // 400 and 403 count as authorisation failures. They return an empty configuration, not
            // the invalid marker.
            if (e.getCode() == HttpURLConnection.HTTP_BAD_REQUEST || e.getCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                handler.onNotAuthorisedError();

                // We need a non null configuration, so we generate an empty one.
                return new PusherConfiguration();
            }

            // So now we are on an unknown error territory. Probably there is some connection issue.
            handler.onNetworkError();

            // Every other API error gets the configuration whose key and cluster are set to the
            // invalid marker.
            return generateInvalidPusherConfig();
        } catch (Exception exception) {
            Logger.INSTANCE.error("Exception starting InitializationApi -> " + exception.getLocalizedMessage());

            // Non-API failures are also reported as network errors, but they return an empty
            // configuration rather than the marker.
            handler.onNetworkError();

            // We need a non null default configuration.
            return new PusherConfiguration();
        }

        return config;
    }
}
