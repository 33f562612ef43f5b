/*
 * Stand-in for the barcode-reader SDK's DmccMessageStatusCodeRequestType (outside code that no
 * registry serves): the header's response mode flag, ";1" asks for a status code, ";0" does not.
 */
package com.solvilio.dataman.sdk;

enum DmccMessageStatusCodeRequestType {
    Send,
    DoNotSend,
}
