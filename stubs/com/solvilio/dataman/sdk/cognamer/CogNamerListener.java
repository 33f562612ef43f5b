/*
 * Stand-in for the barcode-reader SDK's CogNamerListener (outside code that no registry serves):
 * holds the callback CogNamer calls for each discovery packet it receives.
 */
package com.solvilio.dataman.sdk.cognamer;

import com.solvilio.dataman.sdk.cognamer.packets.CogNamerPacket;

import java.net.InetSocketAddress;

public final class CogNamerListener {
    private CogNamerListener() {
    }

    public interface OnCogNamerPacketArrivedListener {
        void onCogNamerPacketArrived(CogNamerPacket packet, InetSocketAddress sender);
    }
}
