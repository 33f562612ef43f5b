/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * A failure of a terminal device; the message names what failed.
 */
package com.telpo.tps550.api;

public class TelpoException extends Exception {
    public TelpoException(String message) {
        super(message);
    }
}
