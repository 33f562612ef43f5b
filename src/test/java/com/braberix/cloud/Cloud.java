package com.braberix.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import com.braberix.EventsDelegate;
import com.braberix.api.BraberixCredentials;
import com.braberix.api.HapiFactory;
import com.braberix.api.Settings;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.LogLevel;
import com.braberix.api.shared.SignatureRequest;
import com.braberix.api.shared.StatusInfo;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.robolectric.shadows.ShadowNetwork;
import server.CloudApi;
import server.CloudTerminal;
import server.PusherServer;
import server.StandInServer;

/**
 * The POS side of cloud mode as the app starts it: the cloud API and Pusher stand-ins with the
 * terminals given (each a stand-in terminal on its channel), and the SDK from HapiFactory with
 * CLOUD credentials and the events delegate, which also keeps the discovery results and the
 * transaction statuses, and leaves signature requests to the terminal.
 */
final class Cloud extends EventsDelegate implements Events.PosRequired, Events.OnMessageLogged
{
	static final String API_KEY = "merchant-api-key", PUSHER_KEY = "standin-app-key", PUSHER_SECRET = "standin-app-secret", CLUSTER = "standin";

	private static PusherServer pusher;
	/** The stand-in terminals, one for each terminal the cloud lists. */
	static final List<CloudTerminal> terminals = new ArrayList<> ();

	final BlockingQueue<List<Device>> discoveries = new LinkedBlockingQueue<> ();
	final List<StatusInfo> transactionStatuses = new ArrayList<> ();

	/** Ends of transaction come within 10 s. */
	Cloud ()
	{
		super (10);
	}

	/** Starts the stand-ins once per JVM for terminals given as "serial:type", each with [card]. */
	static synchronized void standIns (List<String> given, String card) throws Exception
	{
		if (pusher != null)
			return;
		List<CloudApi.Terminal> registered = new ArrayList<> ();
		for (String t : given)
			registered.add (new CloudApi.Terminal (t.split (":") [0], t.split (":") [1], "secret-" + t.split (":") [0], "MERCHANT1"));
		serve (registered);
		for (CloudApi.Terminal t : registered)
			terminals.add (new CloudTerminal (pusher, t.serial, t.type, card));
	}

	/** Starts the cloud API stand-in with the terminals [registered] and the Pusher stand-in. */
	static void serve (List<CloudApi.Terminal> registered) throws Exception
	{
		StandInServer.start ().route ("cloud.payments.example", 443, "/", new CloudApi (API_KEY, PUSHER_KEY, PUSHER_SECRET, CLUSTER, registered));
		pusher = new PusherServer (new InetSocketAddress ("127.0.0.2", 443), StandInServer.tls (), PUSHER_KEY, PUSHER_SECRET);
		pusher.start ();
	}

	/** The SDK with CLOUD credentials ([apiKey]) on a phone whose network is up. */
	static Cloud start (Context context, String apiKey)
	{
		Cloud events = new Cloud ();
		events.hapi = HapiFactory.getAsyncInterface (events, context, new BraberixCredentials ("pos-shared-secret", apiKey), new Settings ());
		// The host reports the network that the SDK asked to watch (Robolectric does not by itself).
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
		for (ConnectivityManager.NetworkCallback callback : shadowOf (connectivity).getNetworkCallbacks ())
			callback.onAvailable (ShadowNetwork.newInstance (1));
		return events;
	}

	@Override public void currentTransactionStatus (StatusInfo statusInfo, Device device) { transactionStatuses.add (statusInfo); }
	@Override public void deviceDiscoveryFinished (List<Device> devices) { discoveries.add (devices); }
	@Override public void onMessageLogged (LogLevel level, String message) { if (Boolean.getBoolean ("cloud.log")) System.out.println ("log: " + message); }
	@Override public void signatureRequired (SignatureRequest request, Device device) { }
}
