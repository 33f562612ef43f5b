/*
 * Sends one statistics event per call and waits for the answer. postDeviceStats checks its
 * arguments and puts the escaped collection into the path. It then hands the map to
 * ApiClient.buildCall, which serialises it with Gson and adds the CrKeyCloud header; execute
 * blocks until the parsed body comes back.
 */
package com.braberix.api.txnfeed.api;

import com.google.gson.reflect.TypeToken;
import com.braberix.api.txnfeed.client.ApiClient;
import com.braberix.api.txnfeed.client.ApiException;
import com.braberix.api.txnfeed.client.Configuration;
import com.braberix.api.txnfeed.client.Pair;
import com.braberix.api.txnfeed.model.StatisticsResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the device statistics route: POST /statistics/{collection} with the event's
 * properties as the JSON body. The device signs it with its CR key (CRKeyAuth).
 */
public class StatisticsApi {
    private ApiClient localVarApiClient;

    /**
     * Takes the client that Configuration holds at this moment; a later setDefaultApiClient does
     * not reach this instance.
     */
    public StatisticsApi() {
        this(Configuration.getDefaultApiClient());
    }

    public StatisticsApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    public StatisticsResult postDeviceStats(String collection, Map<String, Object> properties) throws ApiException {
        // A null argument fails here with ApiException before any request is built.
        if (collection == null) {
            throw new ApiException("Missing the required parameter 'collection' when calling postDeviceStats");
        }
        if (properties == null) {
            throw new ApiException("Missing the required parameter 'properties' when calling postDeviceStats");
        }
        // escapeString percent-encodes the name, with spaces as %20, so "app events" becomes
        // /statistics/app%20events.
        String localVarPath = "/statistics/{collection}"
            .replaceAll("\\{collection\\}", localVarApiClient.escapeString(collection));
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        String localVarAccept = localVarApiClient.selectHeaderAccept(new String[] { "application/json" });
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);
        localVarHeaderParams.put("Content-Type", localVarApiClient.selectHeaderContentType(new String[] { "application/json" }));
        String[] localVarAuthNames = new String[] { "CRKeyAuth" };
        okhttp3.Call localVarCall = localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, new ArrayList<Pair>(),
            properties, localVarHeaderParams, new HashMap<String, String>(), new HashMap<String, Object>(), localVarAuthNames, null);
        // A non-2xx answer or unreadable JSON surfaces as ApiException; an empty 2xx body returns
        // null.
        return localVarApiClient.<StatisticsResult>execute(localVarCall, new TypeToken<StatisticsResult>(){}.getType()).getData();
    }
}
