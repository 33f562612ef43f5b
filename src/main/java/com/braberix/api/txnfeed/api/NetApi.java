package com.braberix.api.txnfeed.api;

import com.google.gson.reflect.TypeToken;
import com.braberix.api.txnfeed.client.ApiCallback;
import com.braberix.api.txnfeed.client.ApiClient;
import com.braberix.api.txnfeed.client.ApiException;
import com.braberix.api.txnfeed.client.ApiResponse;
import com.braberix.api.txnfeed.client.Configuration;
import com.braberix.api.txnfeed.client.Pair;
import com.braberix.api.txnfeed.model.AggregateGroupedNetResult;
import com.braberix.api.txnfeed.model.AggregateNetResult;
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
 * Each endpoint has five entry points. The *Call method builds the request. *ValidateBeforeCall
 * rejects missing required arguments first. The plain method returns only the body, *WithHttpInfo
 * returns the full response wrapper, and *Async runs with a callback. Every endpoint is sent as a
 * POST, carries requestConfig as its JSON body and uses the ApiKeyAuth scheme, whatever the method
 * name says.
 */
public class NetApi {
  /**
   * Every request builder reads this field, so replacing the client affects only calls built
   * afterwards. Calls already returned keep the client they were built with.
   */
  private ApiClient localVarApiClient;

  public NetApi() {
    // Uses the default client held by Configuration, so its base path and authentication settings
    // apply to every call made by this instance.
    this(Configuration.getDefaultApiClient());
  }

  public NetApi(ApiClient apiClient) {
    // The given client is stored as is and used for every subsequent request.
    this.localVarApiClient = apiClient;
  }

  public ApiClient getApiClient() {
    return localVarApiClient;
  }

  public void setApiClient(ApiClient apiClient) {
    // Takes effect for calls built after this point. Calls already built or enqueued are
    // unaffected.
    this.localVarApiClient = apiClient;
  }

  /**
   * Build call for getGrNetField
   * @param field  (required)
   * @param requestConfig  (required)
   * @param groupBy  (optional)
   * @param calendarInterval  (optional)
   * @param order  (optional)
   * @param _callback Callback for upload/download progress
   * @return Call to execute
   * @throws ApiException If fail to serialize the request body object
   */
  public Call getGrNetFieldCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

    // create path and map variables
    String localVarPath = "/transactions/aggregate/group/net/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

    // The collection, form and cookie containers stay empty for this endpoint. buildCall still
    // needs all of them.
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarFormParams = new HashMap<String, String>();
    Map<String, Object> localVarCookieParams = new HashMap<String, Object>();


    // Each optional parameter is added only when non-null, so a null leaves its key out of the
    // query entirely rather than sending an empty value. The parameters are added in the order
    // groupBy, calendarInterval, order.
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
    // Accept is set only when selectHeaderAccept returns a value; otherwise the header is left
    // out.
    if (localVarAccept != null) localVarHeaderParams.put("Accept", localVarAccept);

    final String[] localVarContentTypes = {
      "application/json"
    };
    final String localVarContentType = localVarApiClient.selectHeaderContentType(localVarContentTypes);
    // A content type is required here because the body is the JSON-serialized requestConfig.
    localVarHeaderParams.put("Content-Type", localVarContentType);

