package com.braberix.cloud;

import com.braberix.terminal.Terminal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.CloudPos;

/**
 * The terminal side's start (README): the cloud API and Pusher stand-ins, the SDK on a PAX A920
 * (terminal mode's start, serial -Dserial), connected so that it downloads its configuration and
 * starts its cloud service, and a stand-in POS on the terminal's channel; then for each amount in
 * -Damounts (minor units, in -Dcurrency) the POS asks the terminal for a sale, a refund and the
 * sale's reversal, the card swiped being -Dcard (track 2), printing each end of transaction. It
 * prints; it asserts nothing.
 */
@RunWith (RobolectricTestRunner.class)
@Config (instrumentedPackages = "com.braberix.api.paymentsdk.BraberixApplication")
public class CloudTerminalExample
{
	@Test
	public void run () throws Exception
	{
		TerminalSide side = new TerminalSide (RuntimeEnvironment.getApplication (), System.getProperty ("serial", "1240012345"));
		Terminal.card (System.getProperty ("card", TerminalSide.CARD), null);
		System.out.println ("device listening before the configuration: " + side.pos.anyDeviceListening ());
		System.out.println ("connect, cloud channel subscribed: " + side.connect ());
		String currency = System.getProperty ("currency", "EUR");
		for (String amount : System.getProperty ("amounts", "1000,1051").split (",")) {
			CloudPos.Exchange sale = print ("sale " + amount.trim (), side.pos.request ("sale", amount.trim (), currency, ""));
			print ("refund " + amount.trim (), side.pos.request ("refund", amount.trim (), currency, ""));
			print ("sale reversal " + amount.trim (), side.pos.request ("saleReversal", amount.trim (), currency, sale.result == null ? "" : sale.get ("transactionID")));
		}
		side.pos.disconnect ();
		System.out.println ("disconnect: " + side.terminal.hapi.disconnect ());
	}

	private static CloudPos.Exchange print (String job, CloudPos.Exchange e)
	{
		System.out.println (job + ": " + (e.result == null ? e.toString () : e.outcome + " " + e.get ("type") + " " + e.get ("finStatus") + " total=" + e.get ("totalAmount")
			+ " " + e.get ("currency") + " card=" + e.get ("maskedCardNumber") + " transactionID=" + e.get ("transactionID") + " statuses=" + e.statuses
			+ (e.get ("errorMessage").isEmpty () ? "" : " error=" + e.get ("errorMessage")) + (e.get ("code").isEmpty () ? "" : " code=" + e.get ("code"))));
		return e;
	}
}
