/*
 * Gives other code one static method to hand a caught exception to.
 */
package app.scanner;

import beacon.decode.BellDeviceMapper;

public abstract class ErrorLogger {
    public static void logException(Exception e) {
        BellDeviceMapper.callerMethodName();
        e.toString();
        BellDeviceMapper.callerMethodName();
    }
}
