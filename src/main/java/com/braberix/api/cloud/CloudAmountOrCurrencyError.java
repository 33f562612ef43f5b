/*
 * Checked exception carrying a message and, in one constructor, the underlying cause.
 */
package com.braberix.api.cloud;

class CloudAmountOrCurrencyError extends Exception {

    public CloudAmountOrCurrencyError(String errorMessage, Throwable error) {
        super(errorMessage, error);
    }

    public CloudAmountOrCurrencyError(String errorMessage) {
        super(errorMessage);
    }

}
