package com.solvilio.dataman.sdk;

import com.solvilio.dataman.sdk.exceptions.LoginFailedException;

import java.io.IOException;
import java.util.Date;

/** \cond HIDDEN_087C01D6_5466_4428_968C_A4A7D4FF616B */

/**
 * Provides a default implementation for the SystemConnector class.
 *
 */
abstract class SystemConnectorBase implements SystemConnector {

	/**
	 * This starts at the epoch so that getLastOperationTime has a value before any successful
	 * connect or read.
	 */
	private Date mLastOperationTime = new Date(0L);
    
    protected Logger mLogger;
    
    protected String mPassword;
    
    protected int mSessionId = 0;
    
    protected ConnectionState mConnectionState;
    
    protected String mUserName;

	protected SystemConnectorBase(String username, String password) {
		this.mUserName = username;
        this.mPassword = password;    	
	}
	
	protected SystemConnectorBase() {
		this("admin", "");  // default username and password
	}
    
    /**
     * This is synchronized on the same monitor as disconnect, so their state changes never
     * interleave. When already Connected, the call returns at once and ignores the new
     * credentials.
     */
    public synchronized void connect(String username, String password, int millisecondsToWait) {
    	if (mConnectionState == ConnectionState.Connected) {
    		return;
    	}
    	
    	mConnectionState = ConnectionState.Connecting;
    	
    	this.mUserName = username;
    	this.mPassword = password;
    	
    	// Pick the session ID used to tag logged traffic.
    	if (mLogger != null) {
        	mSessionId = mLogger.getNextUniqueSessionId();    		
    	} else {
    		// No logger defined so we only need to generate an id 
    		// that is unique within the scope of our app  
        	mSessionId = ++mSessionId;
    	}

    	// A timeout of zero or below is logged as infinite.
    	log("Connector.connect", String.format("Connecting, timeout = %s...", millisecondsToWait > 0 ? (millisecondsToWait + "ms") : "infinite"));
    	
        int waitLeft = millisecondsToWait;    
        
        try {
        	// connectImpl returns the milliseconds it used, and authentication gets what remains.
        	// Example: with 5000 ms in total and 1200 ms spent opening, 3800 ms are left for
        	// login.
        	waitLeft -= connectImpl(waitLeft);

	        // A requested timeout of 0 or below is passed on as 0, which authenticate treats as no
	        // deadline. A used-up remainder is passed on as 1 ms so that it never becomes 0.
	        if (!authenticate((millisecondsToWait > 0) ? Math.max(waitLeft, 1) : 0)) {
	            throw new LoginFailedException();
	        }
        } catch (Exception e) { // Clean up if connection or authentication fail
        	// Any failure resets the state and releases the transport before the original
        	// exception is rethrown unchanged. If disconnectImpl itself throws here, that
        	// exception propagates instead.
        	mConnectionState = ConnectionState.Disconnected;
	        disconnectImpl();

	        log("Connector.connect", "Failed to connect.");

        	throw sneakyThrow(e);
        }

        // The timestamp is updated only after a fully authenticated connection.
        mLastOperationTime = new Date();

        mConnectionState = ConnectionState.Connected;
        
        log("Connector.connect", "Connection succeeded.");
    }
    
    protected abstract int connectImpl(int millisecondsToWait);

    public Logger getLogger() {
    	return mLogger;
    }

    public void setLogger(Logger logger) {
    	this.mLogger = logger;
    }
    
    public boolean disconnect() {
        synchronized (this) {
            // Unless the state is Connected, including while still Connecting, this returns false
            // and leaves the transport alone.
            if (mConnectionState != ConnectionState.Connected) {
                return false;
            }
    	
            mConnectionState = ConnectionState.Disconnecting;

            log("Connector.disconnect", "Disconnecting...");
    	
            try {
                // Errors during teardown are only logged. The state still ends as Disconnected and
                // the method returns true.
                disconnectImpl();
            } catch (Exception e) { 
            	log("Connector.disconnect",  "Exception occured: " + e.getMessage());
            }

            mConnectionState = ConnectionState.Disconnected;
        }
        
        log("Connector.disconnect",  "Disconnection succeeded.");

        return true;
    }

    public int read(byte[] buffer, int offset, int length) {
        int bytesRead = readImpl(buffer, offset, length);
        
        // The timestamp and the traffic log change only for a positive count. A result of 0 or -1
        // is returned unchanged.
        if (bytesRead > 0) {
	        mLastOperationTime = new Date();
	        
	        logTraffic(true, buffer, offset, bytesRead);
        }

        return bytesRead;
    }

    public int read(byte[] buffer, int offset, int length, int millisecondsToWait) {
        int bytesRead = readImpl(buffer, offset, length, millisecondsToWait);
        
        if (bytesRead > 0) {
	        mLastOperationTime = new Date();
	        
	        logTraffic(true, buffer, offset, bytesRead);
        }

        return bytesRead;
    }

