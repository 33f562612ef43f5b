/*
 * Constants shared by the cloud code: auth header names, reconnection limits, channel and client
 * event names, timing values in milliseconds and base URLs.
 */
package com.braberix.api.cloud;

/**
 * This class provides several configurations utils to the cloud.
 */
public class CloudConfig {

    /**
     * buildRequest sends the token under both this hyphenated name and the underscored AUTH_TOKEN.
     */
    public static final String AUTHTOKEN = "AUTH-TOKEN";

    public static final String AUTH_TOKEN = "AUTH_TOKEN";

    /**
     * A bare count of seconds, unlike the millisecond values built from SECONDS below.
     */
    public static final int PUSHER_MAX_GAP_BETWEEN_RECONNECTION_IN_S = 10;

    public static final int PUSHER_RECONNECTION_ATTEMPTS = 100;

    public static final String CHANNEL_PREFIX = "private-";

    /**
     * Every event name below is built from this prefix; for example,
     * CLIENT_EVENT_FINANCIAL_REQUEST is "client-event-financialRequest".
     */
    public static final String CLIENT_EVENT_PREFIX = "client-event-";

    public static final String CLIENT_EVENT_ANY_WEB_LISTENING = CLIENT_EVENT_PREFIX +
            "AnyWebListening";

    public static final String CLIENT_EVENT_START_RECOVERY = CLIENT_EVENT_PREFIX +
            "startRecovery";

    public static final String CLIENT_EVENT_ANY_DEVICE_LISTENING = CLIENT_EVENT_PREFIX +
            "anyDeviceListening";

    public static final String CLIENT_EVENT_WEB_LISTENING = CLIENT_EVENT_PREFIX +
            "WebListening";

    public static final String CLIENT_EVENT_DEVICE_LISTENING = CLIENT_EVENT_PREFIX +
            "deviceListening";

    public static final String CLIENT_EVENT_CANCEL_OPERATION_NOT_ALLOWED = CLIENT_EVENT_PREFIX +
            "cancelOperationNotAllowed";

    public static final String CLIENT_EVENT_FINANCIAL_REQUEST = CLIENT_EVENT_PREFIX +
            "financialRequest";

    /**
     * From here down, event names end in a hyphen, unlike the complete names above.
     */
    public static final String CLIENT_EVENT_CURRENT_TRANSACTION_STATUS = CLIENT_EVENT_PREFIX +
            "currentTransactionStatus-";

    public static final String CLIENT_EVENT_PENDING_EOT = CLIENT_EVENT_PREFIX +
            "pendingEOT-";

    public static final String CLIENT_EVENT_API_DEVICE_IS_BUSY = CLIENT_EVENT_PREFIX +
            "ApiDeviceIsBusy-";

    public static final String CLIENT_EVENT_API_ACK_REQUEST = CLIENT_EVENT_PREFIX +
            "ApiFinancialRequestAck-";

    public static final String CLIENT_EVENT_TRANSACTION_RESULT_SUCCESS = CLIENT_EVENT_PREFIX +
            "endOfTransactionResult-success-";

    public static final String CLIENT_EVENT_TRANSACTION_RESULT_ERROR = CLIENT_EVENT_PREFIX +
            "endOfTransactionResult-error-";

    public static final String CLIENT_EVENT_EOT_ACK = CLIENT_EVENT_PREFIX +
            "EotAck-";

    public static final String CLIENT_EVENT_OPERATION_STOPPED = CLIENT_EVENT_PREFIX +
            "operationStopped-";

    /**
     * Milliseconds in one second; multiplying by it converts seconds to milliseconds.
     */
    public static final int SECONDS = 1000;

    /**
     * Evaluates to 20 * 1000 = 20000, and RECONN_LOOP_DELAY below evaluates to 10000.
     */
    public static final int RECONN_LOOP_PERIOD = 20 * SECONDS;

    public static final int RECONN_LOOP_DELAY = 10 * SECONDS;

    /**
     * buildRequest checks URLs against this value by substring to decide whether to sign a request
     * with CrKeyCloud.
     */
    public static final String CLOUDAPI_BASE_URL = "https://cloud.payments.example";

    private static final String CLOUDAPI_PRODUCTION_BASE_URL = "https://cloud.payments.example";

    private static final String CLOUDAPI_STAGING_BASE_URL = "https://cloud-staging.payments.example";

    static final boolean SDK_PRODUCTION_FLAG = true;

    /**
     * The long cast makes the product a long: 5 * 1000 = 5000 here, and 10 * 1000 = 10000 for
     * PUSHER_PING_TRIGGER_AWAIT.
     */
    public static final long PUSHER_PONG_AWAIT_TIMEOUT = 5 * (long) SECONDS;
    public static final long PUSHER_PING_TRIGGER_AWAIT = 10 * (long) SECONDS;


}
