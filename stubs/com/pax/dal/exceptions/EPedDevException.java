/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * PED errors. The numbers are this stand-in's own; callers compare
 * against the constants, never against numbers.
 */
package com.pax.dal.exceptions;

public enum EPedDevException {
    PED_ERR_NO_DEVICE(-301, "no PED on this machine"),
    PED_ERR_INPUT_CANCEL(-302, "PIN entry cancelled"),
    PED_ERR_INPUT_TIMEOUT(-303, "PIN entry timed out"),
    PED_ERR_PIN_BYPASS_BYFUNKEY(-304, "PIN bypassed by a function key"),
    PED_ERR_NO_PIN_INPUT(-305, "no PIN entered"),
    PED_ERR_NO_ICC(-306, "no card in the chip reader"),
    PED_ERR_ICC_NO_INIT(-307, "chip card not powered up"),
    PED_ERR_WAIT_INTERVAL(-308, "PIN entry asked for too soon");

    private final int errCodeFromBasement;
    private final String errMsg;

    EPedDevException(int errCodeFromBasement, String errMsg) {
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
