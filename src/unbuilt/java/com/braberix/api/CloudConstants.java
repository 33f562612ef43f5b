/*
 * Holds the string names shared by the cloud code: HTTP header names for the signed auth headers,
 * two token keys and client event names, every one of which starts with client-event-. Several
 * event names end in '-', so any suffix joined to them stays dash-separated.
 */
package com.braberix.api;

public class CloudConstants {

    // Required to set up private channel.
    public static final String CHANNEL_PREFIX="private-";

    public static final String HEADER_KEY_TIMESTAMP="timestamp";
    /**
     * Carries the value from generateCRKeyCloud, which getHeadersForCloudApiAuth sends together
     * with the timestamp header.
     */
    public static final String HEADER_KEY_CRKEYCLOUD="CrKeyCloud";
    public static final String HEADER_KEY_APIKEYCLOUD="ApiKeyCloud";

    public static final String CLIENT_EVENT_PREFIX="client-event-";

    /** START RECOVERY REQUEST RESPONSE */
        public static final String CLIENT_EVENT_START_RECOVERY=CLIENT_EVENT_PREFIX+"startRecovery";
        /**
         * This value uses an underscore; AUTHTOKEN further down is a separate key spelled with a
         * hyphen.
         */
        public static final String AUTH_TOKEN="AUTH_TOKEN";
    /** START RECOVERY REQUEST RESPONSE */

    /** TRANSACTION REQUEST RESPONSE **/
        public static final String CLIENT_EVENT_FINANCIAL_REQUEST=CLIENT_EVENT_PREFIX+"financialRequest";

        /**
         * Full value is client-event-ApiFinancialRequestAck-, ending in a dash.
         */
        public static final String CLIENT_EVENT_API_ACK_REQUEST=CLIENT_EVENT_PREFIX+"ApiFinancialRequestAck-";
        public static final String CLIENT_EVENT_API_DEVICE_IS_BUSY=CLIENT_EVENT_PREFIX+"ApiDeviceIsBusy-";
        public static final String CLIENT_EVENT_TRANSACTION_RESULT_SUCCESS = CLIENT_EVENT_PREFIX + "endOfTransactionResult-success-";
        public static final String CLIENT_EVENT_TRANSACTION_RESULT_ERROR = CLIENT_EVENT_PREFIX + "endOfTransactionResult-error-";

    /** TRANSACTION REQUEST RESPONSE **/

    public static final String CLIENT_EVENT_DEVICE_LISTENING = CLIENT_EVENT_PREFIX + "deviceListening";
    public static final String CLIENT_EVENT_ANY_DEVICE_LISTENING = CLIENT_EVENT_PREFIX + "anyDeviceListening";
    /**
     * Capital W here while deviceListening starts lowercase; the exact case is part of the value.
     */
    public static final String CLIENT_EVENT_WEB_LISTENING = CLIENT_EVENT_PREFIX + "WebListening";
    public static final String CLIENT_EVENT_ANY_WEB_LISTENING = CLIENT_EVENT_PREFIX + "AnyWebListening";

    /**STOP REQUEST RESPONSE*/
        public static final String CLIENT_EVENT_OPERATION_STOPPED = CLIENT_EVENT_PREFIX + "operationStopped-";
        /**
         * Unlike the stop event above it, this name has no trailing dash.
         */
        public static final String CLIENT_EVENT_CANCEL_OPERATION_NOT_ALLOWED = CLIENT_EVENT_PREFIX + "cancelOperationNotAllowed";
    /**STOP REQUEST RESPONSE*/

    /** SERVER CONNECTION DATA SYNC REQUEST RESPONSE*/
    public static final String AUTHTOKEN = "AUTH-TOKEN";
    public static final String CLIENT_EVENT_PENDING_EOT = CLIENT_EVENT_PREFIX + "pendingEOT-";
    public static final String CLIENT_EVENT_EOT_ACK = CLIENT_EVENT_PREFIX + "EotAck-";
    public static final String CLIENT_EVENT_CURRENT_TRANSACTION_STATUS = CLIENT_EVENT_PREFIX + "currentTransactionStatus-";
}
