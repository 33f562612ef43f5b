/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * A failure of the contactless reader, with its error code.
 */
package com.pax.dal.exceptions;

public class PiccDevException extends Exception {
    private final int errCode;

    public PiccDevException(EPiccDevException error) {
        super(error.getErrMsg());
        this.errCode = error.getErrCodeFromBasement();
    }

    public int getErrCode() {
        return errCode;
    }
}
