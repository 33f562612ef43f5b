/*
 * Checked exception whose only constructor wraps another exception as its cause.
 */
package com.braberix.api;

public class CloudChannelException extends Exception {

    public CloudChannelException(Exception ex) {
        super(ex);
    }
}
