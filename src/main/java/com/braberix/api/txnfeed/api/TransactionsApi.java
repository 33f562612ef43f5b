/*
 * Wraps the transaction endpoints of a remote HTTP API in Java methods. Each endpoint gets five
 * methods: a public *Call builder, a private *ValidateBeforeCall guard, a blocking method, a
 * *WithHttpInfo variant and an *Async variant. Arguments pass through the guard, which rejects
 * nulls with ApiException, into the builder. The builder fills the path template, headers and auth
 * names and hands them all to ApiClient.buildCall to get an OkHttp Call. The blocking variants run
 * that Call through ApiClient.execute with a Gson TypeToken naming the result type, and the async
 * ones run it through executeAsync with the caller's callback. Every method reads the one
 * ApiClient in the instance field, so replacing it with setApiClient changes the client for every
 * call made afterwards.
 */
package com.braberix.api.txnfeed.api;

import com.google.gson.reflect.TypeToken;
import com.braberix.api.txnfeed.client.ApiCallback;
import com.braberix.api.txnfeed.client.ApiClient;
import com.braberix.api.txnfeed.client.ApiException;
import com.braberix.api.txnfeed.client.ApiResponse;
import com.braberix.api.txnfeed.client.Configuration;
import com.braberix.api.txnfeed.client.Pair;
import com.braberix.api.txnfeed.model.RequestConfig;
import com.braberix.api.txnfeed.model.TransactionData;
import com.braberix.api.txnfeed.model.TransactionDetailsResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The nine endpoints that take a RequestConfig use POST and pass it to buildCall. The four lookups
 * by customer reference or guid use GET and pass null in that slot. The only state is the client
 * field.
 */
public class TransactionsApi {
    /**
     * Every method reads this field afresh, so each call uses whichever client is set at that
     * moment. If it is null, a method fails with NullPointerException at its first use of the
     * client, unless a null argument has already made the guard throw.
     */
    private ApiClient localVarApiClient;

    /**
     * The reference from Configuration.getDefaultApiClient() is captured once. If that method
     * later returns a different client, this instance keeps the one it got at construction.
     */
    public TransactionsApi() {
        this(Configuration.getDefaultApiClient());
    }

    /**
     * Stores the reference without a null check or a copy, so later changes to that client object
     * are seen by every call made here.
     */
    public TransactionsApi(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }

