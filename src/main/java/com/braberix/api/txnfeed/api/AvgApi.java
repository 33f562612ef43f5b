package com.braberix.api.txnfeed.api;

import com.google.gson.reflect.TypeToken;
import com.braberix.api.txnfeed.client.ApiCallback;
import com.braberix.api.txnfeed.client.ApiClient;
import com.braberix.api.txnfeed.client.ApiException;
import com.braberix.api.txnfeed.client.ApiResponse;
import com.braberix.api.txnfeed.client.Configuration;
import com.braberix.api.txnfeed.client.Pair;
import com.braberix.api.txnfeed.model.AggregateAvgResult;
import com.braberix.api.txnfeed.model.AggregateGroupedAvgResult;
import com.braberix.api.txnfeed.model.CalendarInterval;
import com.braberix.api.txnfeed.model.Order;
import com.braberix.api.txnfeed.model.RequestConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Client for the average aggregation endpoints under /transactions. Each endpoint is reached
 * through five methods: a public ...Call builder, a private ...ValidateBeforeCall that checks the
 * required arguments, a blocking method that returns only the body, a ...WithHttpInfo variant that
 * returns the whole ApiResponse, and an ...Async variant. Every request is a POST whose JSON body
 * is the RequestConfig. The endpoints differ in three ways: path scope (the caller's own data, one
 * merchant under one partner, or a single partner-or-merchant id), subset (all, payouts, or
 * refunds and reversals), and whether the result is grouped.
 */
public class AvgApi {

    /**
     * Not final, because setApiClient can replace it at any time. Every builder and execute step
     * reads this field anew, so a replacement takes effect at the next read. No synchronization
     * guards it.
     */
    private ApiClient localVarApiClient;

    public AvgApi() {
        // Uses whatever Configuration holds as the default client at construction time. Changing
        // that default later does not reach this instance.
        this(Configuration.getDefaultApiClient());
    }

    public AvgApi(ApiClient apiClient) {
        // Stored without a null check. With null, nothing fails until the first request is built,
        // which then throws NullPointerException on the client calls.
        this.localVarApiClient = apiClient;
    }

