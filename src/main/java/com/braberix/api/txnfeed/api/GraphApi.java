package com.braberix.api.txnfeed.api;

import com.google.gson.reflect.TypeToken;
import com.braberix.api.txnfeed.client.ApiCallback;
import com.braberix.api.txnfeed.client.ApiClient;
import com.braberix.api.txnfeed.client.ApiException;
import com.braberix.api.txnfeed.client.ApiResponse;
import com.braberix.api.txnfeed.client.Configuration;
import com.braberix.api.txnfeed.client.Pair;
import com.braberix.api.txnfeed.model.CalendarInterval;
import com.braberix.api.txnfeed.model.GraphResult;
import com.braberix.api.txnfeed.model.GraphType;
import com.braberix.api.txnfeed.model.Order;
import com.braberix.api.txnfeed.model.RequestConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the transaction graph endpoints. Each endpoint comes as a set of methods. The Call
 * builder assembles the request without sending it. ValidateBeforeCall rejects null required
 * arguments. The plain method returns only the body. WithHttpInfo returns the whole response.
 * Async runs the request with a callback.
 */
public class GraphApi {
    /**
     * This field is not final and can be swapped with setApiClient. Every Call built afterwards
     * uses the new client, while Calls already built keep whatever the old client gave them.
     */
    private ApiClient localVarApiClient;

    /**
     * Uses the shared default client from Configuration, so settings changed on that client also
     * apply here.
     */
    public GraphApi() {
        this(Configuration.getDefaultApiClient());
    }

