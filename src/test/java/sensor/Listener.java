/*
 * A BellSDKListener that logs each callback's name to calls. It also collects the devices from
 * onDeviceFound in found, and the LoRaStatus values from the rejoin, network status and
 * installation kit callbacks in statuses. Tests wait by polling calls and read the other two lists
 * afterwards. A printing listener also writes each call and its detail to standard output; a
 * silent one never builds the detail.
 */
package sensor;

import ca.albevo.elmetor.scanner.BellSDKListener;
import ca.albevo.elmetor.scanner.models.BellDevice;
import ca.albevo.elmetor.scanner.models.BellError;
import ca.albevo.elmetor.scanner.models.BellEvent;
import ca.albevo.elmetor.scanner.models.BellLocationState;
import ca.albevo.elmetor.scanner.models.LoRaStatus;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The app's listener as the tests and the example stand it in: records each call's name (onError
 * with the error's class), the devices found and the LoRa statuses reported. A printing one also
 * prints each call with its details.
 */
final class Listener implements BellSDKListener
{
	/**
	 * In arrival order; onError entries carry the error's simple class name, e.g. "onError
	 * ConnectionDisrupted", so tests can match one exact error.
	 */
	final List<String> calls = new ArrayList<> ();
	/**
	 * One entry per onDeviceFound; repeated advertisements of one device add repeated entries.
	 */
	final List<BellDevice> found = new ArrayList<> ();
	/**
	 * Filled by the three status callbacks, in arrival order.
	 */
	final List<LoRaStatus> statuses = new ArrayList<> ();
	/**
	 * Fixed at construction; decides only whether to print, never what is recorded.
	 */
	private final boolean printing;

	Listener (boolean printing)
	{
		this.printing = printing;
	}

	/** Records [call]; a printing listener prints it. */
	private void heard (String call)
	{
		// Recorded whether or not printing is on.
		calls.add (call);
		if (printing)
			System.out.println (call);
	}

	/** Records [call]; a printing listener prints it with its detail, read only then. */
	private void heard (String call, Supplier<String> detail)
	{
		// The detail is a Supplier, so a silent listener never calls the device getters it uses.
		calls.add (call);
		if (printing)
			System.out.println (call + " " + detail.get ());
	}

	private static String describe (BellDevice d)
	{
		// Serial, device type and battery level, shared by most details.
		return d.getSerial () + " " + d.getDeviceType () + " battery " + d.getBatteryLvl ();
	}

	public void onDeviceAdded (BellDevice d) { heard ("onDeviceAdded", () -> describe (d) + " installed " + d.getInstalledTime ()); }
	public void onDeviceDisconnected (BellDevice d) { heard ("onDeviceDisconnected", () -> describe (d)); }
	public void onDeviceFound (BellDevice d) { found.add (d); heard ("onDeviceFound", () -> describe (d) + " rssi " + d.getSignalStrength () + " events " + d.getCounter ()); }
	public void onDeviceRecovered (BellDevice d) { heard ("onDeviceRecovered", () -> describe (d)); }
	public void onDeviceRejoinStatusResponse (BellDevice d, LoRaStatus s) { statuses.add (s); heard ("onDeviceRejoinStatusResponse", () -> s.getSignalStrength ().toString ()); }
	public void onDeviceRemoved (BellDevice d) { heard ("onDeviceRemoved", () -> describe (d)); }
	/**
	 * No detail: the error's class name becomes part of the recorded call.
	 */
	public void onError (BellError e) { heard ("onError " + e.getClass ().getSimpleName ()); }
	public void onEventsDownloaded (BellDevice d)
	{
		heard ("onEventsDownloaded", () -> {
			StringBuilder records = new StringBuilder ();
			// Events come back untyped and are cast to BellEvent; the start time is divided by
			// 1000 with integer division.
			for (Object e : d.getEvents ())
				records.append ("\n  event at ").append (((BellEvent) e).getStart ().getTime () / 1000).append (" s, data ").append (((BellEvent) e).getMetadata ());
			return describe (d) + ", " + d.getEvents ().size () + " events" + records;
		});
	}
	public void onInstallationKitNetworkStatus (BellDevice d, LoRaStatus s) { statuses.add (s); heard ("onInstallationKitNetworkStatus", () -> s.getSignalStrength ().toString ()); }
	public void onInstallationKitPrepared (BellDevice d) { heard ("onInstallationKitPrepared", () -> describe (d)); }
	public void onLocationStateAvailable (BellLocationState s) { heard ("onLocationStateAvailable", () -> s.toString ()); }
	public void onNetworkStatusPrepared (BellDevice d) { heard ("onNetworkStatusPrepared", () -> describe (d)); }
	public void onNetworkStatusResponse (BellDevice d, LoRaStatus s) { statuses.add (s); heard ("onNetworkStatusResponse", () -> s.getSignalStrength ().toString ()); }
	/**
	 * An empty detail prints the name followed by a single space.
	 */
	public void onScanFailed () { heard ("onScanFailed", () -> ""); }
}
