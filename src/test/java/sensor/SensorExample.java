package sensor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.ble.BleUuids;
import beacon.decode.PayloadUtils;
import ca.albevo.elmetor.scanner.BellSDK;
import ca.albevo.elmetor.scanner.BellSDKListener;
import ca.albevo.elmetor.scanner.models.BellDevice;
import ca.albevo.elmetor.scanner.models.BellError;
import ca.albevo.elmetor.scanner.models.BellEvent;
import ca.albevo.elmetor.scanner.models.BellLocationState;
import ca.albevo.elmetor.scanner.models.LoRaStatus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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
	final List<String> calls = new ArrayList<> ();
	BellDevice device;

	@Test
	public void run () throws Exception
	{
		String address = System.getProperty ("sensor.address", "C0:11:22:33:44:55");
		int type = Integer.parseInt (System.getProperty ("sensor.type", "51"), 16);
		int events = Integer.parseInt (System.getProperty ("sensor.events", "3"));
		Host.start ();
		Sensor sensor = new Sensor (address, type, 80, events)
			.answer (BleUuids.vendorUuid8, System.getProperty ("sensor.firmware", "153.0").getBytes ())
			.answer (BleUuids.vendorUuid9, new byte[] { (byte) type })
			.answer (BleUuids.vendorUuid22, PayloadUtils.INSTANCE.hexToBytes (System.getProperty ("sensor.activation", "02")))
			.notify (BleUuids.vendorUuid10, PayloadUtils.INSTANCE.hexToBytes ("820000" + "030100" + "050150" + "0801E1" + "AF"));
		byte[][] records = new byte [events][];
		for (int i = 0; i < events; i++)
			records [i] = PayloadUtils.INSTANCE.hexToBytes (String.format ("%08X%02X", 60 * (i + 1), i + 1));
		sensor.notify (BleUuids.vendorUuid16, records);
		System.out.println ("sensor " + address + " type " + Integer.toHexString (type) + ", " + events + " events");

		BellSDK sdk = new BellSDK (RuntimeEnvironment.getApplication ());
		sdk.setListener (new Printer ());
		shadowOf (Looper.getMainLooper ()).idle ();

		System.out.println ("> startScan");
		sdk.startScan (Collections.emptyList ());
		shadowOf (Looper.getMainLooper ()).idle ();
		sensor.advertise (-60);
		shadowOf (Looper.getMainLooper ()).idle ();
		System.out.println ("> stopScan");
		sdk.stopScan ();
		if (device == null) {
			System.out.println ("no sensor found");
			return;
		}

		System.out.println ("> addDevice");
		sdk.addDevice (device, "site", new ArrayList<> ());
		Host.runUntil (() -> calls.contains ("onDeviceDisconnected"));
		if (!calls.contains ("onDeviceAdded"))
			return;

		calls.clear ();
		System.out.println ("> downloadEvents");
		sdk.downloadEvents (device, "site", 0);
		Host.runUntil (() -> calls.contains ("onDeviceDisconnected"));
		System.out.println ("> dispose");
		sdk.dispose ();
	}

	final class Printer implements BellSDKListener
	{
		void print (String call, String detail)
		{
			calls.add (call);
			System.out.println (call + " " + detail);
		}

		String describe (BellDevice d)
		{
			return d.getSerial () + " " + d.getDeviceType () + " battery " + d.getBatteryLvl ();
		}

		public void onDeviceAdded (BellDevice d) { print ("onDeviceAdded", describe (d) + " installed " + d.getInstalledTime ()); }
		public void onDeviceDisconnected (BellDevice d) { print ("onDeviceDisconnected", describe (d)); }
		public void onDeviceFound (BellDevice d) { device = d; print ("onDeviceFound", describe (d) + " rssi " + d.getSignalStrength () + " events " + d.getCounter ()); }
		public void onDeviceRecovered (BellDevice d) { print ("onDeviceRecovered", describe (d)); }
		public void onDeviceRejoinStatusResponse (BellDevice d, LoRaStatus s) { print ("onDeviceRejoinStatusResponse", s.getSignalStrength ().toString ()); }
		public void onDeviceRemoved (BellDevice d) { print ("onDeviceRemoved", describe (d)); }
		public void onError (BellError e) { print ("onError", e.getClass ().getSimpleName ()); }
		public void onEventsDownloaded (BellDevice d)
		{
			StringBuilder records = new StringBuilder ();
			for (Object e : d.getEvents ())
				records.append ("\n  event at ").append (((BellEvent) e).getStart ().getTime () / 1000).append (" s, data ").append (((BellEvent) e).getMetadata ());
			print ("onEventsDownloaded", describe (d) + ", " + d.getEvents ().size () + " events" + records);
		}
		public void onInstallationKitNetworkStatus (BellDevice d, LoRaStatus s) { print ("onInstallationKitNetworkStatus", s.getSignalStrength ().toString ()); }
		public void onInstallationKitPrepared (BellDevice d) { print ("onInstallationKitPrepared", describe (d)); }
		public void onLocationStateAvailable (BellLocationState s) { print ("onLocationStateAvailable", s.toString ()); }
		public void onNetworkStatusPrepared (BellDevice d) { print ("onNetworkStatusPrepared", describe (d)); }
		public void onNetworkStatusResponse (BellDevice d, LoRaStatus s) { print ("onNetworkStatusResponse", s.getSignalStrength ().toString ()); }
		public void onScanFailed () { print ("onScanFailed", ""); }
	}
}
