/*
 * Builds the error events sent back over the cloud channel. Each factory method fills a map with
 * the same three keys. It puts one translated message under both the error and status keys and the
 * matching CloudApiErrorCodes name under the code key. It then converts the map to JSON and wraps
 * it in a CloudApiEvent named client-event-error. The methods differ only in the message and the
 * code they use.
 */
package com.braberix.api;

import com.braberix.api.shared.ConverterUtil;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;

import java.util.HashMap;
import java.util.Map;

class CloudApiErrorFactory {
    CloudApiErrorFactory() { }

    /**
     * Field names shared by every JSON error body built here.
     */
    private static final String ERROR_KEY = "errorMessage";
    private static final String STATUS_KEY = "statusMessage";
    private static final String ERROR_CODE_KEY = "code";

    /**
     * All five errors use this one event name, so a receiver can only tell them apart by the code
     * and message fields.
     */
    private static final String CLIENT_EVENT_ERROR = "client-event-error";

    public static CloudApiEvent getDeviceIsBusyError() {
        Map<String, String> responseBody = new HashMap<>();
        responseBody.put(ERROR_KEY, I18n.translate(I18nStrings.CLOUD_API_ERROR_DEVICE_IS_BUSY));
        responseBody.put(STATUS_KEY, I18n.translate(I18nStrings.CLOUD_API_ERROR_DEVICE_IS_BUSY));
        // name() gives the constant's identifier, for example DeviceIsBusy, so renaming an enum
        // constant changes the value sent.
        responseBody.put(ERROR_CODE_KEY, CloudApiErrorCodes.DeviceIsBusy.name());

        return new CloudApiEvent(CLIENT_EVENT_ERROR, ConverterUtil.convertToJSON(responseBody));
    }

    public static CloudApiEvent getUnknownOperationError() {
        Map<String, String> responseBody = new HashMap<>();
        responseBody.put(ERROR_KEY, I18n.translate(I18nStrings.CLOUD_API_ERROR_UNKNOWN_OPERATION));
        responseBody.put(STATUS_KEY, I18n.translate(I18nStrings.CLOUD_API_ERROR_UNKNOWN_OPERATION));
        responseBody.put(ERROR_CODE_KEY, CloudApiErrorCodes.UnknownOperation.name());

        return new CloudApiEvent(CLIENT_EVENT_ERROR, ConverterUtil.convertToJSON(responseBody));
    }

    public static CloudApiEvent getAmountError() {
        Map<String, String> responseBody = new HashMap<>();
        responseBody.put(ERROR_KEY, I18n.translate(I18nStrings.CLOUD_API_AMOUNT_ERROR));
        responseBody.put(STATUS_KEY, I18n.translate(I18nStrings.CLOUD_API_AMOUNT_ERROR));
        // For example, getAmountError yields code AmountError, with the translated amount message
        // repeated as errorMessage and statusMessage.
        responseBody.put(ERROR_CODE_KEY, CloudApiErrorCodes.AmountError.name());

        return new CloudApiEvent(CLIENT_EVENT_ERROR, ConverterUtil.convertToJSON(responseBody));
    }

    public static CloudApiEvent getCurrencyError() {
        Map<String, String> responseBody = new HashMap<>();
        responseBody.put(ERROR_KEY, I18n.translate(I18nStrings.CLOUD_API_CURRENCY_ERROR));
        responseBody.put(STATUS_KEY, I18n.translate(I18nStrings.CLOUD_API_CURRENCY_ERROR));
        responseBody.put(ERROR_CODE_KEY, CloudApiErrorCodes.CurrencyError.name());

        return new CloudApiEvent(CLIENT_EVENT_ERROR, ConverterUtil.convertToJSON(responseBody));
    }

    /**
     * Unlike the other methods, this one reports a request that could not be parsed, with code
     * UnparseableRequest.
     */
    public static CloudApiEvent getUnparseableRequestError() {
        Map<String, String> responseBody = new HashMap<>();
        responseBody.put(ERROR_KEY, I18n.translate(I18nStrings.CLOUD_API_ERROR_UNPARSEABLE_REQUEST));
        responseBody.put(STATUS_KEY, I18n.translate(I18nStrings.CLOUD_API_ERROR_UNPARSEABLE_REQUEST));
        responseBody.put(ERROR_CODE_KEY, CloudApiErrorCodes.UnparseableRequest.name());

        return new CloudApiEvent(CLIENT_EVENT_ERROR, ConverterUtil.convertToJSON(responseBody));
    }
}
