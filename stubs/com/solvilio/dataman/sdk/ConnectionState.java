/*
 * Stand-in for the barcode-reader SDK's ConnectionState (the SDK's missing classes are outside code
 * that no registry serves): the states that SystemConnectorBase moves a connector through.
 */
package com.solvilio.dataman.sdk;

enum ConnectionState {
    Disconnected,
    Connecting,
    Connected,
    Disconnecting,
}
