/*
 * Checked exception that carries a CommunicationError with an optional message; the error can be
 * read, or replaced after construction.
 */
package com.braberix.api.shared.networking;

import com.braberix.api.shared.CommunicationError;

public class ConnectionException extends Exception {

	private CommunicationError error;

	public ConnectionException(CommunicationError error) {
		this.error = error;
	}

	public ConnectionException(String string, CommunicationError error) {
		super(string);
		this.error = error;
	}

	public CommunicationError getError() {
		return error;
	}

	public void setError(CommunicationError error) {
		this.error = error;
	}
}
