package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the payment maker's cloud REST API (a remote server), from its callers
 * (AndroidConnectionManager, DevicesApi, CloudApiClient, Pusher's HttpAuthorizer). Each route
 * takes a caller with the merchant's API key (header ApiKeyCloud) or a terminal's CrKeyCloud
 * ("serial_type_" + hex HMAC-SHA256(terminal secret, "serial_type_" + header timestamp)) and
 * answers anyone else 403:
 * GET /init: the Pusher app key and cluster; GET /devices: the terminals it is given, with their
 * shared secrets; POST /auth (form socket_id, channel_name): {"auth": "key:" + hex
 * HMAC-SHA256(app secret, socket_id:channel_name)}, the signature PusherServer checks.
 */
public final class CloudApi implements HttpHandler
{
	/** A terminal registered in the cloud. */
	public static final class Terminal
	{
		public final String serial, type, secret, merchant;

		public Terminal (String serial, String type, String secret, String merchant)
		{
			this.serial = serial;
			this.type = type;
			this.secret = secret;
			this.merchant = merchant;
		}
	}

	private final String apiKey, pusherKey, pusherSecret, cluster;
	private final List<Terminal> terminals;

	public CloudApi (String apiKey, String pusherKey, String pusherSecret, String cluster, List<Terminal> terminals)
	{
		this.apiKey = apiKey;
		this.pusherKey = pusherKey;
		this.pusherSecret = pusherSecret;
		this.cluster = cluster;
		this.terminals = terminals;
	}

	private boolean allowed (Headers headers)
	{
		if (apiKey.equals (headers.getFirst ("ApiKeyCloud")))
			return true;
		String crKey = headers.getFirst ("CrKeyCloud"), timestamp = headers.getFirst ("timestamp");
		for (Terminal t : terminals)
			if (crKey != null && timestamp != null && crKey.equals (t.serial + "_" + t.type + "_" + StandInServer.hmacHex (t.secret, t.serial + "_" + t.type + "_" + timestamp)))
				return true;
		return false;
	}

	@Override
	public void handle (HttpExchange exchange) throws IOException
	{
		String route = exchange.getRequestMethod () + " " + exchange.getRequestURI ().getPath ();
		if (!allowed (exchange.getRequestHeaders ())) {
			answer (exchange, 403, "{\"message\":\"Forbidden\"}");
		} else if (route.equals ("GET /init")) {
			JsonObject config = new JsonObject ();
			config.addProperty ("key", pusherKey);
			config.addProperty ("cluster", cluster);
			answer (exchange, 200, config.toString ());
		} else if (route.equals ("GET /devices")) {
			JsonArray devices = new JsonArray ();
			for (Terminal t : terminals) {
				JsonObject d = new JsonObject ();
				d.addProperty ("serial_number", t.serial);
				d.addProperty ("terminal_type", t.type);
				d.addProperty ("ssk", t.secret);
				d.addProperty ("merchant_id_alpha", t.merchant);
				devices.add (d);
			}
			answer (exchange, 200, devices.toString ());
		} else if (route.equals ("POST /auth")) {
			Map<String, String> form = new HashMap<> ();
			for (String pair : StandInServer.body (exchange).split ("&"))
				if (pair.contains ("="))
					form.put (URLDecoder.decode (pair.substring (0, pair.indexOf ('=')), StandardCharsets.UTF_8), URLDecoder.decode (pair.substring (pair.indexOf ('=') + 1), StandardCharsets.UTF_8));
			JsonObject auth = new JsonObject ();
			auth.addProperty ("auth", pusherKey + ":" + StandInServer.hmacHex (pusherSecret, form.get ("socket_id") + ":" + form.get ("channel_name")));
			answer (exchange, 200, auth.toString ());
		} else {
			answer (exchange, 404, "{\"message\":\"Not found\"}");
		}
	}

	private static void answer (HttpExchange exchange, int status, String json) throws IOException
	{
		StandInServer.reply (exchange, status, "application/json", json);
	}
}
