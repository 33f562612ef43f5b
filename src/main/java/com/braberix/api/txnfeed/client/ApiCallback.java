package com.braberix.api.txnfeed.client;

import java.util.List;
import java.util.Map;

/**
 * Outcome of a request run with ApiClient.executeAsync, called on OkHttp's dispatcher thread.
 */
public interface ApiCallback<T> {
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);
}
