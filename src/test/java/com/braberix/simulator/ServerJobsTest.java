/*
 * Each test builds a PaymentRoutes server around StandInServer.start() with a chosen merchant
 * secret and starts the SDK through ServerJobs with the simulator's secret and the cloud API key.
 * It then calls Hapi jobs that go to that server: tip adjustment, transaction status, report,
 * statistics events, MoTo sales, refunds, pre-authorisations and reversals, and receipts as URLs.
 * Answers come back through the Payments queues results, ready and reports, while the server's
 * transactions, requests, events and files show what reached it. Recorded() and the MoTo helpers
 * use the server field, so start() must run first. Dialog-based MoTo tests call the job and then
 * type the card into a Screen.
 */
package com.braberix.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.braberix.api.BraberixCredentials;
import com.braberix.api.Hapi;
import com.braberix.api.Settings;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.FinancialStatus;
import com.braberix.api.shared.ReportConfiguration;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.internalobjects.R;
import com.braberix.api.shared.options.MoToOptions;
import com.braberix.api.shared.options.SaleOptions;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.PaymentRoutes;
import server.StandInServer;

/** The server-backed jobs run from Hapi against the stand-in servers (stubs/server), then the rules they rest on. */
@RunWith (RobolectricTestRunner.class)
public class ServerJobsTest
{
	// Kept so the @After method can disconnect whatever SDK the test started.
	private Payments payments;
	// Set by start(); recorded(), motoResult() and the assertions read its transactions list.
	private PaymentRoutes server;

	/** Starts the stand-in with secret as the merchant's secret, and the SDK with the simulator's secret and a cloud API key. */
	private Payments start (String secret, boolean receiptsAsUrls) throws Exception
	{
		// The server checks the SDK's signatures against secret, and any value other than
		// Payments.SIMULATOR_SECRET makes it refuse them (see refusedSignature).
		server = new PaymentRoutes (StandInServer.start (), secret, ServerJobs.API_KEY, ServerJobs.DEVICE_KEY, ServerJobs.VIRTUAL_TERMINAL);
		Settings settings = new Settings ();
		settings.setGetReceiptsAsURLs (receiptsAsUrls);
		// ServerJobs.start first forgets the Application kept from an earlier test; the SDK always
		// signs with the simulator's secret whatever the server holds.
		payments = ServerJobs.start (RuntimeEnvironment.getApplication (), new BraberixCredentials (Payments.SIMULATOR_SECRET, ServerJobs.API_KEY), settings);
		payments.settle ();
		return payments;
	}

	private Payments connected (String secret, boolean receiptsAsUrls) throws Exception
	{
		Payments p = start (secret, receiptsAsUrls);
		assertTrue (p.connect (p.simulator ()));
		return p;
	}

	@After
	public void disconnect ()
	{
		if (payments != null)
			payments.disconnectAndUnregister ();
	}

	private static TransactionResult next (Payments p) throws InterruptedException
	{
		// This waits on the results queue directly, with its own 15-second limit, instead of using
		// Payments.next().
		TransactionResult r = p.results.poll (15, TimeUnit.SECONDS);
		assertNotNull ("end of transaction", r);
		return r;
	}

	// Seeds the server with a transaction on the virtual terminal before any job asks for it.
	private PaymentRoutes.Transaction recorded (String type, String amount, String cardType, String reference)
	{
		PaymentRoutes.Transaction t = new PaymentRoutes.Transaction ();
		t.type = type;
		t.serial = ServerJobs.VIRTUAL_TERMINAL;
		t.currency = "EUR";
		// The amount is a major-unit decimal string: "12.34" is reported back by the SDK as 1234
		// minor units (see transactionStatus).
		t.amount = new BigDecimal (amount);
		t.cardType = cardType;
		t.customerReference = reference;
		server.transactions.add (t);
		return t;
	}

