package com.braberix.api.txnfeed.api;

import com.google.gson.reflect.TypeToken;
import com.braberix.api.txnfeed.client.ApiCallback;
import com.braberix.api.txnfeed.client.ApiClient;
import com.braberix.api.txnfeed.client.ApiException;
import com.braberix.api.txnfeed.client.ApiResponse;
import com.braberix.api.txnfeed.client.Configuration;
import com.braberix.api.txnfeed.client.Pair;
import com.braberix.api.txnfeed.model.AggregateGroupedCountResult;
import com.braberix.api.txnfeed.model.CalendarInterval;
import com.braberix.api.txnfeed.model.CountResult;
import com.braberix.api.txnfeed.model.Order;
import com.braberix.api.txnfeed.model.RequestConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client for the transaction count routes. Every route is sent as POST with requestConfig as the
 * JSON payload. Grouped routes (those with group in the path) return AggregateGroupedCountResult
 * and the plain ones return CountResult. Each operation has four public entry points. The xxxCall
 * builder does no argument checks. xxx blocks and returns only the body, xxxWithHttpInfo blocks
 * and returns the whole ApiResponse, and xxxAsync hands the outcome to a callback. Those last
 * three always go through the private xxxValidateBeforeCall step before a Call exists.
 */
public class CountApi {
    /**
     * Read each time a request is built or executed rather than captured per call. A client
     * swapped in through setApiClient therefore applies to every request prepared afterwards by
     * this instance.
     */
    private ApiClient localVarApiClient;

    public CountApi() {
        // Binds to whatever Configuration.getDefaultApiClient() returns at construction time.
        // Replacing the default afterwards does not reach instances that already exist.
        this(Configuration.getDefaultApiClient());
    }

