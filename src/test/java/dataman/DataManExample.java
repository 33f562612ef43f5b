package dataman;

import com.solvilio.dataman.sdk.DataManSystem;
import com.solvilio.dataman.sdk.cognamer.CogNamerDevice;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reader example (README): starts the stand-in reader on loopback, discovers it over WiFi,
 * connects over Ethernet, sends the command given on input, prints its response and the read
 * results, and disconnects. Input, as system properties: dataman.command (default "TRIGGER ON"),
 * dataman.codes (the codes in front of the reader, comma-separated, read on "TRIGGER ON"),
 * dataman.responses (what the reader answers commands with: "COMMAND=payload;COMMAND=payload").
 * It prints; it asserts nothing.
 */
@RunWith (RobolectricTestRunner.class)
public class DataManExample
{
	@Test
	public void run () throws Exception
	{
		String command = System.getProperty ("dataman.command", "TRIGGER ON");
		List<String> codes = Arrays.asList (System.getProperty ("dataman.codes", "4006381333931,0123456789012").split (","));
		Map<String, String> responses = new LinkedHashMap<> ();
		for (String entry : System.getProperty ("dataman.responses", "GET DEVICE.NAME=reader-1").split (";")) {
			if (entry.contains ("="))
				responses.put (entry.substring (0, entry.indexOf ('=')), entry.substring (entry.indexOf ('=') + 1));
		}

		System.setProperty ("dataman.discovery.address", "127.0.0.1");
		try (StandInReader reader = new StandInReader ("reader-1", 0x0511, "", responses, codes)) {
			CogNamerDevice device = DataMan.discover (RuntimeEnvironment.getApplication ());
			System.out.println (String.format ("discovered: %s, type 0x%04X, at %s", device.getName (), device.getDeviceType (), device.getIpAddress ().getHostAddress ()));

			DataManSystem system = DataManSystem.createDataManSystemForEthernet (device.getIpAddress ());
			List<String> done = Collections.synchronizedList (new ArrayList<> ());
			system.setOnConnectedListener (s -> System.out.println ("connected"));
			system.setOnReadStringArrivedListener ((s, id, text) -> System.out.println ("read result " + id + ": " + text));
			system.setOnStatusEventArrivedListener ((s, text) -> System.out.println ("status event: " + text));
			system.setOnDisconnectedListener (s -> { System.out.println ("disconnected"); done.add ("disconnected"); });
			system.connect (5000);

			system.sendCommand (command, (s, response) -> {
				System.out.println ("response to " + command + ": "
						+ (response.getError () != null ? "error " + response.getError ().getMessage () : "\"" + response.getPayLoad () + "\""));
				done.add ("response");
			});
			DataMan.await (() -> done.contains ("response"));
			// The read results follow the response.
			long until = System.currentTimeMillis () + 500;
			DataMan.await (() -> System.currentTimeMillis () > until);
			system.disconnect ();
			DataMan.await (() -> done.contains ("disconnected"));
		} finally {
			System.clearProperty ("dataman.discovery.address");
		}
	}
}
