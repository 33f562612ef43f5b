package com.braberix.api.cloud.client.auth;

import com.braberix.api.cloud.client.Pair;

import java.util.List;
import java.util.Map;

/**
 * An auth scheme of the API: adds its credentials to a request's query, headers or cookies.
 */
public interface Authentication {
    void applyToParams(List<Pair> queryParams, Map<String, String> headerParams, Map<String, String> cookieParams);
}
