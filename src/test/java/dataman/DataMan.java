package dataman;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import com.solvilio.dataman.sdk.Logger;
import com.solvilio.dataman.sdk.cognamer.CogNamerDevice;
import com.solvilio.dataman.sdk.discovery.EthernetDiscoverer;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowWifiInfo;

/** What the reader SDK's runs need from the host: a WiFi address, and the main looper run; and discovery over it. */
final class DataMan
{
	private DataMan ()
	{
	}

	/**
	 * Puts the device on WiFi with this machine's address on an IPv4 network that has a broadcast
	 * address, which is what EthernetDiscoverer.wifiInterfaceDiscoverer looks for.
	 */
	static void joinWifi (Context context) throws Exception
	{
		WifiInfo info = ShadowWifiInfo.newInstance ();
		shadowOf (info).setInetAddress (wifiAddress ());
		shadowOf (context.getSystemService (WifiManager.class)).setConnectionInfo (info);
	}

	/**
	 * Joins WiFi, runs an EthernetDiscoverer on it until a reader answers, stops it, and returns
	 * the first reader found.
	 */
	static CogNamerDevice discover (Context context) throws Exception
	{
		return discover (context, null);
	}

	/** As discover (context), with [logger], if not null, set on the discoverer before it starts. */
	static CogNamerDevice discover (Context context, Logger logger) throws Exception
	{
		joinWifi (context);
		List<CogNamerDevice> found = Collections.synchronizedList (new ArrayList<> ());
		EthernetDiscoverer discoverer = EthernetDiscoverer.wifiInterfaceDiscoverer (context, found::add);
		if (logger != null)
			discoverer.setLogger (logger);
		discoverer.startDeviceDiscovery ();
		await (() -> !found.isEmpty ());
		discoverer.stopDeviceDiscovery ();
		return found.get (0);
	}

	private static InetAddress wifiAddress () throws Exception
	{
		for (NetworkInterface ni : Collections.list (NetworkInterface.getNetworkInterfaces ())) {
			for (InterfaceAddress ia : ni.getInterfaceAddresses ()) {
				if (ia.getBroadcast () != null && !ia.getAddress ().isLoopbackAddress ())
					return ia.getAddress ();
			}
		}
		throw new AssertionError ("no network interface with a broadcast address");
	}

	/** Runs the main looper, where the SDK posts its callbacks, until the condition holds. */
	static void await (BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis () + 10000;
		while (true) {
			shadowOf (Looper.getMainLooper ()).idle ();
			if (condition.getAsBoolean ())
				return;
			if (System.currentTimeMillis () > end)
				throw new AssertionError ("timed out");
			Thread.sleep (10);
		}
	}
}
