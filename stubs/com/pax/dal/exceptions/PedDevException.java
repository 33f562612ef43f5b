/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * A failure of the PED, with its error code.
 */
package com.pax.dal.exceptions;

public class PedDevException extends Exception {
    private final int errCode;

    public PedDevException(EPedDevException error) {
        super(error.getErrMsg());
        this.errCode = error.getErrCodeFromBasement();
    }

    public int getErrCode() {
        return errCode;
    }
}
