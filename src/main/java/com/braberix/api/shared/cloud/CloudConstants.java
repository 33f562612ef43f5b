/*
 * Holds shared HTTP header key names: two cloud key headers and a timestamp header.
 */
package com.braberix.api.shared.cloud;

public class CloudConstants {

	public static final String HEADER_KEY_APIKEYCLOUD = "ApiKeyCloud";
	public static final String HEADER_KEY_CRKEYCLOUD = "CrKeyCloud";
	public static final String HEADER_KEY_TIMESTAMP = "timestamp";

}
