/*
 * Stand-in for the barcode-reader SDK's DmccMessageChecksumType (outside code that no registry
 * serves): the header's first number, "0" no checksum, "1" an XOR byte at the end of the payload.
 */
package com.solvilio.dataman.sdk;

enum DmccMessageChecksumType {
    NoChecksum,
    XorAtFooter,
}
