package com.braberix.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import com.braberix.api.AndroidConnectionManager;
import com.braberix.api.BraberixCredentials;
import com.braberix.api.Hapi;
import com.braberix.api.HapiFactory;
import com.braberix.api.Settings;
import com.braberix.api.SimulationConnection;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.OperationStartResult;
import com.braberix.api.shared.SignatureRequest;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.TransactionResult;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone: Bluetooth on (or off), the permissions granted, and the SDK as the app starts it, with
 * the events delegate that stands where the app's managed code would: it keeps each end of
 * transaction, device status and discovery result, and accepts each signature request.
 */
final class Phone implements Events.MposRequired, Events.DeviceLogsReady
{
	final BlockingQueue<TransactionResult> results = new LinkedBlockingQueue<> ();
	final BlockingQueue<ConnectionStatus> statuses = new LinkedBlockingQueue<> ();
	final BlockingQueue<List<Device>> discoveries = new LinkedBlockingQueue<> ();
	final BlockingQueue<String> logs = new LinkedBlockingQueue<> ();
	Hapi hapi;

	static Phone start (boolean bluetoothOn)
	{
		Application app = RuntimeEnvironment.getApplication ();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter ();
		shadowOf (adapter).setEnabled (bluetoothOn);
		shadowOf (app).grantPermissions (Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf ((LocationManager) app.getSystemService (Context.LOCATION_SERVICE)).setProviderEnabled (LocationManager.GPS_PROVIDER, true);
		Phone phone = new Phone ();
		// The reader's emulator checks the phone's answers to its challenges with its fixed shared secret.
		phone.hapi = HapiFactory.getAsyncInterface (phone, app, new BraberixCredentials (SimulationConnection.ss), new Settings ());
		// The SDK keeps the adapter it first found; Robolectric makes a new one for each test.
		AndroidConnectionManager.getInstance ().setBluetoothAdapter (adapter);
		return phone;
	}

	/** Delivers the broadcasts sent so far (the SDK's receivers run on the main looper). */
	static void idle ()
	{
		shadowOf (Looper.getMainLooper ()).idleFor (Duration.ofMillis (100));
	}

	/** The next end of transaction, 40 s at most (each frame of a transaction takes a round trip over the link). */
	TransactionResult next () throws InterruptedException
	{
		return results.poll (40, TimeUnit.SECONDS);
	}

	/**
	 * Starts [job] once the reader has ended its set-up with the phone (initialisation, log level),
	 * 20 s at most: the SDK reports Connected on the reader's first answer and refuses jobs, without
	 * an end of transaction, until the set-up ends.
	 */
	boolean start (Supplier<OperationStartResult> job) throws InterruptedException
	{
		for (long end = System.currentTimeMillis () + 20_000; System.currentTimeMillis () < end; Thread.sleep (100))
			if (job.get ().getOperationStarted ())
				return true;
		return false;
	}

	/** Waits until the device reports [status], 20 s at most. */
	boolean await (ConnectionStatus status) throws InterruptedException
	{
		for (ConnectionStatus s; (s = statuses.poll (20, TimeUnit.SECONDS)) != null; )
			if (s == status)
				return true;
		return false;
	}

	@Override public void endOfTransaction (TransactionResult result, Device device) { results.add (result); }
	@Override public void transactionResultReady (TransactionResult result, Device device) { }
	@Override public void connectionStatusChanged (ConnectionStatus status, Device device) { statuses.add (status); }
	@Override public void currentTransactionStatus (StatusInfo statusInfo, Device device) { }
	@Override public void deviceLogsReady (String log, Device device) { logs.add (log); }
	@Override public void deviceDiscoveryFinished (List<Device> devices) { discoveries.add (devices); }
	@Override public void signatureRequired (SignatureRequest request, Device device) { hapi.signatureResult (true); }

	static String describe (TransactionResult r)
	{
		return r.getType () + " " + r.getFinStatus () + " requested=" + r.getRequestedAmount () + " total=" + r.getTotalAmount ()
			+ " " + r.getCurrency () + " verification=" + r.getVerificationMethod () + " transactionID=" + r.getTransactionID ()
			+ (r.getErrorMessage ().isEmpty () ? "" : " error=" + r.getErrorMessage ());
	}
}
