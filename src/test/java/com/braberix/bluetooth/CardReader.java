package com.braberix.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import com.braberix.api.Connection;
import com.braberix.api.SimulationConnection;
import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.Device;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Stand-in for the Bluetooth card reader (a device, not rebuilt), through Robolectric's Bluetooth
 * shadows. It is a device bonded to the phone, of the name and address it is given; while the
 * adapter discovers, it is found ({@link #answerDiscovery}). Its RFCOMM socket's streams carry the
 * frame protocol: it takes each packet the phone writes and answers with the SDK's own reader
 * emulator (SimulationConnection with its FrameReader, FrameHandler and FrameSender), so its answers
 * are computed from each request as the simulator's are, the amount's digits choosing the result.
 * {@link #leave} closes its ends of the streams and drops the link, as a reader switched off or out
 * of range.
 */
final class CardReader
{
	/** The serial port service the phone's RFCOMM socket asks for. */
	static final UUID SERIAL_PORT = UUID.fromString ("00001101-0000-1000-8000-00805F9B34FB");
	static final int DLE = 0x10, STX = 0x02, ETX = 0x03, ETB = 0x17;

	final BluetoothDevice device;
	private final SimulationConnection firmware;
	private final InputStream fromPhone;
	private final OutputStream toPhone;
	private final ShadowBluetoothSocket socket;
	private final Thread radio;

	/** A reader of this name and address, bonded to the phone's adapter; it holds the emulator's shared secret. */
	CardReader (String name, String address) throws IOException
	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter ();
		device = adapter.getRemoteDevice (address);
		shadowOf (device).setName (name);
		shadowOf (device).setBondState (BluetoothDevice.BOND_BONDED);
		Set<BluetoothDevice> bonded = new HashSet<> ();
		if (adapter.getBondedDevices () != null)
			bonded.addAll (adapter.getBondedDevices ());
		bonded.add (device);
		shadowOf (adapter).setBondedDevices (bonded);
		firmware = new SimulationConnection (new Device (name, address, "", ConnectionMethod.BLUETOOTH, SimulationConnection.ss), Connection.Mode.Manual);
		// Robolectric hands every RFCOMM request the same socket: this is the one the phone connects.
		socket = shadowOf (device.createRfcommSocketToServiceRecord (SERIAL_PORT));
		fromPhone = socket.getOutputStreamSink ();
		toPhone = socket.getInputStreamFeeder ();
		radio = new Thread (this::serve, "card reader " + address);
		radio.setDaemon (true);
		radio.start ();
	}

	/** While the adapter discovers: reports itself found, then the end of the discovery, as the radio's broadcasts. */
	boolean answerDiscovery (Context context)
	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter ();
		if (!adapter.isDiscovering ())
			return false;
		context.sendBroadcast (new Intent (BluetoothDevice.ACTION_FOUND).putExtra (BluetoothDevice.EXTRA_DEVICE, device)
			.putExtra (BluetoothDevice.EXTRA_NAME, device.getName ()));
		adapter.cancelDiscovery ();
		context.sendBroadcast (new Intent (BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		return true;
	}

	/** The reader goes away: its ends of the streams close, the link drops and a new connect fails. */
	void leave () throws IOException
	{
		toPhone.close ();
		fromPhone.close ();
		socket.setConnectException (new IOException ("read failed, socket might closed or timeout"));
		// Robolectric's one socket stands for both ends: closing it is the link dropping.
		device.createRfcommSocketToServiceRecord (SERIAL_PORT).close ();
	}

	/** Hands each packet from the phone to the emulator and writes back everything it has to send. */
	private void serve ()
	{
		byte[] answer = new byte [4 * SimulationConnection.FrameSize];
		try {
			for (byte[] packet; (packet = nextPacket ()) != null; ) {
				firmware.write (packet);
				for (int n; (n = firmware.read (answer)) > 0; )
					toPhone.write (answer, 0, n);
				toPhone.flush ();
			}
		} catch (IOException e) {
			// The phone's end or ours closed: the link is gone.
		}
	}

	/**
	 * One packet as the phone writes it: DLE ACK, DLE NAK or DLE EOT, or DLE STX, the stuffed body
	 * (DLE doubled), DLE ETX or DLE ETB and two checksum characters. Null at the end of the stream.
	 */
	private byte[] nextPacket () throws IOException
	{
		int first = fromPhone.read ();
		if (first < 0)
			return null;
		ByteArrayOutputStream packet = new ByteArrayOutputStream ();
		packet.write (first);
		int second = fromPhone.read ();
		packet.write (second);
		if (first != DLE || second != STX)
			return packet.toByteArray ();
		for (int b; (b = fromPhone.read ()) >= 0; ) {
			packet.write (b);
			if (b != DLE)
				continue;
			int next = fromPhone.read ();
			packet.write (next);
			if (next == ETX || next == ETB) {
				packet.write (fromPhone.read ());
				packet.write (fromPhone.read ());
				return packet.toByteArray ();
			}
		}
		return null;
	}
}
