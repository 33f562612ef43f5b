/*
 * Runs the reader SDK's discovery, Ethernet login, commands, incoming messages and disconnect
 * against StandInReader on loopback. Each test starts a new reader, and most tests go through
 * connect, which records every SDK callback as a string in events. DataMan.await runs the main
 * looper, where these callbacks arrive, until the expected events are there, and the tests then
 * compare the strings. The parser tests write raw bytes through reader.send and check the event
 * that follows "connected".
 */
package dataman;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import com.solvilio.dataman.sdk.DataManSystem;
import com.solvilio.dataman.sdk.DmccResponse;
import com.solvilio.dataman.sdk.Logger;
import com.solvilio.dataman.sdk.cognamer.CogNamerDevice;
import com.solvilio.dataman.sdk.exceptions.LoginFailedException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The reader SDK's jobs, as the app runs them, against the stand-in reader on loopback. */
@RunWith (RobolectricTestRunner.class)
public class DataManTest
{
	private StandInReader reader;
	private DataManSystem system;
	// Holds, in arrival order, the text of each callback, read back in the await conditions.
	private final List<String> events = Collections.synchronizedList (new ArrayList<> ());

	@Before
	public void startReader () throws Exception
	{
		// Points discovery at loopback; this is a JVM-wide property, so stopReader clears it.
		System.setProperty ("dataman.discovery.address", "127.0.0.1");
		// An empty password, which the SDK's empty second login line matches; GET DEVICE.NAME is
		// the only command answered with a payload.
		reader = new StandInReader ("reader-1", 0x0511, "", Map.of ("GET DEVICE.NAME", "reader-1"), List.of ("A1|B2\nC3"));
	}

	@After
	public void stopReader () throws Exception
	{
		// Only the tests that created a system have one to disconnect.
		if (system != null)
			system.disconnect ();
		reader.close ();
		System.clearProperty ("dataman.discovery.address");
	}

	@Test
	public void discoversTheReaderOverWifi () throws Exception
	{
		CogNamerDevice device = DataMan.discover (RuntimeEnvironment.getApplication ());

		assertEquals ("reader-1", device.getName ());
		assertEquals (0x0511, device.getDeviceType ());
		assertEquals (InetAddress.getLoopbackAddress (), device.getIpAddress ());
	}

	@Test
	public void discoversTheReaderWithTheExchangeLogged () throws Exception
	{
		ShadowLog.setLoggable ("DataMan", Log.DEBUG);

		CogNamerDevice device = DataMan.discover (RuntimeEnvironment.getApplication (), new Logger ());

		assertEquals ("reader-1", device.getName ());
		assertTrue (ShadowLog.getLogsForTag ("DataMan").stream ().anyMatch (l -> l.msg.contains ("CogNamer: IDENTIFIER sent to 127.0.0.1")));
	}

	@Test
	public void connectsOverEthernetAndLogsIn () throws Exception
	{
		connect ();
		// Three lines: username, password and the first command the SDK sends after logging in.
		DataMan.await (() -> reader.received.size () >= 3);

		assertEquals (List.of ("connected"), events);
		// The SDK's first command carries no id and a ";1" flag asking for an answer; the reader
		// answers any SET with status 0.
		assertEquals (List.of ("admin", "", "||;1>SET DATA.RESULT-TYPE 0"), reader.received.subList (0, 3));
	}

	@Test
	public void sendsACommandAndGetsItsResponse () throws Exception
	{
		connect ();
		List<DmccResponse> responses = new ArrayList<> ();

		system.sendCommand ("GET DEVICE.NAME", (s, r) -> responses.add (r));
		DataMan.await (() -> !responses.isEmpty ());

		assertEquals ("reader-1", responses.get (0).getPayLoad ());
		assertNull (responses.get (0).getError ());
	}

	@Test
	public void receivesAReadStringAndAStatusEvent () throws Exception
	{
		connect ();

		// This is the reader's first read result, so it gets id 1, which becomes "read 1: …".
		reader.readResult ("4006381333931");
		reader.statusEvent ("TRIGGER OFF");
		DataMan.await (() -> events.size () == 3);

		assertEquals (List.of ("connected", "read 1: 4006381333931", "status: TRIGGER OFF"), events);
	}

	@Test
	public void disconnects () throws Exception
	{
		connect ();

		system.disconnect ();
		DataMan.await (() -> events.contains ("disconnected"));

		// hungUp is counted down only when the reader's read loop reaches end of stream after a
		// successful login.
		assertTrue (reader.hungUp.await (5, TimeUnit.SECONDS));
	}

