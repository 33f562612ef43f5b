package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.SSLContext;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

/**
 * Stand-in for the Pusher service (a remote server; protocol 5 over WebSocket, TLS), plain: one
 * app key and secret; on connect to /app/{key} it sends pusher:connection_established with a
 * socket id (a wrong key gets pusher:error 4001 and is closed); pusher:subscribe joins a channel,
 * a private- one only with the signature "key:HMAC-SHA256(secret, socket_id:channel)" that the
 * cloud API's /auth gives; pusher:unsubscribe leaves it; pusher:ping gets pusher:pong; a client-
 * event from a subscriber of a private channel is relayed to the channel's other subscribers.
 * Members in this process (the stand-in devices beside it) join a channel through join() and
 * send through trigger(), as a subscribed connection would.
 */
public final class PusherServer extends WebSocketServer
{
	/** A subscriber in this process: gets each event relayed on its channel. */
	public interface Member
	{
		void onEvent (String channel, String event, String data);
	}

	private final Gson gson = new Gson ();
	private final String key, secret;
	private final AtomicLong ids = new AtomicLong (1000);
	private final Map<String, Set<Object>> channels = new ConcurrentHashMap<> ();

	public PusherServer (InetSocketAddress address, SSLContext tls, String key, String secret)
	{
		super (address);
		this.key = key;
		this.secret = secret;
		setReuseAddr (true);
		setWebSocketFactory (new DefaultSSLWebSocketServerFactory (tls));
	}

	public void join (String channel, Member member)
	{
		channels.computeIfAbsent (channel, c -> new CopyOnWriteArraySet<> ()).add (member);
	}

	public void leave (String channel, Member member)
	{
		members (channel).remove (member);
	}

	/** Sends a client event from [from] (a connection or a Member) to the channel's other subscribers. */
	public void trigger (Object from, String channel, String event, String data)
	{
		for (Object to : members (channel))
			if (to != from)
				if (to instanceof Member)
					((Member) to).onEvent (channel, event, data);
				else
					send ((WebSocket) to, event, channel, data);
	}

	private Set<Object> members (String channel)
	{
		return channels.getOrDefault (channel, Set.of ());
	}

	private void send (WebSocket socket, String event, String channel, String data)
	{
		JsonObject message = new JsonObject ();
		message.addProperty ("event", event);
		if (channel != null)
			message.addProperty ("channel", channel);
		message.addProperty ("data", data);
		if (socket.isOpen ())
			socket.send (message.toString ());
	}

	@Override
	public void onOpen (WebSocket socket, ClientHandshake handshake)
	{
		String path = handshake.getResourceDescriptor ().split ("\\?") [0];
		if (!path.equals ("/app/" + key)) {
			send (socket, "pusher:error", null, "{\"code\":4001,\"message\":\"App key " + path.substring (path.lastIndexOf ('/') + 1) + " not in this cluster\"}");
			socket.close (4001);
			return;
		}
		String socketId = ids.incrementAndGet () + "." + System.nanoTime () % 1000000;
		socket.setAttachment (socketId);
		send (socket, "pusher:connection_established", null, "{\"socket_id\":\"" + socketId + "\",\"activity_timeout\":120}");
	}

	@Override
	public void onMessage (WebSocket socket, String text)
	{
		JsonObject message = JsonParser.parseString (text).getAsJsonObject ();
		String event = message.get ("event").getAsString ();
		JsonObject data = message.has ("data") && message.get ("data").isJsonObject () ? message.getAsJsonObject ("data") : new JsonObject ();
		if (event.equals ("pusher:ping")) {
			send (socket, "pusher:pong", null, "{}");
		} else if (event.equals ("pusher:subscribe")) {
			String channel = data.get ("channel").getAsString ();
			String auth = data.has ("auth") ? data.get ("auth").getAsString () : "";
			if (channel.startsWith ("private-") && !auth.equals (key + ":" + StandInServer.hmacHex (secret, socket.getAttachment () + ":" + channel))) {
				send (socket, "pusher:error", null, "{\"code\":null,\"message\":\"Invalid signature for " + channel + "\"}");
				return;
			}
			channels.computeIfAbsent (channel, c -> new CopyOnWriteArraySet<> ()).add (socket);
			send (socket, "pusher_internal:subscription_succeeded", channel, "{}");
		} else if (event.equals ("pusher:unsubscribe")) {
			members (data.get ("channel").getAsString ()).remove (socket);
		} else if (event.startsWith ("client-")) {
			String channel = message.get ("channel").getAsString ();
			if (channel.startsWith ("private-") && members (channel).contains (socket))
				trigger (socket, channel, event, message.get ("data").isJsonPrimitive () ? message.get ("data").getAsString () : gson.toJson (message.get ("data")));
		}
	}

	@Override
	public void onClose (WebSocket socket, int code, String reason, boolean remote)
	{
		for (Set<Object> members : channels.values ())
			members.remove (socket);
	}

	@Override
	public void onError (WebSocket socket, Exception e)
	{
		System.err.println ("pusher stand-in: " + e);
	}

	@Override
	public void onStart ()
	{
	}
}
