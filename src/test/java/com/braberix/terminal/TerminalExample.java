package com.braberix.terminal;

import com.braberix.api.shared.Currency;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.SaleReversalOptions;
import java.math.BigInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the host's part (the terminal is a PAX A920, with a network), the gateway
 * stand-in, the SDK through HapiFactory, the ANDROID_PAYMENT device listed and connected; then for
 * each card given in -Dcards (track 2 data, comma-separated) and each amount given in -Damounts
 * (minor units, EUR), a sale swiped with that card (signature bypass), a refund and a reversal of
 * the sale, printing each end of transaction. It prints; it asserts nothing.
 */
@RunWith (RobolectricTestRunner.class)
public class TerminalExample
{
	@Test
	public void run () throws Exception
	{
		Terminal terminal = Terminal.start (RuntimeEnvironment.getApplication (), Terminal.SECRET);
		System.out.println ("connect: " + terminal.hapi.connect (terminal.terminal ()) + " " + terminal.connected ());
		for (String card : System.getProperty ("cards", "4761739001010010=29121010000000000000").split (",")) {
			Terminal.card (card.trim (), null);
			for (String amount : System.getProperty ("amounts", "1000,1051").split (",")) {
				BigInteger value = new BigInteger (amount.trim ());
				TransactionResult sale = print ("sale " + value, terminal.sale (value.longValue ()));
				RefundOptions refund = new RefundOptions ();
				refund.setSignatureBypass (true);
				terminal.hapi.refund (value, Currency.EUR, refund);
				print ("refund " + value, terminal.next ());
				terminal.hapi.saleReversal (value, Currency.EUR, sale.getTransactionID (), new SaleReversalOptions ());
				print ("sale reversal " + value, terminal.next ());
			}
		}
		System.out.println ("disconnect: " + terminal.hapi.disconnect ());
	}

	private static TransactionResult print (String job, TransactionResult result)
	{
		System.out.println (job + ": " + (result == null ? "no end of transaction" : Terminal.describe (result)));
		return result;
	}
}
