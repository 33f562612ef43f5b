/*
 * Stand-in for the barcode-reader SDK's DmccMessageType (outside code that no registry serves):
 * what DmccParser makes of a header, a command ("...>") or a response ("...[status]").
 */
package com.solvilio.dataman.sdk;

enum DmccMessageType {
    Command,
    Response,
}
