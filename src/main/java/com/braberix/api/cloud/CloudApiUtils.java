/*
 * Turns a CloudFinancialRequest into the option objects each transaction type needs, and prepares
 * authenticated HTTP requests for cloud calls. The generate methods share small add helpers that
 * copy a request field onto an options object only when it is non-null. The public Internal
 * builders then wrap those options with TransactionOrigin.CLOUD and the request's transaction
 * reference. The HTTP helpers stand apart from this chain: buildRequest signs or tokens a JSON
 * POST, and getHttpClient supplies a client with fixed timeouts.
 */
package com.braberix.api.cloud;

import com.braberix.api.shared.Util;
import com.braberix.api.shared.cloud.CloudUtils;
import com.braberix.api.shared.networking.HostDefaults;
import com.braberix.api.shared.options.BypassOptions;
import com.braberix.api.shared.options.InternalMoToOptions;
import com.braberix.api.shared.options.InternalOptions;
import com.braberix.api.shared.options.InternalPreAuthOptions;
import com.braberix.api.shared.options.InternalRefundOptions;
import com.braberix.api.shared.options.InternalRefundReversalOptions;
import com.braberix.api.shared.options.InternalSaleAndTokenizeOptions;
import com.braberix.api.shared.options.InternalSaleOptions;
import com.braberix.api.shared.options.InternalSaleReversalOptions;
import com.braberix.api.shared.options.MerchantAuthOptions;
import com.braberix.api.shared.options.MoToOptions;
import com.braberix.api.shared.options.Options;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.RefundReversalOptions;
import com.braberix.api.shared.options.SaleAndTokenizeOptions;
import com.braberix.api.shared.options.SaleOptions;
import com.braberix.api.shared.options.SaleReversalOptions;
import com.braberix.api.shared.options.TransactionOrigin;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Set of utilities to perform actions related with Cloud.
 */
public class CloudApiUtils {

    /**
     * The timestamp header carries the exact value fed into the CrKeyCloud derivation, so both
     * headers must come from one call with one timestamp.
     */
    static Map<String, String> getHeadersForCloudApiAuth(String crKey, String timestamp, String pusherAuth, String applianceId) {
        String crKeyCloud = CloudUtils.generateCRKeyCloud(crKey, timestamp, pusherAuth, applianceId);
        Map<String, String> headers = new HashMap<>();
        headers.put("timestamp", timestamp);
        headers.put("CrKeyCloud", crKeyCloud);
        return headers;
    }

