package com.solvilio.dataman.sdk.discovery;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solvilio.dataman.sdk.Logger;
import com.solvilio.dataman.sdk.cognamer.CogNamer;
import com.solvilio.dataman.sdk.cognamer.CogNamerDevice;
import com.solvilio.dataman.sdk.cognamer.CogNamerListener;
import com.solvilio.dataman.sdk.cognamer.NetworkUtils;
import com.solvilio.dataman.sdk.cognamer.packets.BootupPacket;
import com.solvilio.dataman.sdk.cognamer.packets.CogNamerPacket;
import com.solvilio.dataman.sdk.cognamer.packets.HelloPacket;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.List;

/**
 * This class can be used for discovering DataMan devices on Ethernet/WiFi network
 * platform. This class sends CogNamer IDENTIFIER packets to the broadcast address
 * of the given network interface.
 *
 */
public class EthernetDiscoverer {
    /**
     * OnDataManDeviceDetectedListener is used to receive detected DataMan
     * devices on network interface.
     *
     */
    public interface OnDataManDeviceDetectedListener {
        /**
         *  This function is called when a DataMan device is detected.
         * @param device DataMan device that has been detected.
         */
        void onDataManDeviceDetected(CogNamerDevice device);
    }

    /**
     * mHandler is never null after construction; mCognamer is non-null exactly while discovery
     * runs, and mIa is fixed by the constructor.
     */
    private Handler mHandler;
    private OnDataManDeviceDetectedListener mListener;
    private CogNamer mCognamer;
    private InterfaceAddress mIa;
    private Logger mLogger;

    /**
     * wifiInterfaceDiscoverer is a static utility function used to create an
     * EthernetDiscoverer object for WiFi on the Android platform.
     * @return the discoverer, or null if WiFi is disabled or the interface cannot be used
     */
    static public EthernetDiscoverer wifiInterfaceDiscoverer(Context context,
                                                             Handler handler,
                                                             OnDataManDeviceDetectedListener listener) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        NetworkInterface ni;
        EthernetDiscoverer result = null;

        // Returns null when WiFi is off. Any failure below, including the constructor rejecting
        // the interface, is swallowed and also yields null.
        if (wifiMgr.isWifiEnabled() == true) {
            try {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                // Looks up the interface that owns the current WiFi IP. A null lookup fails inside
                // the constructor and ends in the catch.
                ni = NetworkInterface.getByInetAddress(NetworkUtils.intToInetAddress(wifiInfo.getIpAddress()));
                result = new EthernetDiscoverer(ni, handler, listener);
            }
            catch (Exception e) {
            }
        }
        
