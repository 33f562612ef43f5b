/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * A failure of the magnetic stripe reader.
 */
package com.pax.dal.exceptions;

public class MagDevException extends Exception {
    public MagDevException(String message) {
        super(message);
    }
}
