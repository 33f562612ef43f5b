package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.util.HttpAuthorizer;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for a plain POS in cloud mode (a till at the other end of a terminal's Pusher channel),
 * written from what the terminal side (CloudApiService) reads and sends: with the merchant's API
 * key it gets the Pusher key and cluster from the cloud API's GET /init, connects to Pusher as a
 * client and subscribes to the terminal's channel "private-{serial}-{type}" (signed by the cloud
 * API's POST /auth). A request sends client-event-anyDeviceListening and waits 5 s for
 * client-event-deviceListening; then it sends client-event-financialRequest with the operation, a 6-digit
 * uuid, the amount, currency and original transaction id given (signature bypassed); it collects
 * each client-event-currentTransactionStatus-{uuid} and the first
 * client-event-endOfTransactionResult-{success|error}-{uuid}, and answers a success with
 * client-event-EotAck-{uuid} (unless told to withhold it).
 */
public final class CloudPos
{
	/** What came back for one request: the answer to anyDeviceListening, the statuses, the end of transaction. */
	public static final class Exchange
	{
		public final String uuid;
		public String deviceListening, outcome, result;
		public final List<String> statuses = new CopyOnWriteArrayList<> ();
		/** Every end-of-transaction event received for this uuid (the terminal resends until EotAck). */
		public final AtomicInteger results = new AtomicInteger ();
		final CountDownLatch done = new CountDownLatch (1);

		Exchange (String uuid)
		{
			this.uuid = uuid;
		}

		/** A member of the end-of-transaction JSON, "" if absent. */
		public String get (String name)
		{
			return StandInServer.text (JsonParser.parseString (result).getAsJsonObject (), name);
		}

		/** Waits [seconds] at most for the end of transaction. */
		public Exchange await (int seconds) throws InterruptedException
		{
			done.await (seconds, TimeUnit.SECONDS);
			return this;
		}

		@Override
		public String toString ()
		{
			return deviceListening == null ? "no device listening" : outcome == null ? "no end of transaction" : outcome + " " + result;
		}
	}

	private final PrivateChannel channel;
	private final Pusher pusher;
	private final BlockingQueue<String> listening = new LinkedBlockingQueue<> ();
	private int uuids = (int) (System.nanoTime () % 900000);

	/** Connects with [apiKey] through the cloud API at [base] and subscribes to the channel of terminal [serial] of [type]. */
	public CloudPos (String base, String apiKey, String serial, String type) throws IOException, InterruptedException
	{
		HttpURLConnection init = (HttpURLConnection) new URL (base + "/init").openConnection ();
		init.setRequestProperty ("ApiKeyCloud", apiKey);
		if (init.getResponseCode () != 200)
			throw new IOException ("GET /init: " + init.getResponseCode ());
		JsonObject config;
		try (InputStream in = init.getInputStream ()) {
			config = JsonParser.parseString (new String (in.readAllBytes (), StandardCharsets.UTF_8)).getAsJsonObject ();
		}
		HttpAuthorizer authorizer = new HttpAuthorizer (base + "/auth");
		authorizer.setHeaders (Map.of ("ApiKeyCloud", apiKey));
		PusherOptions options = new PusherOptions ();
		options.setCluster (config.get ("cluster").getAsString ());
		options.setAuthorizer (authorizer);
		pusher = new Pusher (config.get ("key").getAsString (), options);
		CountDownLatch subscribed = new CountDownLatch (1);
		pusher.connect (new ConnectionEventListener ()
		{
			@Override public void onConnectionStateChange (ConnectionStateChange change) { }
			@Override public void onError (String message, String code, Exception e) { System.err.println ("stand-in POS: " + message); }
		}, ConnectionState.ALL);
		channel = pusher.subscribePrivate ("private-" + serial + "-" + type, listener (subscribed, (event, data) -> listening.add (data)), "client-event-deviceListening");
		if (!subscribed.await (20, TimeUnit.SECONDS))
			throw new IOException ("not subscribed to the terminal's channel");
	}

	/** Sends client-event-anyDeviceListening: the terminal's answer, null if none in 5 s. */
	public String anyDeviceListening () throws InterruptedException
	{
		listening.clear ();
		channel.trigger ("client-event-anyDeviceListening", "");
		return listening.poll (5, TimeUnit.SECONDS);
	}

	/** Asks for a listening device and sends it [operation]; [ack] false withholds the EotAck. Returns at once after sending. */
	public Exchange send (String operation, String amount, String currency, String original, boolean ack) throws InterruptedException
	{
		Exchange exchange = new Exchange (String.format ("%06d", ++uuids % 1000000));
		exchange.deviceListening = anyDeviceListening ();
		if (exchange.deviceListening == null) {
			exchange.done.countDown ();
			return exchange;
		}
		PrivateChannelEventListener status = listener (null, (event, data) -> exchange.statuses.add (JsonParser.parseString (data).getAsJsonObject ().get ("status").getAsString ()));
		PrivateChannelEventListener result = listener (null, (event, data) -> {
			exchange.results.incrementAndGet ();
			if (exchange.result == null) {
				exchange.outcome = event.contains ("-error-") ? "error" : "success";
				exchange.result = data;
				exchange.done.countDown ();
			}
			if (ack && !event.contains ("-error-"))
				ack (exchange);
		});
		channel.bind ("client-event-currentTransactionStatus-" + exchange.uuid, status);
		channel.bind ("client-event-endOfTransactionResult-success-" + exchange.uuid, result);
		channel.bind ("client-event-endOfTransactionResult-error-" + exchange.uuid, result);
		JsonObject request = new JsonObject ();
		request.addProperty ("operation", operation);
		request.addProperty ("uuid", exchange.uuid);
		request.addProperty ("amount", amount);
		request.addProperty ("currency", currency);
		request.addProperty ("originalTransactionId", original);
		JsonObject bypass = new JsonObject ();
		bypass.addProperty ("signatureBypass", true);
		bypass.addProperty ("pinBypass", false);
		request.add ("bypassOptions", bypass);
		channel.trigger ("client-event-financialRequest", request.toString ());
		return exchange;
	}

	/** [send] and the wait for its end of transaction, 40 s at most. */
	public Exchange request (String operation, String amount, String currency, String original) throws InterruptedException
	{
		return send (operation, amount, currency, original, true).await (40);
	}

	/** Sends the EotAck for [exchange] (after a withheld one). */
	public void ack (Exchange exchange)
	{
		channel.trigger ("client-event-EotAck-" + exchange.uuid, "");
	}

	public void disconnect ()
	{
		pusher.disconnect ();
	}

	private interface Handler
	{
		void on (String event, String data);
	}

	private static PrivateChannelEventListener listener (CountDownLatch subscribed, Handler handler)
	{
		return new PrivateChannelEventListener ()
		{
			@Override public void onEvent (PusherEvent event) { handler.on (event.getEventName (), event.getData ()); }
			@Override public void onSubscriptionSucceeded (String channel) { if (subscribed != null) subscribed.countDown (); }
			@Override public void onAuthenticationFailure (String message, Exception e) { System.err.println ("stand-in POS: " + message); }
		};
	}
}
