package com.braberix.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.FinancialStatus;
import com.braberix.api.shared.HardwareStatus;
import com.braberix.api.shared.OperationStartResult;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.VerificationMethod;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.SaleOptions;
import java.math.BigInteger;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Bluetooth card reader's jobs run from Hapi, as BluetoothExample drives them, against the stand-in reader. */
@RunWith (RobolectricTestRunner.class)
public class BluetoothJobsTest
{
	static final String NAME = "Reader 1", ADDRESS = "68:AA:D2:00:00:01";

	private Phone phone;
	private CardReader reader;

	private Phone phone () throws Exception
	{
		phone = Phone.start (true);
		reader = new CardReader (NAME, ADDRESS);
		return phone;
	}

	private Phone connected () throws Exception
	{
		Phone p = phone ();
		assertTrue (p.connect (p.hapi.getPairedDevices (ConnectionMethod.BLUETOOTH).get (0)));
		return p;
	}

	@After
	public void disconnect ()
	{
		if (phone != null)
			phone.disconnectAndUnregister ();
	}

	@Test
	public void pairedDevices () throws Exception
	{
		List<Device> paired = phone ().hapi.getPairedDevices (ConnectionMethod.BLUETOOTH);
		assertEquals (1, paired.size ());
		assertEquals (NAME, paired.get (0).getName ());
		assertEquals (ADDRESS, paired.get (0).getAddress ());
		assertEquals (ConnectionMethod.BLUETOOTH, paired.get (0).getConnectionMethod ());
	}

	/** The bonded reader is found by discovery and reported once, with the paired list, when discovery ends. */
	@Test
	public void discovery () throws Exception
	{
		Phone p = phone ();
		p.hapi.searchDevices (ConnectionMethod.BLUETOOTH);
		assertTrue (reader.answerDiscovery (RuntimeEnvironment.getApplication ()));
		Phone.idle ();
		List<Device> found = p.discoveries.poll (5, TimeUnit.SECONDS);
		assertNotNull (found);
		assertEquals (1, found.size ());
		assertEquals (ADDRESS, found.get (0).getAddress ());
	}

	/** Only readers whose address starts 68:AA:D2 are listed, paired or discovered. */
	@Test
	public void otherDevicesAreNotListed () throws Exception
	{
		Phone p = phone ();
		new CardReader ("Headset", "00:11:22:33:44:55");
		assertEquals (1, p.hapi.getPairedDevices (ConnectionMethod.BLUETOOTH).size ());
		p.hapi.searchDevices (ConnectionMethod.BLUETOOTH);
		reader.answerDiscovery (RuntimeEnvironment.getApplication ());
		Phone.idle ();
		assertEquals (1, p.discoveries.poll (5, TimeUnit.SECONDS).size ());
	}

	@Test
	public void connectAndDisconnect () throws Exception
	{
		Phone p = connected ();
		assertEquals (ConnectionStatus.Connected, p.hapi.getConnectionStatus ());
		assertTrue (p.hapi.disconnect ());
		assertTrue (p.await (ConnectionStatus.Disconnected));
	}

	/** Amount 1000: fourth digit 1, PIN; third 0, authorised. */
	@Test
	public void sale () throws Exception
	{
		Phone p = connected ();
		assertTrue (p.start (() -> p.hapi.sale (BigInteger.valueOf (1000), Currency.EUR, new SaleOptions ())));
		TransactionResult r = p.next ();
		assertNotNull ("end of transaction", r);
		assertEquals (TransactionType.SALE, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
		assertEquals (VerificationMethod.PIN, r.getVerificationMethod ());
		assertEquals (BigInteger.valueOf (1000), r.getTotalAmount ());
	}

	/** A negative amount is refused before anything goes to the reader, and ends with the amount error. */
	@Test
	public void negativeSaleIsRefused () throws Exception
	{
		Phone p = connected ();
		assertFalse (p.hapi.sale (BigInteger.valueOf (-1000), Currency.EUR, new SaleOptions ()).getOperationStarted ());
		TransactionResult r = p.next ();
		assertNotNull ("end of transaction", r);
		assertEquals (FinancialStatus.FAILED, r.getFinStatus ());
		assertEquals ("Error amount", r.getErrorMessage ());
	}

	@Test
	public void refund () throws Exception
	{
		Phone p = connected ();
		assertTrue (p.start (() -> p.hapi.refund (BigInteger.valueOf (1000), Currency.EUR, new RefundOptions ())));
		TransactionResult r = p.next ();
		assertNotNull ("end of transaction", r);
		assertEquals (TransactionType.REFUND, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
	}

	/** BluetoothConnection.open checks the address before it opens a socket; the refused device does not stand in the way of the next connect. */
	@Test
	public void invalidAddressIsRefused () throws Exception
	{
		Phone p = phone ();
		assertFalse (p.hapi.connect (new Device (NAME, "68:AA:D2:00:00", "", ConnectionMethod.BLUETOOTH)));
		assertEquals (ConnectionStatus.Disconnected, p.hapi.getConnectionStatus ());
		assertTrue (p.hapi.connect (p.hapi.getPairedDevices (ConnectionMethod.BLUETOOTH).get (0)));
		assertTrue (p.await (ConnectionStatus.Connected));
	}

	/**
	 * The reader goes away (its streams close, the link drops): the phone finds out when it next
	 * writes, reports Connecting and keeps trying to reconnect (automatic reconnection, the default);
	 * meanwhile jobs are refused.
	 */
	@Test
	public void lostReader () throws Exception
	{
		Phone p = connected ();
		// The set-up and a device-logs request run to their end first, so that the link is idle when the reader goes.
		assertTrue (p.start (() -> new OperationStartResult (p.hapi.getDeviceLogs (), "", "")));
		assertNotNull (p.logs.poll (20, TimeUnit.SECONDS));
		p.statuses.clear ();
		reader.leave ();
		p.hapi.sale (BigInteger.valueOf (1000), Currency.EUR, new SaleOptions ());
		assertTrue (p.await (ConnectionStatus.Connecting));
		Thread.sleep (2500);
		assertEquals (ConnectionStatus.Connecting, p.hapi.getConnectionStatus ());
		assertFalse (p.hapi.sale (BigInteger.valueOf (1000), Currency.EUR, new SaleOptions ()).getOperationStarted ());
		assertTrue ("the sale in flight ends without an end of transaction", p.results.isEmpty ());
	}

	/** Bluetooth off: nothing is listed or connected, and a search reports no discovery. */
	@Test
	public void bluetoothOff () throws Exception
	{
		Phone p = phone = Phone.start (false);
		reader = new CardReader (NAME, ADDRESS);
		assertEquals (HardwareStatus.OFF, p.hapi.getBluetoothStatus ());
		assertEquals (Collections.emptyList (), p.hapi.getPairedDevices (ConnectionMethod.BLUETOOTH));
		assertFalse (p.hapi.connect (new Device (NAME, ADDRESS, "", ConnectionMethod.BLUETOOTH)));
		p.hapi.searchDevices (ConnectionMethod.BLUETOOTH);
		Phone.idle ();
		assertNull (p.discoveries.poll (2, TimeUnit.SECONDS));
	}
}
