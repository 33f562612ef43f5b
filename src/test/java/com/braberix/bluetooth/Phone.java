package com.braberix.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import com.braberix.EventsDelegate;
import com.braberix.api.AndroidConnectionManager;
import com.braberix.api.BraberixCredentials;
import com.braberix.api.HapiFactory;
import com.braberix.api.Settings;
import com.braberix.api.SimulationConnection;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.OperationStartResult;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Supplier;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone: Bluetooth on (or off), the permissions granted, and the SDK as the app starts it, with
 * the events delegate that also keeps each discovery result and the device's logs.
 */
final class Phone extends EventsDelegate implements Events.DeviceLogsReady
{
	final BlockingQueue<List<Device>> discoveries = new LinkedBlockingQueue<> ();
	final BlockingQueue<String> logs = new LinkedBlockingQueue<> ();

	/** Ends of transaction come within 40 s (each frame of a transaction takes a round trip over the link). */
	private Phone ()
	{
		super (40);
	}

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

	@Override public void deviceLogsReady (String log, Device device) { logs.add (log); }
	@Override public void deviceDiscoveryFinished (List<Device> devices) { discoveries.add (devices); }
}
