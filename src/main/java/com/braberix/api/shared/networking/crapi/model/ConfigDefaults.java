/*
 * Holds build-wide constants: the default log level, the SDK version string and feature flags.
 * Each service URL is chosen from a production or staging pair by PAYMENT_SDK_PRODUCTION_FLAG.
 */
package com.braberix.api.shared.networking.crapi.model;

import com.braberix.api.shared.LogLevel;

public class ConfigDefaults {
    public static final LogLevel DEFAULT_LOG_LEVEL = LogLevel.Error;

    private static final String HIPOS_URL_STAGING = "https://hipos.staging.example";
    private static final String HIPOS_URL_PRODUCTION = "https://hipos.example";
    private static final String TXNFEED_URL_STAGING = "https://txnfeed.staging.example";
    private static final String TXNFEED_URL_PRODUCTION = "https://txnfeed.example";

    public static final String SDK_VERSION = "6.6.4-EZE-RC.3";
    public static final boolean PAYMENT_SDK_PRODUCTION_FLAG = true;
    /**
     * Because the flag is true, both HIPOS_URL and TXNFEED_URL resolve to their production values,
     * and changing the flag switches them together.
     */
    public static final String HIPOS_URL = PAYMENT_SDK_PRODUCTION_FLAG ? HIPOS_URL_PRODUCTION : HIPOS_URL_STAGING;
    public static final String TXNFEED_URL = PAYMENT_SDK_PRODUCTION_FLAG ? TXNFEED_URL_PRODUCTION : TXNFEED_URL_STAGING;
    public static final boolean CONTACTLESS_BEEP_ON = true;
    public static final boolean ENCRYPTION = true;

    /**
     * Runs action synchronously on the calling thread before returning.
     */
    public static void conditionalRun(Runnable action, Runnable postAction) {
        action.run();
    }
}
