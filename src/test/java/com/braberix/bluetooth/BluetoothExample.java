package com.braberix.bluetooth;

import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.SaleOptions;
import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the stand-in card reader of -Dreader.name and -Dreader.address, bonded to
 * the phone; the SDK created through HapiFactory lists the paired readers, discovers, connects the
 * reader it found over RFCOMM and, for each amount in -Damounts (minor units, EUR), runs a sale and
 * a refund, printing each end of transaction; then disconnects. It prints; it asserts nothing.
 */
@RunWith (RobolectricTestRunner.class)
public class BluetoothExample
{
	@Test
	public void run () throws Exception
	{
		Phone phone = Phone.start (true);
		CardReader reader = new CardReader (System.getProperty ("reader.name", "Reader 1"), System.getProperty ("reader.address", "68:AA:D2:00:00:01"));
		System.out.println ("paired: " + phone.hapi.getPairedDevices (ConnectionMethod.BLUETOOTH));
		phone.hapi.searchDevices (ConnectionMethod.BLUETOOTH);
		reader.answerDiscovery (RuntimeEnvironment.getApplication ());
		Phone.idle ();
		List<Device> found = phone.discoveries.poll (5, TimeUnit.SECONDS);
		System.out.println ("discovery finished: " + found);
		if (found == null || found.isEmpty ())
			return;
		System.out.println ("connect " + found.get (0) + ": " + phone.hapi.connect (found.get (0)));
		System.out.println ("connected: " + phone.await (ConnectionStatus.Connected));
		for (String amount : System.getProperty ("amounts", "1000,500,1200").split (",")) {
			BigInteger value = new BigInteger (amount.trim ());
			if (phone.start (() -> phone.hapi.sale (value, Currency.EUR, new SaleOptions ())))
				print ("sale " + value, phone.next ());
			if (phone.start (() -> phone.hapi.refund (value, Currency.EUR, new RefundOptions ())))
				print ("refund " + value, phone.next ());
		}
		System.out.println ("disconnect: " + phone.hapi.disconnect ());
	}

	private static void print (String job, TransactionResult result)
	{
		System.out.println (job + ": " + (result == null ? "no end of transaction" : Phone.describe (result)));
	}
}
