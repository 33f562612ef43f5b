package com.braberix.simulator;

import com.braberix.api.BraberixCredentials;
import com.braberix.api.Settings;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.options.MoToOptions;
import com.braberix.api.shared.options.SaleOptions;
import java.math.BigInteger;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.PaymentRoutes;
import server.StandInServer;

/**
 * The start of the server-backed jobs (README): starts the stand-in servers (stubs/server), creates
 * the SDK through HapiFactory with the example's own events delegate and a cloud API key, connects
 * the SIMULATOR and, for each amount given in -Damounts (minor units, EUR), runs a simulator sale
 * and its tip adjustment (-Dtip); gives the stand-in an earlier MoTo sale of the amount (customer
 * reference -Dreference plus the amount) and runs both automatic refunds and a reversal of it; a
 * MoTo sale, refund and pre-authorisation through the card-entry dialog (card -Dcard); then the
 * status of each reference and of an unknown one, the transactions report, the statistics feed, a
 * card entry the dialog refuses, a sale with receipts as URLs, and the jobs again against a
 * stand-in holding another secret and API key. It prints; it asserts nothing.
 */
@RunWith (RobolectricTestRunner.class)
public class ServerExample
{
	private Payments payments;

	@Test
	public void run () throws Exception
	{
		String card = System.getProperty ("card", "4111111111111111");
		BigInteger tip = new BigInteger (System.getProperty ("tip", "150"));
		String reference = System.getProperty ("reference", "order");
		PaymentRoutes server = new PaymentRoutes (StandInServer.start (), Payments.SIMULATOR_SECRET, ServerJobs.API_KEY, ServerJobs.DEVICE_KEY, ServerJobs.VIRTUAL_TERMINAL);
		Payments p = payments = ServerJobs.start (RuntimeEnvironment.getApplication (), new BraberixCredentials (Payments.SIMULATOR_SECRET, ServerJobs.API_KEY), new Settings ());
		System.out.println ("connect: " + p.hapi.connect (p.simulator ()) + " " + p.await (ConnectionStatus.Connected));
		System.out.println ("MoTo token login and terminal config: " + ServerJobs.awaitMoTo (server));
		p.settle ();
		ServerJobs.Screen screen = ServerJobs.Screen.open ();
		String[] amounts = System.getProperty ("amounts", "1000,2500").split (",");
		for (String amount : amounts) {
			BigInteger value = new BigInteger (amount.trim ());
			p.hapi.sale (value, Currency.EUR, new SaleOptions ());
			TransactionResult sale = print ("sale " + value, p);
			p.hapi.tipAdjustment (tip, Currency.EUR, sale == null ? "" : sale.getTransactionID ());
			print ("tip adjustment " + tip, p);

			// The merchant's earlier MoTo sale of this amount on its virtual terminal, as the stand-in holds it.
			PaymentRoutes.Transaction earlier = new PaymentRoutes.Transaction ();
			earlier.type = "MOTO_SALE";
			earlier.serial = ServerJobs.VIRTUAL_TERMINAL;
			earlier.currency = "EUR";
			earlier.amount = new java.math.BigDecimal (value).movePointLeft (2);
			earlier.cardType = "VISA";
			earlier.customerReference = reference + "-" + value;
			server.transactions.add (earlier);
			System.out.println ("stand-in holds MoTo sale " + earlier.guid + " of " + earlier.amount + " EUR, reference " + earlier.customerReference);
			BigInteger half = value.divide (BigInteger.TWO);
			p.hapi.automaticRefund (half, Currency.EUR, earlier.guid);
			print ("automatic refund " + half + " of " + earlier.guid, p);
			p.hapi.automaticRefund (earlier.guid);
			print ("automatic refund of " + earlier.guid, p);
			p.hapi.motoReversal (earlier.guid);
			print ("MoTo reversal of " + earlier.guid, p);

			p.hapi.motoSale (value, Currency.EUR);
			if (enterCard (screen, card, "123"))
				print ("MoTo sale " + value, p);
			p.hapi.motoRefund (half, Currency.EUR, null);
			if (enterCard (screen, card, "123"))
				print ("MoTo refund " + half, p);
			p.hapi.motoPreauthorization (value, Currency.EUR);
			if (enterCard (screen, card, ""))
				print ("MoTo pre-authorisation " + value, p);
		}
		for (String amount : amounts)
			status (reference + "-" + amount.trim (), p);
		status ("unknown-" + reference, p);
		ServerJobs.report (p, ServerJobs.VIRTUAL_TERMINAL);
		System.out.println ("transactions report: " + p.reports.poll (20, TimeUnit.SECONDS));
		for (int i = 0; i < 30 && server.events.isEmpty (); i++)
			Thread.sleep (1000);
		System.out.println ("statistics feed: " + server.events.size () + " events posted, first " + (server.events.isEmpty () ? "none" : server.events.get (0)));

		p.hapi.motoSale (BigInteger.ONE, Currency.EUR);
		if (!enterCard (screen, "4111111111111112", "123")) {
			screen.cancel ();
			print ("MoTo sale with card 4111111111111112", p);
		}

		p.disconnectAndUnregister ();
		Settings urls = new Settings ();
		urls.setGetReceiptsAsURLs (true);
		p = payments = ServerJobs.start (RuntimeEnvironment.getApplication (), new BraberixCredentials (Payments.SIMULATOR_SECRET, ServerJobs.API_KEY), urls);
		p.connect (p.simulator ());
		p.hapi.sale (new BigInteger (amounts[0].trim ()), Currency.EUR, new SaleOptions ());
		TransactionResult sale = print ("sale with receipts as URLs", p);
		if (sale != null)
			System.out.println ("  receipts: " + sale.getMerchantReceipt () + " " + sale.getCustomerReceipt ());

		new PaymentRoutes (StandInServer.start (), "another secret", "another key", "another device key", ServerJobs.VIRTUAL_TERMINAL);
		p.hapi.tipAdjustment (tip, Currency.EUR, sale == null ? "" : sale.getTransactionID ());
		print ("wrong secret: tip adjustment", p);
		p.hapi.sale (new BigInteger (amounts[0].trim ()), Currency.EUR, new SaleOptions ());
		sale = print ("wrong secret: sale with receipts as URLs", p);
		if (sale != null)
			System.out.println ("  receipts kept as text: " + !sale.getMerchantReceipt ().startsWith ("https:"));
		status (reference + "-" + amounts[0].trim (), p);
		p.hapi.automaticRefund (BigInteger.ONE, Currency.EUR, "any");
		print ("wrong secret: automatic refund", p);
		ServerJobs.report (p, ServerJobs.VIRTUAL_TERMINAL);
		String report = p.reports.poll (20, TimeUnit.SECONDS);
		System.out.println ("wrong secret: transactions report: " + report);
		p.disconnectAndUnregister ();
	}

