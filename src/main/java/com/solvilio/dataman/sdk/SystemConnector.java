package com.solvilio.dataman.sdk;

import java.util.Date;

/**
 * Provides a platform-independent interface for implementing connector classes.
 *
 */
interface SystemConnector {
	/**
	 * Connects to the system.
	 * @param username Username to use for login.
	 * @param password Password to use for login.
	 * @param millisecondsToWait Maximum number of milliseconds to wait before failing.
	 */
    void connect(String username, String password, int millisecondsToWait);
    
    /**
     * Disconnects from the system.
     * @return A boolean value indicating whether the operation was succesful. 
     */
    boolean disconnect();
    
    /**
     * Gets a Date object specifying when the last operation involving the system occurred.
     * @return A Date object specifying when the last operation involving the system occurred.
     */
    Date getLastOperationTime();

    /**
     * Gets the logger used by this connector.
     * @return The logger used by this connector.
     */
    Logger getLogger();

    /**
     * Reads data from the system into a buffer.
     * @param buffer An buffer array to place the bytes into.
     * @param offset The offset from which to start writing.
     * @param length The maximum number of bytes to read.
     * @return Number of bytes read.
     */
    int read(byte[] buffer, int offset, int length);

    /**
     * Sets the logger used by this connector.
     * @param logger The logger to use.
     */
    void setLogger(Logger logger);

    /**
     * Writes data from a buffer to the device.
     * @param buffer An buffer array to write.
     * @param offset The offset from which to start writing.
     * @param length The number of bytes to write.
     * @return Whether the data was written.
     */
    boolean write(byte[] buffer, int offset, int length);
}
