/*
 * Stand-in for the barcode-reader SDK's CogNamer discovery packets (outside code that no registry
 * serves). The wire format is this stand-in's own, shared with the stand-in reader: one command
 * byte (1 HELLO, 2 IDENTIFIER, 3 BOOTUP, as EthernetDiscoverer reads commands 1 and 3), and for
 * HELLO and BOOTUP the device type (4 bytes, big-endian), the device's IPv4 address (4 bytes) and
 * its name (Java modified UTF-8 with a 2-byte length).
 */
package com.solvilio.dataman.sdk.cognamer.packets;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;

public class CogNamerPacket {
    private final int mCommand;

    CogNamerPacket(int command) {
        mCommand = command;
    }

    public int getCommand() {
        return mCommand;
    }

    /**
     * Reads one packet; a HELLO or BOOTUP packet comes back as HelloPacket or BootupPacket. Returns
     * null when the data is too short for its command.
     */
    public static CogNamerPacket parse(byte[] data, int length) {
        if (length < 1)
            return null;
        int command = data[0];
        if (command != 1 && command != 3)
            return new CogNamerPacket(command);
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 1, length - 1));
            int deviceType = in.readInt();
            byte[] address = new byte[4];
            in.readFully(address);
            String name = in.readUTF();
            return command == 1
                    ? new HelloPacket(deviceType, InetAddress.getByAddress(address), name)
                    : new BootupPacket(deviceType, InetAddress.getByAddress(address), name);
        } catch (IOException e) {
            return null;
        }
    }
}
