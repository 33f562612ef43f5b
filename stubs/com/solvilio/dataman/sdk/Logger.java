/*
 * Stand-in for the barcode-reader SDK's Logger (outside code that no registry serves), with the
 * members the connectors, DmccParser and the discoverer call. It writes to Android's log under the
 * tag "DataMan", and is enabled when that tag is loggable at DEBUG level (on a device:
 * "adb shell setprop log.tag.DataMan DEBUG"). Traffic is logged as text, with each byte outside
 * printable ASCII written as <0xNN>.
 */
package com.solvilio.dataman.sdk;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class Logger {
    static final String TAG = "DataMan";

    private static final AtomicInteger sLastSessionId = new AtomicInteger();

    public boolean isEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public void log(String header, String text) {
        Log.d(TAG, header + ": " + text);
    }

    public void logTraffic(int sessionId, boolean read, byte[] buffer, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length; i++) {
            int b = buffer[i] & 0xFF;
            if (b >= 0x20 && b < 0x7F)
                sb.append((char) b);
            else
                sb.append(String.format("<0x%02X>", b));
        }
        Log.d(TAG, String.format("session %d %s %d bytes: %s", sessionId, read ? "<-" : "->", length, sb));
    }

    public int getNextUniqueSessionId() {
        return sLastSessionId.incrementAndGet();
    }
}