    /**
     * Builds the POST for one merchant under one partner and returns the Call unexecuted. Called
     * directly, it skips the guard, so a null id fails with NullPointerException at toString
     * instead of ApiException. For partner P7 and merchant M1, assuming escapeString leaves them
     * as they are, the path becomes /transactions/P7/M1/payouts.
     */
    public Call getMrchtPayoutsTxnsForAdminCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        // replaceAll reads its first argument as a regex, hence the escaped braces that match the
        // literal {merchant_id_alpha} and {partner_id_alpha} placeholders.
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/payouts".replaceAll("\\{merchant_id_alpha\\}", this.localVarApiClient.escapeString(merchantIdAlpha.toString())).replaceAll("\\{partner_id_alpha\\}", this.localVarApiClient.escapeString(partnerIdAlpha.toString()));
        // The query, collection-query and form containers stay empty for this endpoint; they exist
        // only because buildCall takes all of them as arguments.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        // Accept is set only when the client returns a non-null value for the offered
        // application/json list. Content-Type, two lines below, is put into the map with no such
        // check.
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        localVarHeaderParams.put("Content-Type", localVarContentType);
        // Names the single auth scheme that buildCall is told to apply to this request.
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        // requestConfig goes into the buildCall slot that the GET lookups fill with null.
        // _callback is passed on as given; the blocking variants pass null.
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * Checks the three required arguments in the order merchant, partner, config and throws
     * ApiException naming the first null one, so nothing is built. Example: merchant M1, partner
     * null and a config set give the partnerIdAlpha message, and the config is never looked at.
     */
    private Call getMrchtPayoutsTxnsForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtPayoutsTxnsForAdmin(Async)");
        } else if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtPayoutsTxnsForAdmin(Async)");
        } else if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtPayoutsTxnsForAdmin(Async)");
        } else {
            return getMrchtPayoutsTxnsForAdminCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        }
    }

    /**
     * Blocking form that returns only getData of the WithHttpInfo response and drops the rest of
     * the ApiResponse. Any ApiException from validation or execution propagates unchanged.
     */
    public TransactionDetailsResult getMrchtPayoutsTxnsForAdmin(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        return (TransactionDetailsResult) getMrchtPayoutsTxnsForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, requestConfig).getData();
    }

    /**
     * Validates and builds with a null callback, then runs the Call through execute. The anonymous
     * TypeToken subclass keeps the generic type TransactionDetailsResult at runtime, so Gson can
     * deserialize into it despite erasure.
     */
    public ApiResponse<TransactionDetailsResult> getMrchtPayoutsTxnsForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        return this.localVarApiClient.execute(getMrchtPayoutsTxnsForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * Validation runs on the caller's thread, so a null argument throws ApiException here and
     * never reaches the callback. The callback goes both to buildCall and to executeAsync.
     */
    public Call getMrchtPayoutsTxnsForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getMrchtPayoutsTxnsForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        // The returned OkHttp Call lets the caller cancel the request while it is still in flight.
        return localVarCall;
    }

    /**
     * Same shape as the payouts builder, but the path ends in refundsandreversals: partner P7 and
     * merchant M1, escaped unchanged, give /transactions/P7/M1/refundsandreversals. Without the
     * guard, a null id throws NullPointerException at toString.
     */
    public Call getMrchtRefsAndRevsTxnsForAdminCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}/refundsandreversals".replaceAll("\\{merchant_id_alpha\\}", this.localVarApiClient.escapeString(merchantIdAlpha.toString())).replaceAll("\\{partner_id_alpha\\}", this.localVarApiClient.escapeString(partnerIdAlpha.toString()));
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        // JSON is both offered in Accept and declared as Content-Type, since the RequestConfig
        // travels with this POST.
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * The null checks run before any client method is touched. With a null client and a null
     * argument, the caller therefore still sees the ApiException, not a NullPointerException.
     */
    private Call getMrchtRefsAndRevsTxnsForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtRefsAndRevsTxnsForAdmin(Async)");
        } else if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtRefsAndRevsTxnsForAdmin(Async)");
        } else if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtRefsAndRevsTxnsForAdmin(Async)");
        } else {
            return getMrchtRefsAndRevsTxnsForAdminCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        }
    }

    /**
     * Thin wrapper over the WithHttpInfo variant, so it throws exactly what that method throws and
     * returns only the decoded body.
     */
    public TransactionDetailsResult getMrchtRefsAndRevsTxnsForAdmin(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        return (TransactionDetailsResult) getMrchtRefsAndRevsTxnsForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, requestConfig).getData();
    }

    /**
     * Passes null as the callback because the result comes back as the return value of execute,
     * not through a callback.
     */
    public ApiResponse<TransactionDetailsResult> getMrchtRefsAndRevsTxnsForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        return this.localVarApiClient.execute(getMrchtRefsAndRevsTxnsForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * The returned Call has already been handed to executeAsync. It is for cancelling or
     * inspecting, since an OkHttp Call may be executed only once.
     */
    public Call getMrchtRefsAndRevsTxnsForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getMrchtRefsAndRevsTxnsForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * Builds the POST for all transactions of one merchant under one partner, with no trailing
     * segment: partner P7 and merchant M1 give /transactions/P7/M1.
     */
    public Call getMrchtTxnsForAdminCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        String localVarPath = "/transactions/{partner_id_alpha}/{merchant_id_alpha}".replaceAll("\\{merchant_id_alpha\\}", this.localVarApiClient.escapeString(merchantIdAlpha.toString())).replaceAll("\\{partner_id_alpha\\}", this.localVarApiClient.escapeString(partnerIdAlpha.toString()));
        // Only the path differs from the payouts and refundsandreversals builders above; the
        // headers, auth name and request object are assembled the same way.
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * Same order of checks as the other two admin guards. The messages name getMrchtTxnsForAdmin,
     * so a caller can tell which endpoint rejected the input.
     */
    private Call getMrchtTxnsForAdminValidateBeforeCall(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        if (merchantIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'merchantIdAlpha' when calling getMrchtTxnsForAdmin(Async)");
        } else if (partnerIdAlpha == null) {
            throw new ApiException("Missing the required parameter 'partnerIdAlpha' when calling getMrchtTxnsForAdmin(Async)");
        } else if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getMrchtTxnsForAdmin(Async)");
        } else {
            return getMrchtTxnsForAdminCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        }
    }

    /**
     * Unwraps the body of the synchronous response; the cast matches the TypeToken used in the
     * WithHttpInfo variant.
     */
    public TransactionDetailsResult getMrchtTxnsForAdmin(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        return (TransactionDetailsResult) getMrchtTxnsForAdminWithHttpInfo(merchantIdAlpha, partnerIdAlpha, requestConfig).getData();
    }

    /**
     * The Call is built and executed in a single expression, so a validation failure stops before
     * execute is ever reached.
     */
    public ApiResponse<TransactionDetailsResult> getMrchtTxnsForAdminWithHttpInfo(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig) throws ApiException {
        return this.localVarApiClient.execute(getMrchtTxnsForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * Returns the Call so the caller can cancel it; the result and any failure arrive through the
     * callback.
     */
    public Call getMrchtTxnsForAdminAsync(String merchantIdAlpha, String partnerIdAlpha, RequestConfig requestConfig, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getMrchtTxnsForAdminValidateBeforeCall(merchantIdAlpha, partnerIdAlpha, requestConfig, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * Has no path variables, so the literal /transactions/payouts goes straight to buildCall and
     * nothing is escaped. When this is called without the guard, a null RequestConfig is passed on
     * unchecked.
     */
    public Call getPayoutsTxnsCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        return this.localVarApiClient.buildCall("/transactions/payouts", "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * The only check is for null; the contents of requestConfig are not inspected here.
     */
    private Call getPayoutsTxnsValidateBeforeCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPayoutsTxns(Async)");
        } else {
            return getPayoutsTxnsCall(requestConfig, _callback);
        }
    }

    /**
     * Sends the caller's RequestConfig to /transactions/payouts and returns the decoded
     * TransactionDetailsResult.
     */
    public TransactionDetailsResult getPayoutsTxns(RequestConfig requestConfig) throws ApiException {
        return (TransactionDetailsResult) getPayoutsTxnsWithHttpInfo(requestConfig).getData();
    }

    /**
     * Same execute path as the other WithHttpInfo methods, with the guard taking a single
     * argument.
     */
    public ApiResponse<TransactionDetailsResult> getPayoutsTxnsWithHttpInfo(RequestConfig requestConfig) throws ApiException {
        return this.localVarApiClient.execute(getPayoutsTxnsValidateBeforeCall(requestConfig, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * The guard throws synchronously on a null config, before any callback can be invoked.
     */
    public Call getPayoutsTxnsAsync(RequestConfig requestConfig, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getPayoutsTxnsValidateBeforeCall(requestConfig, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * One id fills the path, and the code treats it the same way whatever it identifies: for id
     * P7, escaped unchanged, the path is /transactions/P7/payouts. A null id throws
     * NullPointerException at toString if the guard is bypassed.
     */
    public Call getPrtnOrMrchtPayoutsTxnsCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        String localVarPath = "/transactions/{id_alpha}/payouts".replaceAll("\\{id_alpha\\}", this.localVarApiClient.escapeString(idAlpha.toString()));
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * Rejects a null id first and then a null config; the first null found decides which message
     * is thrown.
     */
    private Call getPrtnOrMrchtPayoutsTxnsValidateBeforeCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtPayoutsTxns(Async)");
        } else if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtPayoutsTxns(Async)");
        } else {
            return getPrtnOrMrchtPayoutsTxnsCall(idAlpha, requestConfig, _callback);
        }
    }

    /**
     * Blocking call that returns the body for the single-id payouts path.
     */
    public TransactionDetailsResult getPrtnOrMrchtPayoutsTxns(String idAlpha, RequestConfig requestConfig) throws ApiException {
        return (TransactionDetailsResult) getPrtnOrMrchtPayoutsTxnsWithHttpInfo(idAlpha, requestConfig).getData();
    }

    /**
     * Passes null for the callback and Gson's type for TransactionDetailsResult to execute.
     */
    public ApiResponse<TransactionDetailsResult> getPrtnOrMrchtPayoutsTxnsWithHttpInfo(String idAlpha, RequestConfig requestConfig) throws ApiException {
        return this.localVarApiClient.execute(getPrtnOrMrchtPayoutsTxnsValidateBeforeCall(idAlpha, requestConfig, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * Validation, building and handing off to executeAsync all happen before this method returns
     * the Call.
     */
    public Call getPrtnOrMrchtPayoutsTxnsAsync(String idAlpha, RequestConfig requestConfig, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getPrtnOrMrchtPayoutsTxnsValidateBeforeCall(idAlpha, requestConfig, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * Single-id counterpart of the admin refundsandreversals builder: id P7, escaped unchanged,
     * gives /transactions/P7/refundsandreversals, sent as a POST with the RequestConfig.
     */
    public Call getPrtnOrMrchtRefsAndRevsTxnsCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        String localVarPath = "/transactions/{id_alpha}/refundsandreversals".replaceAll("\\{id_alpha\\}", this.localVarApiClient.escapeString(idAlpha.toString()));
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * Both required arguments are checked here, so the public builder above never sees a null
     * through this route.
     */
    private Call getPrtnOrMrchtRefsAndRevsTxnsValidateBeforeCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtRefsAndRevsTxns(Async)");
        } else if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtRefsAndRevsTxns(Async)");
        } else {
            return getPrtnOrMrchtRefsAndRevsTxnsCall(idAlpha, requestConfig, _callback);
        }
    }

    /**
     * Returns the decoded result for the single-id refundsandreversals endpoint.
     */
    public TransactionDetailsResult getPrtnOrMrchtRefsAndRevsTxns(String idAlpha, RequestConfig requestConfig) throws ApiException {
        return (TransactionDetailsResult) getPrtnOrMrchtRefsAndRevsTxnsWithHttpInfo(idAlpha, requestConfig).getData();
    }

    /**
     * Synchronous execution with the same result type as the other list endpoints.
     */
    public ApiResponse<TransactionDetailsResult> getPrtnOrMrchtRefsAndRevsTxnsWithHttpInfo(String idAlpha, RequestConfig requestConfig) throws ApiException {
        return this.localVarApiClient.execute(getPrtnOrMrchtRefsAndRevsTxnsValidateBeforeCall(idAlpha, requestConfig, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * Same async pattern: guard, build, executeAsync, then return the Call.
     */
    public Call getPrtnOrMrchtRefsAndRevsTxnsAsync(String idAlpha, RequestConfig requestConfig, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getPrtnOrMrchtRefsAndRevsTxnsValidateBeforeCall(idAlpha, requestConfig, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * Uses the same /transactions/{x} path shape as getTxnByGuidCall; this one sends a POST with a
     * RequestConfig, that one a GET with none, so the HTTP method is what sets them apart. Id P7,
     * escaped unchanged, gives /transactions/P7.
     */
    public Call getPrtnOrMrchtTxnsCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        String localVarPath = "/transactions/{id_alpha}".replaceAll("\\{id_alpha\\}", this.localVarApiClient.escapeString(idAlpha.toString()));
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        return this.localVarApiClient.buildCall(localVarPath, "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * Same two checks and order as the other single-id guards, with messages naming
     * getPrtnOrMrchtTxns.
     */
    private Call getPrtnOrMrchtTxnsValidateBeforeCall(String idAlpha, RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        if (idAlpha == null) {
            throw new ApiException("Missing the required parameter 'idAlpha' when calling getPrtnOrMrchtTxns(Async)");
        } else if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getPrtnOrMrchtTxns(Async)");
        } else {
            return getPrtnOrMrchtTxnsCall(idAlpha, requestConfig, _callback);
        }
    }

    /**
     * Blocking call returning the body of the /transactions/{id_alpha} POST.
     */
    public TransactionDetailsResult getPrtnOrMrchtTxns(String idAlpha, RequestConfig requestConfig) throws ApiException {
        return (TransactionDetailsResult) getPrtnOrMrchtTxnsWithHttpInfo(idAlpha, requestConfig).getData();
    }

    /**
     * The TypeToken below must stay TransactionDetailsResult to match the declared return type.
     */
    public ApiResponse<TransactionDetailsResult> getPrtnOrMrchtTxnsWithHttpInfo(String idAlpha, RequestConfig requestConfig) throws ApiException {
        return this.localVarApiClient.execute(getPrtnOrMrchtTxnsValidateBeforeCall(idAlpha, requestConfig, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * The Call is returned after executeAsync has been given it along with the callback.
     */
    public Call getPrtnOrMrchtTxnsAsync(String idAlpha, RequestConfig requestConfig, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getPrtnOrMrchtTxnsValidateBeforeCall(idAlpha, requestConfig, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * Fixed path /transactions/refundsandreversals with no ids to escape; the RequestConfig is the
     * only input and goes out with the POST.
     */
    public Call getRefsAndRevsTxnsCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        return this.localVarApiClient.buildCall("/transactions/refundsandreversals", "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * The single null check guards the one argument before the builder runs.
     */
    private Call getRefsAndRevsTxnsValidateBeforeCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getRefsAndRevsTxns(Async)");
        } else {
            return getRefsAndRevsTxnsCall(requestConfig, _callback);
        }
    }

    /**
     * Returns the decoded body for the refundsandreversals list with no id in the path.
     */
    public TransactionDetailsResult getRefsAndRevsTxns(RequestConfig requestConfig) throws ApiException {
        return (TransactionDetailsResult) getRefsAndRevsTxnsWithHttpInfo(requestConfig).getData();
    }

    /**
     * Synchronous variant; the full ApiResponse is returned to the caller.
     */
    public ApiResponse<TransactionDetailsResult> getRefsAndRevsTxnsWithHttpInfo(RequestConfig requestConfig) throws ApiException {
        return this.localVarApiClient.execute(getRefsAndRevsTxnsValidateBeforeCall(requestConfig, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * Async variant; the callback is typed to TransactionDetailsResult, to match the TypeToken.
     */
    public Call getRefsAndRevsTxnsAsync(RequestConfig requestConfig, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getRefsAndRevsTxnsValidateBeforeCall(requestConfig, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * GET lookup by customer reference, where the reference goes into the path and so passes
     * through escapeString. For reference R42, escaped unchanged, the path is
     * /transactions/customer-reference/R42. There is no request object.
     */
    public Call getTxnByCustomerReferenceCall(String customerReference, final ApiCallback _callback) throws ApiException {
        String localVarPath = "/transactions/customer-reference/{customerReference}".replaceAll("\\{customerReference\\}", this.localVarApiClient.escapeString(customerReference.toString()));
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // An empty array of content types is offered because this GET has no request object.
        // Whatever the client returns, null included, is still put into the header map.
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        // null fills the RequestConfig slot of buildCall, the difference from the POST builders
        // apart from the method name.
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, null, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * Only the reference is required; the guard throws ApiException naming
     * getTxnByCustomerReference when it is null.
     */
    private Call getTxnByCustomerReferenceValidateBeforeCall(String customerReference, final ApiCallback _callback) throws ApiException {
        if (customerReference == null) {
            throw new ApiException("Missing the required parameter 'customerReference' when calling getTxnByCustomerReference(Async)");
        } else {
            return getTxnByCustomerReferenceCall(customerReference, _callback);
        }
    }

    /**
     * Although it looks up one reference, its result type is TransactionDetailsResult, like the
     * list endpoints, not TransactionData.
     */
    public TransactionDetailsResult getTxnByCustomerReference(String customerReference) throws ApiException {
        return (TransactionDetailsResult) getTxnByCustomerReferenceWithHttpInfo(customerReference).getData();
    }

    /**
     * Executes the GET synchronously and decodes it into TransactionDetailsResult through the
     * TypeToken.
     */
    public ApiResponse<TransactionDetailsResult> getTxnByCustomerReferenceWithHttpInfo(String customerReference) throws ApiException {
        return this.localVarApiClient.execute(getTxnByCustomerReferenceValidateBeforeCall(customerReference, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * Throws ApiException synchronously on a null reference; otherwise the result goes to the
     * callback.
     */
    public Call getTxnByCustomerReferenceAsync(String customerReference, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getTxnByCustomerReferenceValidateBeforeCall(customerReference, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * GET of one transaction by guid, with the guid escaped into /transactions/{guid}: guid g1,
     * escaped unchanged, gives /transactions/g1. A null guid throws NullPointerException at
     * toString if the guard is skipped.
     */
    public Call getTxnByGuidCall(String guid, final ApiCallback _callback) throws ApiException {
        String localVarPath = "/transactions/{guid}".replaceAll("\\{guid\\}", this.localVarApiClient.escapeString(guid.toString()));
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // As in the other GET builders, no content type is offered and the header is set from
        // whatever selectHeaderContentType returns.
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        return this.localVarApiClient.buildCall(localVarPath, "GET", localVarQueryParams, localVarCollectionQueryParams, null, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * Checks only the guid, since this GET takes no RequestConfig.
     */
    private Call getTxnByGuidValidateBeforeCall(String guid, final ApiCallback _callback) throws ApiException {
        if (guid == null) {
            throw new ApiException("Missing the required parameter 'guid' when calling getTxnByGuid(Async)");
        } else {
            return getTxnByGuidCall(guid, _callback);
        }
    }

    /**
     * The only endpoint here that returns TransactionData. The TypeToken in the WithHttpInfo
     * variant must name the same type, or this cast throws ClassCastException.
     */
    public TransactionData getTxnByGuid(String guid) throws ApiException {
        return (TransactionData) getTxnByGuidWithHttpInfo(guid).getData();
    }

    /**
     * The TypeToken names TransactionData, so Gson decodes the body as one transaction instead of
     * a result set.
     */
    public ApiResponse<TransactionData> getTxnByGuidWithHttpInfo(String guid) throws ApiException {
        return this.localVarApiClient.execute(getTxnByGuidValidateBeforeCall(guid, null), new TypeToken<TransactionData>() {
        }.getType());
    }

    /**
     * The callback is typed ApiCallback<TransactionData>, to match the TypeToken passed to
     * executeAsync.
     */
    public Call getTxnByGuidAsync(String guid, final ApiCallback<TransactionData> _callback) throws ApiException {
        Call localVarCall = getTxnByGuidValidateBeforeCall(guid, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionData>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * Root /transactions path with no ids. Like the payouts and refunds builders, it POSTs the
     * RequestConfig, but without a suffix segment.
     */
    public Call getTxnsCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[]{"application/json"});
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        return this.localVarApiClient.buildCall("/transactions", "POST", localVarQueryParams, localVarCollectionQueryParams, requestConfig, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * Rejects a null config with ApiException before anything is built.
     */
    private Call getTxnsValidateBeforeCall(RequestConfig requestConfig, final ApiCallback _callback) throws ApiException {
        if (requestConfig == null) {
            throw new ApiException("Missing the required parameter 'requestConfig' when calling getTxns(Async)");
        } else {
            return getTxnsCall(requestConfig, _callback);
        }
    }

    /**
     * Returns the decoded TransactionDetailsResult for the root /transactions POST.
     */
    public TransactionDetailsResult getTxns(RequestConfig requestConfig) throws ApiException {
        return (TransactionDetailsResult) getTxnsWithHttpInfo(requestConfig).getData();
    }

    /**
     * Synchronous execution through the client, with a null callback.
     */
    public ApiResponse<TransactionDetailsResult> getTxnsWithHttpInfo(RequestConfig requestConfig) throws ApiException {
        return this.localVarApiClient.execute(getTxnsValidateBeforeCall(requestConfig, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * Async execution. The Call is returned so the caller can cancel it; the outcome goes to the
     * callback.
     */
    public Call getTxnsAsync(RequestConfig requestConfig, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getTxnsValidateBeforeCall(requestConfig, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * Sends the whole list as one query parameter, listOfCustomerReferences, and passes the String
     * to parameterToPair unsplit, so any separators between references are the caller's to supply.
     * Called directly with null, it builds the GET with no such parameter.
     */
    public Call getTxnsByCustomerReferenceCall(String listOfCustomerReferences, final ApiCallback _callback) throws ApiException {
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        // This null check matters only for direct calls, since the guard already rejects null
        // before reaching this builder.
        if (listOfCustomerReferences != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("listOfCustomerReferences", listOfCustomerReferences));
        }
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        // No body is sent, so the empty type list is offered, as in the other GET builders.
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        // Fixed path; the references travel only in the query list, and the RequestConfig slot is
        // null.
        return this.localVarApiClient.buildCall("/transactions/customer-references", "GET", localVarQueryParams, localVarCollectionQueryParams, null, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * Requires the list string to be non-null; an empty string passes this check and reaches the
     * builder.
     */
    private Call getTxnsByCustomerReferenceValidateBeforeCall(String listOfCustomerReferences, final ApiCallback _callback) throws ApiException {
        if (listOfCustomerReferences == null) {
            throw new ApiException("Missing the required parameter 'listOfCustomerReferences' when calling getTxnsByCustomerReference(Async)");
        } else {
            return getTxnsByCustomerReferenceCall(listOfCustomerReferences, _callback);
        }
    }

    /**
     * Returns TransactionDetailsResult for the batch lookup by customer references.
     */
    public TransactionDetailsResult getTxnsByCustomerReference(String listOfCustomerReferences) throws ApiException {
        return (TransactionDetailsResult) getTxnsByCustomerReferenceWithHttpInfo(listOfCustomerReferences).getData();
    }

    /**
     * Synchronous execution with the callback set to null.
     */
    public ApiResponse<TransactionDetailsResult> getTxnsByCustomerReferenceWithHttpInfo(String listOfCustomerReferences) throws ApiException {
        return this.localVarApiClient.execute(getTxnsByCustomerReferenceValidateBeforeCall(listOfCustomerReferences, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * Async batch lookup; the guard runs before the Call is handed to executeAsync.
     */
    public Call getTxnsByCustomerReferenceAsync(String listOfCustomerReferences, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getTxnsByCustomerReferenceValidateBeforeCall(listOfCustomerReferences, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * Same pattern as the customer-reference batch: listOfGuids, for example g1,g2, goes to
     * parameterToPair as one String, and whatever pairs it returns are appended to the query list
     * for a GET to /transactions/guids.
     */
    public Call getTxnsByGuidsCall(String listOfGuids, final ApiCallback _callback) throws ApiException {
        List<Pair> localVarQueryParams = new ArrayList<Pair>();
        List<Pair> localVarCollectionQueryParams = new ArrayList<Pair>();
        Map<String, String> localVarHeaderParams = new HashMap<String, String>();
        Map<String, String> localVarFormParams = new HashMap<String, String>();
        Map<String, Object> localVarFormObjectParams = new HashMap<String, Object>();
        // Guards direct calls only; through the guard, listOfGuids is never null here.
        if (listOfGuids != null) {
            localVarQueryParams.addAll(this.localVarApiClient.parameterToPair("listOfGuids", listOfGuids));
        }
        String localVarAccept = this.localVarApiClient.selectHeaderAccept(new String[]{"application/json"});
        if (localVarAccept != null) {
            localVarHeaderParams.put("Accept", localVarAccept);
        }
        String localVarContentType = this.localVarApiClient.selectHeaderContentType(new String[0]);
        localVarHeaderParams.put("Content-Type", localVarContentType);
        String[] localVarAuthNames = new String[]{"ApiKeyAuth"};
        return this.localVarApiClient.buildCall("/transactions/guids", "GET", localVarQueryParams, localVarCollectionQueryParams, null, localVarHeaderParams, localVarFormParams, localVarFormObjectParams, localVarAuthNames, _callback);
    }

    /**
     * Null is rejected, while an empty or malformed list passes through to the request unchanged.
     */
    private Call getTxnsByGuidsValidateBeforeCall(String listOfGuids, final ApiCallback _callback) throws ApiException {
        if (listOfGuids == null) {
            throw new ApiException("Missing the required parameter 'listOfGuids' when calling getTxnsByGuids(Async)");
        } else {
            return getTxnsByGuidsCall(listOfGuids, _callback);
        }
    }

    /**
     * Batch guid lookup returning TransactionDetailsResult, unlike the single-guid lookup, which
     * returns TransactionData.
     */
    public TransactionDetailsResult getTxnsByGuids(String listOfGuids) throws ApiException {
        return (TransactionDetailsResult) getTxnsByGuidsWithHttpInfo(listOfGuids).getData();
    }

    /**
     * Uses the TransactionDetailsResult TypeToken, not the TransactionData one used by
     * getTxnByGuidWithHttpInfo.
     */
    public ApiResponse<TransactionDetailsResult> getTxnsByGuidsWithHttpInfo(String listOfGuids) throws ApiException {
        return this.localVarApiClient.execute(getTxnsByGuidsValidateBeforeCall(listOfGuids, null), new TypeToken<TransactionDetailsResult>() {
        }.getType());
    }

    /**
     * Validation is synchronous; the decoded result or failure arrives through the typed callback.
     */
    public Call getTxnsByGuidsAsync(String listOfGuids, final ApiCallback<TransactionDetailsResult> _callback) throws ApiException {
        Call localVarCall = getTxnsByGuidsValidateBeforeCall(listOfGuids, _callback);
        this.localVarApiClient.executeAsync(localVarCall, new TypeToken<TransactionDetailsResult>() {
        }.getType(), _callback);
        return localVarCall;
    }

    /**
     * Returns the live client reference, not a copy, so settings changed on it affect this
     * wrapper's later calls.
     */
    public ApiClient getApiClient() {
        return this.localVarApiClient;
    }

    /**
     * Replaces the client for all calls made afterwards, with no null check. Calls already built
     * keep the client they were built with.
     */
    public void setApiClient(ApiClient apiClient) {
        this.localVarApiClient = apiClient;
    }
}
