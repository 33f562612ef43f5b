package com.braberix.api.txnfeed.api;

import com.google.gson.reflect.TypeToken;
import com.braberix.api.txnfeed.client.ApiCallback;
import com.braberix.api.txnfeed.client.ApiClient;
import com.braberix.api.txnfeed.client.ApiException;
import com.braberix.api.txnfeed.client.ApiResponse;
import com.braberix.api.txnfeed.client.Configuration;
import com.braberix.api.txnfeed.client.Pair;
import com.braberix.api.txnfeed.model.AggregateGroupedSumResult;
import com.braberix.api.txnfeed.model.AggregateSumResult;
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
 * Client for the transaction sum endpoints. Every operation comes as five methods. The public
 * ...Call builder only assembles the request. The private ...ValidateBeforeCall method rejects
 * null required arguments with ApiException and then builds. The plain method returns just the
 * body, ...WithHttpInfo returns the whole ApiResponse, and ...Async hands the result to a
 * callback. Every request is a POST whose body is the RequestConfig. The field code and any
 * partner, merchant or id codes are placed in the path. The grouped operations return
 * AggregateGroupedSumResult and accept the optional groupBy, calendarInterval and order query
 * parameters. The plain sums return AggregateSumResult and send no query parameters.
 */
public class SumApi {
    /**
     * Every request made by this instance is escaped, built and executed through this client. The
     * field is read afresh on each call, so setApiClient affects only the requests started after
     * it.
     */
    private ApiClient localVarApiClient;

    /**
     * Takes the client Configuration holds as its default at construction time. Replacing that
     * default afterwards does not change this instance.
     */
    public SumApi() {
        this(Configuration.getDefaultApiClient());
    }

