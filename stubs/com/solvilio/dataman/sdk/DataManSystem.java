/*
 * Stand-in for the barcode-reader SDK's DataManSystem (outside code that no registry serves): the
 * class the app holds for one reader. It opens the connector the SDK pieces hold (EthernetConnector
 * over TCP, UsbAccessoryConnector over a USB accessory), logs in with the connector's credentials,
 * then reads on its own thread, feeds every byte to a DmccParser and hands what it parses to the
 * EventDispatcher, which posts the listener calls on the main thread.
 *
 * What it makes of the messages a reader sends (this stand-in's rule, which the stand-in reader
 * follows):
 * - a response that names a command ID ("||:5[0]...") answers the command sent with that ID, and
 *   goes to the OnResponseReceivedListener given with that command;
 * - a response that names a response ID ("||::7[0]...") is the read string of result 7;
 * - a command from the reader ("||>...") is a status event;
 * - any other response (such as the answer to the connector's "SET DATA.RESULT-TYPE 0" at login)
 *   is dropped, and each byte that cannot start a message is an off-protocol byte.
 * No binary data follows a message here.
 */
package com.solvilio.dataman.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbAccessory;
import android.os.Handler;
import android.os.Looper;

import com.solvilio.dataman.sdk.exceptions.LoginFailedException;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DataManSystem {

    public interface OnBinaryDataTransferProgressListener {
        void onBinaryDataTransferProgress(DataManSystem system, TransferDirection direction, int transferred, int total);
    }

    public interface OnCodeQualityDataArrivedListener {
        void onCodeQualityDataArrived(DataManSystem system, String data);
    }

    public interface OnConnectedListener {
        void onConnected(DataManSystem system);
    }

    public interface OnConnectionErrorListener {
        void onConnectionError(DataManSystem system, Exception exception);
    }

    public interface OnDisconnectedListener {
        void onDisconnected(DataManSystem system);
    }

    public interface OnHeartbeatResponseMissedListener {
        void onHeartbeatResponseMissed(DataManSystem system);
    }

    public interface OnImageArrivedListener {
        void onImageArrived(DataManSystem system, int id, Bitmap bitmap);
    }

    public interface OnImageGraphicsArrivedListener {
        void onImageGraphicsArrived(DataManSystem system, int id, String graphics);
    }

    public interface OnLiveImageArrivedListener {
        void onLiveImageArrived(DataManSystem system, Bitmap bitmap);
    }

    public interface OnOffProtocolByteReceivedListener {
        void onOffProtocolByteReceived(DataManSystem system, byte protocolByte);
    }

    public interface OnReadStringArrivedListener {
        void onReadStringArrived(DataManSystem system, int id, String readString);
    }

    public interface OnResponseReceivedListener {
        void onResponseReceived(DataManSystem system, DmccResponse response);
    }

    public interface OnStatusEventArrivedListener {
        void onStatusEventArrived(DataManSystem system, String statusEvent);
    }

    public interface OnSystemWentOfflineListener {
        void onSystemWentOffline(DataManSystem system);
    }

    public interface OnSystemWentOnlineListener {
        void onSystemWentOnline(DataManSystem system);
    }

    public interface OnTrainingResultArrivedListener {
        void onTrainingResultArrived(DataManSystem system, String trainingResult);
    }

    public interface OnXmlResultArrivedListener {
        void onXmlResultArrived(DataManSystem system, int id, String xmlResult);
    }

    public interface OnXmlStatisticsArrivedListener {
        void onXmlStatisticsArrived(DataManSystem system, String xmlStatistics);
    }

    /** A command sent and not yet answered. */
    private static final class PendingCommand {
        final OnResponseReceivedListener listener;
        final long sentAt = System.currentTimeMillis();

        PendingCommand(OnResponseReceivedListener listener) {
            this.listener = listener;
        }
    }

    private final SystemConnectorBase mConnector;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final EventDispatcher mDispatcher = new EventDispatcher(mHandler);
    private final Map<Integer, PendingCommand> mPending = new ConcurrentHashMap<>();
    private final AtomicInteger mLastCommandId = new AtomicInteger();
    private DmccParser mParser;

    private DataManSystem(SystemConnectorBase connector) {
        mConnector = connector;
    }

    /** A reader on the network, reached by TCP on the Telnet port. */
    public static DataManSystem createDataManSystemForEthernet(InetAddress address) {
        return new DataManSystem(new EthernetConnector(address));
    }

    /** A reader attached as a USB accessory. */
    public static DataManSystem createDataManSystemForUsbAccessory(Context context, UsbAccessory accessory) {
        return new DataManSystem(new UsbAccessoryConnector(context, accessory));
    }

    public void setLogger(Logger logger) {
        mConnector.setLogger(logger);
    }

    /**
     * Opens the connection and logs in with the connector's credentials, then starts reading and
     * raises the connected event. Blocks; throws LoginFailedException when the reader refuses the
     * login and the transport's exception when it cannot be reached.
     */
    public void connect(int millisecondsToWait) throws LoginFailedException, IOException {
        mConnector.connect(mConnector.mUserName, mConnector.mPassword, millisecondsToWait);
        mParser = new DmccParser(mConnector.getLogger());
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop();
            }
        }, "DataManSystem reader");
        reader.setDaemon(true);
        reader.start();
        mDispatcher.raiseConnectedEvent(this);
    }

    public void disconnect() {
        if (mConnector.disconnect())
            closed();
    }

    /** Sends a DMCC command; its response, or the error that ended it, goes to the listener. */
    public void sendCommand(String command, OnResponseReceivedListener listener) {
        int id = mLastCommandId.incrementAndGet();
        mPending.put(id, new PendingCommand(listener));
        byte[] bytes = ("||:" + id + ";1>" + command + "\r\n").getBytes(StandardCharsets.US_ASCII);
        if (!mConnector.write(bytes, 0, bytes.length))
            answer(mPending.remove(id), new DmccResponse(new IOException("Failed to send the command")));
    }

    private void readLoop() {
        byte[] buffer = new byte[4096];
        int count;
        while ((count = mConnector.read(buffer, 0, buffer.length)) >= 0) {
            for (int i = 0; i < count; i++)
                parse(buffer[i]);
        }
        // The stream ended. After disconnect() the connector is no longer Connected and this does
        // nothing; otherwise the reader went away.
        if (mConnector.disconnect()) {
            mDispatcher.raiseConnectionErrorEvent(this, new IOException("The connection to the reader was lost"));
            closed();
        }
    }

    private void parse(byte b) {
        DmccParser.DmccParserState before = mParser.getState();
        DmccParser.DmccParserState state = mParser.parseByte(b);
        boolean atStart = before == DmccParser.DmccParserState.EMPTY || before == DmccParser.DmccParserState.AT_MESSAGE_END
                || before == DmccParser.DmccParserState.ERROR;
        if (state == DmccParser.DmccParserState.ERROR && atStart) {
            mDispatcher.raiseOffProtocolByteReceivedEvent(this, b);
        } else if (state == DmccParser.DmccParserState.FOOTER_LF) {
            mParser.setExpectedBinaryDataSize(0);
            dispatch(mParser.getLastDmccMessage());
        }
    }

    private void dispatch(DmccMessage message) {
        if (message.getType() == DmccMessageType.Command) {
            mDispatcher.raiseStatusEventArrivedEvent(this, message.getPayLoad());
            return;
        }
        PendingCommand pending = message.getCommandId() >= 0 ? mPending.remove(message.getCommandId()) : null;
        if (pending != null) {
            DmccResponse response = new DmccResponse();
            response.setCommandId(message.getCommandId());
            response.setResponseId(message.getResponseId());
            response.setStatus(new DmccResponseStatusCode(message.getResponseStatusCode()));
            response.setPayLoad(message.getPayLoad());
            response.setBinaryData(message.getBinaryData().toByteArray());
            response.setCommandRoundtripTime(System.currentTimeMillis() - pending.sentAt);
            answer(pending, response);
        } else if (message.getResponseId() >= 0) {
            mDispatcher.raiseReadStringArrivedEvent(this, message.getResponseId(), message.getPayLoad());
        }
    }

    private void answer(final PendingCommand pending, final DmccResponse response) {
        if (pending == null || pending.listener == null)
            return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pending.listener.onResponseReceived(DataManSystem.this, response);
            }
        });
    }

    private void closed() {
        for (Integer id : mPending.keySet())
            answer(mPending.remove(id), new DmccResponse(new IOException("Disconnected")));
        mDispatcher.raiseDisconnectedEvent(this);
    }

    public void setOnBinaryDataTransferProgressListener(OnBinaryDataTransferProgressListener listener) {
        mDispatcher.setOnBinaryDataTransferProgressListener(listener);
    }

    public void setOnCodeQualityDataArrivedListener(OnCodeQualityDataArrivedListener listener) {
        mDispatcher.setOnCodeQualityDataArrivedListener(listener);
    }

    public void setOnConnectedListener(OnConnectedListener listener) {
        mDispatcher.setOnConnectedListener(listener);
    }

    public void setOnConnectionErrorListener(OnConnectionErrorListener listener) {
        mDispatcher.setOnConnectionErrorListener(listener);
    }

    public void setOnDisconnectedListener(OnDisconnectedListener listener) {
        mDispatcher.setOnDisconnectedListener(listener);
    }

    public void setOnHeartbeatResponseMissedListener(OnHeartbeatResponseMissedListener listener) {
        mDispatcher.setOnHeartbeatResponseMissedListener(listener);
    }

    public void setOnImageArrivedListener(OnImageArrivedListener listener) {
        mDispatcher.setOnImageArrivedListener(listener);
    }

    public void setOnImageGraphicsArrivedListener(OnImageGraphicsArrivedListener listener) {
        mDispatcher.setOnImageGraphicsArrivedListener(listener);
    }

    public void setOnOffProtocolByteReceivedListener(OnOffProtocolByteReceivedListener listener) {
        mDispatcher.setOnOffProtocolByteReceivedListener(listener);
    }

    public void setOnReadStringArrivedListener(OnReadStringArrivedListener listener) {
        mDispatcher.setOnReadStringArrivedListener(listener);
    }

    public void setOnStatusEventArrivedListener(OnStatusEventArrivedListener listener) {
        mDispatcher.setOnStatusEventArrivedListener(listener);
    }

    public void setOnSystemWentOfflineListener(OnSystemWentOfflineListener listener) {
        mDispatcher.setOnSystemWentOfflineListener(listener);
    }

    public void setOnSystemWentOnlineListener(OnSystemWentOnlineListener listener) {
        mDispatcher.setOnSystemWentOnlineListener(listener);
    }

    public void setOnTrainingResultArrivedListener(OnTrainingResultArrivedListener listener) {
        mDispatcher.setOnTrainingResultArrivedListener(listener);
    }

    public void setOnXmlResultArrivedListener(OnXmlResultArrivedListener listener) {
        mDispatcher.setOnXmlResultArrivedListener(listener);
    }

    public void setOnXmlStatisticsArrivedListener(OnXmlStatisticsArrivedListener listener) {
        mDispatcher.setOnXmlStatisticsArrivedListener(listener);
    }
}
