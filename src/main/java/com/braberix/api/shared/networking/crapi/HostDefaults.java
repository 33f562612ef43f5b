/*
 * Default configuration values held as compile-time constants: two integer general timeouts, and
 * gateway settings kept as strings, including timeouts, context root, host names and ports. The
 * public gateway host and port defaults have the same values as the private production set, while
 * a private staging set holds other hosts. Callers read these fields directly. Because they are
 * static final primitives or Strings, the compiler copies their values into the calling code, so
 * changing one needs those callers recompiled.
 */
package com.braberix.api.shared.networking.crapi;

public class HostDefaults {

    // Contains all default config values

    public static final int GENERAL_CONFIG_USER_INPUT_TIMEOUT = 30;
    /**
     * Both general timeouts are int values, unlike the gateway timeouts below, which are strings
     * and must be parsed before any numeric use.
     */
    public static final int GENERAL_CONFIG_CARD_READING_TIMEOUT = 30;

    /**
     * The flag is the string "1" rather than a boolean, so readers must compare it as text.
     */
    public static final String SINGLE_MESSAGE_FOR_EMV_FLAG = "1";

    public static final String GATEWAY_CONTEXT_ROOT = "viscus";
    public static final String GATEWAY_RECEIVE_TIMEOUT = "60";
    public static final String GATEWAY_RESPONSE_TIMEOUT = "60";
    public static final String GATEWAY_SEND_TIMEOUT = "35";
    public static final String GATEWAY_DISCONNECT_TIMEOUT = "35";
    public static final String GATEWAY_CONNECT_TIMEOUT = "35";
    /**
     * The download timeout is far larger than the other gateway timeouts, which range from 35 to
     * 60 in the same unit.
     */
    public static final String GATEWAY_SOFTWARE_DOWNLOAD_TIMEOUT = "1000";

    public static final String GATEWAY_PRIMARY_URL_NO_ENCRYPTION = "gw-no-dukpt.staging.example";
    public static final String GATEWAY_PRIMARY_PORT = "443";
    public static final String GATEWAY_PRIMARY_MAINTENANCE_URL = "tm.prod.example";
    public static final String GATEWAY_PRIMARY_MAINTENANCE_PORT = "443";
    public static final String GATEWAY_SECONDARY_URL = "gw2.prod.example";
    public static final String GATEWAY_SECONDARY_PORT = "443";
    public static final String GATEWAY_SECONDARY_MAINTENANCE_URL = "tm.prod.example";
    public static final String GATEWAY_SECONDARY_MAINTENANCE_PORT = "443";
    public static final String GATEWAY_PRIMARY_URL = "gw1.prod.example";
    private static final String GATEWAY_PRODUCTION_PRIMARY_URL = "gw1.prod.example";
    private static final String GATEWAY_PRODUCTION_PRIMARY_PORT = "443";
    private static final String GATEWAY_PRODUCTION_PRIMARY_MAINTENANCE_URL = "tm.prod.example";
    private static final String GATEWAY_PRODUCTION_PRIMARY_MAINTENANCE_PORT = "443";
    private static final String GATEWAY_PRODUCTION_SECONDARY_URL = "gw2.prod.example";
    private static final String GATEWAY_PRODUCTION_SECONDARY_PORT = "443";
    private static final String GATEWAY_PRODUCTION_SECONDARY_MAINTENANCE_URL = "tm.prod.example";
    private static final String GATEWAY_PRODUCTION_SECONDARY_MAINTENANCE_PORT = "443";


    private static final String GATEWAY_STAGING_PRIMARY_URL = "gw1.staging.example";
    private static final String GATEWAY_STAGING_PRIMARY_PORT = "443";
    private static final String GATEWAY_STAGING_PRIMARY_MAINTENANCE_URL = "tm.staging.example";
    private static final String GATEWAY_STAGING_PRIMARY_MAINTENANCE_PORT = "443";
    private static final String GATEWAY_STAGING_SECONDARY_URL = "gw4.staging.example";
    private static final String GATEWAY_STAGING_SECONDARY_PORT = "443";
    private static final String GATEWAY_STAGING_SECONDARY_MAINTENANCE_URL = "tm.staging.example";
    private static final String GATEWAY_STAGING_SECONDARY_MAINTENANCE_PORT = "443";

}
