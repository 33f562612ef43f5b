package dataman;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain stand-in for the barcode reader (a device), on loopback only (127.0.0.1), working from
 * the input it is given: its name, device type, login password, the payloads it answers commands
 * with and the codes in front of it.
 *
 * Discovery: on the CogNamer port (UDP 1069) it answers an IDENTIFIER packet with a HELLO packet
 * (format: the CogNamer stand-in's packets.CogNamerPacket) naming its type, 127.0.0.1 and its name.
 *
 * Connection: on EthernetConnector's port (TCP 23) it takes one connection at a time: its banner,
 * if one is set, then a username line and a password line, then "Login succeeded" (user "admin" with its password) or "Login
 * failed" and it hangs up. Then it answers each DMCC command "||[:id][;1]>COMMAND" with
 * "||[:id][status]payload": status 0 with the given payload for a command it was given, for any
 * "SET ..." and for "TRIGGER ON" (after which it sends one read result per code), status 1 for any
 * other command; ";0" asks for no answer. readResult and statusEvent send what the DataManSystem
 * stand-in reads as a read string ("||::id[0]text") and a status event ("||>text"); send writes raw
 * bytes.
 */
final class StandInReader implements Closeable
{
	static final int DISCOVERY_PORT = 1069;
	static final int TELNET_PORT = 23;

	private static final Pattern COMMAND = Pattern.compile ("\\|\\|\\d?(?::(\\d+))?(?:;([01]))?>(.*)");

	private final String name;
	private final int deviceType;
	private final String password;
	private final Map<String, String> responses;
	private final List<String> codes;

	private final DatagramSocket udp;
	private final ServerSocket tcp;
	private volatile OutputStream out;
	private int lastResultId;
	private final Thread[] threads;

	/** What it was sent: the login lines, then each command line. */
	final List<String> received = Collections.synchronizedList (new ArrayList<> ());
	/** Counted down when the app's side closes a logged-in connection. */
	final CountDownLatch hungUp = new CountDownLatch (1);
	/** Sent on each connection before the login lines are read ("" for none). */
	volatile String banner = "";

	StandInReader (String name, int deviceType, String password, Map<String, String> responses, List<String> codes) throws IOException
	{
		this.name = name;
		this.deviceType = deviceType;
		this.password = password;
		this.responses = responses;
		this.codes = codes;
		InetAddress loopback = InetAddress.getLoopbackAddress ();
		udp = new DatagramSocket (null);
		udp.setReuseAddress (true);
		udp.bind (new InetSocketAddress (loopback, DISCOVERY_PORT));
		tcp = new ServerSocket ();
		tcp.setReuseAddress (true);
		tcp.bind (new InetSocketAddress (loopback, TELNET_PORT));
		threads = new Thread[] { start ("reader discovery", this::answerDiscovery), start ("reader telnet", this::serve) };
	}

	/** Sends the read string of a new result. */
	void readResult (String text) throws IOException
	{
		int id;
		synchronized (this) {
			id = ++lastResultId;
		}
		send ("||::" + id + "[0]" + escape (text) + "\r\n");
	}

	void statusEvent (String text) throws IOException
	{
		send ("||>" + escape (text) + "\r\n");
	}

	/**
	 * Writes each chunk on its own, a pause apart, so that the other side reads them apart; an answer
	 * to a command waits until the whole message is written, as on the reader's one stream.
	 */
	synchronized void send (String... chunks) throws IOException
	{
		for (int i = 0; i < chunks.length; i++) {
			if (i > 0)
				pause ();
			out.write (chunks [i].getBytes (StandardCharsets.ISO_8859_1));
			out.flush ();
		}
	}

	@Override
	public void close () throws IOException
	{
		udp.close ();
		tcp.close ();
		// A socket blocked in receive or accept is let go only when its thread leaves the call.
		for (Thread thread : threads) {
			try {
				thread.join (5000);
			} catch (InterruptedException e) {
				Thread.currentThread ().interrupt ();
			}
		}
	}

	private void answerDiscovery ()
	{
		byte[] buffer = new byte [1500];
		while (!udp.isClosed ()) {
			DatagramPacket packet = new DatagramPacket (buffer, buffer.length);
			try {
				udp.receive (packet);
				if (packet.getLength () < 1 || buffer [0] != 2)
					continue;
				ByteArrayOutputStream hello = new ByteArrayOutputStream ();
				DataOutputStream data = new DataOutputStream (hello);
				data.writeByte (1);
				data.writeInt (deviceType);
				data.write (InetAddress.getLoopbackAddress ().getAddress ());
				data.writeUTF (name);
				udp.send (new DatagramPacket (hello.toByteArray (), hello.size (), packet.getSocketAddress ()));
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve ()
	{
		while (!tcp.isClosed ()) {
			try (Socket socket = tcp.accept ()) {
				InputStream in = socket.getInputStream ();
				out = socket.getOutputStream ();
				send (banner);
				String user = readLine (in), pass = readLine (in);
				received.add (user);
				received.add (pass);
				if (!"admin".equals (user) || !password.equals (pass)) {
					send ("Login failed\r\n");
					continue;
				}
				send ("Login succeeded\r\n");
				String line;
				while ((line = readLine (in)) != null) {
					received.add (line);
					answer (line);
				}
				hungUp.countDown ();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void answer (String line) throws IOException
	{
		Matcher m = COMMAND.matcher (line);
		if (!m.matches () || "0".equals (m.group (2)))
			return;
		String command = m.group (3), id = m.group (1) != null ? ":" + m.group (1) : "";
		boolean known = responses.containsKey (command) || command.startsWith ("SET ") || command.equals ("TRIGGER ON");
		send ("||" + id + "[" + (known ? 0 : 1) + "]" + escape (responses.getOrDefault (command, "")) + "\r\n");
		if (command.equals ("TRIGGER ON")) {
			for (String code : codes)
				readResult (code);
		}
	}

	/** A CR LF ended line, or null at the end of the stream. */
	private static String readLine (InputStream in) throws IOException
	{
		StringBuilder sb = new StringBuilder ();
		int c;
		while ((c = in.read ()) != -1) {
			if (c == '\n')
				return sb.toString ();
			if (c != '\r')
				sb.append ((char) c);
		}
		return sb.length () > 0 ? sb.toString () : null;
	}

	private static String escape (String text)
	{
		return text.replace ("\\", "\\\\").replace ("|", "\\|").replace ("\r", "\\r").replace ("\n", "\\n");
	}

	private static Thread start (String threadName, Runnable body)
	{
		Thread thread = new Thread (body, threadName);
		thread.setDaemon (true);
		thread.start ();
		return thread;
	}

	private static void pause ()
	{
		try {
			Thread.sleep (200);
		} catch (InterruptedException e) {
			Thread.currentThread ().interrupt ();
		}
	}
}
