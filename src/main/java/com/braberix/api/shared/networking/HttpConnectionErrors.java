/*
 * Turns a network exception into a translated message. getExceptionResult compares the exception's
 * exact class name with the java.net class names cached in the static fields, picks an I18nStrings
 * key, and returns I18n.translate of that key. A null exception, or any class not listed, gets
 * EX_UNKNOWN. The class holds no instance state, only these cached names.
 */
package com.braberix.api.shared.networking;

import com.braberix.api.shared.Logger;
import com.braberix.api.shared.i18n.I18n;
import com.braberix.api.shared.i18n.I18nStrings;

import java.io.Serializable;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public class HttpConnectionErrors implements Serializable {

	private static final long serialVersionUID = -7030512104444382767L;

	/**
	 * Names are compared as strings rather than with instanceof, so only exact classes match; a
	 * ConnectException is a SocketException subclass yet maps to EX_HTTP_CONNECTION, and any
	 * unlisted subclass falls through to EX_UNKNOWN.
	 */
	private static final String UNKNOWN_HOST_EXCEPTION = UnknownHostException.class.getName();
	private static final String BIND_EXCEPTION = BindException.class.getName();
	private static final String CONNECT_EXCEPTION = ConnectException.class.getName();
	private static final String HTTP_RETRY_EXCEPTION = HttpRetryException.class.getName();
	private static final String MALFORMED_URL_EXCEPTION = MalformedURLException.class.getName();
	private static final String NO_ROUTE_TO_HOST_EXCEPTION = NoRouteToHostException.class.getName();
	private static final String PORT_UNREACHABLE_EXCEPTION = PortUnreachableException.class.getName();
	private static final String PROTOCOL_EXCEPTION = ProtocolException.class.getName();
	private static final String socketException = SocketException.class.getName();
	private static final String SOCKET_TIMEOUT_EXCEPTION = SocketTimeoutException.class.getName();
	private static final String UNKNOWN_SERVICE_EXCEPTION = UnknownServiceException.class.getName();
	private static final String URI_SYNTAX_EXCEPTION = URISyntaxException.class.getName();

	public static String getExceptionResult(Exception ex) {
		I18nStrings message = I18nStrings.EX_UNKNOWN;
		// A null argument leaves the EX_UNKNOWN default and skips logging.
		Class<?> exceptionClass = ex != null ? ex.getClass() : null;
		if (exceptionClass == null) {
			message = I18nStrings.EX_UNKNOWN;
		} else {

			String exceptionName = exceptionClass.getName();
			// Every non-null exception is logged, whether or not its class is listed below.
			Logger.INSTANCE.error(ex.toString());

			// Each cached name appears in exactly one branch, so at most one assignment runs; a
			// plain SocketException shares the unknown-host message.
			if (exceptionName.equals(UNKNOWN_HOST_EXCEPTION) || exceptionName.equals(socketException)) {
				message = I18nStrings.EX_UNKNOWN_HOST;
			} else if (exceptionName.equals(CONNECT_EXCEPTION)) {
				message = I18nStrings.EX_HTTP_CONNECTION;
			} else if (exceptionName.equals(BIND_EXCEPTION)) {
				message = I18nStrings.EX_HTTP_CONNECTION_TIMEOUT;
			} else if (exceptionName.equals(NO_ROUTE_TO_HOST_EXCEPTION)) {
				message = I18nStrings.EX_CONNECTION;
			} else if (exceptionName.equals(SOCKET_TIMEOUT_EXCEPTION)) {
				message = I18nStrings.EX_HTTP_SOCKET_TIMEOUT;
			} else if (exceptionName.equals(URI_SYNTAX_EXCEPTION)) {
				message = I18nStrings.EX_ENCODING;
			} else if (exceptionName.equals(HTTP_RETRY_EXCEPTION) || exceptionName.equals(UNKNOWN_SERVICE_EXCEPTION) || exceptionName.equals(MALFORMED_URL_EXCEPTION)) {
				message = I18nStrings.EX_UNKNOWN;
			} else if (exceptionName.equals(PORT_UNREACHABLE_EXCEPTION) || exceptionName.equals(PROTOCOL_EXCEPTION)) {
				message = I18nStrings.EX_HTTP_CONNECTION;
			}
		}
		// Only a key is chosen above; the returned text is whatever I18n.translate gives for it.
		return I18n.translate(message);
	}
}
