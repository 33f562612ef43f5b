/*
 * Stand-in for the barcode-reader SDK's NetworkUtils (outside code that no registry serves).
 */
package com.solvilio.dataman.sdk.cognamer;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * Turns an IPv4 address held in an int as Android's WifiInfo.getIpAddress gives it (first
     * octet in the lowest byte) into an InetAddress.
     */
    public static InetAddress intToInetAddress(int hostAddress) throws UnknownHostException {
        byte[] bytes = {
                (byte) hostAddress, (byte) (hostAddress >> 8), (byte) (hostAddress >> 16), (byte) (hostAddress >> 24) };
        return InetAddress.getByAddress(bytes);
    }
}
