package app.scanner;

import decode.DeviceMapper;

public abstract class ErrorLogger {
    /**
     * The exception text and caller name are computed but not kept; nothing is rethrown.
     */
    public static void logException(Exception e) {
        DeviceMapper.callerMethodName();
        e.toString();
        DeviceMapper.callerMethodName();
    }
}
