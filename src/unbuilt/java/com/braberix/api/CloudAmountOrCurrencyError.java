/*
 * Checked exception holding only a message and, optionally, the cause that triggered it.
 */
package com.braberix.api;

public class CloudAmountOrCurrencyError extends Exception {
    public CloudAmountOrCurrencyError(String message, Throwable cause) {
        super(message, cause);
    }
    public CloudAmountOrCurrencyError(String message) {
        super(message);
    }
}
