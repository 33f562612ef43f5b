/*
 * Builds the error events sent back over the cloud channel. Each public method puts one translated
 * message under both the error and status keys, plus an error-code enum name, into a three-entry
 * map. It then serializes the map to JSON with ConverterUtil and wraps it in a CloudApiEvent named
 * client-event-error. The methods differ only in the message key and the code.
 */
package com.braberix.api.cloud;

import com.braberix.api.CloudApiEvent;
import com.braberix.api.shared.ConverterUtil;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;

import java.util.HashMap;
import java.util.Map;

/**
 * Helper class to create generic predefined error responses.
 */
class CloudApiErrorFactory {

  /**
   * Every error built here gets this event name, so receivers tell errors apart by the code entry
   * rather than by the event name.
   */
  private static final String CLIENT_EVENT_ERROR = "client-event-error";
  private static final String STATUS_KEY = "statusMessage";
  private static final String ERROR_KEY = "errorMessage";
  /**
   * Holds the CloudApiErrorCodes constant name, such as "DeviceIsBusy" for getDeviceIsBusyError.
   */
  private static final String ERROR_CODE_KEY = "code";

  /** Returns an error that states that the request was made while the device busy. */
  public static CloudApiEvent getDeviceIsBusyError() {
    Map<String, String> errorMap = new HashMap<>();
    String errorMessage = I18n.translate(I18nStrings.ERROR_DEVICE_IS_BUSY);

    errorMap.put(ERROR_KEY, errorMessage);
    // Status and error message carry the same translated text, so a reader of either key sees the
    // same wording.
    errorMap.put(STATUS_KEY, errorMessage);
    errorMap.put(ERROR_CODE_KEY, CloudApiErrorCodes.DeviceIsBusy.name());

    // The map becomes the event payload as a JSON string, not as a structured object.
    String errorResponse = ConverterUtil.convertToJSON(errorMap);

    return new CloudApiEvent(CLIENT_EVENT_ERROR, errorResponse);
  }

  /** Returns a predetermined error. */
  public static CloudApiEvent getUnknownOperationError() {
    Map<String, String> errorMap = new HashMap<>();
    String errorMessage = I18n.translate(I18nStrings.CLOUD_API_ERROR_UNKNOWN_OPERATION);

    errorMap.put(ERROR_KEY, errorMessage);
    errorMap.put(STATUS_KEY, errorMessage);
    errorMap.put(ERROR_CODE_KEY, CloudApiErrorCodes.UnknownOperation.name());

    String errorResponse = ConverterUtil.convertToJSON(errorMap);

    return new CloudApiEvent(CLIENT_EVENT_ERROR, errorResponse);
  }

  /** Returns a predetermined error. */
  public static CloudApiEvent getAmountError() {
    Map<String, String> errorMap = new HashMap<>();
    String errorMessage = I18n.translate(I18nStrings.CLOUD_API_AMOUNT_ERROR);

    errorMap.put(ERROR_KEY, errorMessage);
    errorMap.put(STATUS_KEY, errorMessage);
    // name() yields the enum constant's identifier, here "AmountError", which does not depend on
    // the translated message.
    errorMap.put(ERROR_CODE_KEY, CloudApiErrorCodes.AmountError.name());

    String errorResponse = ConverterUtil.convertToJSON(errorMap);

    return new CloudApiEvent(CLIENT_EVENT_ERROR, errorResponse);
  }

  /** Returns a predetermined error. */
  public static CloudApiEvent getCurrencyError() {
    Map<String, String> errorMap = new HashMap<>();
    String errorMessage = I18n.translate(I18nStrings.CLOUD_API_CURRENCY_ERROR);

    errorMap.put(ERROR_KEY, errorMessage);
    errorMap.put(STATUS_KEY, errorMessage);
    errorMap.put(ERROR_CODE_KEY, CloudApiErrorCodes.CurrencyError.name());

    String errorResponse = ConverterUtil.convertToJSON(errorMap);

    return new CloudApiEvent(CLIENT_EVENT_ERROR, errorResponse);
  }

  /** Returns a predetermined error. */
  public static CloudApiEvent getUnparseableRequestError() {
    Map<String, String> errorMap = new HashMap<>();
    String errorMessage = I18n.translate(I18nStrings.CLOUD_API_ERROR_UNPARSEABLE_REQUEST);

    errorMap.put(ERROR_KEY, errorMessage);
    errorMap.put(STATUS_KEY, errorMessage);
    // The code here is "UnparseableRequest".
    errorMap.put(ERROR_CODE_KEY, CloudApiErrorCodes.UnparseableRequest.name());

    String errorResponse = ConverterUtil.convertToJSON(errorMap);

    return new CloudApiEvent(CLIENT_EVENT_ERROR, errorResponse);
  }
}