        return result;
    }

    /**
     * wifiInterfaceDiscoverer is a static utility function used to create an
     * EthernetDiscoverer object for WiFi on the Android platform.
     * Detected devices are delivered on the main thread.
     */
    static public EthernetDiscoverer wifiInterfaceDiscoverer (Context context,
            OnDataManDeviceDetectedListener listener) {
        // A null handler makes the constructor post callbacks to the main looper.
        return wifiInterfaceDiscoverer(context, null, listener);

    }

    /**
     * Constructor for the EthernetDiscoverer
     * @throws IllegalArgumentException if the interface has no usable broadcast address
     */
    public EthernetDiscoverer(NetworkInterface ni,
                              Handler handler,
                              OnDataManDeviceDetectedListener listener) throws IllegalArgumentException {
        if (handler != null) {
            mHandler = handler;
        }
        else {
            mHandler = new Handler(Looper.getMainLooper());
        }

        List<InterfaceAddress> ial = ni.getInterfaceAddresses();
        // Keeps the last non-loopback address that has a broadcast. getBroadcast is null for IPv6,
        // so only IPv4 addresses qualify.
        for (InterfaceAddress ia: ial) {
            if (ia.getBroadcast() != null && ia.getAddress().isLoopbackAddress() == false) {
                mIa = ia;
            }
        }

        if (mIa == null) {
            throw new IllegalArgumentException("No InterfaceAddress is available on the specified NetworkInterface");
        }

        mListener = listener;
    }

    /**
     * Start sending CogNamer IDENTIFIER packets on the network interface.
     * Sending IDENTIFIERs will cause cognamer hello packets to be returned from
     * DataMan devices on the network interface.
     *
     * @throws IllegalArgumentException if any error occurs while starting device discovery
     */
    public void startDeviceDiscovery() throws IllegalArgumentException, IllegalStateException {
        startDeviceDiscovery(true);
    }

    /**
     * Start sending CogNamer IDENTIFIER packets on the network interface.
     * Sending IDENTIFIERs will cause cognamer hello / bootup packets to be returned
     * from DataMan devices on the network interface.
     * If device discovery has already started, a warning is logged and nothing else happens.
     *
     * @param treatBootupAsHello - True if this function should treat bootup packets as hello packets.
     *
     * @throws IllegalArgumentException if any error occurs while starting device discovery
     */
    public void startDeviceDiscovery(final boolean treatBootupAsHello) throws IllegalArgumentException, IllegalStateException {
        // Guards against a double start. The running CogNamer is kept, and treatBootupAsHello from
        // this call is ignored.
        if (mCognamer != null) {
            Log.w(getClass().getSimpleName(), "Device discovery is already in progress");
            return;
        }

        try {
            mCognamer = new CogNamer(new CogNamerListener.OnCogNamerPacketArrivedListener() {
                @Override
                public void onCogNamerPacketArrived(CogNamerPacket packet, InetSocketAddress sender) {
                    CogNamerDevice device = null;
                    // Command 1 is HELLO, command 3 is BOOTUP
                    if (packet.getCommand() == 1 ||
                        (treatBootupAsHello && (packet.getCommand() == 3))) {
                        // The cast relies on command 1 always arriving as a HelloPacket and
                        // command 3 as a BootupPacket.
                        if (packet.getCommand() == 1) {
                            device = new CogNamerDevice((HelloPacket) packet);
                        }
                        else {
                            device = new CogNamerDevice((BootupPacket) packet);
                        }
                    }
                    else {
                        // Not the correct packet command
                        return;
                    }

                    boolean isDataManDevice = false;
                    // Product class bits of the device type identify a DataMan
                    if ((device.getDeviceType() & 0x500) == 0x500) {
                        isDataManDevice = true;
                    }

                    if (isDataManDevice == true && mListener != null) {
                        final CogNamerDevice finalDevice = device;
                        // The listener runs on mHandler's looper thread, not inside the packet
                        // callback.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onDataManDeviceDetected(finalDevice);
                            }
                        });
                    }
                }
            });
        }
        catch (Exception e) {
            // Only the message survives. mCognamer stays null, so a later start can retry.
            throw new IllegalArgumentException(e.getMessage());
        }

        if (mLogger != null) {
            mCognamer.setLogger(mLogger);
        }

        // This class sends one identifier here; later probes need explicit sendIdentifier calls.
        sendIdentifier();
    }

    /**
     * Sends identifier packet using cognamer object.
     * Does nothing if device discovery has not yet started.
     */
    public void sendIdentifier() throws IllegalArgumentException {
        // mIa is always set after construction, so this only checks that discovery has started.
        if (mIa != null && mCognamer != null) {
            InetAddress sendAddr = mIa.getBroadcast();
            mCognamer.sendIdentifier(sendAddr);
        }
    }

    /**
     * This function will close the CogNamer object to complete
     * DataMan device discovery.
     */
    public void stopDeviceDiscovery() {
        if (mCognamer != null) {
            mCognamer.close();
            // Clearing the field lets startDeviceDiscovery create a fresh CogNamer later.
            mCognamer = null;
        }
    }

    /**
     * Sets logger for device discovery
     * @param logger logging object
     */
    public void setLogger(Logger logger) {
        // The logger is kept and applied to each CogNamer created by startDeviceDiscovery.
        mLogger = logger;
        if (mCognamer != null) {
            mCognamer.setLogger(logger);
        }
    }
}
