/*
 * Stand-in for the barcode-reader SDK's DmccResponseStatusCode (outside code that no registry
 * serves): the status code a response carries in its header ("||[0]..."), 0 meaning success.
 */
package com.solvilio.dataman.sdk;

final class DmccResponseStatusCode {
    private final int mValue;

    DmccResponseStatusCode(int value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return Integer.toString(mValue);
    }
}
