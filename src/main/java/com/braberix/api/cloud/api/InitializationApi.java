package com.braberix.api.cloud.api;

import com.google.gson.reflect.TypeToken;
import com.braberix.api.cloud.client.ApiCallback;
import com.braberix.api.cloud.client.ApiClient;
import com.braberix.api.cloud.client.ApiException;
import com.braberix.api.cloud.client.ApiResponse;
import com.braberix.api.cloud.client.Configuration;
import com.braberix.api.cloud.model.PusherConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class InitializationApi {
    private ApiClient localVarApiClient;

    public InitializationApi() {
        this(Configuration.getDefaultApiClient());
    }

    public InitializationApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Builds the request without sending it; timestamp may be null, and the callback is null when
     * reached from the blocking path.
     */
    public Call initializeCall(final String timestamp, final ApiCallback apiCallback) throws ApiException {
        final String localVarPath = "/init";
        final List localVarQueryParams = new ArrayList();
        final List localVarCollectionQueryParams = new ArrayList();
        final Map localVarHeaderParams = new HashMap();
        final Map localVarCookieParams = new HashMap();
        final Map localVarFormParams = new HashMap();
        // The value is sent as a request header named timestamp, converted by parameterToString,
        // and only when present; a null timestamp leaves the header out entirely.
        if (timestamp != null) {
            localVarHeaderParams.put("timestamp", this.localVarApiClient.parameterToString(timestamp));
        }
        final String[] localVarAccepts = { "application/json" };
        final String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        final String[] localVarContentTypes = new String[0];
        final String localVarContentType = this.localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);
        // Unlike the device and hybrid-mode requests, this one lists two authentication scheme
        // names, and both are passed to buildCall.
        final String[] localVarAuthNames = { "ApiKeyAuth", "CRKeyAuth" };
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, (Object)null, (Map)localVarHeaderParams, (Map)localVarCookieParams, (Map)localVarFormParams, localVarAuthNames, apiCallback);
    }

    /**
     * No check is made here: timestamp is optional and there are no other arguments, so this
     * forwards straight to initializeCall.
     */
    private Call initializeValidateBeforeCall(final String timestamp, final ApiCallback apiCallback) throws ApiException {
        return this.initializeCall(timestamp, apiCallback);
    }

    /**
     * Blocking call that returns only the decoded PusherConfiguration, dropping the status and
     * headers held in the ApiResponse.
     */
    public PusherConfiguration initialize(final String timestamp) throws ApiException {
        final ApiResponse<PusherConfiguration> localVarResp = this.initializeWithHttpInfo(timestamp);
        return (PusherConfiguration)localVarResp.getData();
    }

    public ApiResponse<PusherConfiguration> initializeWithHttpInfo(final String timestamp) throws ApiException {
        final Call call = this.initializeValidateBeforeCall(timestamp, null);
        // The TypeToken records PusherConfiguration as the type the response body is decoded into.
        final Type localVarReturnType = new TypeToken<PusherConfiguration>() {}.getType();
        return this.localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Validates and builds the call, then hands it to executeAsync with the callback; the returned
     * Call lets the caller cancel the pending request.
     */
    public Call initializeAsync(final String timestamp, final ApiCallback<PusherConfiguration> apiCallback) throws ApiException {
        final Call call = this.initializeValidateBeforeCall(timestamp, apiCallback);
        final Type localVarReturnType = new TypeToken<PusherConfiguration>() {}.getType();
        this.localVarApiClient.executeAsync(call, localVarReturnType, apiCallback);
        return call;
    }
}