	private static TransactionResult print (String job, Payments p) throws InterruptedException
	{
		TransactionResult r = p.results.poll (20, TimeUnit.SECONDS);
		System.out.println (job + ": " + (r == null ? "no end of transaction" : Payments.describe (r)
			+ (r.getCardSchemeName ().isEmpty () ? "" : " scheme=" + r.getCardSchemeName ())
			+ (r.getOriginalEFTTransactionID ().isEmpty () ? "" : " original=" + r.getOriginalEFTTransactionID ())));
		return r;
	}

	/** Types the card into the card-entry dialog; prints and answers false when the dialog did not take it. */
	private static boolean enterCard (ServerJobs.Screen screen, String card, String securityCode) throws InterruptedException
	{
		try {
			if (screen.enterCard (card, "12", "30", securityCode))
				return true;
			System.out.println ("card-entry dialog refused card " + card);
		} catch (RuntimeException | AssertionError e) {
			System.out.println ("card-entry dialog not shown: " + e + (e.getCause () == null ? "" : ", " + e.getCause ().getCause ()));
		}
		return false;
	}

	private static void status (String reference, Payments p) throws InterruptedException
	{
		p.hapi.getTransactionStatus (reference);
		TransactionResult r = p.ready.poll (20, TimeUnit.SECONDS);
		System.out.println ("status of " + reference + ": " + (r == null ? "none" : Payments.describe (r)));
	}
}
