/*
 * Stand-in for the barcode-reader SDK's UsbProductId (outside code that no registry serves): the
 * USB product ids of the readers, which UsbDiscoverer.getDataManDevices accepts (vendor 0x1447).
 * No file in the tree gives those ids, so this stand-in names none and getDataManDevices finds no
 * device; fromValue gives the constant for an id, or null.
 */
package com.solvilio.dataman.sdk.discovery;

enum UsbProductId {
    ;

    private final int mValue;

    UsbProductId(int value) {
        mValue = value;
    }

    static UsbProductId fromValue(int value) {
        for (UsbProductId id : values()) {
            if (id.mValue == value)
                return id;
        }
        return null;
    }
}