    /**
     * The client is stored as given, with no null check. With a null client, the first call whose
     * required arguments are all present fails with NullPointerException at the first
     * escapeString.
     */
    public SumApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Build call for getGrSumField: gets the grouped sum of all transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getGrSumFieldCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // The search criteria travel as the request body, which is why a read-only sum is sent as
        // POST rather than GET. This public builder does no checks of its own. A null field throws
        // NullPointerException from field.toString() rather than ApiException, so a caller that
        // uses the builder directly must check its arguments first. The braces in the placeholder
        // are escaped because replaceAll reads its first argument as a regular expression, in
        // which '{' is a metacharacter. The field value goes through the client's escapeString
        // before it replaces the placeholder.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/sum/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        // The collection, cookie and form containers stay empty for every operation in this class.
        // They are created only because buildCall takes all of them, and the request content comes
        // from postBody alone.
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Each optional parameter is added only when it is non-null, so null leaves the parameter
        // off the URL entirely. When present, the parameters appear in the order groupBy,
        // calendarInterval, order.
        if (groupBy != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));

        // The Java argument is named interval, but it is sent under the query name
        // calendarInterval. Renaming the string changes what the server receives, even though the
        // Java signature stays the same.
        if (interval != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));

        // Order is a model type rather than a String, so its text form in the query comes from
        // parameterToPair.
        if (order != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("order", order));

        final String[] localVarAccepts = {
            "application/json"
        };
        // If selectHeaderAccept yields null, the Accept header is left out rather than sent empty.
        final String localVarAccept = localVarApiClient.selectHeaderAccept(localVarAccepts);
        if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

        final String[] localVarContentTypes = {
            "application/json"
        };
        final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
        // Unlike Accept, Content-Type is put into the map without a null check, because every
        // request here carries the JSON-serialized RequestConfig as its body.
        localVarHeaderParams.put("Content-Type", localVarContentType);

        // The request is authenticated under the ApiKeyAuth name; this is the only scheme listed
        // for any operation in this class.
        String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
        // Nothing is sent yet. The returned Call still has to be run, either by execute or
        // executeAsync or directly by the caller.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Required arguments are checked in the order field, then requestConfig, so when both are null
     * the message names field. No request is built until both checks pass. Only null is rejected:
     * an empty or blank field string passes this check. The optional groupBy, interval and order
     * arguments are not checked at all.
     */
    @SuppressWarnings("rawtypes")
    private Call getGrSumFieldValidateBeforeCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGrSumField(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGrSumField(Async)");
        }

        // Both required arguments are known to be non-null at this point, so the
        // NullPointerException paths in the builder cannot be reached through this route.
        Call call = getGrSumFieldCall(field, requestConfig, groupBy, interval, order, _callback);
        return call;

    }

    /**
     * Gets the grouped sum of all transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return AggregateGroupedSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateGroupedSumResult getGrSumField(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Returns only the deserialized body, and the rest of the ApiResponse is discarded. Use
        // getGrSumFieldWithHttpInfo when more than the data is needed.
        ApiResponse<AggregateGroupedSumResult> resp = getGrSumFieldWithHttpInfo(field, requestConfig, groupBy, interval, order);
        return resp.getData();
    }

    /**
     * Gets the grouped sum of all transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return ApiResponse&lt;AggregateGroupedSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateGroupedSumResult> getGrSumFieldWithHttpInfo(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Passes a null callback because the blocking path reports no progress. A missing required
        // argument throws here, before any request is built.
        Call call = getGrSumFieldValidateBeforeCall(field, requestConfig, groupBy, interval, order, null);
        // TypeToken is subclassed anonymously so that Gson can see the full generic type at run
        // time. That type tells execute what to deserialize the body into.
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the grouped sum of all transactions (asynchronously)
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getGrSumFieldAsync(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedSumResult> _callback) throws ApiException {

        // Validation runs before anything is queued. A missing required argument therefore throws
        // ApiException straight to the caller, and _callback is not invoked for that failure.
        Call call = getGrSumFieldValidateBeforeCall(field, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        // The request is handed over for asynchronous execution, and its result or failure is
        // delivered through _callback rather than returned.
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        // The same Call is returned so that the caller can cancel it through the OkHttp Call API.
        return call;
    }
    /**
     * Build call for getGrSumFieldForPayouts: gets the grouped sum of all payout transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getGrSumFieldForPayoutsCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // Same request shape as getGrSumFieldCall; only the fixed payouts segment before {field}
        // differs. A null field throws NullPointerException here rather than ApiException, because
        // this public builder does not validate.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/sum/payouts/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Optional query parameters are added only when non-null, in the same order and under the
        // same names as the unfiltered grouped sum, including calendarInterval for interval.
        if (groupBy != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));

        if (interval != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));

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
        // Builds the POST but does not send it; the caller or one of the execute paths runs it.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks field first and then requestConfig, and throws ApiException naming the first null
     * one. Empty strings pass, and the optional arguments are not checked.
     */
    @SuppressWarnings("rawtypes")
    private Call getGrSumFieldForPayoutsValidateBeforeCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGrSumFieldForPayouts(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGrSumFieldForPayouts(Async)");
        }

        Call call = getGrSumFieldForPayoutsCall(field, requestConfig, groupBy, interval, order, _callback);
        return call;

    }

    /**
     * Gets the grouped sum of all payout transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return AggregateGroupedSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateGroupedSumResult getGrSumFieldForPayouts(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Returns only the data of getGrSumFieldForPayoutsWithHttpInfo and discards the rest of
        // the ApiResponse.
        ApiResponse<AggregateGroupedSumResult> resp = getGrSumFieldForPayoutsWithHttpInfo(field, requestConfig, groupBy, interval, order);
        return resp.getData();
    }

    /**
     * Gets the grouped sum of all payout transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return ApiResponse&lt;AggregateGroupedSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateGroupedSumResult> getGrSumFieldForPayoutsWithHttpInfo(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Uses a null callback because the blocking path reports no progress. The body is
        // deserialized as AggregateGroupedSumResult, the same type as the unfiltered grouped sum.
        Call call = getGrSumFieldForPayoutsValidateBeforeCall(field, requestConfig, groupBy, interval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the grouped sum of all payout transactions (asynchronously)
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getGrSumFieldForPayoutsAsync(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedSumResult> _callback) throws ApiException {

        // A null field or requestConfig throws ApiException here, before anything is queued, so
        // _callback never sees that failure.
        Call call = getGrSumFieldForPayoutsValidateBeforeCall(field, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getGrSumFieldForRefsAndRevs: gets the grouped sum of all reversal and refund transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getGrSumFieldForRefsAndRevsCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // Same request shape as getGrSumFieldCall, with the fixed refundsandreversals segment
        // before {field}. Calling this builder directly with a null field throws
        // NullPointerException, because only the ValidateBeforeCall route checks for null.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/aggregate/group/sum/refundsandreversals/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Each optional parameter is sent only when non-null; null omits it from the query string.
        if (groupBy != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));

        if (interval != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Rejects a null field before a null requestConfig, so the message names field when both are
     * missing. No other validation is done.
     */
    @SuppressWarnings("rawtypes")
    private Call getGrSumFieldForRefsAndRevsValidateBeforeCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getGrSumFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getGrSumFieldForRefsAndRevs(Async)");
        }

        Call call = getGrSumFieldForRefsAndRevsCall(field, requestConfig, groupBy, interval, order, _callback);
        return call;

    }

    /**
     * Gets the grouped sum of all reversal and refund transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return AggregateGroupedSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateGroupedSumResult getGrSumFieldForRefsAndRevs(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Returns only the deserialized body; use the WithHttpInfo form when the rest of the
        // ApiResponse is needed.
        ApiResponse<AggregateGroupedSumResult> resp = getGrSumFieldForRefsAndRevsWithHttpInfo(field, requestConfig, groupBy, interval, order);
        return resp.getData();
    }

    /**
     * Gets the grouped sum of all reversal and refund transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return ApiResponse&lt;AggregateGroupedSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateGroupedSumResult> getGrSumFieldForRefsAndRevsWithHttpInfo(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Builds through validation with no progress callback and executes with
        // AggregateGroupedSumResult as the target type.
        Call call = getGrSumFieldForRefsAndRevsValidateBeforeCall(field, requestConfig, groupBy, interval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the grouped sum of all reversal and refund transactions (asynchronously)
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getGrSumFieldForRefsAndRevsAsync(String field, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedSumResult> _callback) throws ApiException {

        // Missing required arguments throw synchronously here, and _callback is reached only once
        // the request has been queued.
        Call call = getGrSumFieldForRefsAndRevsValidateBeforeCall(field, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGrSumFieldForAdmin: gets the grouped sum of all transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getMrchtGrSumFieldForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // In the path the partner code comes before the merchant code, but the arguments are
        // ordered merchant first and partner second. Swapping them still yields a well-formed URL
        // that addresses a different pair, so the argument order has to be kept by callers. The
        // placeholders are replaced one at a time, field first, and each value is escaped before
        // it is substituted. A null in any of the three codes throws NullPointerException here,
        // because this builder skips validation.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/sum/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // The grouped query parameters are added exactly as in the unscoped grouped sum. Only the
        // partner and merchant segments in the path differ.
        if (groupBy != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));

        if (interval != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));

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
        // Returns an unsent Call addressed to the given partner and merchant.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks field, merchantIdAlpha, partnerIdAlpha and requestConfig in that order, and throws
     * ApiException naming the first null one. Note that the merchant code is checked before the
     * partner code, although the partner code comes first in the path.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtGrSumFieldForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGrSumFieldForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGrSumFieldForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGrSumFieldForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGrSumFieldForAdmin(Async)");
        }

        // All four required values are non-null here, so none of the toString() calls in the
        // builder can throw.
        Call call = getMrchtGrSumFieldForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        return call;

    }

    /**
     * Gets the grouped sum of all transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return AggregateGroupedSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateGroupedSumResult getMrchtGrSumFieldForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Returns only the data from getMrchtGrSumFieldForAdminWithHttpInfo; the rest of the
        // ApiResponse is dropped.
        ApiResponse<AggregateGroupedSumResult> resp = getMrchtGrSumFieldForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order);
        return resp.getData();
    }

    /**
     * Gets the grouped sum of all transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return ApiResponse&lt;AggregateGroupedSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateGroupedSumResult> getMrchtGrSumFieldForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Passes the merchant and partner codes through unchanged in the same argument order, so a
        // swap made by the caller is carried into the URL.
        Call call = getMrchtGrSumFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the grouped sum of all transactions for the specified merchant of the specified partner (asynchronously)
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getMrchtGrSumFieldForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedSumResult> _callback) throws ApiException {

        // Validation failures surface as ApiException from this method, not through _callback.
        Call call = getMrchtGrSumFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGrSumFieldForPayoutsForAdmin: gets the grouped sum of all payout transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getMrchtGrSumFieldForPayoutsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // Same path layout as getMrchtGrSumFieldForAdminCall, with the partner code first and then
        // the merchant code, plus a fixed payouts segment before {field}. The
        // merchant-then-partner argument order has to be respected, and a null in any path
        // argument throws NullPointerException here.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/sum/payouts/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Optional query parameters are added only when non-null, in the order groupBy,
        // calendarInterval, order.
        if (groupBy != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));

        if (interval != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * The checks run field, merchantIdAlpha, partnerIdAlpha, requestConfig; the first null one is
     * reported, and later ones are not examined.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtGrSumFieldForPayoutsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGrSumFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGrSumFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGrSumFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGrSumFieldForPayoutsForAdmin(Async)");
        }

        // Validation has passed, so the builder's toString() calls are safe from null here.
        Call call = getMrchtGrSumFieldForPayoutsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        return call;

    }

    /**
     * Gets the grouped sum of all payout transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return AggregateGroupedSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateGroupedSumResult getMrchtGrSumFieldForPayoutsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Discards everything in the ApiResponse but its data.
        ApiResponse<AggregateGroupedSumResult> resp = getMrchtGrSumFieldForPayoutsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order);
        return resp.getData();
    }

    /**
     * Gets the grouped sum of all payout transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return ApiResponse&lt;AggregateGroupedSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateGroupedSumResult> getMrchtGrSumFieldForPayoutsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Executes without a progress callback and deserializes into AggregateGroupedSumResult.
        Call call = getMrchtGrSumFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the grouped sum of all payout transactions for the specified merchant of the specified partner (asynchronously)
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getMrchtGrSumFieldForPayoutsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedSumResult> _callback) throws ApiException {

        // A missing required argument throws before the request is queued, so _callback does not
        // run for it.
        Call call = getMrchtGrSumFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtGrSumFieldForRefsAndRevsForAdmin: gets the grouped sum of all reversal and refund transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getMrchtGrSumFieldForRefsAndRevsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // Partner code, then merchant code, then the refundsandreversals segment, then the field
        // code. The arguments arrive as field, merchantIdAlpha, partnerIdAlpha, so the argument
        // order does not follow the path order. Calling this builder directly with a null code
        // throws NullPointerException.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/sum/refundsandreversals/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Null optional arguments are simply left out of the query string.
        if (groupBy != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));

        if (interval != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Reports the first null among field, merchantIdAlpha, partnerIdAlpha and requestConfig,
     * checked in that order.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtGrSumFieldForRefsAndRevsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtGrSumFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGrSumFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGrSumFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGrSumFieldForRefsAndRevsForAdmin(Async)");
        }

        // All required values are present here, so the builder cannot fail on null.
        Call call = getMrchtGrSumFieldForRefsAndRevsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        return call;

    }

    /**
     * Gets the grouped sum of all reversal and refund transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return AggregateGroupedSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateGroupedSumResult getMrchtGrSumFieldForRefsAndRevsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Returns only the body; the WithHttpInfo form keeps the full ApiResponse.
        ApiResponse<AggregateGroupedSumResult> resp = getMrchtGrSumFieldForRefsAndRevsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order);
        return resp.getData();
    }

    /**
     * Gets the grouped sum of all reversal and refund transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return ApiResponse&lt;AggregateGroupedSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateGroupedSumResult> getMrchtGrSumFieldForRefsAndRevsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // No progress callback is used on the blocking path; the target type is
        // AggregateGroupedSumResult.
        Call call = getMrchtGrSumFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the grouped sum of all reversal and refund transactions for the specified merchant of the specified partner (asynchronously)
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getMrchtGrSumFieldForRefsAndRevsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedSumResult> _callback) throws ApiException {

        // Validation throws synchronously here, before anything is queued.
        Call call = getMrchtGrSumFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtSumFieldForAdmin: gets the sum of all transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getMrchtSumFieldForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // The non-grouped form for a partner and merchant: the path has the partner code before
        // the merchant code, while the arguments list the merchant first. No groupBy, interval or
        // order can be given, and the result type is AggregateSumResult. A null path argument
        // throws NullPointerException in this builder.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/sum/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // The query list stays empty for plain sums, so the URL carries no query string from this
        // method.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks field, merchantIdAlpha, partnerIdAlpha and requestConfig in that order, and throws
     * ApiException for the first null one.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtSumFieldForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtSumFieldForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtSumFieldForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtSumFieldForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtSumFieldForAdmin(Async)");
        }

        // Every required value is non-null from here on.
        Call call = getMrchtSumFieldForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Gets the sum of all transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return AggregateSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateSumResult getMrchtSumFieldForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Returns only the AggregateSumResult, with the rest of the ApiResponse dropped.
        ApiResponse<AggregateSumResult> resp = getMrchtSumFieldForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig);
        return resp.getData();
    }

    /**
     * Gets the sum of all transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return ApiResponse&lt;AggregateSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateSumResult> getMrchtSumFieldForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Uses a null callback and deserializes into AggregateSumResult, not the grouped result
        // type.
        Call call = getMrchtSumFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the sum of all transactions for the specified merchant of the specified partner (asynchronously)
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getMrchtSumFieldForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<AggregateSumResult> _callback) throws ApiException {

        // A missing required argument throws here, and _callback is not called for it.
        Call call = getMrchtSumFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtSumFieldForPayoutsForAdmin: gets the sum of all payout transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getMrchtSumFieldForPayoutsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Plain payout sum for a partner and merchant: the partner code, then the merchant code,
        // then the payouts segment, then the field code. No query parameters are sent. A direct
        // call with a null code throws NullPointerException.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/sum/payouts/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // The query list is passed to buildCall empty.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * The first null among field, merchantIdAlpha, partnerIdAlpha and requestConfig, checked in
     * that order, is named in the ApiException.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtSumFieldForPayoutsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtSumFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtSumFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtSumFieldForPayoutsForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtSumFieldForPayoutsForAdmin(Async)");
        }

        // Validation has passed, so none of the builder's toString() calls can throw.
        Call call = getMrchtSumFieldForPayoutsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Gets the sum of all payout transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return AggregateSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateSumResult getMrchtSumFieldForPayoutsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Keeps the data and drops the rest of the ApiResponse.
        ApiResponse<AggregateSumResult> resp = getMrchtSumFieldForPayoutsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig);
        return resp.getData();
    }

    /**
     * Gets the sum of all payout transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return ApiResponse&lt;AggregateSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateSumResult> getMrchtSumFieldForPayoutsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Executes without a progress callback, with AggregateSumResult as the target type.
        Call call = getMrchtSumFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the sum of all payout transactions for the specified merchant of the specified partner (asynchronously)
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getMrchtSumFieldForPayoutsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<AggregateSumResult> _callback) throws ApiException {

        // Validation errors throw synchronously, before the request is queued.
        Call call = getMrchtSumFieldForPayoutsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getMrchtSumFieldForRefsAndRevsForAdmin: gets the sum of all reversal and refund transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getMrchtSumFieldForRefsAndRevsForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Plain refunds-and-reversals sum for a partner and merchant, with the partner code first
        // in the path and the merchant code second. The arguments arrive in the opposite order,
        // with the merchant code first. No query parameters are added, and a null path argument
        // throws NullPointerException here.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/sum/refundsandreversals/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

        // Stays empty because this sum takes no query options.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks field, merchantIdAlpha, partnerIdAlpha, requestConfig in that order; only null is
     * rejected.
     */
    @SuppressWarnings("rawtypes")
    private Call getMrchtSumFieldForRefsAndRevsForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getMrchtSumFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'merchantIdAlpha' is set
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtSumFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'partnerIdAlpha' is set
        if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtSumFieldForRefsAndRevsForAdmin(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtSumFieldForRefsAndRevsForAdmin(Async)");
        }

        // All four required values are present here.
        Call call = getMrchtSumFieldForRefsAndRevsForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Gets the sum of all reversal and refund transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return AggregateSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateSumResult getMrchtSumFieldForRefsAndRevsForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Returns only the data.
        ApiResponse<AggregateSumResult> resp = getMrchtSumFieldForRefsAndRevsForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig);
        return resp.getData();
    }

    /**
     * Gets the sum of all reversal and refund transactions for the specified merchant of the specified partner
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return ApiResponse&lt;AggregateSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateSumResult> getMrchtSumFieldForRefsAndRevsForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        // Blocking path with no progress callback; the body is read as AggregateSumResult.
        Call call = getMrchtSumFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the sum of all reversal and refund transactions for the specified merchant of the specified partner (asynchronously)
     * @param field Field code to sum (required)
     * @param merchantIdAlpha The merchant identification alpha code (required)
     * @param partnerIdAlpha The partner identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getMrchtSumFieldForRefsAndRevsForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<AggregateSumResult> _callback) throws ApiException {

        // Throws ApiException for a missing required argument before queuing, without calling
        // _callback.
        Call call = getMrchtSumFieldForRefsAndRevsForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGrSumField: gets the grouped sum of all transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getPrtnOrMrchtGrSumFieldCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // A single id_alpha code fills the path whether it identifies a partner or a merchant; the
        // path is the same for both, so nothing here tells them apart. A null field or idAlpha
        // throws NullPointerException from toString(), because this public builder does not
        // validate.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/sum/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Optional query parameters are added only when non-null, in the order groupBy,
        // calendarInterval, order.
        if (groupBy != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));

        if (interval != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks field, idAlpha and requestConfig in that order, and names the first null one in the
     * ApiException. An empty idAlpha passes.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtGrSumFieldValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGrSumField(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGrSumField(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGrSumField(Async)");
        }

        // All three required values are non-null here.
        Call call = getPrtnOrMrchtGrSumFieldCall(field, idAlpha, requestConfig, groupBy, interval, order, _callback);
        return call;

    }

    /**
     * Gets the grouped sum of all transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return AggregateGroupedSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateGroupedSumResult getPrtnOrMrchtGrSumField(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Returns only the deserialized AggregateGroupedSumResult.
        ApiResponse<AggregateGroupedSumResult> resp = getPrtnOrMrchtGrSumFieldWithHttpInfo(field, idAlpha, requestConfig, groupBy, interval, order);
        return resp.getData();
    }

    /**
     * Gets the grouped sum of all transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return ApiResponse&lt;AggregateGroupedSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateGroupedSumResult> getPrtnOrMrchtGrSumFieldWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // No progress callback is used; the target type is AggregateGroupedSumResult.
        Call call = getPrtnOrMrchtGrSumFieldValidateBeforeCall(field, idAlpha, requestConfig, groupBy, interval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the grouped sum of all transactions for a partner or a merchant (asynchronously)
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getPrtnOrMrchtGrSumFieldAsync(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedSumResult> _callback) throws ApiException {

        // A missing required argument throws here, so _callback sees only failures that happen
        // after queuing.
        Call call = getPrtnOrMrchtGrSumFieldValidateBeforeCall(field, idAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGrSumFieldForPayouts: gets the grouped sum of all payout transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getPrtnOrMrchtGrSumFieldForPayoutsCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // Same id_alpha path as getPrtnOrMrchtGrSumFieldCall, plus a fixed payouts segment before
        // {field}. A null field or idAlpha throws NullPointerException, because this builder does
        // not validate.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/sum/payouts/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Null optional arguments are omitted from the query string.
        if (groupBy != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));

        if (interval != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * The first null among field, idAlpha and requestConfig, checked in that order, is reported.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtGrSumFieldForPayoutsValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGrSumFieldForPayouts(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGrSumFieldForPayouts(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGrSumFieldForPayouts(Async)");
        }

        // The builder cannot fail on null from this route.
        Call call = getPrtnOrMrchtGrSumFieldForPayoutsCall(field, idAlpha, requestConfig, groupBy, interval, order, _callback);
        return call;

    }

    /**
     * Gets the grouped sum of all payout transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return AggregateGroupedSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateGroupedSumResult getPrtnOrMrchtGrSumFieldForPayouts(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Drops everything in the ApiResponse but its data.
        ApiResponse<AggregateGroupedSumResult> resp = getPrtnOrMrchtGrSumFieldForPayoutsWithHttpInfo(field, idAlpha, requestConfig, groupBy, interval, order);
        return resp.getData();
    }

    /**
     * Gets the grouped sum of all payout transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return ApiResponse&lt;AggregateGroupedSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateGroupedSumResult> getPrtnOrMrchtGrSumFieldForPayoutsWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Executes without a progress callback and deserializes as AggregateGroupedSumResult.
        Call call = getPrtnOrMrchtGrSumFieldForPayoutsValidateBeforeCall(field, idAlpha, requestConfig, groupBy, interval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the grouped sum of all payout transactions for a partner or a merchant (asynchronously)
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getPrtnOrMrchtGrSumFieldForPayoutsAsync(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedSumResult> _callback) throws ApiException {

        // Validation throws synchronously, before anything is queued.
        Call call = getPrtnOrMrchtGrSumFieldForPayoutsValidateBeforeCall(field, idAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtGrSumFieldForRefsAndRevs: gets the grouped sum of all reversal and refund transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getPrtnOrMrchtGrSumFieldForRefsAndRevsCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {
        // The id_alpha code, then the refundsandreversals segment, then the field code. The path
        // is the same for a partner code and a merchant code. Calling this builder directly with a
        // null field or idAlpha throws NullPointerException.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/group/sum/refundsandreversals/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

        // Each optional parameter is sent only when non-null.
        if (groupBy != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("groupBy", groupBy));

        if (interval != null)
        localVarQueryParams.addAll(localVarApiClient.parameterToPair("calendarInterval", interval));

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks field, idAlpha and requestConfig in that order; only null is rejected.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtGrSumFieldForRefsAndRevsValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGrSumFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGrSumFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGrSumFieldForRefsAndRevs(Async)");
        }

        // All required values are present here.
        Call call = getPrtnOrMrchtGrSumFieldForRefsAndRevsCall(field, idAlpha, requestConfig, groupBy, interval, order, _callback);
        return call;

    }

    /**
     * Gets the grouped sum of all reversal and refund transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return AggregateGroupedSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateGroupedSumResult getPrtnOrMrchtGrSumFieldForRefsAndRevs(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Returns only the data.
        ApiResponse<AggregateGroupedSumResult> resp = getPrtnOrMrchtGrSumFieldForRefsAndRevsWithHttpInfo(field, idAlpha, requestConfig, groupBy, interval, order);
        return resp.getData();
    }

    /**
     * Gets the grouped sum of all reversal and refund transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @return ApiResponse&lt;AggregateGroupedSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateGroupedSumResult> getPrtnOrMrchtGrSumFieldForRefsAndRevsWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order) throws ApiException {
        // Blocking path with a null callback; the target type is AggregateGroupedSumResult.
        Call call = getPrtnOrMrchtGrSumFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, requestConfig, groupBy, interval, order, null);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the grouped sum of all reversal and refund transactions for a partner or a merchant (asynchronously)
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param groupBy The grouping fields
     * @param interval The calendar interval
     * @param order Order of results
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getPrtnOrMrchtGrSumFieldForRefsAndRevsAsync(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval interval, Order order, final ApiCallback<AggregateGroupedSumResult> _callback) throws ApiException {

        // A missing required argument throws ApiException here, and _callback is not called for
        // it.
        Call call = getPrtnOrMrchtGrSumFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, requestConfig, groupBy, interval, order, _callback);
        Type localVarReturnType = new TypeToken<AggregateGroupedSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtSumField: gets the sum of all transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getPrtnOrMrchtSumFieldCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Plain sum for one id_alpha code. It takes no groupBy, interval or order, and the result
        // type is AggregateSumResult. A null field or idAlpha throws NullPointerException in this
        // builder.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/sum/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // The query list stays empty for plain sums.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Names the first null among field, idAlpha and requestConfig, checked in that order.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtSumFieldValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtSumField(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtSumField(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtSumField(Async)");
        }

        // Every required value is non-null from here on.
        Call call = getPrtnOrMrchtSumFieldCall(field, idAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Gets the sum of all transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return AggregateSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateSumResult getPrtnOrMrchtSumField(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Returns only the AggregateSumResult.
        ApiResponse<AggregateSumResult> resp = getPrtnOrMrchtSumFieldWithHttpInfo(field, idAlpha, requestConfig);
        return resp.getData();
    }

    /**
     * Gets the sum of all transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return ApiResponse&lt;AggregateSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateSumResult> getPrtnOrMrchtSumFieldWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Uses no progress callback; the body is read as AggregateSumResult.
        Call call = getPrtnOrMrchtSumFieldValidateBeforeCall(field, idAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the sum of all transactions for a partner or a merchant (asynchronously)
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getPrtnOrMrchtSumFieldAsync(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback<AggregateSumResult> _callback) throws ApiException {

        // Validation errors throw before queuing, without reaching _callback.
        Call call = getPrtnOrMrchtSumFieldValidateBeforeCall(field, idAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtSumFieldForPayouts: gets the sum of all payout transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getPrtnOrMrchtSumFieldForPayoutsCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Plain payout sum for one id_alpha code, with the payouts segment placed between the
        // aggregate path and {field}. No query parameters are sent, and a null path argument
        // throws NullPointerException here.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/sum/payouts/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // Passed to buildCall empty.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks field, idAlpha, requestConfig in that order and stops at the first null.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtSumFieldForPayoutsValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtSumFieldForPayouts(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtSumFieldForPayouts(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtSumFieldForPayouts(Async)");
        }

        // The required values are all present here.
        Call call = getPrtnOrMrchtSumFieldForPayoutsCall(field, idAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Gets the sum of all payout transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return AggregateSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateSumResult getPrtnOrMrchtSumFieldForPayouts(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Keeps only the data of the ApiResponse.
        ApiResponse<AggregateSumResult> resp = getPrtnOrMrchtSumFieldForPayoutsWithHttpInfo(field, idAlpha, requestConfig);
        return resp.getData();
    }

    /**
     * Gets the sum of all payout transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return ApiResponse&lt;AggregateSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateSumResult> getPrtnOrMrchtSumFieldForPayoutsWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Executes without a progress callback into AggregateSumResult.
        Call call = getPrtnOrMrchtSumFieldForPayoutsValidateBeforeCall(field, idAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the sum of all payout transactions for a partner or a merchant (asynchronously)
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getPrtnOrMrchtSumFieldForPayoutsAsync(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback<AggregateSumResult> _callback) throws ApiException {

        // A missing required argument throws synchronously here.
        Call call = getPrtnOrMrchtSumFieldForPayoutsValidateBeforeCall(field, idAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getPrtnOrMrchtSumFieldForRefsAndRevs: gets the sum of all reversal and refund transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getPrtnOrMrchtSumFieldForRefsAndRevsCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Plain refunds-and-reversals sum for one id_alpha code. No query parameters are added,
        // and a direct call with a null field or idAlpha throws NullPointerException.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/{id_alpha}/aggregate/sum/refundsandreversals/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

        // Stays empty because this sum has no query options.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * The first null among field, idAlpha and requestConfig, checked in that order, is named in
     * the ApiException.
     */
    @SuppressWarnings("rawtypes")
    private Call getPrtnOrMrchtSumFieldForRefsAndRevsValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtSumFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'idAlpha' is set
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtSumFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtSumFieldForRefsAndRevs(Async)");
        }

        // The builder cannot fail on null from this route.
        Call call = getPrtnOrMrchtSumFieldForRefsAndRevsCall(field, idAlpha, requestConfig, _callback);
        return call;

    }

    /**
     * Gets the sum of all reversal and refund transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return AggregateSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateSumResult getPrtnOrMrchtSumFieldForRefsAndRevs(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Returns only the data.
        ApiResponse<AggregateSumResult> resp = getPrtnOrMrchtSumFieldForRefsAndRevsWithHttpInfo(field, idAlpha, requestConfig);
        return resp.getData();
    }

    /**
     * Gets the sum of all reversal and refund transactions for a partner or a merchant
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @return ApiResponse&lt;AggregateSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateSumResult> getPrtnOrMrchtSumFieldForRefsAndRevsWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
        // Blocking path with a null callback; the target type is AggregateSumResult.
        Call call = getPrtnOrMrchtSumFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the sum of all reversal and refund transactions for a partner or a merchant (asynchronously)
     * @param field Field code to sum (required)
     * @param idAlpha The partner or merchant identification alpha code (required)
     * @param requestConfig The search criteria (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getPrtnOrMrchtSumFieldForRefsAndRevsAsync(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback<AggregateSumResult> _callback) throws ApiException {

        // Throws ApiException for a missing required argument before queuing.
        Call call = getPrtnOrMrchtSumFieldForRefsAndRevsValidateBeforeCall(field, idAlpha, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getSumField: gets the sum of all transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getSumFieldCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Unscoped plain sum, with only the field code in the path and no query parameters. A null
        // field throws NullPointerException here rather than ApiException.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/aggregate/sum/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        // The query list stays empty.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks field first and then requestConfig; only null is rejected.
     */
    @SuppressWarnings("rawtypes")
    private Call getSumFieldValidateBeforeCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getSumField(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getSumField(Async)");
        }

        // Both required values are non-null here.
        Call call = getSumFieldCall(field, requestConfig, _callback);
        return call;

    }

    /**
     * Gets the sum of all transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @return AggregateSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateSumResult getSumField(String field, RequestConfig requestConfig) throws ApiException {
        // Returns only the AggregateSumResult.
        ApiResponse<AggregateSumResult> resp = getSumFieldWithHttpInfo(field, requestConfig);
        return resp.getData();
    }

    /**
     * Gets the sum of all transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @return ApiResponse&lt;AggregateSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateSumResult> getSumFieldWithHttpInfo(String field, RequestConfig requestConfig) throws ApiException {
        // Uses no progress callback; the body is deserialized as AggregateSumResult.
        Call call = getSumFieldValidateBeforeCall(field, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the sum of all transactions (asynchronously)
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getSumFieldAsync(String field, RequestConfig requestConfig, final ApiCallback<AggregateSumResult> _callback) throws ApiException {

        // Validation failures throw here and never reach _callback.
        Call call = getSumFieldValidateBeforeCall(field, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getSumFieldForPayouts: gets the sum of all payout transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getSumFieldForPayoutsCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Unscoped payout sum: a fixed payouts segment precedes the field code, and no query
        // parameters are sent. A null field throws NullPointerException when this builder is
        // called directly.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/aggregate/sum/payouts/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        // Passed to buildCall empty.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Rejects a null field before a null requestConfig.
     */
    @SuppressWarnings("rawtypes")
    private Call getSumFieldForPayoutsValidateBeforeCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getSumFieldForPayouts(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getSumFieldForPayouts(Async)");
        }

        // Both required values are present here.
        Call call = getSumFieldForPayoutsCall(field, requestConfig, _callback);
        return call;

    }

    /**
     * Gets the sum of all payout transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @return AggregateSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateSumResult getSumFieldForPayouts(String field, RequestConfig requestConfig) throws ApiException {
        // Keeps only the data.
        ApiResponse<AggregateSumResult> resp = getSumFieldForPayoutsWithHttpInfo(field, requestConfig);
        return resp.getData();
    }

    /**
     * Gets the sum of all payout transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @return ApiResponse&lt;AggregateSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateSumResult> getSumFieldForPayoutsWithHttpInfo(String field, RequestConfig requestConfig) throws ApiException {
        // Executes with a null callback into AggregateSumResult.
        Call call = getSumFieldForPayoutsValidateBeforeCall(field, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the sum of all payout transactions (asynchronously)
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getSumFieldForPayoutsAsync(String field, RequestConfig requestConfig, final ApiCallback<AggregateSumResult> _callback) throws ApiException {

        // A missing required argument throws synchronously, before queuing.
        Call call = getSumFieldForPayoutsValidateBeforeCall(field, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }
    /**
     * Build call for getSumFieldForRefsAndRevs: gets the sum of all reversal and refund transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param _callback Callback for upload/download progress
     * @return Call to execute
     * @throws ApiException If fail to serialize the request body object
    */
    public Call getSumFieldForRefsAndRevsCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // Unscoped refunds-and-reversals sum: the refundsandreversals segment comes before the
        // field code, and no query parameters are sent. A null field throws NullPointerException
        // in this builder.
        Object postBody = requestConfig;
        // create path and map variables
        String localVarPath = "/transactions/aggregate/sum/refundsandreversals/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

        // The query list stays empty.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarCookieParams = new HashMap<String, String>();
        Map<String, Object> localVarFormParams = new HashMap<String, Object>();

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
        // Returns an unsent Call.
        return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, postBody, localVarHeaderParams, localVarCookieParams, localVarFormParams, localVarAuthNames, _callback);
    }

    /**
     * Checks field, then requestConfig; the first null one is named.
     */
    @SuppressWarnings("rawtypes")
    private Call getSumFieldForRefsAndRevsValidateBeforeCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

        // verify the required parameter 'field' is set
        if (field == null) {
            throw new ApiException("Missing the required parameter 'field' when calling getSumFieldForRefsAndRevs(Async)");
        }

        // verify the required parameter 'requestConfig' is set
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getSumFieldForRefsAndRevs(Async)");
        }

        // Both required values are non-null here.
        Call call = getSumFieldForRefsAndRevsCall(field, requestConfig, _callback);
        return call;

    }

    /**
     * Gets the sum of all reversal and refund transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @return AggregateSumResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public AggregateSumResult getSumFieldForRefsAndRevs(String field, RequestConfig requestConfig) throws ApiException {
        // Returns only the data.
        ApiResponse<AggregateSumResult> resp = getSumFieldForRefsAndRevsWithHttpInfo(field, requestConfig);
        return resp.getData();
    }

    /**
     * Gets the sum of all reversal and refund transactions
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @return ApiResponse&lt;AggregateSumResult&gt;
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
    */
    public ApiResponse<AggregateSumResult> getSumFieldForRefsAndRevsWithHttpInfo(String field, RequestConfig requestConfig) throws ApiException {
        // Blocking path with no progress callback; the target type is AggregateSumResult.
        Call call = getSumFieldForRefsAndRevsValidateBeforeCall(field, requestConfig, null);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        return localVarApiClient.execute(call, localVarReturnType);
    }

    /**
     * Gets the sum of all reversal and refund transactions (asynchronously)
     * @param field Field code to sum (required)
     * @param requestConfig The search criteria (required)
     * @param _callback The callback to be executed when the API call finishes
     * @return The request call
     * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
    public Call getSumFieldForRefsAndRevsAsync(String field, RequestConfig requestConfig, final ApiCallback<AggregateSumResult> _callback) throws ApiException {

        // Validation throws here, before the request is queued or _callback is involved.
        Call call = getSumFieldForRefsAndRevsValidateBeforeCall(field, requestConfig, _callback);
        Type localVarReturnType = new TypeToken<AggregateSumResult>(){}.getType();
        localVarApiClient.executeAsync(call, localVarReturnType, _callback);
        return call;
    }

    /**
     * Returns the client this instance uses, not a copy, so settings changed through it apply to
     * this instance's later requests.
     */
    public ApiClient getApiClient() {
        return localVarApiClient;
    }

    /**
     * Takes effect for requests started afterwards. No null check is made, so a null client makes
     * later calls fail with NullPointerException once their required arguments pass validation.
     */
    public void setApiClient(ApiClient localVarApiClient) {
        this.localVarApiClient = localVarApiClient;
    }
}
