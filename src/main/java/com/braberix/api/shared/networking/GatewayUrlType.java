/*
 * Distinguishes primary and secondary gateway addresses, each in a normal and a maintenance form.
 */
package com.braberix.api.shared.networking;

public enum GatewayUrlType {
	PRIMARY,
	SECONDARY,
	MAINTENANCE_PRIMARY,
	MAINTENANCE_SECONDARY
}
