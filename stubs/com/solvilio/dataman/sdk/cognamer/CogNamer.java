/*
 * Stand-in for the barcode-reader SDK's CogNamer (outside code that no registry serves): the UDP
 * side of device discovery. It opens a UDP socket, sends IDENTIFIER packets to the address it is
 * given on the discovery port, and hands each packet that comes back to its listener on its own
 * thread (packet format: packets.CogNamerPacket). The discovery port is this stand-in's, 1069.
 *
 * Setting: the system property "dataman.discovery.address", when set, is where IDENTIFIER packets
 * go instead of the given (broadcast) address; runs and tests here set it to 127.0.0.1 so that
 * discovery stays on loopback.
 */
package com.solvilio.dataman.sdk.cognamer;

import com.solvilio.dataman.sdk.Logger;
import com.solvilio.dataman.sdk.cognamer.packets.CogNamerPacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class CogNamer {
    static final int PORT = 1069;

    private static final byte IDENTIFIER = 2;

    private final DatagramSocket mSocket;
    private volatile Logger mLogger;

    public CogNamer(final CogNamerListener.OnCogNamerPacketArrivedListener listener) throws SocketException {
        mSocket = new DatagramSocket();
        mSocket.setBroadcast(true);
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                receive(listener);
            }
        }, "CogNamer");
        receiver.setDaemon(true);
        receiver.start();
    }

    private void receive(CogNamerListener.OnCogNamerPacketArrivedListener listener) {
        byte[] buffer = new byte[1500];
        while (true) {
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            try {
                mSocket.receive(datagram);
            } catch (IOException e) {
                return; // closed
            }
            CogNamerPacket packet = CogNamerPacket.parse(datagram.getData(), datagram.getLength());
            log(String.format("%d bytes from %s: %s", datagram.getLength(), datagram.getSocketAddress(),
                    packet == null ? "malformed, ignored" : "command " + packet.getCommand()));
            if (packet != null)
                listener.onCogNamerPacketArrived(packet, (InetSocketAddress) datagram.getSocketAddress());
        }
    }

    public void sendIdentifier(InetAddress address) {
        try {
            String setting = System.getProperty("dataman.discovery.address");
            InetAddress to = setting != null ? InetAddress.getByName(setting) : address;
            mSocket.send(new DatagramPacket(new byte[] { IDENTIFIER }, 1, to, PORT));
            log("IDENTIFIER sent to " + to.getHostAddress() + ":" + PORT);
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public void close() {
        mSocket.close();
    }

    public void setLogger(Logger logger) {
        mLogger = logger;
    }

    private void log(String text) {
        Logger logger = mLogger;
        if (logger != null && logger.isEnabled())
            logger.log("CogNamer", text);
    }
}
