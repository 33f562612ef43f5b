package com.braberix.api.cloud.client.auth;

import com.braberix.api.cloud.client.Pair;

import java.util.List;
import java.util.Map;

/**
 * An API key sent as a header, a query parameter or a cookie of the given name. Nothing is sent
 * while the key is null.
 */
public class ApiKeyAuth implements Authentication {
    private final String location;
    private final String paramName;

    private String apiKey;

    public ApiKeyAuth(String location, String paramName) {
        this.location = location;
        this.paramName = paramName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void applyToParams(List<Pair> queryParams, Map<String, String> headerParams, Map<String, String> cookieParams) {
        if (apiKey == null) {
            return;
        }
        if ("query".equals(location)) {
            queryParams.add(new Pair(paramName, apiKey));
        } else if ("header".equals(location)) {
            headerParams.put(paramName, apiKey);
        } else if ("cookie".equals(location)) {
            cookieParams.put(paramName, apiKey);
        }
    }
}
