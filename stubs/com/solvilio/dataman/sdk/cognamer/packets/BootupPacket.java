/*
 * Stand-in for the barcode-reader SDK's CogNamer BOOTUP packet (outside code that no registry
 * serves): what a device announces when it starts; it carries what a HELLO packet does.
 */
package com.solvilio.dataman.sdk.cognamer.packets;

import java.net.InetAddress;

public class BootupPacket extends HelloPacket {
    BootupPacket(int deviceType, InetAddress ipAddress, String name) {
        super(3, deviceType, ipAddress, name);
    }
}