    /**
     * Chooses between two modes by a substring match on the cloud base URL. A matching url is
     * signed: a fresh timestamp and a CrKeyCloud derived from crkey, pusherAuth and applianceId go
     * into headers, and auth becomes a path segment, so url U with auth "abc" posts to U + "/abc".
     * Any other url is posted unchanged, with auth sent under both the AUTH-TOKEN and AUTH_TOKEN
     * headers.
     */
    static Request buildRequest(String url, String auth, String json, String crkey, String pusherAuth, String applianceId) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Because the media type names charset utf-8, RequestBody.create encodes the json string
        // as UTF-8.
        RequestBody body = RequestBody.create(json, JSON);
        Request request;
        if (url.contains(CloudConfig.CLOUDAPI_BASE_URL)) {
            String timestamp = Util.getFormattedNowDate();
            String crKeyCloud = CloudUtils.generateCRKeyCloud(crkey, timestamp, pusherAuth, applianceId);
            request = new Request.Builder()
                    .addHeader("CrKeyCloud", crKeyCloud)
                    .addHeader("timestamp", timestamp)
                    .url(url + "/" + auth)
                    .post(body)
                    .build();
        } else {
            request = new Request.Builder().addHeader(CloudConfig.AUTHTOKEN, auth)
                    .addHeader(CloudConfig.AUTH_TOKEN, auth)
                    .url(url)
                    .post(body)
                    .build();
        }
        return request;
    }

    /**
     * Each call builds a new client. The write, read and connect timeouts each bound a single
     * phase, while callTimeout bounds the whole call; all four are read from HostDefaults in
     * seconds.
     */
    static OkHttpClient getHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient().newBuilder();
        okHttpClientBuilder.writeTimeout(HostDefaults.HTTP_CLIENTS_WRITE_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(HostDefaults.HTTP_CLIENTS_READ_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(HostDefaults.HTTP_CLIENTS_CONNECT_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.callTimeout(HostDefaults.HTTP_CLIENTS_CALL_TIMEOUT, TimeUnit.SECONDS);
        return okHttpClientBuilder.build();
    }

    /**
     * Returns zero when either the tip configuration or its amount is null, so callers always get
     * a non-null BigInteger.
     */
    static BigInteger getTipAmountForPreAuths(final CloudFinancialRequest request) {
        BigInteger tipAmount = BigInteger.ZERO;
        if (request.getTipConfiguration() != null && request.getTipConfiguration().getTipAmount() != null) {
            tipAmount = request.getTipConfiguration().getTipAmount();
        }
        return tipAmount;
    }

    /**
     * Copying only a non-null value leaves the target's own default in place when the request
     * omits the field; the other add helpers follow the same rule.
     */
    private static void addMerchantAuth(final MerchantAuthOptions merchantAuthOptions, final CloudFinancialRequest request) {
        if (request.getMerchantAuth() != null) {
            merchantAuthOptions.setMerchantAuth(request.getMerchantAuth());
        }
    }

    private static void addBypassOptions(final BypassOptions bypassOptions, final CloudFinancialRequest request) {
        if (request.getBypassOptions() != null) {
            // Both flags are copied as a pair whenever bypass options exist.
            bypassOptions.setSignatureBypass(request.getBypassOptions().getSignatureBypass());
            bypassOptions.setPinBypass(request.getBypassOptions().getPinBypass());
        }
    }

    private static void addCustomerReference(final Options options, final CloudFinancialRequest request) {
        if (request.getCustomerReference() != null) {
            options.setCustomerReference(request.getCustomerReference());
        }
    }

    /**
     * Package-visible, unlike its sibling helpers, so other classes in this package can attach
     * metadata to any Options subtype.
     */
    static void addMetadata(final Options options, final CloudFinancialRequest request) {
        if (request.getMetadata() != null) {
            options.setMetadata(request.getMetadata());
        }
    }

    /**
     * Base options for plain transactions carry only customer reference and metadata, with no
     * bypass, merchant auth or duplicate check.
     */
    private static Options generateOptions(final CloudFinancialRequest request) {
        Options options = new Options();
        addCustomerReference(options, request);
        addMetadata(options, request);
        return options;
    }

    static InternalOptions generateInternalOptions(final CloudFinancialRequest request) {
        Options options = generateOptions(request);
        return new InternalOptions(TransactionOrigin.CLOUD, request.getTransactionReference(), options);
    }

    static InternalMoToOptions generateInternalMoToOptions(final CloudFinancialRequest request) {
        MoToOptions options = generateMoToOptions(request);
        // MoTo options get an empty string where the other builders pass the request's transaction
        // reference.
        return new InternalMoToOptions(TransactionOrigin.CLOUD, "", options);
    }

    static InternalRefundReversalOptions generateInternalRefundReversalOptions(final CloudFinancialRequest request) {
        RefundReversalOptions refundReversalOptions = generateRefundReversalOptions(request);
        return new InternalRefundReversalOptions(TransactionOrigin.CLOUD, request.getTransactionReference(), refundReversalOptions);
    }

    static InternalRefundOptions generateInternalRefundOptions(final CloudFinancialRequest request) {
        RefundOptions refundOptions = generateRefundOptions(request);
        return new InternalRefundOptions(TransactionOrigin.CLOUD, request.getTransactionReference(), refundOptions);
    }

    static InternalSaleOptions generateInternalSaleOptions(final CloudFinancialRequest request) {
        SaleOptions saleOptions = generateSaleOptions(request);
        return new InternalSaleOptions(TransactionOrigin.CLOUD, request.getTransactionReference(), saleOptions);
    }

    static InternalSaleAndTokenizeOptions generateInternalSaleAndTokenizeOptions(final CloudFinancialRequest request) {
        // Built from the sale options, so tip, bypass, merchant auth, duplicate check and metadata
        // match a plain sale.
        SaleAndTokenizeOptions saleAndTokenizeOptions = generateSaleOptions(request).toSaleAndTokenizeOptions();
        return new InternalSaleAndTokenizeOptions(TransactionOrigin.CLOUD, request.getTransactionReference(), saleAndTokenizeOptions);
    }

    static InternalSaleReversalOptions generateInternalSaleReversalOptions(final CloudFinancialRequest request) {
        SaleReversalOptions saleReversalOptions = generateSaleReversalOptions(request);
        return new InternalSaleReversalOptions(TransactionOrigin.CLOUD, request.getTransactionReference(), saleReversalOptions);
    }

    static InternalPreAuthOptions generateInternalPreAuthOptions(final CloudFinancialRequest request) {
        MerchantAuthOptions preAuthOptions = generateMerchantAuthOptions(request);
        // The duplicate check goes through the constructor, and the bypass flags are set on the
        // internal wrapper, not on the merchant auth options built above.
        InternalPreAuthOptions internalOptions = new InternalPreAuthOptions(TransactionOrigin.CLOUD, request.getTransactionReference(), preAuthOptions, request.getDuplicateCheck());
        if (request.getBypassOptions() != null) {
            internalOptions.setPinBypass(request.getBypassOptions().getPinBypass());
            internalOptions.setSignatureBypass(request.getBypassOptions().getSignatureBypass());
        }
        return internalOptions;
    }

    /**
     * Sale and refund reversals share the same merchant-auth-only options shape.
     */
    private static SaleReversalOptions generateSaleReversalOptions(final CloudFinancialRequest request) {
        MerchantAuthOptions merchantAuthOptions = generateMerchantAuthOptions(request);
        return new SaleReversalOptions(merchantAuthOptions);
    }

    private static RefundReversalOptions generateRefundReversalOptions(final CloudFinancialRequest request) {
        MerchantAuthOptions merchantAuthOptions = generateMerchantAuthOptions(request);
        return new RefundReversalOptions(merchantAuthOptions);
    }

    private static RefundOptions generateRefundOptions(final CloudFinancialRequest request) {
        RefundOptions refundOptions;
        // When money remittance options are present, the two-argument constructor is used with
        // true and the converted internal remittance options; otherwise the no-argument
        // constructor is used. The remaining fields are applied the same way in both cases.
        if (request.getMoneyRemittanceOptions() == null) {
            refundOptions = new RefundOptions();
        } else {
            refundOptions = new RefundOptions(true, request.getMoneyRemittanceOptions().toInternalMoneyRemittanceOptions());
        }
        addCustomerReference(refundOptions, request);
        addBypassOptions(refundOptions, request);
        addMerchantAuth(refundOptions, request);
        // Set without a condition, so the request's value replaces any default, unlike the
        // null-guarded helpers.
        refundOptions.setCheckDuplicates(request.getDuplicateCheck());
        addMetadata(refundOptions, request);
        return refundOptions;
    }

    /**
     * Shared by pre-auth and both reversal builders, and sets only customer reference, merchant
     * auth and metadata.
     */
    private static MerchantAuthOptions generateMerchantAuthOptions(final CloudFinancialRequest request) {
        MerchantAuthOptions merchantAuthOptions = new MerchantAuthOptions();
        addCustomerReference(merchantAuthOptions, request);
        addMerchantAuth(merchantAuthOptions, request);
        addMetadata(merchantAuthOptions, request);
        return merchantAuthOptions;
    }

    private static SaleOptions generateSaleOptions(final CloudFinancialRequest request) {
        SaleOptions saleOptions;
        final boolean containsMoneyOptions = request.getMoneyRemittanceOptions() != null;
        if (containsMoneyOptions) {
            saleOptions = new SaleOptions(true, request.getMoneyRemittanceOptions().toInternalMoneyRemittanceOptions());
        } else {
            saleOptions = new SaleOptions();
        }
        // Set without a null check, so a request with no tip configuration passes null through.
        saleOptions.setTipConfiguration(request.getTipConfiguration());
        addCustomerReference(saleOptions, request);
        addBypassOptions(saleOptions, request);
        addMerchantAuth(saleOptions, request);
        saleOptions.setCheckDuplicates(request.getDuplicateCheck());
        addMetadata(saleOptions, request);
        return saleOptions;
    }

    private static MoToOptions generateMoToOptions(final CloudFinancialRequest request) {
        MoToOptions moToOptions;
        // MoTo options take the converted remittance options without the true flag that the sale
        // and refund constructors receive, and they get no bypass or duplicate-check settings.
        if (request.getMoneyRemittanceOptions() == null) {
            moToOptions = new MoToOptions();
        } else {
            moToOptions = new MoToOptions(request.getMoneyRemittanceOptions().toInternalMoneyRemittanceOptions());
        }
        addCustomerReference(moToOptions, request);
        addMerchantAuth(moToOptions, request);
        // Tokenize is copied from the request as it is; among the builders here only MoTo options
        // carry it.
        moToOptions.setTokenize(request.isTokenize());
        addMetadata(moToOptions, request);
        return moToOptions;
    }
}
