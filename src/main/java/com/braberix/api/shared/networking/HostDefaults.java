/*
 * Holds default gateway connection settings as static constants: timeouts stored as strings, host
 * names, ports and full URLs for the public defaults, plus a private block of staging and
 * production variants. The public hosts and URLs mostly match the production entries, with gw1,
 * gw2 and tm hosts on port 443. The HTTP client timeouts are Long values chained from one another,
 * so changing one can move others. The private constructor keeps the class from being
 * instantiated.
 */
package com.braberix.api.shared.networking;

public class HostDefaults {

	/**
	 * 
	 * Constants for URL of gateways to build absolute URLs
	 * 
	 */
	public static final String GATEWAY_SEND_TIMEOUT = "35";
	/**
	 * Timeouts are numeric strings and must be parsed before any arithmetic; send, connect and
	 * disconnect share 35, while receive and response share 60.
	 */
	public static final String GATEWAY_RECEIVE_TIMEOUT = "60";
	public static final String GATEWAY_CONNECT_TIMEOUT = "35";
	public static final String GATEWAY_RESPONSE_TIMEOUT = "60";
	public static final String GATEWAY_DISCONNECT_TIMEOUT = "35";
	public static final String GATEWAY_SOFTWARE_DOWNLOAD_TIMEOUT = "1000";
	public static final String SINGLE_MESSAGE_FOR_EMV_FLAG = "1";
	/**
	 * Full URLs include their scheme; the ecomm and microservices URLs end with a slash, the SDK
	 * one does not, and the ecomm URL also carries port 444 and a path.
	 */
	public static final String GATEWAY_SDK_API_URL = "https://api.gateway-prod.example";
	public static final String GATEWAY_ECOMM_URL = "https://cnp.gateway-prod.example:444/viscus/ecomm/v1/";
	public static final String MICROSERVICES_API_URL = "https://cloud.gateway-prod.example/";
	/**
	 * Matches the first path segment of the ecomm URLs.
	 */
	public static final String GATEWAY_CONTEXT_ROOT = "viscus";
	/**
	 * Ports are strings: every gateway port is 443, and only the plain HTTP port is 80.
	 */
	public static final String GATEWAY_HTTP_PORT = "80";
	public static final String GATEWAY_PRIMARY_PORT = "443";
	public static final String GATEWAY_PRIMARY_MAINTENANCE_PORT = "443";
	public static final String GATEWAY_SECONDARY_PORT = "443";
	public static final String GATEWAY_SECONDARY_MAINTENANCE_PORT = "443";
	/**
	 * Host constants carry no scheme or port; primary and secondary maintenance both use the same
	 * tm host.
	 */
	public static final String GATEWAY_PRIMARY_URL = "gw1.gateway-prod.example";
	public static final String GATEWAY_PRIMARY_MAINTENANCE_URL = "tm.gateway-prod.example";
	public static final String GATEWAY_SECONDARY_URL = "gw2.gateway-prod.example";
	public static final String GATEWAY_SECONDARY_MAINTENANCE_URL = "tm.gateway-prod.example";
	public static final String GATEWAY_PRIMARY_URL_NO_ENCRYPTION = "gw-no-dukpt.gateway-test.example";

	/**
	 * 
	 * For gateway and endpoints
	 * 
	 */
	private static final String GATEWAY_STAGING_PRIMARY_URL = "gw1.gateway-test.example";
	/**
	 * Each staging and production pair mirrors a public default; staging moves to the test domain
	 * and uses gw4 rather than gw2 for the secondary gateway.
	 */
	private static final String GATEWAY_STAGING_PRIMARY_PORT = "443";
	private static final String GATEWAY_STAGING_PRIMARY_MAINTENANCE_URL = "tm.gateway-test.example";
	private static final String GATEWAY_STAGING_PRIMARY_MAINTENANCE_PORT = "443";
	private static final String GATEWAY_STAGING_SECONDARY_URL = "gw4.gateway-test.example";
	private static final String GATEWAY_STAGING_SECONDARY_PORT = "443";
	private static final String GATEWAY_STAGING_SECONDARY_MAINTENANCE_URL = "tm.gateway-test.example";
	private static final String GATEWAY_STAGING_SECONDARY_MAINTENANCE_PORT = "443";
	private static final String GATEWAY_PRODUCTION_PRIMARY_URL = "gw1.gateway-prod.example";
	private static final String GATEWAY_PRODUCTION_PRIMARY_PORT = "443";
	private static final String GATEWAY_PRODUCTION_PRIMARY_MAINTENANCE_URL = "tm.gateway-prod.example";
	private static final String GATEWAY_PRODUCTION_PRIMARY_MAINTENANCE_PORT = "443";
	private static final String GATEWAY_PRODUCTION_SECONDARY_URL = "gw2.gateway-prod.example";
	private static final String GATEWAY_PRODUCTION_SECONDARY_PORT = "443";
	private static final String GATEWAY_PRODUCTION_SECONDARY_MAINTENANCE_URL = "tm.gateway-prod.example";
	private static final String GATEWAY_PRODUCTION_SECONDARY_MAINTENANCE_PORT = "443";
	/**
	 * The staging and production ecomm URLs differ only in domain; both keep port 444 and the same
	 * path.
	 */
	private static final String GATEWAY_ECOMM_STAGING_URL = "https://cnp.gateway-test.example:444/viscus/ecomm/v1/";
	private static final String GATEWAY_ECOMM_PRODUCTION_URL = "https://cnp.gateway-prod.example:444/viscus/ecomm/v1/";
	private static final String GATEWAY_SDK_API_STAGING_URL = "https://api.gateway-test.example";
	private static final String GATEWAY_SDK_API_PRODUCTION_URL = "https://api.gateway-prod.example";
	private static final String MICROSERVICES_API_STAGING_URL = "https://cloud.gateway-test.example/";
	private static final String MICROSERVICES_API_PRODUCTION_URL = "https://cloud.gateway-prod.example/";

	/**
	 * Http Clients timeouts
	 */
	public static final Long HTTP_CLIENTS_READ_TIMEOUT = 15L;
	/**
	 * Write and connect chain from the read value, so all three are 15, and changing the read
	 * timeout moves all of them.
	 */
	public static final Long HTTP_CLIENTS_WRITE_TIMEOUT = HTTP_CLIENTS_READ_TIMEOUT;
	public static final Long HTTP_CLIENTS_CONNECT_TIMEOUT = HTTP_CLIENTS_WRITE_TIMEOUT;
	/**
	 * Call limits rise by client kind: 30 for general clients, 60 for files, and 90 for ecomm and
	 * the SDK.
	 */
	public static final Long HTTP_CLIENTS_CALL_TIMEOUT = 30L;
	public static final Long HTTP_FILE_CLIENT_CALL_TIMEOUT = 60L;
	public static final Long HTTP_ECOMM_CLIENT_CALL_TIMEOUT = 90L;
	public static final Long HTTP_SDK_CLIENT_CALL_TIMEOUT = HTTP_ECOMM_CLIENT_CALL_TIMEOUT;
	/**
	 * Through the chain above this equals the connect timeout of 15, not the 30 call timeout.
	 */
	public static final Long MAXIMUM_TRANSACTION_TIME_SECONDS = HTTP_CLIENTS_CONNECT_TIMEOUT;

	/**
	 * Private so this constants holder cannot be instantiated.
	 */
	private HostDefaults() {
	}

}
