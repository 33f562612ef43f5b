/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * Contactless reader errors. The numbers are this stand-in's own; callers
 * compare against the constants, never against numbers.
 */
package com.pax.dal.exceptions;

public enum EPiccDevException {
    PICC_ERR_CARD_TOO_MANY(-401, "more than one card in the field");

    private final int errCodeFromBasement;
    private final String errMsg;

    EPiccDevException(int errCodeFromBasement, String errMsg) {
        this.errCodeFromBasement = errCodeFromBasement;
        this.errMsg = errMsg;
    }

    public int getErrCodeFromBasement() {
        return errCodeFromBasement;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
