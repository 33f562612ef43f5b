/*
 * Stand-in for the barcode-reader SDK's CogNamer HELLO packet (outside code that no registry
 * serves): a device's answer to an IDENTIFIER, with its type, address and name (format:
 * CogNamerPacket).
 */
package com.solvilio.dataman.sdk.cognamer.packets;

import java.net.InetAddress;

public class HelloPacket extends CogNamerPacket {
    private final int mDeviceType;
    private final InetAddress mIpAddress;
    private final String mName;

    HelloPacket(int deviceType, InetAddress ipAddress, String name) {
        this(1, deviceType, ipAddress, name);
    }

    HelloPacket(int command, int deviceType, InetAddress ipAddress, String name) {
        super(command);
        mDeviceType = deviceType;
        mIpAddress = ipAddress;
        mName = name;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public InetAddress getIpAddress() {
        return mIpAddress;
    }

    public String getName() {
        return mName;
    }
}
