/*
 * Holds SDK-wide build flags and the version string that SdkVersion reports.
 */
package com.braberix.api.shared;

public class Config {
    public final static boolean PRODUCTION = true;
    public final static String SDK_VERSION = "7.1004.3";
    public static boolean RECEIPTS_AS_URLS = false;
}