    // This name must match an authentication entry registered on the ApiClient, or the request is
    // sent without the key.
    String[] localVarAuthNames = new String[] { "ApiKeyAuth" };
    // POST rather than GET, because requestConfig has to travel as the request body. The _callback
    // passed here is only for upload and download progress, not for the result.
    return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
  }

  /**
   * Required arguments are checked in parameter order, so only the first missing one is reported.
   * This check must run before the builder, because the builder calls toString() on field and
   * would fail with a NullPointerException instead of an ApiException. Optional arguments are not
   * checked and may be null.
   */
  private Call getGrNetFieldValidateBeforeCall(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
    
    // verify the required parameter 'field' is set
    if (field == null) {
      throw new ApiException("Missing the required parameter 'field' when calling getGrNetField(Async)");
    }
    
    // verify the required parameter 'requestConfig' is set
    if (requestConfig == null) {
      throw new ApiException("Missing the required parameter 'requestConfig' when calling getGrNetField(Async)");
    }
    

    Call call = getGrNetFieldCall(field, requestConfig, groupBy, calendarInterval, order, _callback);
    return call;

  }

    /**
     * Get group net value for specific field.
     * This method allows you to get group net value for specific field.
     * @param field  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedNetResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
  public AggregateGroupedNetResult getGrNetField(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
    // Status code and headers are dropped. Use the WithHttpInfo variant when they are needed.
    ApiResponse<AggregateGroupedNetResult> localVarResp = getGrNetFieldWithHttpInfo(field, requestConfig, groupBy, calendarInterval, order);
    return localVarResp.getData();
  }

  /**
   * Get group net value for specific field.
   * This method allows you to get group net value for specific field.
   * @param field  (required)
   * @param requestConfig  (required)
   * @param groupBy  (optional)
   * @param calendarInterval  (optional)
   * @param order  (optional)
   * @return ApiResponse&lt;AggregateGroupedNetResult&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public ApiResponse<AggregateGroupedNetResult> getGrNetFieldWithHttpInfo(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
    // Synchronous execution passes no callback, so no progress is reported.
    Call call = getGrNetFieldValidateBeforeCall(field, requestConfig, groupBy, calendarInterval, order, null);
    // The Type tells the client which class to deserialize the JSON response body into. It must
    // match the generic parameter of the returned ApiResponse.
    Type localVarReturnType = new TypeToken<AggregateGroupedNetResult>(){}.getType();
    return localVarApiClient.execute(call, localVarReturnType);
  }

    /**
    * Get group net value for specific field. (asynchronously)
    * This method allows you to get group net value for specific field.
    * @param field  (required)
    * @param requestConfig  (required)
    * @param groupBy  (optional)
    * @param calendarInterval  (optional)
    * @param order  (optional)
    * @param _callback The callback to be executed when the API call finishes
    * @return The request call
    * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
  public Call getGrNetFieldAsync(String field, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedNetResult> _callback) throws ApiException {

    // Validation and request building run on the caller's thread. A missing required argument
    // therefore throws from this method, and the callback is never invoked.
    Call call = getGrNetFieldValidateBeforeCall(field, requestConfig, groupBy, calendarInterval, order, _callback);
    Type localVarReturnType = new TypeToken<AggregateGroupedNetResult>(){}.getType();
    // The returned Call is the same one handed to executeAsync, so the caller can cancel it
    // through OkHttp.
    localVarApiClient.executeAsync(call, localVarReturnType, _callback);
    return call;
  }
  /**
   * Build call for getMrchtGrNetFieldForAdmin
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
  public Call getMrchtGrNetFieldForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

    // create path and map variables
    String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/group/net/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarFormParams = new HashMap<String, String>();
    Map<String, Object> localVarCookieParams = new HashMap<String, Object>();


    // Optional query parameters follow the same rule as the other grouped endpoints: a null omits
    // the key.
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
    return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
  }

  /**
   * Checks run in the order field, merchantIdAlpha, partnerIdAlpha, requestConfig, and the first
   * null one is reported. Every one of these is dereferenced by the path builder, so skipping this
   * step turns a clear ApiException into a NullPointerException.
   */
  private Call getMrchtGrNetFieldForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
    
    // verify the required parameter 'field' is set
    if (field == null) {
      throw new ApiException("Missing the required parameter 'field' when calling getMrchtGrNetFieldForAdmin(Async)");
    }
    
    // verify the required parameter 'merchantIdAlpha' is set
    if (merchantIdAlpha == null) {
      throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtGrNetFieldForAdmin(Async)");
    }
    
    // verify the required parameter 'partnerIdAlpha' is set
    if (partnerIdAlpha == null) {
      throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtGrNetFieldForAdmin(Async)");
    }
    
    // verify the required parameter 'requestConfig' is set
    if (requestConfig == null) {
      throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtGrNetFieldForAdmin(Async)");
    }
    

    Call call = getMrchtGrNetFieldForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
    return call;

  }

    /**
     * Get merchant group net value for specific field as admin.
     * This method allows you to get group net value for specific field as admin.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedNetResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
  public AggregateGroupedNetResult getMrchtGrNetFieldForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
    ApiResponse<AggregateGroupedNetResult> localVarResp = getMrchtGrNetFieldForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order);
    return localVarResp.getData();
  }

  /**
   * Get merchant group net value for specific field as admin.
   * This method allows you to get group net value for specific field as admin.
   * @param field  (required)
   * @param merchantIdAlpha  (required)
   * @param partnerIdAlpha  (required)
   * @param requestConfig  (required)
   * @param groupBy  (optional)
   * @param calendarInterval  (optional)
   * @param order  (optional)
   * @return ApiResponse&lt;AggregateGroupedNetResult&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public ApiResponse<AggregateGroupedNetResult> getMrchtGrNetFieldForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
    // No callback is given, so the synchronous call reports no progress.
    Call call = getMrchtGrNetFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, null);
    Type localVarReturnType = new TypeToken<AggregateGroupedNetResult>(){}.getType();
    return localVarApiClient.execute(call, localVarReturnType);
  }

    /**
    * Get merchant group net value for specific field as admin. (asynchronously)
    * This method allows you to get group net value for specific field as admin.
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
  public Call getMrchtGrNetFieldForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedNetResult> _callback) throws ApiException {

    // Any ApiException from validation is thrown here before anything is enqueued. The same Call
    // is returned for cancellation.
    Call call = getMrchtGrNetFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
    Type localVarReturnType = new TypeToken<AggregateGroupedNetResult>(){}.getType();
    localVarApiClient.executeAsync(call, localVarReturnType, _callback);
    return call;
  }
  /**
   * Build call for getMrchtNetFieldForAdmin
   * @param field  (required)
   * @param merchantIdAlpha  (required)
   * @param partnerIdAlpha  (required)
   * @param requestConfig  (required)
   * @param _callback Callback for upload/download progress
   * @return Call to execute
   * @throws ApiException If fail to serialize the request body object
   */
  public Call getMrchtNetFieldForAdminCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

    // create path and map variables
    String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/aggregate/net/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "merchant_id_alpha" + "\\}", localVarApiClient.escapeString(merchantIdAlpha.toString()))
            .replaceAll("\\{" + "partner_id_alpha" + "\\}", localVarApiClient.escapeString(partnerIdAlpha.toString()));

    // This endpoint takes no query parameters, so the query list stays empty, unlike the grouped
    // variants.
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarFormParams = new HashMap<String, String>();
    Map<String, Object> localVarCookieParams = new HashMap<String, Object>();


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
    return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
  }

  /**
   * Same check order as the grouped admin variant. All three string arguments are dereferenced
   * when the path is built, so they must be checked before the builder runs.
   */
  private Call getMrchtNetFieldForAdminValidateBeforeCall(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
    
    // verify the required parameter 'field' is set
    if (field == null) {
      throw new ApiException("Missing the required parameter 'field' when calling getMrchtNetFieldForAdmin(Async)");
    }
    
    // verify the required parameter 'merchantIdAlpha' is set
    if (merchantIdAlpha == null) {
      throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtNetFieldForAdmin(Async)");
    }
    
    // verify the required parameter 'partnerIdAlpha' is set
    if (partnerIdAlpha == null) {
      throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtNetFieldForAdmin(Async)");
    }
    
    // verify the required parameter 'requestConfig' is set
    if (requestConfig == null) {
      throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtNetFieldForAdmin(Async)");
    }
    

    Call call = getMrchtNetFieldForAdminCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
    return call;

  }

    /**
     * Get merchant net value for specific field as admin.
     * This method allows you to get net value for specific field as admin.
     * @param field  (required)
     * @param merchantIdAlpha  (required)
     * @param partnerIdAlpha  (required)
     * @param requestConfig  (required)
     * @return AggregateNetResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
  public AggregateNetResult getMrchtNetFieldForAdmin(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
    ApiResponse<AggregateNetResult> localVarResp = getMrchtNetFieldForAdminWithHttpInfo(field, merchantIdAlpha, partnerIdAlpha, requestConfig);
    return localVarResp.getData();
  }

  /**
   * Get merchant net value for specific field as admin.
   * This method allows you to get net value for specific field as admin.
   * @param field  (required)
   * @param merchantIdAlpha  (required)
   * @param partnerIdAlpha  (required)
   * @param requestConfig  (required)
   * @return ApiResponse&lt;AggregateNetResult&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public ApiResponse<AggregateNetResult> getMrchtNetFieldForAdminWithHttpInfo(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
    Call call = getMrchtNetFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, null);
    // The response is read as AggregateNetResult here, not the grouped result type used by the
    // group endpoints.
    Type localVarReturnType = new TypeToken<AggregateNetResult>(){}.getType();
    return localVarApiClient.execute(call, localVarReturnType);
  }

    /**
    * Get merchant net value for specific field as admin. (asynchronously)
    * This method allows you to get net value for specific field as admin.
    * @param field  (required)
    * @param merchantIdAlpha  (required)
    * @param partnerIdAlpha  (required)
    * @param requestConfig  (required)
    * @param _callback The callback to be executed when the API call finishes
    * @return The request call
    * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
  public Call getMrchtNetFieldForAdminAsync(String field, String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<AggregateNetResult> _callback) throws ApiException {

    // Validation runs synchronously before enqueuing, so a missing required argument never reaches
    // the callback.
    Call call = getMrchtNetFieldForAdminValidateBeforeCall(field, merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
    Type localVarReturnType = new TypeToken<AggregateNetResult>(){}.getType();
    localVarApiClient.executeAsync(call, localVarReturnType, _callback);
    return call;
  }
  /**
   * Build call for getNetField
   * @param field  (required)
   * @param requestConfig  (required)
   * @param _callback Callback for upload/download progress
   * @return Call to execute
   * @throws ApiException If fail to serialize the request body object
   */
  public Call getNetFieldCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

    // create path and map variables
    String localVarPath = "/transactions/aggregate/net/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()));

    // No query parameters on this endpoint. Only the path and the body vary.
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarFormParams = new HashMap<String, String>();
    Map<String, Object> localVarCookieParams = new HashMap<String, Object>();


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
    return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
  }

  /**
   * Both arguments are required. field is dereferenced in the path and requestConfig becomes the
   * POST body.
   */
  private Call getNetFieldValidateBeforeCall(String field, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
    
    // verify the required parameter 'field' is set
    if (field == null) {
      throw new ApiException("Missing the required parameter 'field' when calling getNetField(Async)");
    }
    
    // verify the required parameter 'requestConfig' is set
    if (requestConfig == null) {
      throw new ApiException("Missing the required parameter 'requestConfig' when calling getNetField(Async)");
    }
    

    Call call = getNetFieldCall(field, requestConfig, _callback);
    return call;

  }

    /**
     * Get net value for specific field.
     * This method allows you to get net value for specific field.
     * @param field  (required)
     * @param requestConfig  (required)
     * @return AggregateNetResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
  public AggregateNetResult getNetField(String field, RequestConfig requestConfig) throws ApiException {
    ApiResponse<AggregateNetResult> localVarResp = getNetFieldWithHttpInfo(field, requestConfig);
    return localVarResp.getData();
  }

  /**
   * Get net value for specific field.
   * This method allows you to get net value for specific field.
   * @param field  (required)
   * @param requestConfig  (required)
   * @return ApiResponse&lt;AggregateNetResult&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public ApiResponse<AggregateNetResult> getNetFieldWithHttpInfo(String field, RequestConfig requestConfig) throws ApiException {
    Call call = getNetFieldValidateBeforeCall(field, requestConfig, null);
    Type localVarReturnType = new TypeToken<AggregateNetResult>(){}.getType();
    return localVarApiClient.execute(call, localVarReturnType);
  }

    /**
    * Get net value for specific field. (asynchronously)
    * This method allows you to get net value for specific field.
    * @param field  (required)
    * @param requestConfig  (required)
    * @param _callback The callback to be executed when the API call finishes
    * @return The request call
    * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
  public Call getNetFieldAsync(String field, RequestConfig requestConfig, final ApiCallback<AggregateNetResult> _callback) throws ApiException {

    // A missing field or requestConfig throws from this method. The callback runs only for
    // requests that were actually enqueued.
    Call call = getNetFieldValidateBeforeCall(field, requestConfig, _callback);
    Type localVarReturnType = new TypeToken<AggregateNetResult>(){}.getType();
    localVarApiClient.executeAsync(call, localVarReturnType, _callback);
    return call;
  }
  /**
   * Build call for getPrtnOrMrchtGrNetField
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
  public Call getPrtnOrMrchtGrNetFieldCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {

    // create path and map variables
    String localVarPath = "/transactions/{id_alpha}/aggregate/group/net/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarFormParams = new HashMap<String, String>();
    Map<String, Object> localVarCookieParams = new HashMap<String, Object>();


    // A null optional parameter adds no query key. A non-null one is appended in the order
    // groupBy, calendarInterval, order.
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
    return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
  }

  /**
   * Checks field, then idAlpha, then requestConfig. field and idAlpha are both dereferenced by the
   * path builder.
   */
  private Call getPrtnOrMrchtGrNetFieldValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback _callback) throws ApiException {
    
    // verify the required parameter 'field' is set
    if (field == null) {
      throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtGrNetField(Async)");
    }
    
    // verify the required parameter 'idAlpha' is set
    if (idAlpha == null) {
      throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtGrNetField(Async)");
    }
    
    // verify the required parameter 'requestConfig' is set
    if (requestConfig == null) {
      throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtGrNetField(Async)");
    }
    

    Call call = getPrtnOrMrchtGrNetFieldCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
    return call;

  }

    /**
     * Get group net value for specific field.
     * This method allows you to get group net value for specific field.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @param groupBy  (optional)
     * @param calendarInterval  (optional)
     * @param order  (optional)
     * @return AggregateGroupedNetResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
  public AggregateGroupedNetResult getPrtnOrMrchtGrNetField(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
    // Returns only the deserialized body of the grouped result.
    ApiResponse<AggregateGroupedNetResult> localVarResp = getPrtnOrMrchtGrNetFieldWithHttpInfo(field, idAlpha, requestConfig, groupBy, calendarInterval, order);
    return localVarResp.getData();
  }

  /**
   * Get group net value for specific field.
   * This method allows you to get group net value for specific field.
   * @param field  (required)
   * @param idAlpha  (required)
   * @param requestConfig  (required)
   * @param groupBy  (optional)
   * @param calendarInterval  (optional)
   * @param order  (optional)
   * @return ApiResponse&lt;AggregateGroupedNetResult&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public ApiResponse<AggregateGroupedNetResult> getPrtnOrMrchtGrNetFieldWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order) throws ApiException {
    Call call = getPrtnOrMrchtGrNetFieldValidateBeforeCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, null);
    Type localVarReturnType = new TypeToken<AggregateGroupedNetResult>(){}.getType();
    return localVarApiClient.execute(call, localVarReturnType);
  }

    /**
    * Get group net value for specific field. (asynchronously)
    * This method allows you to get group net value for specific field.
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
  public Call getPrtnOrMrchtGrNetFieldAsync(String field, String idAlpha, RequestConfig requestConfig, String groupBy, CalendarInterval calendarInterval, Order order, final ApiCallback<AggregateGroupedNetResult> _callback) throws ApiException {

    // Validation and building happen on the caller's thread, and the returned Call is the one
    // enqueued.
    Call call = getPrtnOrMrchtGrNetFieldValidateBeforeCall(field, idAlpha, requestConfig, groupBy, calendarInterval, order, _callback);
    Type localVarReturnType = new TypeToken<AggregateGroupedNetResult>(){}.getType();
    localVarApiClient.executeAsync(call, localVarReturnType, _callback);
    return call;
  }
  /**
   * Build call for getPrtnOrMrchtNetField
   * @param field  (required)
   * @param idAlpha  (required)
   * @param requestConfig  (required)
   * @param _callback Callback for upload/download progress
   * @return Call to execute
   * @throws ApiException If fail to serialize the request body object
   */
  public Call getPrtnOrMrchtNetFieldCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {

    // create path and map variables
    String localVarPath = "/transactions/{id_alpha}/aggregate/net/{field}"
            .replaceAll("\\{" + "field" + "\\}", localVarApiClient.escapeString(field.toString()))
            .replaceAll("\\{" + "id_alpha" + "\\}", localVarApiClient.escapeString(idAlpha.toString()));

    // No query parameters here. The path carries the single idAlpha segment and field.
    List<Pair> localVarQueryParams = new ArrayList<Pair>();
    List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
    Map<String, String> localVarHeaderParams = new HashMap<String, String>();
    Map<String, String> localVarFormParams = new HashMap<String, String>();
    Map<String, Object> localVarCookieParams = new HashMap<String, Object>();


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
    return localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarCookieParams, localVarAuthNames, _callback);
  }

  /**
   * Checks field, then idAlpha, then requestConfig, before the path builder dereferences them.
   */
  private Call getPrtnOrMrchtNetFieldValidateBeforeCall(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
    
    // verify the required parameter 'field' is set
    if (field == null) {
      throw new ApiException("Missing the required parameter 'field' when calling getPrtnOrMrchtNetField(Async)");
    }
    
    // verify the required parameter 'idAlpha' is set
    if (idAlpha == null) {
      throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtNetField(Async)");
    }
    
    // verify the required parameter 'requestConfig' is set
    if (requestConfig == null) {
      throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtNetField(Async)");
    }
    

    Call call = getPrtnOrMrchtNetFieldCall(field, idAlpha, requestConfig, _callback);
    return call;

  }

    /**
     * Get net value for specific field.
     * This method allows you to get net value for specific field.
     * @param field  (required)
     * @param idAlpha  (required)
     * @param requestConfig  (required)
     * @return AggregateNetResult
     * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
     */
  public AggregateNetResult getPrtnOrMrchtNetField(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
    // Returns only the deserialized body. Status and headers are available from the WithHttpInfo
    // variant.
    ApiResponse<AggregateNetResult> localVarResp = getPrtnOrMrchtNetFieldWithHttpInfo(field, idAlpha, requestConfig);
    return localVarResp.getData();
  }

  /**
   * Get net value for specific field.
   * This method allows you to get net value for specific field.
   * @param field  (required)
   * @param idAlpha  (required)
   * @param requestConfig  (required)
   * @return ApiResponse&lt;AggregateNetResult&gt;
   * @throws ApiException If fail to call the API, e.g. server error or cannot deserialize the response body
   */
  public ApiResponse<AggregateNetResult> getPrtnOrMrchtNetFieldWithHttpInfo(String field, String idAlpha, RequestConfig requestConfig) throws ApiException {
    Call call = getPrtnOrMrchtNetFieldValidateBeforeCall(field, idAlpha, requestConfig, null);
    Type localVarReturnType = new TypeToken<AggregateNetResult>(){}.getType();
    return localVarApiClient.execute(call, localVarReturnType);
  }

    /**
    * Get net value for specific field. (asynchronously)
    * This method allows you to get net value for specific field.
    * @param field  (required)
    * @param idAlpha  (required)
    * @param requestConfig  (required)
    * @param _callback The callback to be executed when the API call finishes
    * @return The request call
    * @throws ApiException If fail to process the API call, e.g. serializing the request body object
    */
  public Call getPrtnOrMrchtNetFieldAsync(String field, String idAlpha, RequestConfig requestConfig, final ApiCallback<AggregateNetResult> _callback) throws ApiException {

    // Throws on a missing required argument before enqueuing. The callback sees only executed
    // requests.
    Call call = getPrtnOrMrchtNetFieldValidateBeforeCall(field, idAlpha, requestConfig, _callback);
    Type localVarReturnType = new TypeToken<AggregateNetResult>(){}.getType();
    localVarApiClient.executeAsync(call, localVarReturnType, _callback);
    return call;
  }
}
