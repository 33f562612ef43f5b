/*
 * Fetches device listings over HTTP GET: one for all devices and one scoped to a single merchant,
 * both sent through a shared ApiClient. Each endpoint follows the same chain. A public ...Call
 * method assembles the path, headers and auth names into an okhttp3 Call, and a private
 * ValidateBeforeCall method checks required arguments first. The blocking WithHttpInfo and the
 * Async variants both go through that validator before executing, and the plain listDevices and
 * listMerchantDevices return only the decoded body from the WithHttpInfo response. Every request
 * uses whatever client localVarApiClient holds at call time, so replacing it with setApiClient
 * affects all later calls.
 */
package com.braberix.api.cloud.api;

import com.google.gson.reflect.TypeToken;
import com.braberix.api.cloud.client.ApiCallback;
import com.braberix.api.cloud.client.ApiClient;
import com.braberix.api.cloud.client.ApiException;
import com.braberix.api.cloud.client.ApiResponse;
import com.braberix.api.cloud.client.Configuration;
import com.braberix.api.cloud.model.Device;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DevicesApi {
    /**
     * Client that every request built by this instance goes through; it is read each time a call
     * is built, not captured once.
     */
    private ApiClient localVarApiClient;

    /**
     * Falls back to the process-wide default client obtained from Configuration.
     */
    public DevicesApi() {
        this(Configuration.getDefaultApiClient());
    }

    public DevicesApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Builds the request without sending it; nothing is validated because the endpoint takes no
     * arguments. The callback is forwarded to buildCall and is null when reached from the blocking
     * path.
     */
    public Call listDevicesCall(final ApiCallback apiCallback) throws ApiException {
        final String localVarPath = "/devices";
        final List localVarQueryParams = new ArrayList();
        final List localVarCollectionQueryParams = new ArrayList();
        final Map localVarHeaderParams = new HashMap();
        final Map localVarCookieParams = new HashMap();
        final Map localVarFormParams = new HashMap();
        final String[] localVarAccepts = { "application/json" };
        final String localVarAccept = this.localVarApiClient.selectHeaderAccept(localVarAccepts);
        // Accept is set only when the client picked a value from the offered types; a null result
        // leaves the header out.
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // No body is sent, so an empty list of content types is offered; unlike Accept, whatever
        // the client returns is stored without a null check.
        final String[] localVarContentTypes = new String[0];
        final String localVarContentType = this.localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);
        // Name of the authentication scheme passed to buildCall for this request.
        final String[] localVarAuthNames = { "ApiKeyAuth" };
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, (Object)null, (Map)localVarHeaderParams, (Map)localVarCookieParams, (Map)localVarFormParams, localVarAuthNames, apiCallback);
    }

    private Call listDevicesValidateBeforeCall(final ApiCallback apiCallback) throws ApiException {
        return this.listDevicesCall(apiCallback);
    }

    public List<Device> listDevices() throws ApiException {
        final ApiResponse<List<Device>> localVarResp = this.listDevicesWithHttpInfo();
        return (List<Device>)localVarResp.getData();
    }

    public ApiResponse<List<Device>> listDevicesWithHttpInfo() throws ApiException {
        final Call call = this.listDevicesValidateBeforeCall(null);
        // The anonymous TypeToken subclass keeps the full List<Device> type at runtime, which
        // List.class would lose to erasure, so the body can be decoded into Device elements.
        final Type localVarReturnType = new TypeToken<List<Device>>() {}.getType();
        return this.localVarApiClient.execute(call, localVarReturnType);
    }

    public Call listDevicesAsync(final ApiCallback<List<Device>> apiCallback) throws ApiException {
        final Call call = this.listDevicesValidateBeforeCall(apiCallback);
        final Type localVarReturnType = new TypeToken<List<Device>>() {}.getType();
        // The same Call is returned so the caller can cancel it, while the decoded result is
        // delivered to apiCallback.
        this.localVarApiClient.executeAsync(call, localVarReturnType, apiCallback);
        return call;
    }

    public Call listMerchantDevicesCall(final String merchantIdAlpha, final ApiCallback apiCallback) throws ApiException {
        // Replaces the {merchant_id_alpha} placeholder with the client-escaped id, e.g. an id of
        // ABC gives /merchants/ABC/devices if escaping leaves it unchanged. A null id throws
        // NullPointerException at toString when this method is called directly.
        final String localVarPath = "/merchants/{merchant_id_alpha}/devices".replaceAll("\\{merchant_id_alpha\\}", this.localVarApiClient.escapeString(merchantIdAlpha.toString()));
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
        final String[] localVarContentTypes = new String[0];
        final String localVarContentType = this.localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);
        final String[] localVarAuthNames = { "ApiKeyAuth" };
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, (Object)null, (Map)localVarHeaderParams, (Map)localVarCookieParams, (Map)localVarFormParams, localVarAuthNames, apiCallback);
    }

    private Call listMerchantDevicesValidateBeforeCall(final String merchantIdAlpha, final ApiCallback apiCallback) throws ApiException {
        // Rejects a missing id before any path is built, so blocking and async callers get an
        // ApiException with a clear message instead of a NullPointerException from the path
        // substitution.
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling listMerchantDevices(Async)");
        }
        return this.listMerchantDevicesCall(merchantIdAlpha, apiCallback);
    }

    public List<Device> listMerchantDevices(final String merchantIdAlpha) throws ApiException {
        final ApiResponse<List<Device>> localVarResp = this.listMerchantDevicesWithHttpInfo(merchantIdAlpha);
        return (List<Device>)localVarResp.getData();
    }

    public ApiResponse<List<Device>> listMerchantDevicesWithHttpInfo(final String merchantIdAlpha) throws ApiException {
        // A null callback marks the blocking path; the built call is then run with execute, and
        // the decoded body is returned together with the HTTP details.
        final Call call = this.listMerchantDevicesValidateBeforeCall(merchantIdAlpha, null);
        final Type localVarReturnType = new TypeToken<List<Device>>() {}.getType();
        return this.localVarApiClient.execute(call, localVarReturnType);
    }

    public Call listMerchantDevicesAsync(final String merchantIdAlpha, final ApiCallback<List<Device>> apiCallback) throws ApiException {
        final Call call = this.listMerchantDevicesValidateBeforeCall(merchantIdAlpha, apiCallback);
        final Type localVarReturnType = new TypeToken<List<Device>>() {}.getType();
        this.localVarApiClient.executeAsync(call, localVarReturnType, apiCallback);
        return call;
    }
}