    /**
     * Build call for getAvgField
     * @param field  (required)
     * @param requestConfig  (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getAvgFieldCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // The RequestConfig is the whole request body and is serialized as JSON. The path carries
        // only the field name. This builder checks nothing itself: called directly with a null
        // field it throws NullPointerException from field.toString(), and a null requestConfig is
        // passed on as the body. Only the ValidateBeforeCall step turns those cases into
        // ApiException.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/aggregate/avg/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        // The path above is filled with String.replaceAll, which reads its first argument as a
        // regular expression; that is why the braces are escaped. These containers are created
        // fresh for every request, so concurrent calls on one AvgApi share no mutable request
        // state.
        List<Pair> localVarQueryParams = new ArrayList<>();
        // Stays empty for every endpoint in this class. It is passed only because buildCall takes
        // it.
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        // Cookies and form fields are never set here. The body is JSON, not a form.
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        // JSON is the only response type offered, and the result types are read from it.
        final String[] localVarAccepts = {
            "application/json"
        };
        // selectHeaderAccept may return null, as the check below allows for.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            // When the selection is null, no Accept header is sent at all, rather than an empty
            // one.
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        // No null check here, unlike Accept. A HashMap stores a null value as given, so whatever
        // selectHeaderContentType returns goes into the map.
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        // One scheme, ApiKeyAuth, is named for every endpoint in this class. These names select
        // which of the client's credentials are applied to the request.
        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // buildCall only prepares the request; nothing is sent until execute or executeAsync runs
        // it. The callback passed here is for upload and download progress, not for the result.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed because the callback parameter is an unparameterized ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getAvgFieldValidateBeforeCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Checks run in parameter order, so when several arguments are null only the first one
            // checked is reported. They must run before the builder, whose field.toString() would
            // otherwise throw NullPointerException instead of ApiException.
            throw new ApiException("Missing the required parameter 'field' when calling getAvgField(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            // Only null is rejected. The contents of requestConfig are not inspected on the client
            // side.
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getAvgField(Async)");
        }

        // Empty strings pass these checks and are substituted into the path as escapeString
        // returns them.
        Call call = getAvgFieldCall(field, requestConfig, _callback);
        return call;

    }

    /**
     * Average value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @return AggregateAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateAvgResult getAvgField(String field, RequestConfig requestConfig) throws ApiException {
        // Drops the status code and headers. Use getAvgFieldWithHttpInfo when they matter.
        ApiResponse<AggregateAvgResult> localVarResp = getAvgFieldWithHttpInfo(field, requestConfig);
        return localVarResp.getData();
    }

    /**
     * Average value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @return ApiResponse&lt;AggregateAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateAvgResult> getAvgFieldWithHttpInfo(String field, RequestConfig requestConfig) throws ApiException {
        // A null callback means a synchronous request gets no progress listener.
        Call localVarCall = getAvgFieldValidateBeforeCall(field, requestConfig, null);
        // TypeToken records the target type that the client deserializes into. AggregateAvgResult
        // is not generic, so this yields the plain class. The form is kept the same for every
        // endpoint.
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        // Runs the request on the calling thread.
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Average value of field specified. (asynchronously)
     * @param field  (required)
     * @param requestConfig  (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getAvgFieldAsync(String field, RequestConfig requestConfig, final ApiCallback<AggregateAvgResult> _callback) throws ApiException {

        // Argument checks throw here, on the caller's thread, before anything is queued. In that
        // case this code never invokes the callback.
        Call localVarCall = getAvgFieldValidateBeforeCall(field, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        // The same callback serves as progress listener, through buildCall, and as the receiver of
        // the parsed result or failure.
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The returned Call has already been handed to executeAsync. It can be used to cancel the
        // request but not to run it again, since an OkHttp Call executes only once.
        return localVarCall;
    }
    /**
     * Build call for getAvgFieldForPayouts
     * @param field  (required)
     * @param requestConfig  (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getAvgFieldForPayoutsCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Same request as getAvgFieldCall except for the payouts segment in the path. Body,
        // headers and auth are identical. As there, no null checks run in this builder.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/aggregate/avg/payouts/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        // The path above is built with the same regex replaceAll and escaped braces. The
        // containers are per request.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // A null Accept selection means no Accept header is sent.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Content-Type is put without a null check.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // POST with RequestConfig as the JSON body. Nothing is sent until the Call is executed.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the unparameterized ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getAvgFieldForPayoutsValidateBeforeCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // field is checked first, so it is the one reported when several arguments are null.
            throw new ApiException("Missing the required parameter 'field' when calling getAvgFieldForPayouts(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getAvgFieldForPayouts(Async)");
        }

        // Reached only with field and requestConfig non-null, so field.toString() in the builder
        // cannot throw.
        Call call = getAvgFieldForPayoutsCall(field, requestConfig, _callback);
        return call;

    }

    /**
     * Average value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @return AggregateAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateAvgResult getAvgFieldForPayouts(String field, RequestConfig requestConfig) throws ApiException {
        // Returns only the body. Status and headers are available through the WithHttpInfo
        // variant.
        ApiResponse<AggregateAvgResult> localVarResp = getAvgFieldForPayoutsWithHttpInfo(field, requestConfig);
        return localVarResp.getData();
    }

    /**
     * Average value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @return ApiResponse&lt;AggregateAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateAvgResult> getAvgFieldForPayoutsWithHttpInfo(String field, RequestConfig requestConfig) throws ApiException {
        // Synchronous, so no progress callback is passed.
        Call localVarCall = getAvgFieldForPayoutsValidateBeforeCall(field, requestConfig, null);
        // Must stay AggregateAvgResult to match this method's declared return type.
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Average value of field specified. (asynchronously)
     * @param field  (required)
     * @param requestConfig  (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getAvgFieldForPayoutsAsync(String field, RequestConfig requestConfig, final ApiCallback<AggregateAvgResult> _callback) throws ApiException {

        // Validation failures throw here before queuing, and the callback is not called.
        Call localVarCall = getAvgFieldForPayoutsValidateBeforeCall(field, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // This is the Call already enqueued; it is good for cancelling, not for executing again.
        return localVarCall;
    }
    /**
     * Build call for getAvgFieldForRefsAndRevs
     * @param field  (required)
     * @param requestConfig  (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getAvgFieldForRefsAndRevsCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Same request shape as getAvgFieldCall, with refundsandreversals as a single path segment
        // before the field.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/aggregate/avg/refundsandreversals/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        // Path filled by regex replaceAll with escaped braces. Containers are fresh per request;
        // collection, cookie and form containers stay empty.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // A null selection leaves the Accept header out.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Stored even if the selection is null.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Only prepares the request. The callback given here reports progress.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback parameter.
     */
    @SuppressWarnings("rawtypes")
    private Call getAvgFieldForRefsAndRevsValidateBeforeCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Order of checks: field, then requestConfig. Only the first missing one is reported.
            throw new ApiException("Missing the required parameter 'field' when calling getAvgFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getAvgFieldForRefsAndRevs(Async)");
        }

        // The builder runs only after both required arguments are known to be non-null.
        Call call = getAvgFieldForRefsAndRevsCall(field, requestConfig, _callback);
        return call;

    }

    /**
     * Average value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @return AggregateAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateAvgResult getAvgFieldForRefsAndRevs(String field, RequestConfig requestConfig) throws ApiException {
        // Body only. Use getAvgFieldForRefsAndRevsWithHttpInfo for status and headers.
        ApiResponse<AggregateAvgResult> localVarResp = getAvgFieldForRefsAndRevsWithHttpInfo(field, requestConfig);
        return localVarResp.getData();
    }

    /**
     * Average value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @return ApiResponse&lt;AggregateAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateAvgResult> getAvgFieldForRefsAndRevsWithHttpInfo(String field, RequestConfig requestConfig) throws ApiException {
        // A null callback means no progress listener for the blocking call.
        Call localVarCall = getAvgFieldForRefsAndRevsValidateBeforeCall(field, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Average value of field specified. (asynchronously)
     * @param field  (required)
     * @param requestConfig  (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getAvgFieldForRefsAndRevsAsync(String field, RequestConfig requestConfig, final ApiCallback<AggregateAvgResult> _callback) throws ApiException {

        // Argument errors throw synchronously, before anything is enqueued.
        Call localVarCall = getAvgFieldForRefsAndRevsValidateBeforeCall(field, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Already enqueued. Cancel it if needed, but do not execute it again.
        return localVarCall;
    }
    /**
     * Build call for getGrAvgField
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGrAvgFieldCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // Grouped variant: the body is still the RequestConfig, and the three optional arguments
        // go into the query string. Like every builder here, it checks no arguments itself.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/avg/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        // Unlike the ungrouped builders, this query list can receive entries below.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        // Each optional argument is added only when non-null. Null leaves the parameter out of the
        // URL entirely instead of sending an empty value.
        if (groupBy != null) {
            // parameterToPair returns a list of pairs, hence addAll rather than add.
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        }

        // The CalendarInterval value is turned into query text by parameterToPair, not by this
        // class.
        if (calendarInterval != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        }

        // Append order groupBy, calendarInterval, order fixes their order in the list handed to
        // buildCall.
        if (order != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));
        }

        // Header handling is the same as in the ungrouped endpoints: JSON only for both Accept and
        // Content-Type.
        final String[] localVarAccepts = {
            "application/json"
        };
        // A null selection means no Accept header.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // POST with the query pairs collected above. No request is sent until execution.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getGrAvgFieldValidateBeforeCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Only field and requestConfig are required. groupBy, calendarInterval and order pass
            // through unchecked and may be null.
            throw new ApiException("Missing the required parameter 'field' when calling getGrAvgField(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGrAvgField(Async)");
        }

        // The optional arguments go on to the builder as given, and the builder drops any that are
        // null.
        Call call = getGrAvgFieldCall(field, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;

    }

    /**
     * Grouped avg value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedAvgResult getGrAvgField(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Returns only the grouped body.
        ApiResponse<AggregateGroupedAvgResult> localVarResp = getGrAvgFieldWithHttpInfo(field, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Grouped avg value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return ApiResponse&lt;AggregateGroupedAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedAvgResult> getGrAvgFieldWithHttpInfo(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous path with no progress callback.
        Call localVarCall = getGrAvgFieldValidateBeforeCall(field, requestConfig, groupBy, calendarInterval, order, null);
        // The grouped endpoints parse into AggregateGroupedAvgResult. This token must match the
        // declared return type.
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Grouped avg value of field specified. (asynchronously)
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGrAvgFieldAsync(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedAvgResult> _callback) throws ApiException {

        // Missing required arguments throw here, before queuing. The callback is never called for
        // them.
        Call localVarCall = getGrAvgFieldValidateBeforeCall(field, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Already handed to executeAsync. Use it for cancellation only.
        return localVarCall;
    }
    /**
     * Build call for getGrAvgFieldForPayouts
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGrAvgFieldForPayoutsCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // Grouped payouts variant. Path, body and optional query parameters follow
        // getGrAvgFieldCall; only the payouts segment differs.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/avg/payouts/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        // Fresh per request. Only the query list may be filled below.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        // Added only when non-null, so a null groupBy leaves it out of the query.
        if (groupBy != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        }

        // Null omits calendarInterval from the query.
        if (calendarInterval != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        }

        // Null omits order. Appending in this sequence fixes the order of the pairs.
        if (order != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));
        }

        final String[] localVarAccepts = {
            "application/json"
        };
        // The Accept header is skipped when the selection is null.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Builds the POST only; it is not sent here.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getGrAvgFieldForPayoutsValidateBeforeCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // field is checked before requestConfig. The three optional arguments are not checked.
            throw new ApiException("Missing the required parameter 'field' when calling getGrAvgFieldForPayouts(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGrAvgFieldForPayouts(Async)");
        }

        // Required arguments are known to be non-null from here on.
        Call call = getGrAvgFieldForPayoutsCall(field, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;

    }

    /**
     * Grouped avg value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedAvgResult getGrAvgFieldForPayouts(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Body only. Status and headers are dropped.
        ApiResponse<AggregateGroupedAvgResult> localVarResp = getGrAvgFieldForPayoutsWithHttpInfo(field, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Grouped avg value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return ApiResponse&lt;AggregateGroupedAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedAvgResult> getGrAvgFieldForPayoutsWithHttpInfo(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // No progress callback for the blocking form.
        Call localVarCall = getGrAvgFieldForPayoutsValidateBeforeCall(field, requestConfig, groupBy, calendarInterval, order, null);
        // Grouped result type, matching the signature.
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Grouped avg value of field specified. (asynchronously)
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGrAvgFieldForPayoutsAsync(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedAvgResult> _callback) throws ApiException {

        // Throws on missing required arguments before queuing.
        Call localVarCall = getGrAvgFieldForPayoutsValidateBeforeCall(field, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Already enqueued. It can be cancelled but not re-executed.
        return localVarCall;
    }
    /**
     * Build call for getGrAvgFieldForRefsAndRevs
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getGrAvgFieldForRefsAndRevsCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // Grouped refunds-and-reversals variant. It is identical to the other grouped builders
        // apart from the path.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/avg/refundsandreversals/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        // Per-request containers. The query list is filled only from non-null optional arguments.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        // A null groupBy is simply not sent.
        if (groupBy != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        }

        // A null calendarInterval is simply not sent.
        if (calendarInterval != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        }

        // A null order is simply not sent. The pair order follows these three blocks.
        if (order != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));
        }

        final String[] localVarAccepts = {
            "application/json"
        };
        // No Accept header when the selection is null.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Prepared POST. Nothing is sent yet.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getGrAvgFieldForRefsAndRevsValidateBeforeCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Only the first missing required argument is reported. The optional ones may be null.
            throw new ApiException("Missing the required parameter 'field' when calling getGrAvgFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGrAvgFieldForRefsAndRevs(Async)");
        }

        // Reached only with field and requestConfig set.
        Call call = getGrAvgFieldForRefsAndRevsCall(field, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;

    }

    /**
     * Grouped avg value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedAvgResult getGrAvgFieldForRefsAndRevs(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Discards status and headers.
        ApiResponse<AggregateGroupedAvgResult> localVarResp = getGrAvgFieldForRefsAndRevsWithHttpInfo(field, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Grouped avg value of field specified.
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return ApiResponse&lt;AggregateGroupedAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedAvgResult> getGrAvgFieldForRefsAndRevsWithHttpInfo(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so the callback argument is null.
        Call localVarCall = getGrAvgFieldForRefsAndRevsValidateBeforeCall(field, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Grouped avg value of field specified. (asynchronously)
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getGrAvgFieldForRefsAndRevsAsync(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedAvgResult> _callback) throws ApiException {

        // Argument errors surface here as ApiException, with no callback invocation.
        Call localVarCall = getGrAvgFieldForRefsAndRevsValidateBeforeCall(field, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call. Use it for cancelling.
        return localVarCall;
    }
    /**
     * Build call for getMrchtAvgFieldForAdmin
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtAvgFieldForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Scoped to one merchant under one partner. The argument order is field, merchantIdAlpha,
        // partnerIdAlpha, but the path reads partner first, then merchant. Both ids are plain
        // Strings, so swapping them still compiles and addresses a different path. Each replaceAll
        // works on the output of the one before. The placeholders are distinct, so the sequence
        // does not change the result unless a substituted value itself contains a later
        // placeholder's text.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/avg/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
                .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // Example: with partner P1, merchant M1 and field amount, and escapeString leaving those
        // letters unchanged, the path becomes /transactions/P1/M1/aggregate/avg/amount.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // A null selection means no Accept header.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Put without a null check.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Same auth scheme and verb as the unscoped endpoints. Only the path carries the merchant
        // scope.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtAvgFieldForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Checks run in parameter order: field, merchantIdAlpha, partnerIdAlpha,
            // requestConfig. Only the first null one is named.
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtAvgFieldForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            // Required because its toString() is called while the path is built.
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtAvgFieldForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            // Required for the same reason. A null here would otherwise end as
            // NullPointerException in the builder.
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtAvgFieldForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            // Only null is rejected, not the contents.
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtAvgFieldForAdmin(Async)");
        }

        // All three path values and the body are non-null from here on.
        Call call = getMrchtAvgFieldForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @return AggregateAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateAvgResult getMrchtAvgFieldForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Body only. Status and headers are available via the WithHttpInfo variant.
        ApiResponse<AggregateAvgResult> localVarResp = getMrchtAvgFieldForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * Average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @return ApiResponse&lt;AggregateAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateAvgResult> getMrchtAvgFieldForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Blocking call with no progress listener.
        Call localVarCall = getMrchtAvgFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Average value of field specified for a particular merchant. (asynchronously)
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtAvgFieldForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<AggregateAvgResult> _callback) throws ApiException {

        // Missing arguments throw here, before anything is queued.
        Call localVarCall = getMrchtAvgFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Already handed to executeAsync. Cancel it, do not re-run it.
        return localVarCall;
    }
    /**
     * Build call for getMrchtAvgFieldForPayoutsForAdmin
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtAvgFieldForPayoutsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Merchant-scoped payouts. The path is partner, then merchant, then payouts, then field,
        // while the arguments come merchant before partner.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/avg/payouts/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
                .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // Per-request containers. Nothing is added to the query here.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // No Accept header on a null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Prepared POST only.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtAvgFieldForPayoutsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // field, merchantIdAlpha, partnerIdAlpha and requestConfig are checked in that order.
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtAvgFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtAvgFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtAvgFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtAvgFieldForPayoutsForAdmin(Async)");
        }

        // Reached only when every required argument is non-null.
        Call call = getMrchtAvgFieldForPayoutsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @return AggregateAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateAvgResult getMrchtAvgFieldForPayoutsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Returns the body alone.
        ApiResponse<AggregateAvgResult> localVarResp = getMrchtAvgFieldForPayoutsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * Average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @return ApiResponse&lt;AggregateAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateAvgResult> getMrchtAvgFieldForPayoutsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // A null callback on the synchronous path.
        Call localVarCall = getMrchtAvgFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Average value of field specified for a particular merchant. (asynchronously)
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtAvgFieldForPayoutsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<AggregateAvgResult> _callback) throws ApiException {

        // Validation throws before queuing, and the callback is not run.
        Call localVarCall = getMrchtAvgFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call, useful for cancellation.
        return localVarCall;
    }
    /**
     * Build call for getMrchtAvgFieldForRefsAndRevsForAdmin
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtAvgFieldForRefsAndRevsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Merchant-scoped refunds and reversals. Note the same argument order versus path order
        // mismatch: merchant comes before partner in the signature.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/avg/refundsandreversals/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
                .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // Per-request containers. The query stays empty.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // Accept is omitted on a null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Builds but does not send.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtAvgFieldForRefsAndRevsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Four required checks. The first null in parameter order is reported.
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtAvgFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtAvgFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtAvgFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtAvgFieldForRefsAndRevsForAdmin(Async)");
        }

        // All required values are present here.
        Call call = getMrchtAvgFieldForRefsAndRevsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @return AggregateAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateAvgResult getMrchtAvgFieldForRefsAndRevsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Status and headers are dropped.
        ApiResponse<AggregateAvgResult> localVarResp = getMrchtAvgFieldForRefsAndRevsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * Average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @return ApiResponse&lt;AggregateAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateAvgResult> getMrchtAvgFieldForRefsAndRevsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // No progress listener for the blocking form.
        Call localVarCall = getMrchtAvgFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Average value of field specified for a particular merchant. (asynchronously)
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtAvgFieldForRefsAndRevsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<AggregateAvgResult> _callback) throws ApiException {

        // Throws on missing arguments before queuing.
        Call localVarCall = getMrchtAvgFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Cancel through this Call if needed. It cannot be executed again.
        return localVarCall;
    }
    /**
     * Build call for getMrchtGrAvgFieldForAdmin
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGrAvgFieldForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // Grouped, merchant-scoped variant: three path placeholders plus three optional query
        // parameters. As elsewhere, partnerIdAlpha comes after merchantIdAlpha in the arguments
        // but before it in the path.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/avg/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
                .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // Fresh per request. The query list receives only non-null optional arguments.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        // groupBy is omitted from the query when null.
        if (groupBy != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        }

        // calendarInterval is omitted when null.
        if (calendarInterval != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        }

        // order is omitted when null. The append sequence fixes the pair order.
        if (order != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));
        }

        final String[] localVarAccepts = {
            "application/json"
        };
        // No Accept header on a null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Prepared POST carrying the query pairs above.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtGrAvgFieldForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Four required checks in parameter order. groupBy, calendarInterval and order are
            // optional and unchecked.
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGrAvgFieldForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGrAvgFieldForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGrAvgFieldForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGrAvgFieldForAdmin(Async)");
        }

        // The optional arguments pass through as given.
        Call call = getMrchtGrAvgFieldForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;

    }

    /**
     * Grouped average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedAvgResult getMrchtGrAvgFieldForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Grouped body only.
        ApiResponse<AggregateGroupedAvgResult> localVarResp = getMrchtGrAvgFieldForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Grouped average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return ApiResponse&lt;AggregateGroupedAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedAvgResult> getMrchtGrAvgFieldForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so no callback.
        Call localVarCall = getMrchtGrAvgFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, null);
        // Grouped result type, matching the return type.
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Grouped average value of field specified for a particular merchant. (asynchronously)
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGrAvgFieldForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedAvgResult> _callback) throws ApiException {

        // Throws on missing required arguments before anything is queued.
        Call localVarCall = getMrchtGrAvgFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call. Use it to cancel.
        return localVarCall;
    }
    /**
     * Build call for getMrchtGrAvgFieldForPayoutsForAdmin
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGrAvgFieldForPayoutsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // Grouped, merchant-scoped payouts. The path differs from getMrchtGrAvgFieldForAdminCall
        // only by the payouts segment.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/avg/payouts/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
                .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // Per-request containers.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        // A null groupBy is left out.
        if (groupBy != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        }

        // A null calendarInterval is left out.
        if (calendarInterval != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        }

        // A null order is left out. The pairs keep this order.
        if (order != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));
        }

        final String[] localVarAccepts = {
            "application/json"
        };
        // No Accept header when the selection is null.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Builds only.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtGrAvgFieldForPayoutsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // The first missing required argument in parameter order is reported.
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGrAvgFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGrAvgFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGrAvgFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGrAvgFieldForPayoutsForAdmin(Async)");
        }

        // Required values are non-null from here on.
        Call call = getMrchtGrAvgFieldForPayoutsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;

    }

    /**
     * Grouped average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedAvgResult getMrchtGrAvgFieldForPayoutsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Body only.
        ApiResponse<AggregateGroupedAvgResult> localVarResp = getMrchtGrAvgFieldForPayoutsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Grouped average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return ApiResponse&lt;AggregateGroupedAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedAvgResult> getMrchtGrAvgFieldForPayoutsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // No progress listener here.
        Call localVarCall = getMrchtGrAvgFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Grouped average value of field specified for a particular merchant. (asynchronously)
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGrAvgFieldForPayoutsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedAvgResult> _callback) throws ApiException {

        // Validation errors throw before queuing.
        Call localVarCall = getMrchtGrAvgFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Already enqueued. Cancel only.
        return localVarCall;
    }
    /**
     * Build call for getMrchtGrAvgFieldForRefsAndRevsForAdmin
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getMrchtGrAvgFieldForRefsAndRevsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // Grouped, merchant-scoped refunds and reversals. The path, query and body rules match the
        // other grouped merchant builders.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/avg/refundsandreversals/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
                .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // Per-request containers.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        // Omitted when null.
        if (groupBy != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        }

        // Omitted when null.
        if (calendarInterval != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        }

        // Omitted when null. Pair order follows these blocks.
        if (order != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));
        }

        final String[] localVarAccepts = {
            "application/json"
        };
        // A null selection means no Accept header.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Prepared POST. Not sent here.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtGrAvgFieldForRefsAndRevsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Four required checks. The first null is named.
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGrAvgFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGrAvgFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGrAvgFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGrAvgFieldForRefsAndRevsForAdmin(Async)");
        }

        // All required arguments are present.
        Call call = getMrchtGrAvgFieldForRefsAndRevsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;

    }

    /**
     * Grouped average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedAvgResult getMrchtGrAvgFieldForRefsAndRevsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Grouped body only.
        ApiResponse<AggregateGroupedAvgResult> localVarResp = getMrchtGrAvgFieldForRefsAndRevsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Grouped average value of field specified for a particular merchant.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return ApiResponse&lt;AggregateGroupedAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedAvgResult> getMrchtGrAvgFieldForRefsAndRevsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so the callback is null.
        Call localVarCall = getMrchtGrAvgFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Grouped average value of field specified for a particular merchant. (asynchronously)
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getMrchtGrAvgFieldForRefsAndRevsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedAvgResult> _callback) throws ApiException {

        // Throws on missing arguments before queuing.
        Call localVarCall = getMrchtGrAvgFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call, for cancellation.
        return localVarCall;
    }
    /**
     * Build call for getPrtnOrMrchtAvgField
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtAvgFieldCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // One id segment that can name either a partner or a merchant. The client passes it
        // through and does not tell which.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/avg/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // Example: with idAlpha P1 and field amount, and escapeString leaving them unchanged, the
        // path is /transactions/P1/aggregate/avg/amount. The containers are fresh per request.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // A null selection means no Accept header.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // POST with RequestConfig as the body. Not sent yet.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtAvgFieldValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Checks field, idAlpha and requestConfig in that order. Only the first null is
            // reported.
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtAvgField(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            // Required because idAlpha.toString() runs while the path is built.
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtAvgField(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtAvgField(Async)");
        }

        // All required values are non-null here.
        Call call = getPrtnOrMrchtAvgFieldCall(field, idAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @return AggregateAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateAvgResult getPrtnOrMrchtAvgField(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Body only.
        ApiResponse<AggregateAvgResult> localVarResp = getPrtnOrMrchtAvgFieldWithHttpInfo(field, idAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * Average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @return ApiResponse&lt;AggregateAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateAvgResult> getPrtnOrMrchtAvgFieldWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // No progress callback for the blocking call.
        Call localVarCall = getPrtnOrMrchtAvgFieldValidateBeforeCall(field, idAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Average value of field specified for partner or merchant. (asynchronously)
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtAvgFieldAsync(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback<AggregateAvgResult> _callback) throws ApiException {

        // Argument errors throw before queuing.
        Call localVarCall = getPrtnOrMrchtAvgFieldValidateBeforeCall(field, idAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Already enqueued. Cancel but do not re-run.
        return localVarCall;
    }
    /**
     * Build call for getPrtnOrMrchtAvgFieldForPayouts
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtAvgFieldForPayoutsCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Partner-or-merchant payouts. Same shape as getPrtnOrMrchtAvgFieldCall with a payouts
        // segment.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/avg/payouts/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // Per-request containers. The query stays empty.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // Accept is omitted on a null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Builds only.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtAvgFieldForPayoutsValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Three required checks in parameter order.
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtAvgFieldForPayouts(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtAvgFieldForPayouts(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtAvgFieldForPayouts(Async)");
        }

        // Required arguments are present.
        Call call = getPrtnOrMrchtAvgFieldForPayoutsCall(field, idAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @return AggregateAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateAvgResult getPrtnOrMrchtAvgFieldForPayouts(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Status and headers are dropped.
        ApiResponse<AggregateAvgResult> localVarResp = getPrtnOrMrchtAvgFieldForPayoutsWithHttpInfo(field, idAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * Average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @return ApiResponse&lt;AggregateAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateAvgResult> getPrtnOrMrchtAvgFieldForPayoutsWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Synchronous, with no callback.
        Call localVarCall = getPrtnOrMrchtAvgFieldForPayoutsValidateBeforeCall(field, idAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Average value of field specified for partner or merchant. (asynchronously)
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtAvgFieldForPayoutsAsync(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback<AggregateAvgResult> _callback) throws ApiException {

        // Throws before queuing on missing arguments.
        Call localVarCall = getPrtnOrMrchtAvgFieldForPayoutsValidateBeforeCall(field, idAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call.
        return localVarCall;
    }
    /**
     * Build call for getPrtnOrMrchtAvgFieldForRefsAndRevs
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtAvgFieldForRefsAndRevsCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Partner-or-merchant refunds and reversals. The single id segment is used as given.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/avg/refundsandreversals/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // Per-request containers.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        final String[] localVarAccepts = {
            "application/json"
        };
        // No Accept header on a null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Prepared POST only.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtAvgFieldForRefsAndRevsValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // field, idAlpha and requestConfig are checked in order.
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtAvgFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtAvgFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtAvgFieldForRefsAndRevs(Async)");
        }

        // All required values are set.
        Call call = getPrtnOrMrchtAvgFieldForRefsAndRevsCall(field, idAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @return AggregateAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateAvgResult getPrtnOrMrchtAvgFieldForRefsAndRevs(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Body only.
        ApiResponse<AggregateAvgResult> localVarResp = getPrtnOrMrchtAvgFieldForRefsAndRevsWithHttpInfo(field, idAlpha, requestConfig);
        return localVarResp.getData();
    }

    /**
     * Average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @return ApiResponse&lt;AggregateAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateAvgResult> getPrtnOrMrchtAvgFieldForRefsAndRevsWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // No progress listener.
        Call localVarCall = getPrtnOrMrchtAvgFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Average value of field specified for partner or merchant. (asynchronously)
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtAvgFieldForRefsAndRevsAsync(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback<AggregateAvgResult> _callback) throws ApiException {

        // Validation throws before anything is queued.
        Call localVarCall = getPrtnOrMrchtAvgFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Use it to cancel. It cannot be executed again.
        return localVarCall;
    }
    /**
     * Build call for getPrtnOrMrchtGrAvgField
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGrAvgFieldCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // Grouped partner-or-merchant variant: one id placeholder plus the three optional query
        // parameters.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/avg/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // The query list receives only non-null optional arguments.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        // Left out when null.
        if (groupBy != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        }

        // Left out when null.
        if (calendarInterval != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        }

        // Left out when null. The append order fixes the pair order.
        if (order != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));
        }

        final String[] localVarAccepts = {
            "application/json"
        };
        // A null selection means no Accept header.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Prepared POST with the query pairs.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtGrAvgFieldValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Only field, idAlpha and requestConfig are required. The rest may be null.
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGrAvgField(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGrAvgField(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGrAvgField(Async)");
        }

        // The optional arguments go through unchanged.
        Call call = getPrtnOrMrchtGrAvgFieldCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;

    }

    /**
     * Grouped average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedAvgResult getPrtnOrMrchtGrAvgField(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Grouped body only.
        ApiResponse<AggregateGroupedAvgResult> localVarResp = getPrtnOrMrchtGrAvgFieldWithHttpInfo(field, idAlpha, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Grouped average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return ApiResponse&lt;AggregateGroupedAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedAvgResult> getPrtnOrMrchtGrAvgFieldWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so the callback is null.
        Call localVarCall = getPrtnOrMrchtGrAvgFieldValidateBeforeCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, null);
        // Grouped result type, matching the signature.
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Grouped average value of field specified for partner or merchant. (asynchronously)
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGrAvgFieldAsync(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedAvgResult> _callback) throws ApiException {

        // Throws on missing required arguments before queuing.
        Call localVarCall = getPrtnOrMrchtGrAvgFieldValidateBeforeCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call, for cancellation.
        return localVarCall;
    }
    /**
     * Build call for getPrtnOrMrchtGrAvgFieldForPayouts
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGrAvgFieldForPayoutsCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // Grouped partner-or-merchant payouts. It differs from getPrtnOrMrchtGrAvgFieldCall only
        // in the path.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/avg/payouts/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // Per-request containers.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        // A null groupBy is not sent.
        if (groupBy != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        }

        // A null calendarInterval is not sent.
        if (calendarInterval != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        }

        // A null order is not sent.
        if (order != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));
        }

        final String[] localVarAccepts = {
            "application/json"
        };
        // No Accept header on a null selection.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Builds only.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtGrAvgFieldForPayoutsValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // The first missing required argument is reported.
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGrAvgFieldForPayouts(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGrAvgFieldForPayouts(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGrAvgFieldForPayouts(Async)");
        }

        // Required arguments are present.
        Call call = getPrtnOrMrchtGrAvgFieldForPayoutsCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;

    }

    /**
     * Grouped average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedAvgResult getPrtnOrMrchtGrAvgFieldForPayouts(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Body only.
        ApiResponse<AggregateGroupedAvgResult> localVarResp = getPrtnOrMrchtGrAvgFieldForPayoutsWithHttpInfo(field, idAlpha, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Grouped average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return ApiResponse&lt;AggregateGroupedAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedAvgResult> getPrtnOrMrchtGrAvgFieldForPayoutsWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // No progress listener.
        Call localVarCall = getPrtnOrMrchtGrAvgFieldForPayoutsValidateBeforeCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Grouped average value of field specified for partner or merchant. (asynchronously)
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGrAvgFieldForPayoutsAsync(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedAvgResult> _callback) throws ApiException {

        // Throws before queuing.
        Call localVarCall = getPrtnOrMrchtGrAvgFieldForPayoutsValidateBeforeCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // Already enqueued. Cancel only.
        return localVarCall;
    }
    /**
     * Build call for getPrtnOrMrchtGrAvgFieldForRefsAndRevs
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
     */
    public Call getPrtnOrMrchtGrAvgFieldForRefsAndRevsCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
        // Grouped partner-or-merchant refunds and reversals. Same rules as the other grouped
        // builders.
        Object localVarPostBody = requestConfig;

        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/avg/refundsandreversals/{field}"
                .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
                .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // Per-request containers.
        List<Pair> localVarQueryParams = new ArrayList<>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<>();
        Map<String, String> localVarHeaderParams = new HashMap<>();
        Map<String, String> localVarCookieParams = new HashMap<>();
        Map<String, Object> localVarFormParams = new HashMap<>();

        // Omitted when null.
        if (groupBy != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));
        }

        // Omitted when null.
        if (calendarInterval != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", calendarInterval));
        }

        // Omitted when null. The pair order follows these blocks.
        if (order != null) {
            localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));
        }

        final String[] localVarAccepts = {
            "application/json"
        };
        // A null selection means no Accept header.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        localVarHeaderParams.put("Content-Type", localVarContentType);

        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Prepared POST. Not sent here.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, localVarPostBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * rawtypes is suppressed for the raw ApiCallback.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtGrAvgFieldForRefsAndRevsValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            // Three required checks in parameter order. The optional ones are unchecked.
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGrAvgFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGrAvgFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGrAvgFieldForRefsAndRevs(Async)");
        }

        // All required values are set.
        Call call = getPrtnOrMrchtGrAvgFieldForRefsAndRevsCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        return call;

    }

    /**
     * Grouped average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedAvgResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public AggregateGroupedAvgResult getPrtnOrMrchtGrAvgFieldForRefsAndRevs(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Grouped body only.
        ApiResponse<AggregateGroupedAvgResult> localVarResp = getPrtnOrMrchtGrAvgFieldForRefsAndRevsWithHttpInfo(field, idAlpha, requestConfig, groupBy, calendarInterval, order);
        return localVarResp.getData();
    }

    /**
     * Grouped average value of field specified for partner or merchant.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return ApiResponse&lt;AggregateGroupedAvgResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
    public ApiResponse<AggregateGroupedAvgResult> getPrtnOrMrchtGrAvgFieldForRefsAndRevsWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
        // Synchronous, so the callback is null.
        Call localVarCall = getPrtnOrMrchtGrAvgFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        return localVarApiClient.execute(localVarCall, localVarReturnType);
    }

    /**
     * Grouped average value of field specified for partner or merchant. (asynchronously)
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
     */
    public Call getPrtnOrMrchtGrAvgFieldForRefsAndRevsAsync(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedAvgResult> _callback) throws ApiException {

        // Argument errors throw before queuing, and the callback is not run.
        Call localVarCall = getPrtnOrMrchtGrAvgFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedAvgResult>(){}.getType();
        localVarApiClient.executeAsync(localVarCall, localVarReturnType, _callback);
        // The enqueued Call, for cancelling.
        return localVarCall;
    }
    /**
     * Returns the live client, not a copy. Changes made through it affect every later request from
     * this instance.
     */
    public ApiClient getApiClient() {
        return localVarApiClient;
    }

    /**
     * Takes effect from the next request built or executed. A null is accepted here, and request
     * building then fails with NullPointerException.
     */
    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }
}