    public CountApi(ApiClient apiClient) {
        // Stored as given. A null client is not rejected here and surfaces as a
        // NullPointerException the first time any request is built.
        this.localVarApiClient = apiClient;
    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getGrPayoutsTxnsCountCall(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // Fixed route /transactions/aggregate/group/count/payouts with no path variables, so the
        // literal goes straight into buildCall. This builder checks nothing itself. A null
        // requestConfig passes through unless the caller came via ValidateBeforeCall.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        // None of the parameters here is a collection, so this list stays empty. It is still
        // passed because buildCall takes it positionally.
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        // Each optional filter becomes a query pair only when it is non-null. A null is left out
        // of the URL entirely rather than sent as an empty value. The names on the wire are
        // groupBy, calendarInterval and order, fixed by these string literals. Renaming the Java
        // parameters does not change them.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (interval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        // Only JSON is accepted. If selectHeaderAccept yields null, no Accept header is set at all
        // rather than an empty one.
        final String[] localVarAccepts = {
            "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Unlike Accept, Content-Type is stored without a null check. The entry is always present
        // in the header map handed to buildCall.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        // The auth scheme is named by string only, so a misspelled name here is not caught at
        // compile time.
        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the payload of this POST. Form and cookie maps stay empty on every
        // route in this class.
        return localVarApiClient.buildCall("/transactions/aggregate/group/count/payouts", "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * Rejects a null requestConfig before any Call is built, so no request is prepared or sent.
     * groupBy, interval and order are optional and are not checked. Whichever of the three are
     * null are simply left out of the query.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getGrPayoutsTxnsCountValidateBeforeCall(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGrPayoutsTxnsCount(Async)");
        }
        

        // Reached only after every required argument has been confirmed non-null.
        okhttp3.Call localVarCall = getGrPayoutsTxnsCountCall(requestConfig, groupBy, interval, order, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return AggregateGroupedCountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedCountResult getGrPayoutsTxnsCount(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Blocks until the response arrives. Only the deserialized body is returned; the status
        // code and headers that WithHttpInfo exposes are dropped.
        ApiResponse<AggregateGroupedCountResult> localVarResp = getGrPayoutsTxnsCountWithHttpInfo(requestConfig, groupBy, interval, order);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return ApiResponse&lt;AggregateGroupedCountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedCountResult> getGrPayoutsTxnsCountWithHttpInfo(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // A null callback marks this as a blocking request. Validation still runs first, so a null
        // requestConfig fails before any network traffic.
        okhttp3.Call localVarCall = getGrPayoutsTxnsCountValidateBeforeCall(requestConfig, groupBy, interval, order, null);
        // The anonymous TypeToken subclass keeps the generic type available at run time. Gson can
        // then deserialize the body into AggregateGroupedCountResult.
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        // Blocks on the calling thread. Server errors and body-deserialization failures come back
        // as ApiException.
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getGrPayoutsTxnsCountAsync(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedCountResult> _callback) throws ApiException {

        // Validation runs before executeAsync is reached. A missing required argument therefore
        // throws ApiException on the calling thread, and _callback is never invoked for it.
        // Callers of the Async form must handle both the thrown exception and the callback.
        okhttp3.Call localVarCall = getGrPayoutsTxnsCountValidateBeforeCall(requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        // The callback receives the AggregateGroupedCountResult once the response is deserialized.
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The same Call that was enqueued is returned, so the caller can cancel it through
        // okhttp3.Call.cancel().
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getGrRefsAndRevsTxnsCountCall(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // Fixed route /transactions/aggregate/group/count/refundsandreversals with no path
        // variables. It covers refunds and reversals rather than payments. The builder checks
        // nothing itself.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        // Null filters are omitted from the URL. The wire names groupBy, calendarInterval and
        // order match those of the other grouped routes.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (interval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
            "application/json"
        };
        // If selectHeaderAccept yields null, the Accept header is left out.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is set even when the selection returns null.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the POST payload. The route string is the only thing that distinguishes
        // this request from the grouped payouts one.
        return localVarApiClient.buildCall("/transactions/aggregate/group/count/refundsandreversals", "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * Only requestConfig is required; the three filters may be null. The check happens before the
     * Call is built.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getGrRefsAndRevsTxnsCountValidateBeforeCall(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGrRefsAndRevsTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getGrRefsAndRevsTxnsCountCall(requestConfig, groupBy, interval, order, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return AggregateGroupedCountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedCountResult getGrRefsAndRevsTxnsCount(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Blocking; returns only the body and drops the status and headers.
        ApiResponse<AggregateGroupedCountResult> localVarResp = getGrRefsAndRevsTxnsCountWithHttpInfo(requestConfig, groupBy, interval, order);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return ApiResponse&lt;AggregateGroupedCountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedCountResult> getGrRefsAndRevsTxnsCountWithHttpInfo(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // The null callback makes this a blocking request, and validation throws before anything
        // is sent.
        okhttp3.Call localVarCall = getGrRefsAndRevsTxnsCountValidateBeforeCall(requestConfig, groupBy, interval, order, null);
        // The TypeToken preserves the target type so Gson can deserialize into
        // AggregateGroupedCountResult.
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getGrRefsAndRevsTxnsCountAsync(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedCountResult> _callback) throws ApiException {

        // A null requestConfig throws here on the caller's thread; the callback is not invoked for
        // it.
        okhttp3.Call localVarCall = getGrRefsAndRevsTxnsCountValidateBeforeCall(requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        // The callback is given the same result type as the blocking variant.
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The returned Call is the one enqueued, so cancelling it affects this request.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getGrTxnsCountCall(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // Fixed route /transactions/aggregate/group/count. Per its description it groups payment
        // transactions and buckets by calendar date, where the payouts route uses payout batch
        // date. The builder checks nothing itself.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        // Each null filter is left out of the query; a non-null one is added under its fixed wire
        // name.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (interval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
            "application/json"
        };
        // Accept is set only when a non-null value is selected.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is stored without a null check.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the POST payload on this route as on all others here.
        return localVarApiClient.buildCall("/transactions/aggregate/group/count", "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * The null check on requestConfig is the only validation done. The filters pass through
     * unchecked.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getGrTxnsCountValidateBeforeCall(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGrTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getGrTxnsCountCall(requestConfig, groupBy, interval, order, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return AggregateGroupedCountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedCountResult getGrTxnsCount(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Blocking; only the AggregateGroupedCountResult body is returned.
        ApiResponse<AggregateGroupedCountResult> localVarResp = getGrTxnsCountWithHttpInfo(requestConfig, groupBy, interval, order);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return ApiResponse&lt;AggregateGroupedCountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedCountResult> getGrTxnsCountWithHttpInfo(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // A null callback means a blocking request; the required-argument check runs before the
        // Call exists.
        okhttp3.Call localVarCall = getGrTxnsCountValidateBeforeCall(requestConfig, groupBy, interval, order, null);
        // The type token tells Gson to build an AggregateGroupedCountResult from the response
        // body.
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getGrTxnsCountAsync(RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedCountResult> _callback) throws ApiException {

        // A validation failure is thrown synchronously and never delivered to _callback.
        okhttp3.Call localVarCall = getGrTxnsCountValidateBeforeCall(requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call is returned so the caller can cancel it.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtGrPayoutsTxnsCountForAdminCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/count/payouts"
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // localVarPath is filled in with String.replaceAll, whose first argument is a regular
        // expression. The braces are escaped because a bare { would start a quantifier. Both ids
        // are dereferenced with toString(), so calling this public builder directly with a null id
        // throws NullPointerException. The ApiException for a missing id comes only from the
        // ValidateBeforeCall path. The URL puts partner before merchant, the reverse of the
        // argument order. The two replaceAll calls target different placeholder names, so their
        // order does not change the result.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        // Null filters are omitted. The ids travel in the path, while these three travel in the
        // query string.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (interval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
            "application/json"
        };
        // Accept is added only for a non-null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is put even if the selection is null.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // localVarPath already carries both escaped ids. requestConfig is sent as the POST
        // payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * The checks run in the order merchantIdAlpha, partnerIdAlpha, requestConfig, and only the
     * first null found is reported. All of them must pass before the builder runs, because the
     * builder dereferences both ids while forming the path.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getMrchtGrPayoutsTxnsCountForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            // A missing merchant id is reported before the partner id is looked at.
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGrPayoutsTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGrPayoutsTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            // requestConfig is checked last, so if every argument is null the error names
            // merchantIdAlpha.
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGrPayoutsTxnsCountForAdmin(Async)");
        }
        

        // Safe from the toString() dereference, since both ids were confirmed non-null above.
        okhttp3.Call localVarCall = getMrchtGrPayoutsTxnsCountForAdminCall(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return AggregateGroupedCountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedCountResult getMrchtGrPayoutsTxnsCountForAdmin(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Blocking; returns only the body of the per-merchant grouped payouts count.
        ApiResponse<AggregateGroupedCountResult> localVarResp = getMrchtGrPayoutsTxnsCountForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return ApiResponse&lt;AggregateGroupedCountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedCountResult> getMrchtGrPayoutsTxnsCountForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // The null callback marks a blocking request; all three required checks run before any
        // path is built.
        okhttp3.Call localVarCall = getMrchtGrPayoutsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, null);
        // The TypeToken gives Gson the AggregateGroupedCountResult target.
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtGrPayoutsTxnsCountForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedCountResult> _callback) throws ApiException {

        // Missing ids or requestConfig throw here, not through the callback.
        okhttp3.Call localVarCall = getMrchtGrPayoutsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The returned Call is the enqueued one and can be cancelled.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtGrRefsAndRevsTxnsCountForAdminCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/count/refundsandreversals"
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // The path was built with regex replaceAll, as for the other per-merchant routes. A null
        // id reaching this builder directly throws NullPointerException at toString() rather than
        // ApiException. The route covers refunds and reversals.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        // Each filter is added to the query only when non-null.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (interval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
            "application/json"
        };
        // No Accept header is added if the selection yields null.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is always put into the header map.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Both ids are already in localVarPath; requestConfig is the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * The order of checks is merchant id, partner id, requestConfig, and only the first null is
     * reported.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getMrchtGrRefsAndRevsTxnsCountForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGrRefsAndRevsTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGrRefsAndRevsTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGrRefsAndRevsTxnsCountForAdmin(Async)");
        }
        

        okhttp3.Call localVarCall = getMrchtGrRefsAndRevsTxnsCountForAdminCall(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return AggregateGroupedCountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedCountResult getMrchtGrRefsAndRevsTxnsCountForAdmin(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Blocking; the status and headers of the response are dropped.
        ApiResponse<AggregateGroupedCountResult> localVarResp = getMrchtGrRefsAndRevsTxnsCountForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return ApiResponse&lt;AggregateGroupedCountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedCountResult> getMrchtGrRefsAndRevsTxnsCountForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Validation precedes the Call build, so the builder never sees a null id from this path.
        okhttp3.Call localVarCall = getMrchtGrRefsAndRevsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, null);
        // The result is deserialized into AggregateGroupedCountResult.
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtGrRefsAndRevsTxnsCountForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedCountResult> _callback) throws ApiException {

        // Validation errors are thrown to the caller; the callback only sees outcomes of a request
        // that was actually built.
        okhttp3.Call localVarCall = getMrchtGrRefsAndRevsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call is returned for cancellation.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtGrTxnsCountForAdminCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/count"
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // The per-merchant grouped count route takes the same two-id path construction. Calling
        // the builder directly with a null id fails at toString() with NullPointerException.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        // Null filters are skipped, so an all-null call sends no query string beyond what
        // buildCall adds.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (interval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
            "application/json"
        };
        // Accept is set only when a non-null value is selected.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is put without a null check.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // The path carries both ids; requestConfig travels as the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * All three required arguments are checked, merchant id first.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getMrchtGrTxnsCountForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGrTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGrTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGrTxnsCountForAdmin(Async)");
        }
        

        okhttp3.Call localVarCall = getMrchtGrTxnsCountForAdminCall(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return AggregateGroupedCountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedCountResult getMrchtGrTxnsCountForAdmin(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Blocking; returns the body only.
        ApiResponse<AggregateGroupedCountResult> localVarResp = getMrchtGrTxnsCountForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return ApiResponse&lt;AggregateGroupedCountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedCountResult> getMrchtGrTxnsCountForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Passing a null callback marks this as a blocking request.
        okhttp3.Call localVarCall = getMrchtGrTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, null);
        // The TypeToken preserves AggregateGroupedCountResult as the Gson target.
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a specific merchant when admin level credentials are used. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtGrTxnsCountForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedCountResult> _callback) throws ApiException {

        // Missing required arguments throw synchronously before the request is enqueued.
        okhttp3.Call localVarCall = getMrchtGrTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The Call is returned so it can be cancelled.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of payment transactions for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtPayoutsTxnsCountForAdminCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/count/payouts"
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // This ungrouped route has no groupBy, interval or order arguments, so the query list
        // stays empty. The ids go into localVarPath through regex replaceAll, and a null id passed
        // to this builder directly throws NullPointerException at toString().
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // Accept is set only for a non-null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is put unconditionally.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Besides the two ids in the path, requestConfig is the only request-specific input; it is
        // sent as the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * Both ids and requestConfig must be non-null; the first missing one in that order is
     * reported.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getMrchtPayoutsTxnsCountForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtPayoutsTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtPayoutsTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtPayoutsTxnsCountForAdmin(Async)");
        }
        

        okhttp3.Call localVarCall = getMrchtPayoutsTxnsCountForAdminCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of payment transactions for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @return CountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public CountResult getMrchtPayoutsTxnsCountForAdmin(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Blocking; returns the CountResult body only.
        ApiResponse<CountResult> localVarResp = getMrchtPayoutsTxnsCountForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of payment transactions for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @return ApiResponse&lt;CountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<CountResult> getMrchtPayoutsTxnsCountForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // A null callback marks a blocking request. Validation runs before the path is built.
        okhttp3.Call localVarCall = getMrchtPayoutsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, null);
        // CountResult has no type parameters, so this token is equivalent to CountResult.class for
        // Gson.
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of payment transactions for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtPayoutsTxnsCountForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<CountResult> _callback) throws ApiException {

        // Validation failures throw here and are never passed to the callback.
        okhttp3.Call localVarCall = getMrchtPayoutsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call is returned so the caller can cancel it.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of refunds and reversals transactions for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtRefsAndRevsTxnsCountForAdminCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/count/refundsandreversals"
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // The ungrouped per-merchant refunds and reversals route has no query arguments. Its path
        // is built from both ids by regex replaceAll, and a null id reaching this builder directly
        // fails with NullPointerException.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // No Accept header is set if the selection yields null.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is always present in the header map.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the POST payload; nothing else besides the path ids is sent.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * Merchant id is checked first, then partner id, then requestConfig.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getMrchtRefsAndRevsTxnsCountForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtRefsAndRevsTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtRefsAndRevsTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtRefsAndRevsTxnsCountForAdmin(Async)");
        }
        

        okhttp3.Call localVarCall = getMrchtRefsAndRevsTxnsCountForAdminCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of refunds and reversals transactions for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @return CountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public CountResult getMrchtRefsAndRevsTxnsCountForAdmin(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Blocking; status and headers are dropped.
        ApiResponse<CountResult> localVarResp = getMrchtRefsAndRevsTxnsCountForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of refunds and reversals transactions for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @return ApiResponse&lt;CountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<CountResult> getMrchtRefsAndRevsTxnsCountForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Validation runs before any Call is built.
        okhttp3.Call localVarCall = getMrchtRefsAndRevsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, null);
        // The result is deserialized into CountResult.
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of refunds and reversals transactions for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtRefsAndRevsTxnsCountForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<CountResult> _callback) throws ApiException {

        // A null required argument throws on the calling thread rather than reaching the callback.
        okhttp3.Call localVarCall = getMrchtRefsAndRevsTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Returned for cancellation; it is the same Call that was enqueued.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of transactions (of all types) for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtTxnsCountForAdminCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/count"
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // This route counts transactions of all types for one merchant. It has no query arguments,
        // and a null id passed straight to this builder throws NullPointerException at toString().
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // Accept is set only for a non-null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is put without a null check.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * All three required arguments are checked before the Call is built.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getMrchtTxnsCountForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtTxnsCountForAdmin(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtTxnsCountForAdmin(Async)");
        }
        

        okhttp3.Call localVarCall = getMrchtTxnsCountForAdminCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of transactions (of all types) for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @return CountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public CountResult getMrchtTxnsCountForAdmin(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Blocking; returns the CountResult body only.
        ApiResponse<CountResult> localVarResp = getMrchtTxnsCountForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of transactions (of all types) for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @return ApiResponse&lt;CountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<CountResult> getMrchtTxnsCountForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // The null callback marks this as a blocking request.
        okhttp3.Call localVarCall = getMrchtTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, null);
        // The token targets CountResult for deserialization.
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of transactions (of all types) for a specific merchant when admin level credentials are used.
     * @param merchantIdAlpha Admin level alphanumeric ID of this merchant (required)
     * @param partnerIdAlpha Admin level alphanumeric ID of the partner parent of this merchant (required)
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getMrchtTxnsCountForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<CountResult> _callback) throws ApiException {

        // Validation exceptions are thrown synchronously, before the Call is enqueued.
        okhttp3.Call localVarCall = getMrchtTxnsCountForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call is returned for cancellation.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of payment transactions.
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPayoutsTxnsCountCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/count/payouts";

        // The fixed path /transactions/aggregate/count/payouts needs no substitution. This route
        // takes no ids and no query arguments.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // Accept is added only when the selection is non-null.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is stored unconditionally.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the only per-request input and travels as the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * Only requestConfig is required, and it is checked before the Call exists.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getPayoutsTxnsCountValidateBeforeCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPayoutsTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getPayoutsTxnsCountCall(requestConfig, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of payment transactions.
     * @param requestConfig The request configuration. (required)
     * @return CountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public CountResult getPayoutsTxnsCount(RequestConfig requestConfig) throws ApiException {
        // Blocking; returns only the CountResult body.
        ApiResponse<CountResult> localVarResp = getPayoutsTxnsCountWithHttpInfo(requestConfig);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of payment transactions.
     * @param requestConfig The request configuration. (required)
     * @return ApiResponse&lt;CountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<CountResult> getPayoutsTxnsCountWithHttpInfo(RequestConfig requestConfig) throws ApiException {
        // Validation precedes the build, so a null requestConfig never reaches buildCall from
        // here.
        okhttp3.Call localVarCall = getPayoutsTxnsCountValidateBeforeCall(requestConfig, null);
        // CountResult is the Gson target type.
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of payment transactions.
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPayoutsTxnsCountAsync(RequestConfig requestConfig, final ApiCallback<CountResult> _callback) throws ApiException {

        // A null requestConfig throws here instead of going to the callback.
        okhttp3.Call localVarCall = getPayoutsTxnsCountValidateBeforeCall(requestConfig, _callback);
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The same Call that was enqueued is returned.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtGrPayoutsTxnsCountCall(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/count/payouts"
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // localVarPath replaces the single {id_alpha} placeholder through regex replaceAll, with
        // the braces escaped. idAlpha is dereferenced with toString(), so a null passed to this
        // builder directly throws NullPointerException, not ApiException.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        // This grouped payouts route takes no order argument, unlike the other grouped routes in
        // this class. Only groupBy and calendarInterval can appear in its query.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (interval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));

        final String[] localVarAccepts = {
            "application/json"
        };
        // The Accept header is skipped when the selection is null.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is put even when the selection is null.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // The path carries idAlpha; requestConfig is the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * idAlpha is checked before requestConfig. The builder would dereference idAlpha, so this
     * check must stay ahead of the build.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getPrtnOrMrchtGrPayoutsTxnsCountValidateBeforeCall(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGrPayoutsTxnsCount(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGrPayoutsTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getPrtnOrMrchtGrPayoutsTxnsCountCall(idAlpha, requestConfig, groupBy, interval, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @return AggregateGroupedCountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedCountResult getPrtnOrMrchtGrPayoutsTxnsCount(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval) throws ApiException {
        // Blocking; only the grouped result body is returned.
        ApiResponse<AggregateGroupedCountResult> localVarResp = getPrtnOrMrchtGrPayoutsTxnsCountWithHttpInfo(idAlpha, requestConfig, groupBy, interval);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @return ApiResponse&lt;AggregateGroupedCountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedCountResult> getPrtnOrMrchtGrPayoutsTxnsCountWithHttpInfo(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval) throws ApiException {
        // The null callback marks a blocking request; the checks run first.
        okhttp3.Call localVarCall = getPrtnOrMrchtGrPayoutsTxnsCountValidateBeforeCall(idAlpha, requestConfig, groupBy, interval, null);
        // The TypeToken preserves AggregateGroupedCountResult for Gson.
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtGrPayoutsTxnsCountAsync(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, final ApiCallback<AggregateGroupedCountResult> _callback) throws ApiException {

        // Missing arguments throw synchronously and never reach the callback.
        okhttp3.Call localVarCall = getPrtnOrMrchtGrPayoutsTxnsCountValidateBeforeCall(idAlpha, requestConfig, groupBy, interval, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call is returned so it can be cancelled.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtGrRefsAndRevsTxnsCountCall(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/count/refundsandreversals"
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // The single id fills {id_alpha} through regex replaceAll. A null idAlpha passed here
        // directly throws NullPointerException at toString().
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        // Null filters are left out of the query; this route accepts order as well as groupBy and
        // calendarInterval.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (interval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
            "application/json"
        };
        // Accept is set only for a non-null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is always put.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * idAlpha is checked first, then requestConfig; the filters are optional.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getPrtnOrMrchtGrRefsAndRevsTxnsCountValidateBeforeCall(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGrRefsAndRevsTxnsCount(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGrRefsAndRevsTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getPrtnOrMrchtGrRefsAndRevsTxnsCountCall(idAlpha, requestConfig, groupBy, interval, order, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return AggregateGroupedCountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedCountResult getPrtnOrMrchtGrRefsAndRevsTxnsCount(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Blocking; status and headers are dropped.
        ApiResponse<AggregateGroupedCountResult> localVarResp = getPrtnOrMrchtGrRefsAndRevsTxnsCountWithHttpInfo(idAlpha, requestConfig, groupBy, interval, order);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return ApiResponse&lt;AggregateGroupedCountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedCountResult> getPrtnOrMrchtGrRefsAndRevsTxnsCountWithHttpInfo(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Validation runs before the path is formed.
        okhttp3.Call localVarCall = getPrtnOrMrchtGrRefsAndRevsTxnsCountValidateBeforeCall(idAlpha, requestConfig, groupBy, interval, order, null);
        // The body is deserialized into AggregateGroupedCountResult.
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of refunds and reversal transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular payout batch date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtGrRefsAndRevsTxnsCountAsync(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedCountResult> _callback) throws ApiException {

        // Validation failures are thrown to the caller, not delivered through _callback.
        okhttp3.Call localVarCall = getPrtnOrMrchtGrRefsAndRevsTxnsCountValidateBeforeCall(idAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Returned for cancellation of the enqueued request.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtGrTxnsCountCall(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/count"
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // The single id fills {id_alpha} through regex replaceAll. A null idAlpha given to this
        // builder directly throws NullPointerException.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        // Each optional filter is sent only when non-null.
        if (groupBy != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        if (interval != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));
        if (order != null)
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
            "application/json"
        };
        // No Accept header is set for a null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is put without a null check.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is sent as the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * idAlpha must be checked before the builder runs, since the builder dereferences it.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getPrtnOrMrchtGrTxnsCountValidateBeforeCall(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGrTxnsCount(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGrTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getPrtnOrMrchtGrTxnsCountCall(idAlpha, requestConfig, groupBy, interval, order, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return AggregateGroupedCountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedCountResult getPrtnOrMrchtGrTxnsCount(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Blocking; returns the body only.
        ApiResponse<AggregateGroupedCountResult> localVarResp = getPrtnOrMrchtGrTxnsCountWithHttpInfo(idAlpha, requestConfig, groupBy, interval, order);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @return ApiResponse&lt;AggregateGroupedCountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedCountResult> getPrtnOrMrchtGrTxnsCountWithHttpInfo(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // A null callback marks this as a blocking request.
        okhttp3.Call localVarCall = getPrtnOrMrchtGrTxnsCountValidateBeforeCall(idAlpha, requestConfig, groupBy, interval, order, null);
        // The TypeToken keeps AggregateGroupedCountResult as the Gson target.
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of payment transactions grouped by a specified field and by calendar interval for a partner or merchant. This endpoint must be used together with the &#39;group_by&#39; parameter. The &#39;interval&#39; parameter can optionally be used to group transactions by a particular calendar date.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param groupBy Group by field (eg. &#39;merchant&#39;) (optional)
     * @param interval Specific calendar interval. Use ISO 8601 format. (optional)
     * @param order Sort order (GET request method only, `body` parameter contains the `order` field). (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtGrTxnsCountAsync(String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedCountResult> _callback) throws ApiException {

        // A missing idAlpha or requestConfig throws here, on the caller's thread.
        okhttp3.Call localVarCall = getPrtnOrMrchtGrTxnsCountValidateBeforeCall(idAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedCountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The Call is returned so the caller can cancel it.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of payment transactions for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtPayoutsTxnsCountCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/count/payouts"
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // The ungrouped payouts route for a single id takes no query arguments. A null idAlpha
        // passed to this builder directly fails at toString() with NullPointerException.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        // Accept is added only when the selection is non-null.
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is stored unconditionally.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * idAlpha and requestConfig are both required; idAlpha is reported first if both are null.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getPrtnOrMrchtPayoutsTxnsCountValidateBeforeCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtPayoutsTxnsCount(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtPayoutsTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getPrtnOrMrchtPayoutsTxnsCountCall(idAlpha, requestConfig, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of payment transactions for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @return CountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public CountResult getPrtnOrMrchtPayoutsTxnsCount(String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Blocking; returns the CountResult body only.
        ApiResponse<CountResult> localVarResp = getPrtnOrMrchtPayoutsTxnsCountWithHttpInfo(idAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of payment transactions for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @return ApiResponse&lt;CountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<CountResult> getPrtnOrMrchtPayoutsTxnsCountWithHttpInfo(String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Validation runs before the Call is built.
        okhttp3.Call localVarCall = getPrtnOrMrchtPayoutsTxnsCountValidateBeforeCall(idAlpha, requestConfig, null);
        // The token targets CountResult.
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of payment transactions for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtPayoutsTxnsCountAsync(String idAlpha, RequestConfig requestConfig, final ApiCallback<CountResult> _callback) throws ApiException {

        // Validation failures throw synchronously rather than reaching the callback.
        okhttp3.Call localVarCall = getPrtnOrMrchtPayoutsTxnsCountValidateBeforeCall(idAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call is returned.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of refunds and reversals transactions for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtRefsAndRevsTxnsCountCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/count/refundsandreversals"
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // The refunds and reversals count for a single id has no query arguments. A null idAlpha
        // given here directly throws NullPointerException.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        // The Accept header is skipped for a null selection.
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is always put.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * idAlpha is checked before requestConfig.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getPrtnOrMrchtRefsAndRevsTxnsCountValidateBeforeCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtRefsAndRevsTxnsCount(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtRefsAndRevsTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getPrtnOrMrchtRefsAndRevsTxnsCountCall(idAlpha, requestConfig, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of refunds and reversals transactions for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @return CountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public CountResult getPrtnOrMrchtRefsAndRevsTxnsCount(String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Blocking; status and headers are dropped.
        ApiResponse<CountResult> localVarResp = getPrtnOrMrchtRefsAndRevsTxnsCountWithHttpInfo(idAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of refunds and reversals transactions for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @return ApiResponse&lt;CountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<CountResult> getPrtnOrMrchtRefsAndRevsTxnsCountWithHttpInfo(String idAlpha, RequestConfig requestConfig) throws ApiException {
        // The null callback marks a blocking request.
        okhttp3.Call localVarCall = getPrtnOrMrchtRefsAndRevsTxnsCountValidateBeforeCall(idAlpha, requestConfig, null);
        // The body is deserialized into CountResult.
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of refunds and reversals transactions for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtRefsAndRevsTxnsCountAsync(String idAlpha, RequestConfig requestConfig, final ApiCallback<CountResult> _callback) throws ApiException {

        // A null required argument throws before the request is enqueued.
        okhttp3.Call localVarCall = getPrtnOrMrchtRefsAndRevsTxnsCountValidateBeforeCall(idAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Returned so the request can be cancelled.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of transactions (of all types) for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtTxnsCountCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/count"
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // The all-types count for a single id takes no query arguments. A null idAlpha passed to
        // this builder directly throws NullPointerException at toString().
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        // Accept is set only for a non-null selection.
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is put unconditionally.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * Both required arguments are checked before any path is formed.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getPrtnOrMrchtTxnsCountValidateBeforeCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtTxnsCount(Async)");
        }
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getPrtnOrMrchtTxnsCountCall(idAlpha, requestConfig, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of transactions (of all types) for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @return CountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public CountResult getPrtnOrMrchtTxnsCount(String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Blocking; returns only the body.
        ApiResponse<CountResult> localVarResp = getPrtnOrMrchtTxnsCountWithHttpInfo(idAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of transactions (of all types) for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @return ApiResponse&lt;CountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<CountResult> getPrtnOrMrchtTxnsCountWithHttpInfo(String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Validation precedes the Call build.
        okhttp3.Call localVarCall = getPrtnOrMrchtTxnsCountValidateBeforeCall(idAlpha, requestConfig, null);
        // CountResult is the Gson target.
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of transactions (of all types) for a partner or merchant.
     * @param idAlpha ID to use
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getPrtnOrMrchtTxnsCountAsync(String idAlpha, RequestConfig requestConfig, final ApiCallback<CountResult> _callback) throws ApiException {

        // Validation failures throw on the calling thread, not through _callback.
        okhttp3.Call localVarCall = getPrtnOrMrchtTxnsCountValidateBeforeCall(idAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call is returned for cancellation.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of refunds and reversals transactions with optional filters.
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getRefsAndRevsTxnsCountCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/count/refundsandreversals";

        // The fixed path /transactions/aggregate/count/refundsandreversals needs no substitution.
        // Any filtering described for this route has to travel inside requestConfig, the only
        // other input.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        // Accept is set only when the selection is non-null.
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is stored without a null check.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * Only requestConfig is required and checked.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getRefsAndRevsTxnsCountValidateBeforeCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getRefsAndRevsTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getRefsAndRevsTxnsCountCall(requestConfig, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of refunds and reversals transactions with optional filters.
     * @param requestConfig The request configuration. (required)
     * @return CountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public CountResult getRefsAndRevsTxnsCount(RequestConfig requestConfig) throws ApiException {
        // Blocking; the CountResult body alone is returned.
        ApiResponse<CountResult> localVarResp = getRefsAndRevsTxnsCountWithHttpInfo(requestConfig);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of refunds and reversals transactions with optional filters.
     * @param requestConfig The request configuration. (required)
     * @return ApiResponse&lt;CountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<CountResult> getRefsAndRevsTxnsCountWithHttpInfo(RequestConfig requestConfig) throws ApiException {
        // A null callback marks this as a blocking request.
        okhttp3.Call localVarCall = getRefsAndRevsTxnsCountValidateBeforeCall(requestConfig, null);
        // The token targets CountResult.
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of refunds and reversals transactions with optional filters.
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getRefsAndRevsTxnsCountAsync(RequestConfig requestConfig, final ApiCallback<CountResult> _callback) throws ApiException {

        // A null requestConfig throws here rather than reaching the callback.
        okhttp3.Call localVarCall = getRefsAndRevsTxnsCountValidateBeforeCall(requestConfig, _callback);
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The same Call that was enqueued is returned.
        return localVarCall;
    }
    /**
     * 
     * Returns the total count of transactions (of all types) with optional filters.
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The call for asynchronous request.
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getTxnsCountCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // create path and map variables
        String localVarPath = "/transactions/aggregate/count";

        // The fixed path /transactions/aggregate/count counts transactions of all types. With no
        // query arguments, any filtering travels inside requestConfig.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        ArrayList<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();

        Map<String, String> localVarHeaderParams = new HashMap<String, String>();

        HashMap<String, String> localVarFormParams = new HashMap<String, String>();

        HashMap<String, Object> localVarCookieParams = new HashMap<String, Object>();

        final String[] localVarAccepts = {
            "application/json"
        };
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        // No Accept header is set for a null selection.
        if (localVarAccept != null)
            localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is always put.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // requestConfig is the POST payload.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
    }

    /**
     * requestConfig is the only required argument, and it is checked before the build.
     */
    @SuppressWarnings("rawtypes")
    private okhttp3.Call getTxnsCountValidateBeforeCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        
        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getTxnsCount(Async)");
        }
        

        okhttp3.Call localVarCall = getTxnsCountCall(requestConfig, _callback);
        return localVarCall;

    }

    /**
     * 
     * Returns the total count of transactions (of all types) with optional filters.
     * @param requestConfig The request configuration. (required)
     * @return CountResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public CountResult getTxnsCount(RequestConfig requestConfig) throws ApiException {
        // Blocking; status and headers are dropped.
        ApiResponse<CountResult> localVarResp = getTxnsCountWithHttpInfo(requestConfig);
        return localVarResp.getData();
    }

    /**
     * 
     * Returns the total count of transactions (of all types) with optional filters.
     * @param requestConfig The request configuration. (required)
     * @return ApiResponse&lt;CountResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<CountResult> getTxnsCountWithHttpInfo(RequestConfig requestConfig) throws ApiException {
        // Validation runs before the Call exists.
        okhttp3.Call localVarCall = getTxnsCountValidateBeforeCall(requestConfig, null);
        // The body is deserialized into CountResult.
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     *  (asynchronously)
     * Returns the total count of transactions (of all types) with optional filters.
     * @param requestConfig The request configuration. (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public okhttp3.Call getTxnsCountAsync(RequestConfig requestConfig, final ApiCallback<CountResult> _callback) throws ApiException {

        // Validation failures throw synchronously, before executeAsync.
        okhttp3.Call localVarCall = getTxnsCountValidateBeforeCall(requestConfig, _callback);
        Type localVarReturnType = new TypeToken<CountResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call is returned so the caller can cancel it.
        return localVarCall;
    }

    public ApiClient getApiClient() {
        // Returns the live client held by this instance, not a copy. Changes made to it affect
        // later requests built here.
        return localVarApiClient;
    }

    public void setApiClient(ApiClient apiClient) {
        // No null check is made. A null here surfaces as a NullPointerException on the next
        // request build. Requests built after this call use the new client.
        this.localVarApiClient = apiClient;
    }
}