	@Test
	public void tipAdjustment () throws Exception
	{
		Payments p = connected (Payments.SIMULATOR_SECRET, false);
		p.hapi.sale (BigInteger.valueOf (1000), Currency.EUR, new SaleOptions ());
		TransactionResult sale = next (p);
		// TipAdjustment answers a plain boolean rather than an operation-started result.
		assertTrue (p.hapi.tipAdjustment (BigInteger.valueOf (150), Currency.EUR, sale.getTransactionID ()));
		TransactionResult r = next (p);
		assertEquals (Payments.describe (r), TransactionType.TIP_ADJUSTMENT, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
		// The tip's result links back to the sale it adjusts.
		assertEquals (sale.getTransactionID (), r.getOriginalEFTTransactionID ());
		PaymentRoutes.Transaction tip = server.find (r.getTransactionID ());
		// 150 minor units are recorded by the server as the decimal 1.50.
		assertEquals (new BigDecimal ("1.50"), tip.tip);
	}

	@Test
	public void transactionStatus () throws Exception
	{
		// Never connected: this test shows a status lookup works without a connected device.
		Payments p = start (Payments.SIMULATOR_SECRET, false);
		PaymentRoutes.Transaction t = recorded ("MOTO_SALE", "12.34", "VISA", "order-7");
		assertTrue (p.hapi.getTransactionStatus ("order-7"));
		// Status lookups answer through transactionResultReady into ready, not through results.
		TransactionResult r = p.ready.poll (15, TimeUnit.SECONDS);
		assertEquals (Payments.describe (r), t.guid, r.getTransactionID ());
		assertEquals (TransactionType.MOTO_SALE, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
		// Seeded 12.34 EUR becomes 1234 minor units.
		assertEquals (BigInteger.valueOf (1234), r.getTotalAmount ());
	}

	@Test
	public void transactionsReport () throws Exception
	{
		Payments p = connected (Payments.SIMULATOR_SECRET, false);
		recorded ("MOTO_SALE", "10.00", "VISA", "");
		recorded ("MOTO_SALE", "5.50", "MASTERCARD", "");
		recorded ("MOTO_REFUND", "2.00", "VISA", "");
		// ServerJobs.report retries for about 10 s (40 tries, 250 ms apart) while the SDK's helper
		// is still uninitialised.
		assertTrue (ServerJobs.report (p, ServerJobs.VIRTUAL_TERMINAL));
		String report = p.reports.poll (20, TimeUnit.SECONDS);
		assertNotNull (report);
		assertTrue (report, report.startsWith ("REPORT"));
		// 10.00 + 5.50 = 15.50 for the two sales, and 15.50 - 2.00 = 13.50 after the refund; the
		// report must contain both.
		assertTrue (report, report.contains ("15.50") && report.contains ("13.50"));
	}

	@Test
	public void statisticsFeedPostsTheQueuedEvents () throws Exception
	{
		connected (Payments.SIMULATOR_SECRET, false);
		// Polls for up to 30 s and stops early once the server holds events and the SDK's cache is
		// empty; the assertions below catch the case where time ran out.
		for (int i = 0; i < 30 && !(server.events.size () > 0 && Hapi.INSTANCE.queenHelper.getDb ().getCache ().all ().isEmpty ()); i++)
			Thread.sleep (1000);
		// At least one posted event must carry the sdk_ prefix; on failure the message lists them
		// all.
		assertTrue (server.events.toString (), server.events.stream ().anyMatch (e -> e.startsWith ("sdk_")));
		assertTrue (Hapi.INSTANCE.queenHelper.getDb ().getCache ().all ().isEmpty ());
	}

	/** Reversal and both automatic refunds need no screen. */
	@Test
	public void motoWithoutScreen () throws Exception
	{
		Payments p = start (Payments.SIMULATOR_SECRET, false);
		// MoTo jobs are sent only after the server has seen the SDK's terminal-config request.
		assertTrue (ServerJobs.awaitMoTo (server));
		PaymentRoutes.Transaction a = recorded ("MOTO_SALE", "20.00", "VISA", ""), b = recorded ("MOTO_SALE", "8.00", "VISA", "");
		// 500 minor units is 5.00 of the 20.00 sale, a partial refund.
		p.hapi.automaticRefund (BigInteger.valueOf (500), Currency.EUR, a.guid);
		TransactionResult refund = next (p);
		assertEquals (Payments.describe (refund), TransactionType.MOTO_REFUND, refund.getType ());
		assertEquals (FinancialStatus.AUTHORISED, refund.getFinStatus ());
		assertEquals (BigInteger.valueOf (500), refund.getTotalAmount ());
		// Without amount and currency, b's 8.00 sale is refunded by its guid alone.
		p.hapi.automaticRefund (b.guid);
		assertEquals (FinancialStatus.AUTHORISED, next (p).getFinStatus ());
		p.hapi.motoReversal (a.guid);
		TransactionResult reversal = next (p);
		assertEquals (Payments.describe (reversal), TransactionType.MOTO_REVERSAL, reversal.getType ());
		assertEquals (FinancialStatus.AUTHORISED, reversal.getFinStatus ());
		// The reversal of a, already partly refunded above, marks the seeded record itself.
		assertTrue (a.reversed);
	}

	@Test
	public void receiptsAsUrls () throws Exception
	{
		Payments p = connected (Payments.SIMULATOR_SECRET, true);
		p.hapi.sale (BigInteger.valueOf (1000), Currency.EUR, new SaleOptions ());
		TransactionResult r = next (p);
		// Both receipts are uploaded and replaced by URLs, and the server keeps each file under
		// its URL.
		assertTrue (r.getMerchantReceipt (), r.getMerchantReceipt ().startsWith ("https://files.example/files/"));
		assertTrue (r.getCustomerReceipt (), r.getCustomerReceipt ().startsWith ("https://files.example/files/"));
		assertTrue (server.files.containsKey (r.getMerchantReceipt ()) && server.files.containsKey (r.getCustomerReceipt ()));
	}

	/** A stand-in holding another secret refuses the SDK's signatures: each job ends in its own error result. */
	@Test
	public void refusedSignature () throws Exception
	{
		Payments p = connected ("another secret", false);
		p.hapi.sale (BigInteger.valueOf (1000), Currency.EUR, new SaleOptions ());
		TransactionResult sale = next (p);
		// Receipts were not asked for as URLs here, so the merchant receipt must be empty or plain
		// text.
		assertTrue (sale.getMerchantReceipt ().isEmpty () || !sale.getMerchantReceipt ().startsWith ("https:"));
		p.hapi.tipAdjustment (BigInteger.valueOf (150), Currency.EUR, sale.getTransactionID ());
		TransactionResult tip = next (p);
		assertEquals (FinancialStatus.FAILED, tip.getFinStatus ());
		// The server's 401 reaches the error message word for word.
		assertEquals ("Transaction failed, error: 401", tip.getErrorMessage ());
		// The guid "any" is unknown to the server as well, but the refused signature is what this
		// job meets.
		p.hapi.automaticRefund ("any");
		TransactionResult moto = next (p);
		assertEquals (Payments.describe (moto), FinancialStatus.FAILED, moto.getFinStatus ());
	}

	@Test
	public void unknownReference () throws Exception
	{
		Payments p = start (Payments.SIMULATOR_SECRET, false);
		p.hapi.getTransactionStatus ("no-such-reference");
		TransactionResult r = p.ready.poll (15, TimeUnit.SECONDS);
		// An unknown reference still gives a result, typed TRANSACTION_STATUS with an undefined
		// status, rather than no answer.
		assertEquals (TransactionType.TRANSACTION_STATUS, r.getType ());
		assertEquals (FinancialStatus.UNDEFINED, r.getFinStatus ());
	}

	/** Starts the SDK, waits for its MoTo token and terminal config, and opens the app's screen for the card-entry dialog. */
	private ServerJobs.Screen motoScreen () throws Exception
	{
		// The started SDK is left in the payments field, which the callers use from here on.
		start (Payments.SIMULATOR_SECRET, false);
		assertTrue (ServerJobs.awaitMoTo (server));
		return ServerJobs.Screen.open ();
	}

	/** The result of a MoTo job and the transaction the stand-in recorded for it, from the request's amount, currency and card. */
	private TransactionResult motoResult (TransactionType type, long amount, String masked, String scheme) throws InterruptedException
	{
		TransactionResult r = next (payments);
		assertEquals (Payments.describe (r), type, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
		assertEquals (BigInteger.valueOf (amount), r.getTotalAmount ());
		// The masked number keeps the first six and last four digits, as the callers' expected
		// values show.
		assertEquals (masked, r.getMaskedCardNumber ());
		PaymentRoutes.Transaction t = server.find (r.getTransactionID ());
		assertEquals (type.name (), t.type);
		// BigDecimal.valueOf(amount, 2) sets scale 2, so 1234 becomes 12.34 and compares equal to
		// the server's major-unit amount, scale included.
		assertEquals (BigDecimal.valueOf (amount, 2), t.amount);
		assertEquals ("EUR", t.currency);
		assertEquals (scheme, t.cardType);
		return r;
	}

	@Test
	public void motoSaleThroughTheCardEntryDialog () throws Exception
	{
		ServerJobs.Screen screen = motoScreen ();
		MoToOptions options = new MoToOptions ();
		options.setCustomerReference ("moto-7");
		payments.hapi.motoSale (BigInteger.valueOf (1234), Currency.EUR, options);
		// True only when the dialog took the card and closed.
		assertTrue (screen.enterCard ("4111111111111111", "12", "30", "123"));
		TransactionResult sale = motoResult (TransactionType.MOTO_SALE, 1234, "411111******1111", "VISA");
		payments.hapi.getTransactionStatus ("moto-7");
		// The customer reference set in the options is what the status lookup finds, returning the
		// same transaction.
		assertEquals (sale.getTransactionID (), payments.ready.poll (15, TimeUnit.SECONDS).getTransactionID ());
	}

	@Test
	public void motoRefundThroughTheCardEntryDialog () throws Exception
	{
		ServerJobs.Screen screen = motoScreen ();
		// Null options are accepted for a MoTo refund.
		payments.hapi.motoRefund (BigInteger.valueOf (500), Currency.EUR, null);
		assertTrue (screen.enterCard ("5555555555554444", "07", "31", "321"));
		motoResult (TransactionType.MOTO_REFUND, 500, "555555******4444", "MASTERCARD");
	}

	@Test
	public void motoPreauthorizationThroughTheCardEntryDialog () throws Exception
	{
		ServerJobs.Screen screen = motoScreen ();
		payments.hapi.motoPreauthorization (BigInteger.valueOf (2000), Currency.EUR);
		// An empty security code still lets the pre-authorisation through.
		assertTrue (screen.enterCard ("4111111111111111", "01", "29", ""));
		motoResult (TransactionType.MOTO_PREAUTHORIZATION, 2000, "411111******1111", "VISA");
	}

	@Test
	public void motoReversalOfADialogSale () throws Exception
	{
		ServerJobs.Screen screen = motoScreen ();
		payments.hapi.motoSale (BigInteger.valueOf (900), Currency.EUR);
		assertTrue (screen.enterCard ("4111111111111111", "12", "30", "123"));
		TransactionResult sale = next (payments);
		payments.hapi.motoReversal (sale.getTransactionID ());
		TransactionResult reversal = next (payments);
		assertEquals (Payments.describe (reversal), TransactionType.MOTO_REVERSAL, reversal.getType ());
		assertEquals (FinancialStatus.AUTHORISED, reversal.getFinStatus ());
		assertEquals (sale.getTransactionID (), reversal.getOriginalEFTTransactionID ());
		// The reversal marks the server's record of the dialog sale as reversed.
		assertTrue (server.find (sale.getTransactionID ()).reversed);
	}

	/** OK on a card number that fails its check digit keeps the dialog open with the number in red; cancel ends the job cancelled, and nothing reaches the server. */
	@Test
	public void refusedCardEntryIsCancelled () throws Exception
	{
		ServerJobs.Screen screen = motoScreen ();
		payments.hapi.motoSale (BigInteger.valueOf (100), Currency.EUR);
		// False because the dialog stays open after OK.
		assertFalse (screen.enterCard ("4111111111111112", "12", "30", "123"));
		// The latest dialog is still the card-entry dialog, since it never closed.
		TextView number = ShadowDialog.getLatestDialog ().findViewById (R.id.cardNumberEditText);
		assertEquals (RuntimeEnvironment.getApplication ().getColor (R.color.red), number.getCurrentTextColor ());
		screen.cancel ();
		// Cancelling is what ends the job; without it no end of transaction would arrive.
		TransactionResult r = next (payments);
		assertEquals (Payments.describe (r), TransactionType.MOTO_SALE, r.getType ());
		assertEquals (FinancialStatus.CANCELLED, r.getFinStatus ());
		// Nothing was seeded in this test, so an empty list proves no request recorded a
		// transaction.
		assertTrue (server.transactions.isEmpty ());
	}

	/** The e-commerce API's error answer (a refund over the original's amount) ends the MoTo job with its description. */
	@Test
	public void motoErrorAnswer () throws Exception
	{
		Payments p = start (Payments.SIMULATOR_SECRET, false);
		assertTrue (ServerJobs.awaitMoTo (server));
		PaymentRoutes.Transaction sale = recorded ("MOTO_SALE", "3.00", "VISA", "");
		// 400 minor units is 4.00, over the 3.00 original, so the server answers with an error.
		p.hapi.automaticRefund (BigInteger.valueOf (400), Currency.EUR, sale.guid);
		TransactionResult r = next (p);
		assertEquals (Payments.describe (r), FinancialStatus.FAILED, r.getFinStatus ());
		assertTrue (r.getErrorMessage (), r.getErrorMessage ().contains ("over the original"));
		// Index 0 is the seeded sale; anything after it would be a refund the server recorded.
		List<PaymentRoutes.Transaction> refunds = server.transactions.subList (1, server.transactions.size ());
		assertTrue (refunds.isEmpty ());
	}
}
