/*
 * Declares a data type enum whose only constant is XML.
 */
package com.braberix.api.shared.networking;

public enum DataType {
	XML
}
