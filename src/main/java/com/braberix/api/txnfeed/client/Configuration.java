package com.braberix.api.txnfeed.client;

/**
 * Holds the ApiClient shared by the API classes built without one.
 */
public class Configuration {
    private static ApiClient defaultApiClient = new ApiClient();

    public static synchronized ApiClient getDefaultApiClient() {
        return defaultApiClient;
    }

    public static synchronized void setDefaultApiClient(ApiClient apiClient) {
        defaultApiClient = apiClient;
    }
}
