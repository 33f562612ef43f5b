/*
 * Bit-flag constants for card entry modes; INSERT_TAP (0x06) equals INSERT | TAP, so flags combine
 * with OR.
 */
package com.braberix.api.paymentsdk.emv.pax.util;

public class SearchMode {

	public final static byte SWIPE = 0x01;
	public final static byte INSERT = 0x02;
	public final static byte TAP = 0x04;
	public final static byte INSERT_TAP = 0x06;
	public final static byte KEYIN = 0X08;
}