	// The parser's rules, on what the reader sends.

	@Test
	public void wholeMessageIsUnescaped () throws Exception
	{
		connect ();

		// On the wire, \| and \\ become | and \, \n becomes a newline, and the unknown escape \x
		// is kept as it is.
		assertSecondEvent ("read 9: A|B\\C\nD\\x", "||::9[0]A\\|B\\\\C\\nD\\x\r\n");
	}

	@Test
	public void messageSplitAcrossReadsIsJoined () throws Exception
	{
		connect ();

		// The reader writes the three chunks 200 ms apart, so the SDK sees three reads and must
		// wait for CR LF.
		assertSecondEvent ("read 4: ABCD", "||::4[0]AB", "CD\r", "\n");
	}

	@Test
	public void readStringThatAlsoNamesACommandIdIsHeard () throws Exception
	{
		connect ();

		// A header with both a command id (7) and a result id (9) is still a read string, reported
		// with id 9.
		assertSecondEvent ("read 9: good", "||:7:9[0]good\r\n");
	}

	@Test
	public void malformedMessageIsDroppedAndTheNextOneParsed () throws Exception
	{
		ShadowLog.setLoggable ("DataMan", Log.DEBUG);
		connect ();
		List<Byte> offProtocol = Collections.synchronizedList (new ArrayList<> ());
		system.setOnOffProtocolByteReceivedListener ((s, b) -> offProtocol.add (b));

		// The leading escape byte is logged and passed on; the "||:x" header is dropped, and the
		// rest of that line reaches the off-protocol listener before the next message is parsed.
		assertSecondEvent ("read 5: good", "\u001b||:x[0]bad\r\n||::5[0]good\r\n");
		assertArrayEquals (new Byte[] { 0x1b, '[', '0', ']', 'b', 'a', 'd', '\r', '\n' }, offProtocol.toArray ());
		assertTrue (ShadowLog.getLogsForTag ("DataMan").stream ().anyMatch (l -> l.msg.contains ("unexpected byte: <0x1B>")));
	}

	@Test
	public void failedLoginThrowsAndConnectsNothing () throws Exception
	{
		reader.close ();
		// A password the SDK's login lines do not match, so the reader answers "Login failed" and
		// hangs up.
		reader = new StandInReader ("reader-1", 0x0511, "secret", Map.of (), List.of ());
		system = DataManSystem.createDataManSystemForEthernet (InetAddress.getLoopbackAddress ());
		system.setOnConnectedListener (s -> events.add ("connected"));

		try {
			system.connect (5000);
			fail ("connected with the wrong password");
		} catch (LoginFailedException expected) {
		}
		// Runs any connected callback the SDK might have posted, so the empty list shows that none
		// was posted.
		shadowOf (Looper.getMainLooper ()).idle ();

		assertEquals (List.of (), events);
	}

	@Test
	public void failedLoginAfterABannerThrows () throws Exception
	{
		reader.close ();
		reader = new StandInReader ("reader-1", 0x0511, "secret", Map.of (), List.of ());
		// The SDK has to get past this banner before it sees the login reply.
		reader.banner = "Welcome\r\n";
		system = DataManSystem.createDataManSystemForEthernet (InetAddress.getLoopbackAddress ());

		try {
			system.connect (5000);
			fail ("connected although the reader answered \"Login failed\" after its banner");
		} catch (LoginFailedException expected) {
		}
	}

	/** The reader sends [chunks]; the event after "connected" is [expected]. */
	private void assertSecondEvent (String expected, String... chunks) throws Exception
	{
		reader.send (chunks);
		// Two events: "connected" and the one the chunks produce.
		DataMan.await (() -> events.size () == 2);
		assertEquals (expected, events.get (1));
	}

	private void connect () throws Exception
	{
		system = DataManSystem.createDataManSystemForEthernet (InetAddress.getLoopbackAddress ());
		system.setLogger (new Logger ());
		system.setOnConnectedListener (s -> events.add ("connected"));
		system.setOnDisconnectedListener (s -> events.add ("disconnected"));
		system.setOnReadStringArrivedListener ((s, id, text) -> events.add ("read " + id + ": " + text));
		system.setOnStatusEventArrivedListener ((s, text) -> events.add ("status: " + text));
		// All listeners are set before connecting, so no callback is lost; the wait covers the
		// connected callback being posted to the main looper.
		system.connect (5000);
		DataMan.await (() -> events.contains ("connected"));
	}
}
