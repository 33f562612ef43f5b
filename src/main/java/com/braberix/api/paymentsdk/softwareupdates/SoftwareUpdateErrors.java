/*
 * Named integer status codes for software updates, with a static reverse table so getStatus can
 * turn any int back into a constant. Codes missing from the table map to UNKNOWN.
 */
package com.braberix.api.paymentsdk.softwareupdates;

import java.util.HashMap;
import java.util.Map;

/**
 * Software Update Errors
 */
public enum SoftwareUpdateErrors {
    NO_ERROR                         (   0),
    UPDATE_UNKNOWN_ERR               ( -101),
    UPDATE_PERMISSION_ERROR          (  -99),
    PKG_OR_CLASS_NAME_ERROR          (  -50),
    INSTALL_FAILED_VERSION_DOWNGRADE (  -25),
    INSTALL_FAILED_VERIFICATION_FAILURE((-22)),
    FILE_NOT_READ_EXIST              (  -21),
    GET_SUBID_ERROR                  (  -11),
    UPDATE_MODEM_ERR                 (  -8),
    UPDATE_CUSTOMER_ERR              (  -7),
    UPDATE_WRITE_PUK_ERR             (  -6),
    UPDATE_WRITE_SP_IMG_ERR          (  -5),
    UPDATE_RPC_OPEN_ERR              (  -4),
    UPDATE_VERIFY_ERR                (  -3),
    UPDATE_UNZIP_ERR                 (  -2),
    UPDATE_PACKAGE_ERR               (  -1),
    SERVICE_NOT_AVAILABLE            (   1),
    INSTALL_FAIL                     (   2),
    TIMEOUT_ERR                      (   3),
    READ_DATA_FAIL                   (   4),
    NO_USBSECURITY_PERMISSION        (   5),
    /**
     * UNKNOWN is also the fallback for unlisted codes, so getStatus(999999) and getStatus(12345)
     * both return it.
     */
    UNKNOWN                          (999999);

    SoftwareUpdateErrors(int value) {
        this.value = value;
    }

    /**
     * Reverse index from code to constant; every code is distinct, so no entry overwrites another.
     */
    private static final Map<Integer, SoftwareUpdateErrors> IntToCodeMap
            = new HashMap<Integer, SoftwareUpdateErrors>();

    static {
        // The static block runs after all constants exist, so values() is complete when the table
        // is filled.
        for (SoftwareUpdateErrors softwareUpdateErrorsType : values()) {
            IntToCodeMap.put(softwareUpdateErrorsType.value, softwareUpdateErrorsType);
        }
    }

    /**
     * The int is autoboxed for the lookup; getStatus(-25) returns
     * INSTALL_FAILED_VERSION_DOWNGRADE, while getStatus(7) finds no entry and returns UNKNOWN.
     */
    public static SoftwareUpdateErrors getStatus(int i) {
        SoftwareUpdateErrors softwareUpdateErrorsType = IntToCodeMap.get(Integer.valueOf(i));
        if (softwareUpdateErrorsType == null) {
            return UNKNOWN;
        } else {
            return softwareUpdateErrorsType;
        }
    }

    /**
     * Returns the numeric code rather than the constant name, so printing or string concatenation
     * shows "-25"; name() still gives the label.
     */
    public String toString() {
        return String.valueOf(value);
    }

    public int getValue() {
        return value;
    }

    private final int value;
}
