package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A plain stand-in for the card-payment SDK maker's servers (outside servers that can't be had
 * here), on the JDK's own HTTPS server, listening on 127.0.0.1 only, ports 443 and 444 (the ports
 * of the SDK's fixed URLs). The test JVM reaches it with no change to the SDK: the hosts file beside
 * this class maps the SDK's host names to 127.0.0.1, and the trust store beside it holds the
 * authority that signed this server's certificate (server.p12, made by make-keys.sh), which names
 * every host of the hosts file; both are given in pom.xml's surefire argLine.
 *
 * It answers nothing by itself: the routes are registered by the code that stands for each server
 * (for example PaymentRoutes): route(host, port, pathPrefix, handler) answers the requests whose Host
 * header names host, which came in on port, and whose path starts with pathPrefix, with handler (the
 * longest matching prefix wins; registering the same host, port and prefix again replaces the handler).
 * Any other request is answered 404. Handlers run on a pool of daemon threads; body() and reply()
 * read and answer an exchange; text reads a JSON member, and hmacSha256, hmacHex, sha256 and hex
 * are the signing helpers the routes share.
 *
 * One per JVM: start() binds the ports the first time and later calls give the same server. (Under
 * Robolectric a class is one per sandbox; this project's tests all share one sandbox, sdk=35.)
 */
public final class StandInServer
{
	public static final int[] PORTS = { 443, 444 };

	private static StandInServer running;

	private final Map<String, HttpHandler> routes = new ConcurrentHashMap<> ();

	private StandInServer ()
	{
	}

	/** Starts the servers on 127.0.0.1:443 and :444 the first time in this JVM; after that, gives the running one. */
	public static synchronized StandInServer start () throws IOException
	{
		if (running == null) {
			StandInServer standIn = new StandInServer ();
			SSLContext tls = tls ();
			for (int port : PORTS) {
				HttpsServer server = HttpsServer.create (new InetSocketAddress (InetAddress.getLoopbackAddress (), port), 50);
				server.setHttpsConfigurator (new HttpsConfigurator (tls));
				server.setExecutor (Executors.newCachedThreadPool (r -> {
					Thread t = new Thread (r, "stand-in server");
					t.setDaemon (true);
					return t;
				}));
				server.createContext ("/", dispatcher (standIn.routes, port));
				server.start ();
			}
			running = standIn;
		}
		return running;
	}

	/** Answers requests for host on port whose path starts with pathPrefix ("/" for all) with handler. */
	public void route (String host, int port, String pathPrefix, HttpHandler handler)
	{
		routes.put (key (host, port, pathPrefix), handler);
	}

	/** The request's body, as UTF-8. */
	public static String body (HttpExchange exchange) throws IOException
	{
		try (InputStream in = exchange.getRequestBody ()) {
			return new String (in.readAllBytes (), StandardCharsets.UTF_8);
		}
	}

	/** Answers with status, the content type given (none if null) and body (UTF-8). */
	public static void reply (HttpExchange exchange, int status, String contentType, String body) throws IOException
	{
		byte[] bytes = body.getBytes (StandardCharsets.UTF_8);
		if (contentType != null)
			exchange.getResponseHeaders ().set ("Content-Type", contentType);
		exchange.sendResponseHeaders (status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody ()) {
			out.write (bytes);
		}
	}

	private static String key (String host, int port, String pathPrefix)
	{
		return host.toLowerCase () + ":" + port + pathPrefix;
	}

	private static HttpHandler dispatcher (Map<String, HttpHandler> routes, int port)
	{
		return exchange -> {
			try {
				String host = exchange.getRequestHeaders ().getFirst ("Host");
				host = host == null ? "" : host.replaceFirst (":\\d+$", "");
				String request = key (host, port, exchange.getRequestURI ().getRawPath ());
				String best = null;
				for (String k : routes.keySet ())
					if (request.startsWith (k) && (best == null || k.length () > best.length ()))
						best = k;
				if (best == null)
					reply (exchange, 404, "text/plain", "no route for " + request);
				else
					routes.get (best).handle (exchange);
			} catch (Exception | Error e) {
				e.printStackTrace ();
				try {
					reply (exchange, 500, "text/plain", String.valueOf (e));
				} catch (IOException ignored) {
					// the answer had started already
				}
			} finally {
				exchange.close ();
			}
		};
	}

	/** TLS with this server's key and certificate chain (server.p12 beside this file, from the project's folder). */
	public static SSLContext tls () throws IOException
	{
		try (InputStream in = new FileInputStream (System.getProperty ("standin.server.keystore", "stubs/server/server.p12"))) {
			char[] password = "standin".toCharArray ();
			KeyStore keys = KeyStore.getInstance ("PKCS12");
			keys.load (in, password);
			KeyManagerFactory factory = KeyManagerFactory.getInstance (KeyManagerFactory.getDefaultAlgorithm ());
			factory.init (keys, password);
			// The first provider's TLS: under Robolectric that is Conscrypt, since SunJSSE's TLS then fails to
			// start (its named groups take EC parameters from Conscrypt, which has no binary-field curves).
			SSLContext tls = SSLContext.getInstance ("TLS");
			tls.init (factory.getKeyManagers (), null, null);
			return tls;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException ("stand-in server key material", e);
		}
	}

	/** The member [name] of a JSON request or answer as text, "" if absent or null. */
	public static String text (JsonObject o, String name)
	{
		return o.has (name) && !o.get (name).isJsonNull () ? o.get (name).getAsString () : "";
	}

	/** HMAC-SHA256 of data keyed with key (UTF-8), as the SDK and its servers sign. */
	public static byte[] hmacSha256 (String key, byte[] data)
	{
		try {
			Mac mac = Mac.getInstance ("HmacSHA256");
			mac.init (new SecretKeySpec (key.getBytes (StandardCharsets.UTF_8), "HmacSHA256"));
			return mac.doFinal (data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException (e);
		}
	}

	/** The lower-case hex of the HMAC-SHA256 of text (UTF-8) keyed with key. */
	public static String hmacHex (String key, String text)
	{
		return hex (hmacSha256 (key, text.getBytes (StandardCharsets.UTF_8)));
	}

	public static byte[] sha256 (byte[] data)
	{
		try {
			return MessageDigest.getInstance ("SHA-256").digest (data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException (e);
		}
	}

	/** Lower-case hex. */
	public static String hex (byte[] bytes)
	{
		StringBuilder s = new StringBuilder ();
		for (byte b : bytes)
			s.append (String.format ("%02x", b));
		return s.toString ();
	}
}
