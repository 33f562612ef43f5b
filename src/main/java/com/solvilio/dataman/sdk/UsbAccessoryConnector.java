/*
 * Connects to a DataMan system through an Android USB accessory, supplying the open, read, write
 * and close steps that SystemConnectorBase drives during connect, authentication and disconnect.
 * The one file descriptor returned when the accessory is opened backs both the input and the
 * output stream. Disconnecting closes both streams and then the descriptor.
 */
package com.solvilio.dataman.sdk;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** \cond HIDDEN_087C01D6_5466_4428_968C_A4A7D4FF616B */

/**
 * Provides USB accessory connector for the DataMan system.
 *
 */
class UsbAccessoryConnector extends SystemConnectorBase
{
	private FileInputStream mInputStream;
	
	private FileOutputStream mOutputStream;
	
	private UsbAccessory mAccessory;
	
	private ParcelFileDescriptor mFileDescriptor;
	
	private UsbManager mUsbManager;

	UsbAccessoryConnector(Context context, UsbAccessory accessory){
		super();

		this.mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		this.mAccessory =  accessory;
    }

	protected int connectImpl(int millisecondsToWait) {
		long startTime = System.currentTimeMillis();
		
        mFileDescriptor = mUsbManager.openAccessory(mAccessory);
        if (mFileDescriptor != null) {
            FileDescriptor fd = mFileDescriptor.getFileDescriptor();
            this.mInputStream = new FileInputStream(fd);
            this.mOutputStream = new FileOutputStream(fd);
            
            try {
				// Pauses about one second after opening; an interrupt only ends the pause early
				// and connecting goes on.
				Thread.sleep(1000);
			} catch (InterruptedException e) {}
        } else {
        	log("UsbAccessoryConnector.connect", "Failed to open accessory");

        	// A null descriptor fails the connect: the IOException escapes unchecked, and connect
        	// then marks the state disconnected and calls disconnectImpl.
        	throw sneakyThrow(new IOException("Failed to open Accessory"));
        }

		// Returns the elapsed milliseconds, which connect subtracts from its timeout; for example,
		// 5000 requested and 1004 spent here leaves 3996 for authentication.
		return (int)(System.currentTimeMillis() - startTime);
	}

	protected void disconnectImpl() {
	    try {
            if (this.mOutputStream != null) {
                this.mOutputStream.flush();
            }
    	} catch (IOException e) {}

        try {
            if (this.mOutputStream != null) {
                this.mOutputStream.close();
            }

            if (this.mInputStream != null) {
                this.mInputStream.close();
            }

            if (this.mFileDescriptor != null) {
                this.mFileDescriptor.close();
            }
    	} catch (IOException e) {
    		// A failed flush is ignored, but a failed close is rethrown unchecked, and disconnect
    		// catches and logs it.
    		throw sneakyThrow(e);
    	}
	}

	protected void writeImpl(byte[] buffer, int offset, int length) {
		try {
			this.mOutputStream.write(buffer, offset, length);
		} catch (IOException e) {
			throw sneakyThrow(e);
		}
	}

	protected int readImpl(byte[] buffer, int offset, int length) {
		// Goes through the base class's four-argument read, which records the last operation time
		// and logs traffic when bytes arrive.
		return this.read(buffer, offset, length, 0);
	}

	@Override
	protected int readImpl(byte[] buffer, int offset, int length, int millisecondsToWait) {
        try {
			// The wait argument is not used, so the call blocks as FileInputStream.read does. An
			// IOException comes back as -1, which authenticate treats as the end of input.
			return this.mInputStream.read(buffer, offset, length);
		} catch (IOException e) {
			return -1;
		}
	}

	// Rethrows any throwable without requiring it to be declared.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call, so checked exceptions pass without a
		// throws clause; the declared return type only lets callers write throw.
		throw (T) thrown;
	}
}
/** \endcond */