    protected abstract int readImpl(byte[] buffer, int offset, int length);
    
    protected abstract int readImpl(byte[] buffer, int offset, int length, int millisecondsToWait);
    
    public boolean write(byte[] buffer, int offset, int length) {
        try {
        	// Traffic is logged before writing, so the bytes appear in the log even when writeImpl
        	// then fails. Any exception is turned into false.
        	log("Connector.write",  "Writing " + length + "bytes...");
        	logTraffic(false, buffer, offset, length);
        	
            writeImpl(buffer, offset, length);
            
            return true;
        } catch (Exception e) { 
        	log("Connector.write",  "Exception occured: " + e.getMessage());
            return false;
        }
    }
    
    protected void log(String header, String text) {
        if (this.mLogger != null && this.mLogger.isEnabled()) {
            this.mLogger.log(header, text);
        }
        return;
    }
 
    protected void logTraffic(boolean read, byte[] buffer, int offset, int length) {
        if (this.mLogger != null && this.mLogger.isEnabled()) {
            this.mLogger.logTraffic(mSessionId, read, buffer, offset, length);
        }
        return;
    }

    public Date getLastOperationTime() {
    	return mLastOperationTime;
    }
    
    protected abstract void writeImpl(byte[] buffer, int offset, int length);

    protected abstract void disconnectImpl();

	private boolean authenticate(int millisecondsToWait) {
    	// The password is logged only as empty or not empty.
    	log("Connector.authenticate",  String.format("Authentication started: username = %s, password = %s, timeout = %d", this.mUserName, mPassword.isEmpty() ? "[empty]" : "[not empty]", millisecondsToWait));

    	byte[] replyBytes = new byte[1024];

        // Only the username write is checked; a failure of the two writes that follow is not
        // detected here.
        if (!writeString(mUserName + "\r\n")) {
        	throw sneakyThrow(new IOException("Failed to write to stream"));
        }
        writeString(mPassword + "\r\n");

        // Select result type 0 on the device
        writeString("||;1>SET DATA.RESULT-TYPE 0\r\n");

        String reply = "";

    	Date timeoutTime = new Date(new Date().getTime() + millisecondsToWait);
        
        // A wait of 0 means no deadline. Each read may block up to 5000 ms, so the deadline can be
        // passed by up to that much.
        while (millisecondsToWait == 0 || timeoutTime.getTime() - new Date().getTime() > 0) {
            int bytesRead = read(replyBytes, 0, replyBytes.length, 5000); 
            if (bytesRead == 0) {
            	continue;
            }
            
            // End of data stops the loop, and the login counts as failed.
            if (bytesRead == -1) {
            	break;
            }

            for (int i = 0; i < bytesRead; i++) {
            	// The reply is never cleared, so each check below sees every line received so far.
            	reply += (char)replyBytes[i];

            	if (replyBytes[i] == '\n') {
					if (reply.contains("Login failed")) {
						return false;
					} else if (reply.contains("Login succeeded")) {
				    	// Check for the end of 'Login succeeded' marker ('\n').
				    	// If there was no marker in the same buffer of data, 
				    	// wait until it comes or until timed out
				    	for (int j = i; j < bytesRead; j++) {
				    		if (replyBytes[j] == '\n') {
				    			return true;
				    		}
				    	}
				    	
				    	// If the end-of-line trailer wasn't read with the last data packet,
				    	// go wait for more data until timed out.
				    	while (millisecondsToWait == 0 || timeoutTime.getTime() - new Date().getTime() > 0) {
				            bytesRead = read(replyBytes, 0, replyBytes.length, 5000); 
				            if (bytesRead == 0) {
				            	continue;
				            }
				            
				            // While waiting here, only a one-byte read is accepted; any other
				            // positive count fails the login.
				            if (bytesRead != 1) {
				            	return false;
				            }

	                    	for (int j = 0; j < bytesRead; j++) {
	        		    		if (replyBytes[j] == '\n') {
	        		    			return true;
	        		    		}
	        		    	}
				    	} 
					} else {
						// A completed line that contains neither phrase is skipped, and
						// the wait for the login result goes on.
						continue;
					}
				}
            } 
        }

        return false;
	}

    private boolean writeString(String s) {
        try {
        	// The text is sent as US-ASCII bytes. Any exception, including from the encoding,
        	// yields false.
        	byte[] bytes = s.getBytes("US-ASCII");
        	return write(bytes, 0, bytes.length);
		} catch (Exception e) {
			return false;
		}
    }

    // Rethrows any throwable without requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write "throw sneakyThrow(e)"; the method never actually
        // returns.
        throw (T) thrown;
    }
}
/** \endcond */
