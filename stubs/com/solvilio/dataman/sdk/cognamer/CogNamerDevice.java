/*
 * Stand-in for the barcode-reader SDK's CogNamerDevice (outside code that no registry serves): a
 * device found by discovery, made from its HELLO or BOOTUP packet.
 */
package com.solvilio.dataman.sdk.cognamer;

import com.solvilio.dataman.sdk.cognamer.packets.BootupPacket;
import com.solvilio.dataman.sdk.cognamer.packets.HelloPacket;

import java.net.InetAddress;

public class CogNamerDevice {
    private final int mDeviceType;
    private final InetAddress mIpAddress;
    private final String mName;

    public CogNamerDevice(HelloPacket packet) {
        mDeviceType = packet.getDeviceType();
        mIpAddress = packet.getIpAddress();
        mName = packet.getName();
    }

    public CogNamerDevice(BootupPacket packet) {
        this((HelloPacket) packet);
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
