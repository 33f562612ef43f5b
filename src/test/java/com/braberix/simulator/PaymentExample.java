package com.braberix.simulator;

import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.SaleOptions;
import com.braberix.api.shared.options.SaleReversalOptions;
import java.math.BigInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): creates the SDK through HapiFactory with the example's own events delegate,
 * connects a SIMULATOR device and, for each amount given in -Damounts (minor units, EUR), runs a
 * sale, a refund and a reversal of that sale, printing each end of transaction. It prints; it
 * asserts nothing.
 */
@RunWith (RobolectricTestRunner.class)
public class PaymentExample
{
	@Test
	public void run () throws Exception
	{
		Payments payments = Payments.start (RuntimeEnvironment.getApplication ());
		System.out.println ("connect: " + payments.hapi.connect (payments.simulator ()));
		payments.await (ConnectionStatus.Connected);
		for (String amount : System.getProperty ("amounts", "1000,1200,1300").split (",")) {
			BigInteger value = new BigInteger (amount.trim ());
			payments.hapi.sale (value, Currency.EUR, new SaleOptions ());
			TransactionResult sale = print ("sale " + value, payments.next ());
			payments.hapi.refund (value, Currency.EUR, new RefundOptions ());
			print ("refund " + value, payments.next ());
			payments.hapi.saleReversal (value, Currency.EUR, sale == null ? "" : sale.getTransactionID (), new SaleReversalOptions ());
			print ("sale reversal " + value, payments.next ());
		}
		System.out.println ("disconnect: " + payments.hapi.disconnect ());
	}

	private static TransactionResult print (String job, TransactionResult result)
	{
		System.out.println (job + ": " + (result == null ? "no end of transaction" : Payments.describe (result)));
		return result;
	}
}