    /**
     * The client is stored as given, with no null check. A null client fails on first use, when
     * the first path is escaped.
     */
    public GraphApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Build call for getGraphGrAvgField
     * @param field Specifies the field to be averaged
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrAvgFieldCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/avg/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // At this point the path is complete. The Call builders do no null checks of their own, so
        // a null field or graphType passed here directly fails at toString() with a
        // NullPointerException instead of the ApiException raised in ValidateBeforeCall.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        // This list stays empty in every method of this class. It is still passed so that
        // buildCall receives its full argument list.
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        // Headers collected here are merged into the request by buildCall. This method adds only
        // Accept and Content-Type.
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        // Cookies and form fields stay empty. requestConfig is sent whole through buildCall rather
        // than as form data.
        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Each optional value is added only when non-null, so a null argument leaves that key out
        // of the query string entirely. When present, the keys are appended in the order groupBy,
        // calendarInterval, order.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        // Accept is set only when selectHeaderAccept returns a value. If it returns null, the
        // request goes out without an Accept header.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        // Content-Type is always put, because every endpoint here sends requestConfig as JSON with
        // a POST.
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        // This names the credential that buildCall applies to the request. A name the client does
        // not know adds no credentials.
        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // The method is POST even though these methods are named get. requestConfig is not in the
        // query list and is carried to buildCall as its own argument.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Runs before any request is built. The checks go in argument order, so when several required
     * values are null, the message names the first one. Optional arguments are never checked.
     */
    private Call getGraphGrAvgFieldValidateBeforeCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGraphGrAvgField(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrAvgField(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrAvgField(Async)");
        }
        
        
        // The callback is forwarded to the Call builder. The synchronous path passes null here.
        Call call = getGraphGrAvgFieldCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of average values of a field, such as the chargeAmount field, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrAvgField(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Only the body is returned, so status code and headers are lost. Use the WithHttpInfo
        // variant when they are needed.
        ApiResponse<GraphResult> localVarResp = getGraphGrAvgFieldWithHttpInfo(field, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of average values of a field, such as the chargeAmount field, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrAvgFieldWithHttpInfo(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // A null callback is passed because the synchronous path needs no progress reporting.
        Call call = getGraphGrAvgFieldValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, null);
        // The anonymous TypeToken subclass keeps GraphResult as a runtime Type so that the
        // response body can be parsed into it.
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        // Blocks until the response arrives. Failures surface as ApiException from execute.
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of average values of a field, such as the chargeAmount field, grouped by groupBy at specified time interval varying from minute to year.
     * (asynchronously)
     * 
     * @param field Specifies the field to be averaged (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrAvgFieldAsync(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation happens on the calling thread, so a null required argument throws here before
        // anything is queued and the callback is never invoked.
        Call call = getGraphGrAvgFieldValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        // The same callback is used both for the Call and for the result, so it receives the
        // parsed GraphResult or the failure.
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        // The returned Call is the one handed to executeAsync, so cancelling it affects the
        // request in flight.
        return call;
    }
    /**
     * Build call for getGraphGrAvgFieldForPayouts
     * @param field Specifies the field to be averaged
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrAvgFieldForPayoutsCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/avg/payouts/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The path differs from getGraphGrAvgField only by the payouts segment. Query keys,
        // headers and auth are the same.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, graphType and requestConfig, the same set as the other field-based
     * endpoints.
     */
    private Call getGraphGrAvgFieldForPayoutsValidateBeforeCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGraphGrAvgFieldForPayouts(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrAvgFieldForPayouts(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrAvgFieldForPayouts(Async)");
        }
        
        
        // Same flow as the other endpoints: the required arguments are known non-null here, so the
        // Call builder can call toString() on them.
        Call call = getGraphGrAvgFieldForPayoutsCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of average values of the payouts.field, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrAvgFieldForPayouts(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Only the body is returned. Status and headers stay on the ApiResponse.
        ApiResponse<GraphResult> localVarResp = getGraphGrAvgFieldForPayoutsWithHttpInfo(field, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of average values of the payouts.field, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrAvgFieldForPayoutsWithHttpInfo(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getGraphGrAvgFieldForPayoutsValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of average values of the payouts.field, grouped by groupBy at specified time interval varying from minute to year.
     * (asynchronously)
     * 
     * @param field Specifies the field to be averaged (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrAvgFieldForPayoutsAsync(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getGraphGrAvgFieldForPayoutsValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getGraphGrAvgFieldForRefsAndRevs
     * @param field Specifies the field to be averaged
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrAvgFieldForRefsAndRevsCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/avg/refundsandreversals/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The refundsandreversals segment selects refund and reversal records. Everything else
        // matches the plain avg endpoint.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, graphType and requestConfig.
     */
    private Call getGraphGrAvgFieldForRefsAndRevsValidateBeforeCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGraphGrAvgFieldForRefsAndRevs(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrAvgFieldForRefsAndRevs(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrAvgFieldForRefsAndRevs(Async)");
        }
        
        
        Call call = getGraphGrAvgFieldForRefsAndRevsCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of average values of the refundsAndReversals.field, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrAvgFieldForRefsAndRevs(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getGraphGrAvgFieldForRefsAndRevsWithHttpInfo(field, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of average values of the refundsAndReversals.field, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrAvgFieldForRefsAndRevsWithHttpInfo(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getGraphGrAvgFieldForRefsAndRevsValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of average values of the refundsAndReversals.field, grouped by groupBy at specified time interval varying from minute to year.
     * (asynchronously)
     * 
     * @param field Specifies the field to be averaged (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrAvgFieldForRefsAndRevsAsync(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getGraphGrAvgFieldForRefsAndRevsValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getGraphGrDistFieldCount
     * @param field Specifies the field to be counted
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrDistFieldCountCall(String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/count/distinct/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The path carries both field and graphType. Grouping is by the distinct values of field
        // itself, which is why there is no groupBy argument.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Distinct-count endpoints take no groupBy, so only calendarInterval and order can appear
        // in the query string.
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, graphType and requestConfig. No groupBy exists for this endpoint.
     */
    private Call getGraphGrDistFieldCountValidateBeforeCall(String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGraphGrDistFieldCount(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrDistFieldCount(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrDistFieldCount(Async)");
        }
        
        
        // No groupBy is forwarded, because the distinct-count Call builder has no such argument.
        Call call = getGraphGrDistFieldCountCall(field, graphType, requestConfig, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of a field count, grouped by distinct values of that field time period varying from minute to year.
     * 
     * @param field Specifies the field to be counted (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrDistFieldCount(String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getGraphGrDistFieldCountWithHttpInfo(field, graphType, requestConfig, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of a field count, grouped by distinct values of that field time period varying from minute to year.
     * 
     * @param field Specifies the field to be counted (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrDistFieldCountWithHttpInfo(String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getGraphGrDistFieldCountValidateBeforeCall(field, graphType, requestConfig, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of a field count, grouped by distinct values of that field time period varying from minute to year.
     * (asynchronously)
     * 
     * @param field Specifies the field to be counted (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrDistFieldCountAsync(String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getGraphGrDistFieldCountValidateBeforeCall(field, graphType, requestConfig, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getGraphGrNetField
     * @param field Specifies the field to be counted (net)
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrNetFieldCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/net/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The net path has the same shape as sum and avg. Per the method description, it reports
        // amounts minus refunds and reversals.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, graphType and requestConfig.
     */
    private Call getGraphGrNetFieldValidateBeforeCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGraphGrNetField(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrNetField(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrNetField(Async)");
        }
        
        
        Call call = getGraphGrNetFieldCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * A net for a field is the sent amounts minus the corresponding refunds and reversals. Generates an array of net values of a field, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be counted (net) (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrNetField(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getGraphGrNetFieldWithHttpInfo(field, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * A net for a field is the sent amounts minus the corresponding refunds and reversals. Generates an array of net values of a field, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be counted (net) (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrNetFieldWithHttpInfo(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getGraphGrNetFieldValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * A net for a field is the sent amounts minus the corresponding refunds and reversals. Generates an array of net values of a field, grouped by groupBy at specified time interval varying from minute to year.
     * (asynchronously)
     * 
     * @param field Specifies the field to be counted (net) (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrNetFieldAsync(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getGraphGrNetFieldValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getGraphGrPayoutsTxnsCount
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrPayoutsTxnsCountCall(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/count/payouts/graph/{graphType}"
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // There is no field segment: count endpoints take only graphType in the path, so there is
        // no field argument to check.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Only graphType and requestConfig are required, because count paths have no field.
     */
    private Call getGraphGrPayoutsTxnsCountValidateBeforeCall(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrPayoutsTxnsCount(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrPayoutsTxnsCount(Async)");
        }
        
        
        // The arguments pass straight through to the Call builder with nothing added.
        Call call = getGraphGrPayoutsTxnsCountCall(graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year.
     * 
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrPayoutsTxnsCount(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getGraphGrPayoutsTxnsCountWithHttpInfo(graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year.
     * 
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrPayoutsTxnsCountWithHttpInfo(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getGraphGrPayoutsTxnsCountValidateBeforeCall(graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year.
     * (asynchronously)
     * 
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrPayoutsTxnsCountAsync(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getGraphGrPayoutsTxnsCountValidateBeforeCall(graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getGraphGrRefsAndRevsTxnsCount
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrRefsAndRevsTxnsCountCall(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/count/refundsandreversals/graph/{graphType}"
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // Count path for refunds and reversals. It has no field segment, so only graphType is
        // substituted.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Only graphType and requestConfig are required.
     */
    private Call getGraphGrRefsAndRevsTxnsCountValidateBeforeCall(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrRefsAndRevsTxnsCount(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrRefsAndRevsTxnsCount(Async)");
        }
        
        
        Call call = getGraphGrRefsAndRevsTxnsCountCall(graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year.
     * 
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrRefsAndRevsTxnsCount(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getGraphGrRefsAndRevsTxnsCountWithHttpInfo(graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year.
     * 
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrRefsAndRevsTxnsCountWithHttpInfo(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getGraphGrRefsAndRevsTxnsCountValidateBeforeCall(graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year.
     * (asynchronously)
     * 
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrRefsAndRevsTxnsCountAsync(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getGraphGrRefsAndRevsTxnsCountValidateBeforeCall(graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getGraphGrSumField
     * @param field Specifies the field to be summed
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrSumFieldCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/sum/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The sum path has the same shape as avg and net. Only the aggregation segment differs.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, graphType and requestConfig.
     */
    private Call getGraphGrSumFieldValidateBeforeCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGraphGrSumField(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrSumField(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrSumField(Async)");
        }
        
        
        Call call = getGraphGrSumFieldCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of field totals, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be summed (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrSumField(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getGraphGrSumFieldWithHttpInfo(field, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of field totals, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be summed (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrSumFieldWithHttpInfo(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getGraphGrSumFieldValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of field totals, grouped by groupBy at specified time interval varying from minute to year.
     * (asynchronously)
     * 
     * @param field Specifies the field to be summed (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrSumFieldAsync(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getGraphGrSumFieldValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getGraphGrSumFieldForPayouts
     * @param field Specifies the field to be summed
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrSumFieldForPayoutsCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/sum/payouts/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // Sum over payouts. The path differs from getGraphGrSumField only by the payouts segment.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, graphType and requestConfig.
     */
    private Call getGraphGrSumFieldForPayoutsValidateBeforeCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGraphGrSumFieldForPayouts(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrSumFieldForPayouts(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrSumFieldForPayouts(Async)");
        }
        
        
        Call call = getGraphGrSumFieldForPayoutsCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of payouts field totals, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be summed (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrSumFieldForPayouts(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getGraphGrSumFieldForPayoutsWithHttpInfo(field, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of payouts field totals, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be summed (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrSumFieldForPayoutsWithHttpInfo(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getGraphGrSumFieldForPayoutsValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of payouts field totals, grouped by groupBy at specified time interval varying from minute to year.
     * (asynchronously)
     * 
     * @param field Specifies the field to be summed (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrSumFieldForPayoutsAsync(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getGraphGrSumFieldForPayoutsValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getGraphGrSumFieldForRefsAndRevs
     * @param field Specifies the field to be summed
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrSumFieldForRefsAndRevsCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/sum/refundsandreversals/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // Sum over refunds and reversals. The path differs from getGraphGrSumField only by this
        // segment.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, graphType and requestConfig.
     */
    private Call getGraphGrSumFieldForRefsAndRevsValidateBeforeCall(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGraphGrSumFieldForRefsAndRevs(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrSumFieldForRefsAndRevs(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrSumFieldForRefsAndRevs(Async)");
        }
        
        
        Call call = getGraphGrSumFieldForRefsAndRevsCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of refundsAndReversals field totals, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be summed (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrSumFieldForRefsAndRevs(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getGraphGrSumFieldForRefsAndRevsWithHttpInfo(field, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of refundsAndReversals field totals, grouped by groupBy at specified time interval varying from minute to year.
     * 
     * @param field Specifies the field to be summed (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrSumFieldForRefsAndRevsWithHttpInfo(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getGraphGrSumFieldForRefsAndRevsValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of refundsAndReversals field totals, grouped by groupBy at specified time interval varying from minute to year.
     * (asynchronously)
     * 
     * @param field Specifies the field to be summed (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrSumFieldForRefsAndRevsAsync(String field, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getGraphGrSumFieldForRefsAndRevsValidateBeforeCall(field, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getGraphGrTxnsCount
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGraphGrTxnsCountCall(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/count/graph/{graphType}"
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // Plain transaction count. It has no field segment and no entity id in the path.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Only graphType and requestConfig are required.
     */
    private Call getGraphGrTxnsCountValidateBeforeCall(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getGraphGrTxnsCount(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGraphGrTxnsCount(Async)");
        }
        
        
        Call call = getGraphGrTxnsCountCall(graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year.
     * 
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getGraphGrTxnsCount(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getGraphGrTxnsCountWithHttpInfo(graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year.
     * 
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getGraphGrTxnsCountWithHttpInfo(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getGraphGrTxnsCountValidateBeforeCall(graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year.
     * (asynchronously)
     * 
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGraphGrTxnsCountAsync(GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getGraphGrTxnsCountValidateBeforeCall(graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrAvgFieldForAdmin
     * @param field Specifies the field to be averaged
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrAvgFieldForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/avg/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The path puts partner_id_alpha before merchant_id_alpha, while the arguments list
        // merchantIdAlpha first. Both are plain strings, so swapping them still builds a
        // well-formed path, but for the other id in each slot.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires five values: field, both ids and graphType, plus requestConfig. The checks run in
     * argument order, with merchantIdAlpha before partnerIdAlpha.
     */
    private Call getMrchtGraphGrAvgFieldForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGraphGrAvgFieldForAdmin(Async)");
        }
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrAvgFieldForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrAvgFieldForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrAvgFieldForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrAvgFieldForAdmin(Async)");
        }
        
        
        // The arguments are forwarded in the same order they were received. The Call builder maps
        // each id to its own placeholder by name.
        Call call = getMrchtGraphGrAvgFieldForAdminCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of average values of a field, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute ot year and specific to a merchant.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrAvgFieldForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrAvgFieldForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of average values of a field, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute ot year and specific to a merchant.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrAvgFieldForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrAvgFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of average values of a field, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute ot year and specific to a merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be averaged (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrAvgFieldForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrAvgFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrAvgFieldForPayoutsForAdmin
     * @param field Specifies the field to be counted (gross)
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrAvgFieldForPayoutsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/avg/payouts/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The arguments list merchantIdAlpha first, but the path puts the partner id first. Each
        // value is placed by its placeholder name.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null )
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, merchantIdAlpha, partnerIdAlpha, graphType and requestConfig, checked in
     * that order.
     */
    private Call getMrchtGraphGrAvgFieldForPayoutsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGraphGrAvgFieldForPayoutsForAdmin(Async)");
        }
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrAvgFieldForPayoutsForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrAvgFieldForPayoutsForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrAvgFieldForPayoutsForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrAvgFieldForPayoutsForAdmin(Async)");
        }
        
        
        Call call = getMrchtGraphGrAvgFieldForPayoutsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of average values of the payouts.field, grouped by groupBy at specified time interval varying from minute to year and specific to a merchant.
     * 
     * @param field Specifies the field to be counted (gross) (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrAvgFieldForPayoutsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrAvgFieldForPayoutsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of average values of the payouts.field, grouped by groupBy at specified time interval varying from minute to year and specific to a merchant.
     * 
     * @param field Specifies the field to be counted (gross) (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrAvgFieldForPayoutsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrAvgFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of average values of the payouts.field, grouped by groupBy at specified time interval varying from minute to year and specific to a merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be counted (gross) (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrAvgFieldForPayoutsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrAvgFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrAvgFieldForRefsAndRevsForAdmin
     * @param field Specifies the field to be averaged
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrAvgFieldForRefsAndRevsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/avg/refundsandreversals/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The arguments list merchantIdAlpha first, but the path puts the partner id first. Each
        // value is placed by its placeholder name.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, merchantIdAlpha, partnerIdAlpha, graphType and requestConfig, checked in
     * that order.
     */
    private Call getMrchtGraphGrAvgFieldForRefsAndRevsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGraphGrAvgFieldForRefsAndRevsForAdmin(Async)");
        }
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrAvgFieldForRefsAndRevsForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrAvgFieldForRefsAndRevsForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrAvgFieldForRefsAndRevsForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrAvgFieldForRefsAndRevsForAdmin(Async)");
        }
        
        
        Call call = getMrchtGraphGrAvgFieldForRefsAndRevsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of average values of the refundsAndReversals.field, grouped by groupBy at specified time interval varying from minute to year and specific to a merchant.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrAvgFieldForRefsAndRevsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrAvgFieldForRefsAndRevsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of average values of the refundsAndReversals.field, grouped by groupBy at specified time interval varying from minute to year and specific to a merchant.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrAvgFieldForRefsAndRevsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrAvgFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of average values of the refundsAndReversals.field, grouped by groupBy at specified time interval varying from minute to year and specific to a merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be averaged (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrAvgFieldForRefsAndRevsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrAvgFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrDistFieldCountForAdmin
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param field 
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrDistFieldCountForAdminCall(String merchantIdAlpha, String partnerIdAlpha, String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/count/distinct/{field}/graph/{graphType}"
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The arguments run merchantIdAlpha, partnerIdAlpha, field, while the non-count merchant
        // methods put field first. The path runs partner, merchant, field. Callers must follow the
        // argument order, not the path order.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // As with the other distinct-count endpoints, no groupBy is sent.
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Argument order here is merchantIdAlpha, partnerIdAlpha, field, which differs from the
     * sibling merchant methods where field comes first. The null checks follow this same order.
     */
    private Call getMrchtGraphGrDistFieldCountForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrDistFieldCountForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrDistFieldCountForAdmin(Async)");
        }
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGraphGrDistFieldCountForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrDistFieldCountForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrDistFieldCountForAdmin(Async)");
        }
        
        
        Call call = getMrchtGraphGrDistFieldCountForAdminCall(merchantIdAlpha, partnerIdAlpha, field, graphType, requestConfig, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of a field count, grouped by groupBy at specified time interval varying from minute to year and specific to a merchant.
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param field  (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrDistFieldCountForAdmin(String merchantIdAlpha, String partnerIdAlpha, String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrDistFieldCountForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, field, graphType, requestConfig, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of a field count, grouped by groupBy at specified time interval varying from minute to year and specific to a merchant.
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param field  (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrDistFieldCountForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrDistFieldCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, field, graphType, requestConfig, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of a field count, grouped by groupBy at specified time interval varying from minute to year and specific to a merchant.
     * (asynchronously)
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param field  (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrDistFieldCountForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrDistFieldCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, field, graphType, requestConfig, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrNetFieldForAdmin
     * @param field Specifies the field to be counted (net)
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrNetFieldForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/net/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The arguments list merchantIdAlpha first, but the path puts the partner id first. Each
        // value is placed by its placeholder name.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, merchantIdAlpha, partnerIdAlpha, graphType and requestConfig, checked in
     * that order.
     */
    private Call getMrchtGraphGrNetFieldForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGraphGrNetFieldForAdmin(Async)");
        }
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrNetFieldForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrNetFieldForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrNetFieldForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrNetFieldForAdmin(Async)");
        }
        
        
        Call call = getMrchtGraphGrNetFieldForAdminCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of net values of a field, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute ot year and specific to a merchant.
     * 
     * @param field Specifies the field to be counted (net) (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrNetFieldForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrNetFieldForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of net values of a field, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute ot year and specific to a merchant.
     * 
     * @param field Specifies the field to be counted (net) (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrNetFieldForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrNetFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of net values of a field, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute ot year and specific to a merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be counted (net) (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrNetFieldForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrNetFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrPayoutsTxnsCountForAdmin
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrPayoutsTxnsCountForAdminCall(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/count/payouts/graph/{graphType}"
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // Count path with both ids and no field segment. Note that the path puts the partner id
        // first.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires merchantIdAlpha, partnerIdAlpha, graphType and requestConfig. There is no field.
     */
    private Call getMrchtGraphGrPayoutsTxnsCountForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrPayoutsTxnsCountForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrPayoutsTxnsCountForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrPayoutsTxnsCountForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrPayoutsTxnsCountForAdmin(Async)");
        }
        
        
        Call call = getMrchtGraphGrPayoutsTxnsCountForAdminCall(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates a chart of a payout field count, the results grouped by groupBy at specified time intervals varying from minute to year and specific to a merchant.
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrPayoutsTxnsCountForAdmin(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrPayoutsTxnsCountForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates a chart of a payout field count, the results grouped by groupBy at specified time intervals varying from minute to year and specific to a merchant.
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrPayoutsTxnsCountForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrPayoutsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates a chart of a payout field count, the results grouped by groupBy at specified time intervals varying from minute to year and specific to a merchant.
     * (asynchronously)
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrPayoutsTxnsCountForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrPayoutsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrRefsAndRevsTxnsCountForAdmin
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrRefsAndRevsTxnsCountForAdminCall(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/count/refundsandreversals/graph/{graphType}"
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // Count path with both ids and no field segment. Note that the path puts the partner id
        // first.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires merchantIdAlpha, partnerIdAlpha, graphType and requestConfig. There is no field.
     */
    private Call getMrchtGraphGrRefsAndRevsTxnsCountForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrRefsAndRevsTxnsCountForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrRefsAndRevsTxnsCountForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrRefsAndRevsTxnsCountForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrRefsAndRevsTxnsCountForAdmin(Async)");
        }
        
        
        Call call = getMrchtGraphGrRefsAndRevsTxnsCountForAdminCall(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates a chart of a field count, the results grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrRefsAndRevsTxnsCountForAdmin(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrRefsAndRevsTxnsCountForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates a chart of a field count, the results grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrRefsAndRevsTxnsCountForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrRefsAndRevsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates a chart of a field count, the results grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * (asynchronously)
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrRefsAndRevsTxnsCountForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrRefsAndRevsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrSumFieldForAdmin
     * @param field Specifies the field to be summed
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrSumFieldForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/sum/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The arguments list merchantIdAlpha first, but the path puts the partner id first. Each
        // value is placed by its placeholder name.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, merchantIdAlpha, partnerIdAlpha, graphType and requestConfig, checked in
     * that order.
     */
    private Call getMrchtGraphGrSumFieldForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGraphGrSumFieldForAdmin(Async)");
        }
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrSumFieldForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrSumFieldForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrSumFieldForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrSumFieldForAdmin(Async)");
        }
        
        
        Call call = getMrchtGraphGrSumFieldForAdminCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of field total, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrSumFieldForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrSumFieldForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of field total, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrSumFieldForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrSumFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of field total, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be summed (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrSumFieldForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrSumFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrSumFieldForPayoutsForAdmin
     * @param field Specifies the field to be summed
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrSumFieldForPayoutsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/sum/payouts/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The arguments list merchantIdAlpha first, but the path puts the partner id first. Each
        // value is placed by its placeholder name.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, merchantIdAlpha, partnerIdAlpha, graphType and requestConfig, checked in
     * that order.
     */
    private Call getMrchtGraphGrSumFieldForPayoutsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGraphGrSumFieldForPayoutsForAdmin(Async)");
        }
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrSumFieldForPayoutsForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrSumFieldForPayoutsForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrSumFieldForPayoutsForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrSumFieldForPayoutsForAdmin(Async)");
        }
        
        
        Call call = getMrchtGraphGrSumFieldForPayoutsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of payouts field total, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrSumFieldForPayoutsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrSumFieldForPayoutsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of payouts field total, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrSumFieldForPayoutsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrSumFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of payouts field total, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be summed (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrSumFieldForPayoutsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrSumFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrSumFieldForRefsAndRevsForAdmin
     * @param field Specifies the field to be summed
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrSumFieldForRefsAndRevsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/sum/refundsandreversals/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The arguments list merchantIdAlpha first, but the path puts the partner id first. Each
        // value is placed by its placeholder name.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, merchantIdAlpha, partnerIdAlpha, graphType and requestConfig, checked in
     * that order.
     */
    private Call getMrchtGraphGrSumFieldForRefsAndRevsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGraphGrSumFieldForRefsAndRevsForAdmin(Async)");
        }
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrSumFieldForRefsAndRevsForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrSumFieldForRefsAndRevsForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrSumFieldForRefsAndRevsForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrSumFieldForRefsAndRevsForAdmin(Async)");
        }
        
        
        Call call = getMrchtGraphGrSumFieldForRefsAndRevsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of refundsandReversals field total, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrSumFieldForRefsAndRevsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrSumFieldForRefsAndRevsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of refundsandReversals field total, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrSumFieldForRefsAndRevsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrSumFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of refundsandReversals field total, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year specific to a merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be summed (required)
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrSumFieldForRefsAndRevsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrSumFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGraphGrTxnsCountForAdmin
     * @param merchantIdAlpha The alphanumeric id of a merchant
     * @param partnerIdAlpha The alphanumeric id of a partner
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGraphGrTxnsCountForAdminCall(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/count/graph/{graphType}"
            .replaceAll("\\{merchant_id_alpha\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{partner_id_alpha\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // Count path with both ids and no field segment. Note that the path puts the partner id
        // first.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires merchantIdAlpha, partnerIdAlpha, graphType and requestConfig. There is no field.
     */
    private Call getMrchtGraphGrTxnsCountForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGraphGrTxnsCountForAdmin(Async)");
        }
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGraphGrTxnsCountForAdmin(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getMrchtGraphGrTxnsCountForAdmin(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGraphGrTxnsCountForAdmin(Async)");
        }
        
        
        Call call = getMrchtGraphGrTxnsCountForAdminCall(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year specific to a merchant.
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getMrchtGraphGrTxnsCountForAdmin(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getMrchtGraphGrTxnsCountForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year specific to a merchant.
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getMrchtGraphGrTxnsCountForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getMrchtGraphGrTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year specific to a merchant.
     * (asynchronously)
     * 
     * @param merchantIdAlpha The alphanumeric id of a merchant (required)
     * @param partnerIdAlpha The alphanumeric id of a partner (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGraphGrTxnsCountForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getMrchtGraphGrTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrAvgField
     * @param field Specifies the field to be averaged
     * @param idAlpha The alphanumeric id of a partner or merchant
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrAvgFieldCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/avg/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // A single id_alpha segment stands for either a partner or a merchant. The code does not
        // tell the two apart.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, idAlpha, graphType and requestConfig, checked in that order.
     */
    private Call getPrtnOrMrchtGraphGrAvgFieldValidateBeforeCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGraphGrAvgField(Async)");
        }
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrAvgField(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrAvgField(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrAvgField(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrAvgFieldCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of average values of a field, such as the chargeAmount field, grouped by groupBy at specified time interval varying from minute ot year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrAvgField(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrAvgFieldWithHttpInfo(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of average values of a field, such as the chargeAmount field, grouped by groupBy at specified time interval varying from minute ot year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be averaged (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrAvgFieldWithHttpInfo(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrAvgFieldValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of average values of a field, such as the chargeAmount field, grouped by groupBy at specified time interval varying from minute ot year and specific to a partner or merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be averaged (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrAvgFieldAsync(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrAvgFieldValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrAvgFieldForPayouts
     * @param field Specifies the field to be counted (gross)
     * @param idAlpha The alphanumeric id of a partner or merchant
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrAvgFieldForPayoutsCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/avg/payouts/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // A single id_alpha segment is used here. The path differs from the avg endpoint only by
        // the payouts segment.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, idAlpha, graphType and requestConfig, checked in that order.
     */
    private Call getPrtnOrMrchtGraphGrAvgFieldForPayoutsValidateBeforeCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGraphGrAvgFieldForPayouts(Async)");
        }
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrAvgFieldForPayouts(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrAvgFieldForPayouts(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrAvgFieldForPayouts(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrAvgFieldForPayoutsCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of average values of the payouts.field, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be counted (gross) (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrAvgFieldForPayouts(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrAvgFieldForPayoutsWithHttpInfo(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of average values of the payouts.field, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be counted (gross) (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrAvgFieldForPayoutsWithHttpInfo(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrAvgFieldForPayoutsValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of average values of the payouts.field, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be counted (gross) (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrAvgFieldForPayoutsAsync(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrAvgFieldForPayoutsValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevs
     * @param field Specifies the field to be averaged
     * @param idAlpha The alphanumeric id of a partner or merchant
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevsCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/avg/refundsandreversals/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // A single id_alpha segment is used here, with the refundsandreversals segment before
        // field.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, idAlpha, graphType and requestConfig, checked in that order.
     */
    private Call getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevsValidateBeforeCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevs(Async)");
        }
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevs(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevs(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevs(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevsCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of average values of the refundsAndRevesals.field, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be counted (gross) (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevs(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevsWithHttpInfo(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of average values of the refundsAndRevesals.field, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be counted (gross) (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevsWithHttpInfo(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of average values of the refundsAndRevesals.field, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be counted (gross) (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevsAsync(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrAvgFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrDistFieldCount
     * @param idAlpha The alphanumeric id of a partner or merchant
     * @param field 
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrDistFieldCountCall(String idAlpha, String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/count/distinct/{field}/graph/{graphType}"
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // The arguments run idAlpha then field, the reverse of the other partner-or-merchant
        // methods. Both are strings, so a swap compiles and builds a path with the values
        // exchanged.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // As with the other distinct-count endpoints, no groupBy is sent.
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * The checks run idAlpha before field, matching this method's own argument order rather than
     * that of its siblings.
     */
    private Call getPrtnOrMrchtGraphGrDistFieldCountValidateBeforeCall(String idAlpha, String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrDistFieldCount(Async)");
        }
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGraphGrDistFieldCount(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrDistFieldCount(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrDistFieldCount(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrDistFieldCountCall(idAlpha, field, graphType, requestConfig, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of a field count, grouped by distinct values of that field time period varying from minute to year and specific to a partner or merchant.
     * 
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param field  (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrDistFieldCount(String idAlpha, String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrDistFieldCountWithHttpInfo(idAlpha, field, graphType, requestConfig, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of a field count, grouped by distinct values of that field time period varying from minute to year and specific to a partner or merchant.
     * 
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param field  (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrDistFieldCountWithHttpInfo(String idAlpha, String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrDistFieldCountValidateBeforeCall(idAlpha, field, graphType, requestConfig, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of a field count, grouped by distinct values of that field time period varying from minute to year and specific to a partner or merchant.
     * (asynchronously)
     * 
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param field  (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrDistFieldCountAsync(String idAlpha, String field, GraphType graphType, RequestConfig requestConfig, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrDistFieldCountValidateBeforeCall(idAlpha, field, graphType, requestConfig, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrNetField
     * @param field Specifies the field to be counted (net)
     * @param idAlpha The alphanumeric id of a partner or merchant
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrNetFieldCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/net/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // A single id_alpha segment is used, with the net aggregation over field.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, idAlpha, graphType and requestConfig, checked in that order.
     */
    private Call getPrtnOrMrchtGraphGrNetFieldValidateBeforeCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGraphGrNetField(Async)");
        }
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrNetField(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrNetField(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrNetField(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrNetFieldCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of net values of a field, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant. A net for a field is the sent amounts minus the corresponding refunds and reversals.
     * 
     * @param field Specifies the field to be counted (net) (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrNetField(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrNetFieldWithHttpInfo(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of net values of a field, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant. A net for a field is the sent amounts minus the corresponding refunds and reversals.
     * 
     * @param field Specifies the field to be counted (net) (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrNetFieldWithHttpInfo(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrNetFieldValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of net values of a field, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant. A net for a field is the sent amounts minus the corresponding refunds and reversals.
     * (asynchronously)
     * 
     * @param field Specifies the field to be counted (net) (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrNetFieldAsync(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrNetFieldValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrPayoutsTxnsCount
     * @param idAlpha id
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrPayoutsTxnsCountCall(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/count/payouts/graph/{graphType}"
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // Count path with a single id and no field segment.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // This endpoint takes no order argument, so only groupBy and calendarInterval can reach
        // the query string, unlike its siblings which also forward order.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Unlike the other partner-or-merchant methods, there is no order parameter here, and the
     * checks cover idAlpha, graphType and requestConfig only.
     */
    private Call getPrtnOrMrchtGraphGrPayoutsTxnsCountValidateBeforeCall(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrPayoutsTxnsCount(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrPayoutsTxnsCount(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrPayoutsTxnsCount(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrPayoutsTxnsCountCall(idAlpha, graphType, requestConfig, groupBy, calendarInterval, _callback);
        return call;
    }
    
    /**
     * Generates a chart of a payout field count,  the results grouped by a field, at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param idAlpha id (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrPayoutsTxnsCount(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval) throws ApiException {
        // Returns only the body. There is no order argument to pass on.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrPayoutsTxnsCountWithHttpInfo(idAlpha, graphType, requestConfig, groupBy, calendarInterval);
        return localVarResp.getData();
    }

    /**
     * Generates a chart of a payout field count,  the results grouped by a field, at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param idAlpha id (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrPayoutsTxnsCountWithHttpInfo(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrPayoutsTxnsCountValidateBeforeCall(idAlpha, graphType, requestConfig, groupBy, calendarInterval, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates a chart of a payout field count,  the results grouped by a field, at specified time interval varying from minute to year and specific to a partner or merchant.
     * (asynchronously)
     * 
     * @param idAlpha id (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrPayoutsTxnsCountAsync(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrPayoutsTxnsCountValidateBeforeCall(idAlpha, graphType, requestConfig, groupBy, calendarInterval, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrRefsAndRevsTxnsCount
     * @param idAlpha The alphanumeric id of a partner or merchant
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrRefsAndRevsTxnsCountCall(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/count/refundsandreversals/graph/{graphType}"
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // Count path for refunds and reversals with a single id and no field segment.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires idAlpha, graphType and requestConfig.
     */
    private Call getPrtnOrMrchtGraphGrRefsAndRevsTxnsCountValidateBeforeCall(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrRefsAndRevsTxnsCount(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrRefsAndRevsTxnsCount(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrRefsAndRevsTxnsCount(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrRefsAndRevsTxnsCountCall(idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates a chart of a refunds and reversal field count,  the results grouped by a field, at specified time interval varying from minute ot year and specific to a partner or merchant.
     * 
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrRefsAndRevsTxnsCount(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrRefsAndRevsTxnsCountWithHttpInfo(idAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates a chart of a refunds and reversal field count,  the results grouped by a field, at specified time interval varying from minute ot year and specific to a partner or merchant.
     * 
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrRefsAndRevsTxnsCountWithHttpInfo(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrRefsAndRevsTxnsCountValidateBeforeCall(idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates a chart of a refunds and reversal field count,  the results grouped by a field, at specified time interval varying from minute ot year and specific to a partner or merchant.
     * (asynchronously)
     * 
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrRefsAndRevsTxnsCountAsync(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrRefsAndRevsTxnsCountValidateBeforeCall(idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrSumField
     * @param field Specifies the field to be summed
     * @param idAlpha The alphanumeric id of a partner or merchant
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrSumFieldCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/sum/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // A single id_alpha segment is used, with the sum aggregation over field.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, idAlpha, graphType and requestConfig, checked in that order.
     */
    private Call getPrtnOrMrchtGraphGrSumFieldValidateBeforeCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGraphGrSumField(Async)");
        }
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrSumField(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrSumField(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrSumField(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrSumFieldCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of field totals, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrSumField(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrSumFieldWithHttpInfo(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of field totals, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrSumFieldWithHttpInfo(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrSumFieldValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of field totals, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be summed (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrSumFieldAsync(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrSumFieldValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrSumFieldForPayouts
     * @param field Specifies the field to be summed
     * @param idAlpha The alphanumeric id of a partner or merchant
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrSumFieldForPayoutsCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/sum/payouts/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // A single id_alpha segment is used. The path differs from the sum endpoint only by the
        // payouts segment.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null )
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, idAlpha, graphType and requestConfig, checked in that order.
     */
    private Call getPrtnOrMrchtGraphGrSumFieldForPayoutsValidateBeforeCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGraphGrSumFieldForPayouts(Async)");
        }
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrSumFieldForPayouts(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrSumFieldForPayouts(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrSumFieldForPayouts(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrSumFieldForPayoutsCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of payouts field totals, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrSumFieldForPayouts(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrSumFieldForPayoutsWithHttpInfo(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of payouts field totals, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrSumFieldForPayoutsWithHttpInfo(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrSumFieldForPayoutsValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of payouts field totals, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be summed (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrSumFieldForPayoutsAsync(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrSumFieldForPayoutsValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrSumFieldForRefsAndRevs
     * @param field Specifies the field to be summed
     * @param idAlpha The alphanumeric id of a partner or merchant
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrSumFieldForRefsAndRevsCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/sum/refundsandreversals/{field}/graph/{graphType}"
            .replaceAll("\\{field\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // A single id_alpha segment is used, with the refundsandreversals segment before field.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires field, idAlpha, graphType and requestConfig, checked in that order.
     */
    private Call getPrtnOrMrchtGraphGrSumFieldForRefsAndRevsValidateBeforeCall(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGraphGrSumFieldForRefsAndRevs(Async)");
        }
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrSumFieldForRefsAndRevs(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrSumFieldForRefsAndRevs(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrSumFieldForRefsAndRevs(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrSumFieldForRefsAndRevsCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Generates an array of refundsandReversals field totals, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrSumFieldForRefsAndRevs(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrSumFieldForRefsAndRevsWithHttpInfo(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Generates an array of refundsandReversals field totals, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param field Specifies the field to be summed (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrSumFieldForRefsAndRevsWithHttpInfo(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrSumFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Generates an array of refundsandReversals field totals, such as the chargeAmount, grouped by groupBy at specified time interval varying from minute to year and specific to a partner or merchant.
     * (asynchronously)
     * 
     * @param field Specifies the field to be summed (required)
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrSumFieldForRefsAndRevsAsync(String field, String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrSumFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGraphGrTxnsCount
     * @param idAlpha The alphanumeric id of a partner or merchant
     * @param graphType Specifies the graph type that you want to create
     * @param requestConfig Specifies the API query parameters
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGraphGrTxnsCountCall(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/count/graph/{graphType}"
            .replaceAll("\\{id_alpha\\}", localVarApiClient.escapeString(idAlpha.toString()))
            .replaceAll("\\{graphType\\}", localVarApiClient.escapeString(graphType.toString()));

        // Plain count path with a single id and no field segment.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        Map<String, String> localVarCookieParams = new HashMap<String, String>();

        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (calendarInterval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
                    "application/json"
            };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
                    "application/json"
            };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }
    
    /**
     * Requires idAlpha, graphType and requestConfig.
     */
    private Call getPrtnOrMrchtGraphGrTxnsCountValidateBeforeCall(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGraphGrTxnsCount(Async)");
        }
        // verify the required parameter 'graphType' is set
        if (graphType == null) {
            throw new ApiException("Missing the required parameter 'graphType' when calling getPrtnOrMrchtGraphGrTxnsCount(Async)");
        }
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGraphGrTxnsCount(Async)");
        }
        
        
        Call call = getPrtnOrMrchtGraphGrTxnsCountCall(idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;
    }
    
    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return GraphResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public GraphResult getPrtnOrMrchtGraphGrTxnsCount(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the body.
        ApiResponse<GraphResult> localVarResp = getPrtnOrMrchtGraphGrTxnsCountWithHttpInfo(idAlpha, graphType, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year and specific to a partner or merchant.
     * 
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @return ApiResponse&lt;GraphResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<GraphResult> getPrtnOrMrchtGraphGrTxnsCountWithHttpInfo(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback is needed.
        Call call = getPrtnOrMrchtGraphGrTxnsCountValidateBeforeCall(idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        return localVarApiClient.execute(call, (Type) localVarReturnType);
    }

    /**
     * Creates a chart with the field count, the results grouped by a field, at specified time interval varying from minute to year and specific to a partner or merchant.
     * (asynchronously)
     * 
     * @param idAlpha The alphanumeric id of a partner or merchant (required)
     * @param graphType Specifies the graph type that you want to create (required)
     * @param requestConfig Specifies the API query parameters (required)
     * @param groupBy Specifies the group by of the graph (optional)
     * @param calendarInterval Specifies the calendar interval of the graph (optional)
     * @param order Specifies the order of the results (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGraphGrTxnsCountAsync(String idAlpha, GraphType graphType, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<GraphResult> _callback) throws ApiException {

        // Validation throws on the calling thread before the request is queued.
        Call call = getPrtnOrMrchtGraphGrTxnsCountValidateBeforeCall(idAlpha, graphType, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<GraphResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }

    /**
     * Returns the client currently in use, which is whatever setApiClient last stored.
     */
    public ApiClient getApiClient() {
        return localVarApiClient;
    }

    /**
     * Replaces the client for all Calls built after this point. There is no null check, so a null
     * client fails on the next request.
     */
    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }
}
