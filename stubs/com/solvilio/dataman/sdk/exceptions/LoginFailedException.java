/*
 * Stand-in for the barcode-reader SDK's LoginFailedException (outside code that no registry
 * serves): thrown by a connector's connect when the system refuses the username and password.
 */
package com.solvilio.dataman.sdk.exceptions;

public class LoginFailedException extends Exception {
    public LoginFailedException() {
        super("Login failed");
    }
}
