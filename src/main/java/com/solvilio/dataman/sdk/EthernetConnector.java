/*
 * Carries the connector's byte traffic over one TCP socket: connectImpl opens the socket and
 * caches its input and output streams, writeImpl and both readImpl variants use those streams, and
 * disconnectImpl closes them. The read and write methods expect connectImpl to have succeeded
 * first. Failures in connect, write and disconnect are rethrown unchanged, while read failures are
 * turned into return codes.
 */
package com.solvilio.dataman.sdk;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;

// implementation of TCP/Telnet Ethernet connections

class EthernetConnector extends SystemConnectorBase {

    private InetAddress mAddress;
    private Socket mSocket;
    private int mPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    /**
     * Without an explicit port the connector uses 23.
     */
    EthernetConnector(InetAddress host) {
        this(host, 23);
    }

    EthernetConnector(InetAddress host, int port) {
        mAddress = host;
        mPort = port;
    }

    /**
     * Returns how long opening the socket and fetching its streams took, in milliseconds, measured
     * by wall clock; a connect that outlasts timeoutMs throws instead.
     */
    @Override
    protected int connectImpl(int timeoutMs) {
        try {
            Date dateStart = new Date();
            mSocket = new Socket();
            mSocket.connect(new InetSocketAddress(mAddress, mPort), timeoutMs);
            mInputStream = mSocket.getInputStream();
            mOutputStream = mSocket.getOutputStream();
            Date dateEnd = new Date();

            int timeMs = (int) (dateEnd.getTime() - dateStart.getTime());
            log("EthernetConnector.connectImpl", String.format("TCP connection opened to %s:%d", mAddress.toString(), mPort));
            return timeMs;
        }
        catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Each resource is nulled after closing, so a second call skips it; streams close before the
     * socket.
     */
    @Override
    protected void disconnectImpl() {
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }

            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }

            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        }
        catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    protected void writeImpl(byte[] buffer, int offset, int length) {
        try {
            mOutputStream.write(buffer, offset, length);
        }
        catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Any exception becomes -1, the same value a closed stream gives, and is logged only while the
     * connection is not Disconnected.
     */
    @Override
    protected int readImpl(byte[] buffer, int offset, int size) {
        log("EthernetConnector.readImpl", "Reading...");

        try {
            return mInputStream.read(buffer, offset, size);
        }
        catch (Exception e) {
            if (mConnectionState != ConnectionState.Disconnected)
                log("EthernetConnector.readImpl", "Exception occured: " + e.getMessage());
            return -1;
        }
    }

    @Override
    protected int readImpl(byte[] buffer, int offset, int size, int timeoutMs) {
        log("EthernetConnector.readImpl", String.format("Reading with timeout (%dms)...", timeoutMs));

        try {
            // The timeout applies only to this read; the finally block restores 0, so later plain
            // reads block with no limit.
            mSocket.setSoTimeout(timeoutMs);
            return mInputStream.read(buffer, offset, size);
        }
        catch (InterruptedIOException e) {
            // A timeout while connected yields 0 bytes, telling the caller to retry, whereas after
            // disconnect it is -1.
            if (mConnectionState != ConnectionState.Disconnected) {
                log("EthernetConnector.readImpl", "Operation timed out.");
                return 0;
            }
            return -1;
        }
        catch (Exception e) {
            if (mConnectionState != ConnectionState.Disconnected)
                log("EthernetConnector.readImpl", "Exception occured: " + e.getMessage());
            return -1;
        }
        finally {
            try {
                mSocket.setSoTimeout(0);
            }
            catch (Exception e2) {
                // ignore this exception
            }
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so checked exceptions escape without being
        // declared or wrapped.
        throw (T) thrown;
    }
}
