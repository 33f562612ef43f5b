package com.braberix.api.cloud.api;

import com.google.gson.reflect.TypeToken;
import com.braberix.api.cloud.client.ApiCallback;
import com.braberix.api.cloud.client.ApiClient;
import com.braberix.api.cloud.client.ApiException;
import com.braberix.api.cloud.client.ApiResponse;
import com.braberix.api.cloud.client.Configuration;
import com.braberix.api.cloud.model.HybridState;
import com.braberix.api.cloud.model.PartnerHybridState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HybridModeApi {
    /**
     * Client used for building and executing every request; it is looked up each time a call is
     * built.
     */
    private ApiClient localVarApiClient;

    public HybridModeApi() {
        this(Configuration.getDefaultApiClient());
    }

    public HybridModeApi(final ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    public void setApiClient(final ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Builds the GET request without sending it. The partner id is required but is checked only in
     * getPartnerHybridModeValidateBeforeCall, so a null passed here throws NullPointerException at
     * toString.
     */
    public Call getPartnerHybridModeCall(final String partnerIdAlpha, final ApiCallback apiCallback) throws ApiException {
        // Substitutes the escaped partner id into the template, e.g. P1 yields
        // /partners/P1/hybrid-mode if escaping leaves it unchanged; the set operation builds the
        // identical path.
        final String localVarPath = "/partners/{partner_id_alpha}/hybrid-mode".replaceAll("\\{partner_id_alpha\\}", this.localVarApiClient.escapeString(partnerIdAlpha.toString()));
        final List localVarQueryParams = new ArrayList();
        final List localVarCollectionQueryParams = new ArrayList();
        final Map localVarHeaderParams = new HashMap();
        final Map localVarCookieParams = new HashMap();
        final Map localVarFormParams = new HashMap();
        final String[] localVarAccepts = { "application/json" };
        final String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // GET carries no body, so no content type is offered; the value returned is stored in the
        // headers even when it is null.
        final String[] localVarContentTypes = new String[0];
        final String localVarContentType = this.localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);
        final String[] localVarAuthNames = { "ApiKeyAuth" };
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, (Object)null, (Map)localVarHeaderParams, (Map)localVarCookieParams, (Map)localVarFormParams, localVarAuthNames, apiCallback);
    }

    private Call getPartnerHybridModeValidateBeforeCall(final String partnerIdAlpha, final ApiCallback apiCallback) throws ApiException {
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getPartnerHybridMode(Async)");
        }
        return this.getPartnerHybridModeCall(partnerIdAlpha, apiCallback);
    }

    public PartnerHybridState getPartnerHybridMode(final String partnerIdAlpha) throws ApiException {
        final ApiResponse<PartnerHybridState> localVarResp = this.getPartnerHybridModeWithHttpInfo(partnerIdAlpha);
        return (PartnerHybridState)localVarResp.getData();
    }

    public ApiResponse<PartnerHybridState> getPartnerHybridModeWithHttpInfo(final String partnerIdAlpha) throws ApiException {
        final Call call = this.getPartnerHybridModeValidateBeforeCall(partnerIdAlpha, null);
        // The TypeToken subclass records PartnerHybridState as the type the response body is
        // decoded into.
        final Type localVarReturnType = new TypeToken<PartnerHybridState>() {}.getType();
        return this.localVarApiClient.execute(call, localVarReturnType);
    }

    public Call getPartnerHybridModeAsync(final String partnerIdAlpha, final ApiCallback<PartnerHybridState> apiCallback) throws ApiException {
        final Call call = this.getPartnerHybridModeValidateBeforeCall(partnerIdAlpha, apiCallback);
        final Type localVarReturnType = new TypeToken<PartnerHybridState>() {}.getType();
        this.localVarApiClient.executeAsync(call, localVarReturnType, apiCallback);
        return call;
    }

    /**
     * Builds the POST request; hybridState is passed as the body argument of buildCall, in the
     * slot where the GET requests pass null.
     */
    public Call setPartnerHybridModeCall(final String partnerIdAlpha, final HybridState hybridState, final ApiCallback apiCallback) throws ApiException {
        final String localVarPath = "/partners/{partner_id_alpha}/hybrid-mode".replaceAll("\\{partner_id_alpha\\}", this.localVarApiClient.escapeString(partnerIdAlpha.toString()));
        final List localVarQueryParams = new ArrayList();
        final List localVarCollectionQueryParams = new ArrayList();
        final Map localVarHeaderParams = new HashMap();
        final Map localVarCookieParams = new HashMap();
        final Map localVarFormParams = new HashMap();
        final String[] localVarAccepts = { "application/json" };
        final String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // Unlike the GET, a JSON content type is offered here because this request sends
        // hybridState as its body.
        final String[] localVarContentTypes = { "application/json" };
        final String localVarContentType = this.localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);
        final String[] localVarAuthNames = { "ApiKeyAuth" };
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, hybridState, (Map)localVarHeaderParams, (Map)localVarCookieParams, (Map)localVarFormParams, localVarAuthNames, apiCallback);
    }

    /**
     * Arguments are checked in order, so when both are null the exception names partnerIdAlpha; a
     * null hybridState is rejected here instead of being sent as an empty body.
     */
    private Call setPartnerHybridModeValidateBeforeCall(final String partnerIdAlpha, final HybridState hybridState, final ApiCallback apiCallback) throws ApiException {
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling setPartnerHybridMode(Async)");
        }
        if (hybridState == null) {
            throw new ApiException("Missing the required parameter 'hybridState' when calling setPartnerHybridMode(Async)");
        }
        return this.setPartnerHybridModeCall(partnerIdAlpha, hybridState, apiCallback);
    }

    /**
     * Returns the state decoded from the POST response, not the HybridState that was sent.
     */
    public PartnerHybridState setPartnerHybridMode(final String partnerIdAlpha, final HybridState hybridState) throws ApiException {
        final ApiResponse<PartnerHybridState> localVarResp = this.setPartnerHybridModeWithHttpInfo(partnerIdAlpha, hybridState);
        return (PartnerHybridState)localVarResp.getData();
    }

    public ApiResponse<PartnerHybridState> setPartnerHybridModeWithHttpInfo(final String partnerIdAlpha, final HybridState hybridState) throws ApiException {
        // A null callback marks the blocking path; the validated call is then executed and the
        // decoded state is returned with the HTTP details.
        final Call call = this.setPartnerHybridModeValidateBeforeCall(partnerIdAlpha, hybridState, null);
        final Type localVarReturnType = new TypeToken<PartnerHybridState>() {}.getType();
        return this.localVarApiClient.execute(call, localVarReturnType);
    }

    public Call setPartnerHybridModeAsync(final String partnerIdAlpha, final HybridState hybridState, final ApiCallback<PartnerHybridState> apiCallback) throws ApiException {
        final Call call = this.setPartnerHybridModeValidateBeforeCall(partnerIdAlpha, hybridState, apiCallback);
        final Type localVarReturnType = new TypeToken<PartnerHybridState>() {}.getType();
        // Execution is handed to the client with the same callback that buildCall received; the
        // returned Call lets the caller cancel the pending request.
        this.localVarApiClient.executeAsync(call, localVarReturnType, apiCallback);
        return call;
    }
}
