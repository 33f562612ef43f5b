/*
 * Runs the SDK's scan, add and download in the order an app would. The sensor is configured from
 * system properties, and a printing Listener reports every callback. Each step drives the main
 * looper, so the sensor's replies and the SDK's queued work run between calls. The run stops early
 * if the scan finds nothing or the add never reports onDeviceAdded.
 */
package sensor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.ble.BleUuids;
import beacon.decode.PayloadUtils;
import ca.albevo.elmetor.scanner.BellSDK;
import ca.albevo.elmetor.scanner.models.BellDevice;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sensor SDK's start (README), as the app uses it: creates BellSDK with a listener, scans for
 * the stand-in sensor given on input (system properties sensor.address, sensor.type (hex),
 * sensor.firmware, sensor.events, sensor.activation (hex result code)), adds it, downloads its
 * events and prints each callback. It prints; it asserts nothing.
 */
@RunWith (RobolectricTestRunner.class)
public class SensorExample
{
	@Test
	public void run () throws Exception
	{
		// Each property has a default, so the example runs with no input.
		String address = System.getProperty ("sensor.address", "C0:11:22:33:44:55");
		// Parsed as hex: the default "51" gives 0x51, which is 81.
		int type = Integer.parseInt (System.getProperty ("sensor.type", "51"), 16);
		// Decimal; this count sizes the array of event records below.
		int events = Integer.parseInt (System.getProperty ("sensor.events", "3"));
		// Resets the process-wide controller state and enables the adapter before the sensor asks
		// it for its remote device.
		Host.start ();
		Sensor sensor = new Sensor (address, type, 80, events)
			.answer (BleUuids.firmwareVersionUuid, System.getProperty ("sensor.firmware", "153.0").getBytes ())
			.answer (BleUuids.deviceTypeUuid, new byte[] { (byte) type })
			.answer (BleUuids.authStatusUuid, PayloadUtils.INSTANCE.hexToBytes (System.getProperty ("sensor.activation", "02")))
			.notify (BleUuids.loRaStatusUuid, PayloadUtils.INSTANCE.hexToBytes ("820000" + "030100" + "050150" + "0801E1" + "AF"));
		// One five-byte record per event: i = 0 formats 60 and 1 as "0000003C01", and i = 1 gives
		// "0000007802".
		byte[][] records = new byte [events][];
		for (int i = 0; i < events; i++)
			records [i] = PayloadUtils.INSTANCE.hexToBytes (String.format ("%08X%02X", 60 * (i + 1), i + 1));
		// With zero events the array is empty, so enabling event notifications sends nothing.
		sensor.notify (BleUuids.eventsUuid, records);
		System.out.println ("sensor " + address + " type " + Integer.toHexString (type) + ", " + events + " events");

		BellSDK sdk = new BellSDK (RuntimeEnvironment.getApplication ());
		Listener listener = new Listener (true);
		sdk.setListener (listener);
		// Runs whatever the constructor and setListener posted before the scan starts.
		shadowOf (Looper.getMainLooper ()).idle ();

		System.out.println ("> startScan");
		sdk.startScan (Collections.emptyList ());
		shadowOf (Looper.getMainLooper ()).idle ();
		// Only scan callbacks already registered get the advertisement, so the scan must be
		// started and idled first.
		sensor.advertise (-60);
		shadowOf (Looper.getMainLooper ()).idle ();
		System.out.println ("> stopScan");
		// Stopped before connecting, as the app does.
		sdk.stopScan ();
		if (listener.found.isEmpty ()) {
			System.out.println ("no sensor found");
			return;
		}
		// The most recent advertisement's device.
		BellDevice device = listener.found.get (listener.found.size () - 1);

		System.out.println ("> addDevice");
		sdk.addDevice (device, "site", new ArrayList<> ());
		// The disconnect ends the add's session; waits at most 20 s and ignores the outcome.
		Host.runUntil (() -> listener.calls.contains ("onDeviceDisconnected"));
		if (!listener.calls.contains ("onDeviceAdded"))
			return;

		// Cleared so the next wait sees the download's own disconnect, not the add's.
		listener.calls.clear ();
		System.out.println ("> downloadEvents");
		sdk.downloadEvents (device, "site", 0);
		Host.runUntil (() -> listener.calls.contains ("onDeviceDisconnected"));
		System.out.println ("> dispose");
		// Ends the SDK after the download's disconnect.
		sdk.dispose ();
	}
}
