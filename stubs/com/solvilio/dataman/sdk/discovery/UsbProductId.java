/*
 * Stand-in for the barcode-reader SDK's UsbProductId (outside code that no registry serves): the
 * USB product ids of the readers, which UsbDiscoverer.getDataManDevices accepts (vendor 0x1447).
 * No file in the tree gives those ids, so this stand-in names none: fromValue finds no constant
 * for any id and gives null, and getDataManDevices finds no device.
 */
package com.solvilio.dataman.sdk.discovery;

enum UsbProductId {
    ;

    static UsbProductId fromValue(int value) {
        return null;
    }
}
