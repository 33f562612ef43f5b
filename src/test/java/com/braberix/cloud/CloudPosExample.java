package com.braberix.cloud;

import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.options.Options;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.RefundReversalOptions;
import com.braberix.api.shared.options.SaleOptions;
import com.braberix.api.shared.options.SaleReversalOptions;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The POS side's start (README): starts the cloud API and Pusher stand-ins with the terminals given
 * in -Dterminals ("serial:type", comma-separated), creates the SDK with CLOUD credentials, lists
 * the cloud's terminals, connects the first and, for each amount in -Damounts (minor units, EUR),
 * runs a sale, a refund and the reversals of both, then a card tokenization and a card PAN,
 * printing each end of transaction. It prints; it asserts nothing.
 */
@RunWith (RobolectricTestRunner.class)
public class CloudPosExample
{
	@Test
	public void run () throws Exception
	{
		Cloud.standIns (Arrays.asList (System.getProperty ("terminals", "1850012345:PAXA920").split (",")), System.getProperty ("card", "4761739001010010"));
		Cloud cloud = Cloud.start (RuntimeEnvironment.getApplication (), Cloud.API_KEY);
		List<Device> devices = cloud.hapi.getPairedDevices (ConnectionMethod.CLOUD);
		System.out.println ("paired devices: " + names (devices));
		cloud.hapi.searchDevices (ConnectionMethod.CLOUD);
		System.out.println ("search: " + names (cloud.discoveries.poll (10, TimeUnit.SECONDS)));
		if (devices.isEmpty ())
			return;
		System.out.println ("connect " + devices.get (0).getName () + ": " + cloud.hapi.connect (devices.get (0)) + ", " + (cloud.await (ConnectionStatus.CloudConnected) ? "CloudConnected" : "not connected"));
		for (String amount : System.getProperty ("amounts", "1000,2550").split (",")) {
			BigInteger value = new BigInteger (amount.trim ());
			TransactionResult sale = print ("sale " + value, cloud.hapi.sale (value, Currency.EUR, new SaleOptions ()).getOperationStarted (), cloud);
			TransactionResult refund = print ("refund " + value, cloud.hapi.refund (value, Currency.EUR, new RefundOptions ()).getOperationStarted (), cloud);
			print ("sale reversal " + value, cloud.hapi.saleReversal (value, Currency.EUR, sale == null ? "" : sale.getTransactionID (), new SaleReversalOptions ()).getOperationStarted (), cloud);
			print ("refund reversal " + value, cloud.hapi.refundReversal (value, Currency.EUR, refund == null ? "" : refund.getTransactionID (), new RefundReversalOptions ()).getOperationStarted (), cloud);
		}
		print ("tokenize card", cloud.hapi.tokenizeCard (new Options ()).getOperationStarted (), cloud);
		print ("card PAN", cloud.hapi.cardPan (new Options ()).getOperationStarted (), cloud);
		System.out.println ("disconnect: " + cloud.hapi.disconnect ());
	}

	private static TransactionResult print (String job, boolean started, Cloud cloud) throws InterruptedException
	{
		TransactionResult result = cloud.next ();
		System.out.println (job + " (started " + started + "): " + (result == null ? "no end of transaction" : Cloud.describe (result)));
		return result;
	}

	private static String names (List<Device> devices)
	{
		StringBuilder s = new StringBuilder ();
		if (devices != null)
			for (Device d : devices)
				s.append (s.length () == 0 ? "" : ", ").append (d.getName ()).append (" (").append (d.getConnectionMethod ()).append (")");
		return devices == null ? "none" : "[" + s + "]";
	}
}
