/*
 * Each test starts the SDK through Payments and usually connects the simulator device with
 * connected(). It then runs one or more Hapi jobs, reads each end of transaction from
 * Payments.next() and checks its type, status, amount or verification method. The payments field
 * is shared with the @After method, so whatever SDK a test started is disconnected and
 * unregistered whether the test passed or failed. Several tests rely on the simulator choosing its
 * answer from the amount's digits.
 */
package com.braberix.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.DeviceParameter;
import com.braberix.api.shared.FinancialStatus;
import com.braberix.api.shared.LogLevel;
import com.braberix.api.shared.Manufacturer;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.VerificationMethod;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.RefundReversalOptions;
import com.braberix.api.shared.options.SaleAndTokenizeOptions;
import com.braberix.api.shared.options.SaleOptions;
import com.braberix.api.shared.options.SaleReversalOptions;
import java.math.BigInteger;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card-payment jobs run from Hapi, as PaymentExample drives them, against the SDK's simulator. */
@RunWith (RobolectricTestRunner.class)
public class PaymentJobsTest
{
	// JUnit makes a fresh instance per test, so this is null until a test starts the SDK.
	private Payments payments;

	private Payments connected () throws InterruptedException
	{
		payments = Payments.start (RuntimeEnvironment.getApplication ());
		// A failed connect fails the test here, before any job runs.
		assertTrue (payments.connect (payments.simulator ()));
		return payments;
	}

	@After
	public void disconnect ()
	{
		// Null when the test failed before the SDK was started; then there is nothing to tear
		// down.
		if (payments != null)
			payments.disconnectAndUnregister ();
	}

	private static TransactionResult sale (Payments p, long amount) throws InterruptedException
	{
		// A false getOperationStarted means the SDK refused to begin the sale, as with no
		// connected device (see operationRefusedWithoutConnectedDevice).
		assertTrue (p.hapi.sale (BigInteger.valueOf (amount), Currency.EUR, new SaleOptions ()).getOperationStarted ());
		TransactionResult result = p.next ();
		// Next() can give null, so fail here with a clear message rather than with a
		// NullPointerException in the caller's assertions.
		assertNotNull ("end of transaction", result);
		return result;
	}

	@Test
	public void connectAndDisconnect () throws Exception
	{
		Payments p = connected ();
		assertEquals (ConnectionStatus.Connected, p.hapi.getConnectionStatus ());
		assertTrue (p.hapi.disconnect ());
		// After disconnect the status falls back to NotConfigured, as asserted, not to any
		// connected state.
		assertEquals (ConnectionStatus.NotConfigured, p.hapi.getConnectionStatus ());
	}

	/** Amount 500: third digit 5, fourth 0: authorised after a signature, which the delegate accepts. */
	@Test
	public void saleWithSignature () throws Exception
	{
		// 500 read from the right is 0, 0, 5, 0; the signature request is answered through
		// Payments.signatureRequired with acceptSignature, true by default.
		TransactionResult r = sale (connected (), 500);
		assertEquals (TransactionType.SALE, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
		assertEquals (VerificationMethod.SIGNATURE, r.getVerificationMethod ());
		assertEquals (BigInteger.valueOf (500), r.getTotalAmount ());
		assertEquals (Currency.EUR, r.getCurrency ());
	}

	@Test
	public void refund () throws Exception
	{
		Payments p = connected ();
		assertTrue (p.hapi.refund (BigInteger.valueOf (1000), Currency.EUR, new RefundOptions ()).getOperationStarted ());
		TransactionResult r = p.next ();
		// Describe(r) is the failure message, so a wrong type prints the whole result.
		assertEquals (Payments.describe (r), TransactionType.REFUND, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
		assertEquals (BigInteger.valueOf (1000), r.getTotalAmount ());
	}

	@Test
	public void saleReversal () throws Exception
	{
		Payments p = connected ();
		TransactionResult sale = sale (p, 1000);
		// The reversal names the sale by the transaction ID from the sale's own result.
		assertTrue (p.hapi.saleReversal (BigInteger.valueOf (1000), Currency.EUR, sale.getTransactionID (), new SaleReversalOptions ()).getOperationStarted ());
		TransactionResult r = p.next ();
		assertEquals (TransactionType.VOID_SALE, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
	}

	/** The amount's digits select the result: fourth from the right 1 is PIN, 2 recovered; third 1 declined, 2 partial (half), 3 with the card's balance. */
	@Test
	public void amountDigitsSelectTheResult () throws Exception
	{
		// All five sales run one after another on the same connection, each result read before the
		// next sale starts.
		Payments p = connected ();
		// 1000: fourth digit from the right 1, third 0, so PIN and authorised.
		TransactionResult pin = sale (p, 1000);
		assertEquals (FinancialStatus.AUTHORISED, pin.getFinStatus ());
		assertEquals (VerificationMethod.PIN, pin.getVerificationMethod ());

		// 1100: third digit 1, so declined.
		assertEquals (FinancialStatus.DECLINED, sale (p, 1100).getFinStatus ());

		// 1200: third digit 2, so partially approved for half, 1200 / 2 = 600.
		TransactionResult partial = sale (p, 1200);
		assertEquals (FinancialStatus.PARTIALLY_APPROVED, partial.getFinStatus ());
		assertEquals (BigInteger.valueOf (600), partial.getTotalAmount ());

		// 1300: third digit 3, so authorised with the card's balance.
		TransactionResult balance = sale (p, 1300);
		assertEquals (FinancialStatus.AUTHORISED, balance.getFinStatus ());
		assertNotNull (balance.getBalance ());

		// 2000: fourth digit 2, so a recovered transaction that still reports the requested 2000.
		TransactionResult recovered = sale (p, 2000);
		assertEquals (FinancialStatus.AUTHORISED, recovered.getFinStatus ());
		assertTrue (recovered.isRecoveredTransaction ());
		assertEquals (BigInteger.valueOf (2000), recovered.getRequestedAmount ());
	}

	/** A signature the delegate rejects sends the sale back to the host, which voids it. */
	@Test
	public void rejectedSignatureVoidsTheSale () throws Exception
	{
		Payments p = connected ();
		// Set before the sale because signatureRequired reads it when asked; the field is
		// volatile, so the change is seen by whatever thread calls back.
		p.acceptSignature = false;
		TransactionResult r = sale (p, 500);
		// 500 takes the signature path, and refusing the signature turns the result into a
		// declined VOID_SALE.
		assertEquals (Payments.describe (r), TransactionType.VOID_SALE, r.getType ());
		assertEquals (FinancialStatus.DECLINED, r.getFinStatus ());
	}

	@Test
	public void operationRefusedWithoutConnectedDevice () throws Exception
	{
		// Also assigned to the field so the @After method unregisters this SDK, which never
		// connects.
		Payments p = payments = Payments.start (RuntimeEnvironment.getApplication ());
		assertFalse (p.hapi.sale (BigInteger.valueOf (500), Currency.EUR, new SaleOptions ()).getOperationStarted ());
	}

	@Test
	public void secondConnectToTheSameDeviceKeepsTheConnection () throws Exception
	{
		Payments p = connected ();
		// Connecting again to the device already connected answers true; the sale after it shows
		// the link still works.
		assertTrue (p.hapi.connect (p.simulator ()));
		assertEquals (ConnectionStatus.Connected, p.hapi.getConnectionStatus ());
		assertEquals (FinancialStatus.AUTHORISED, sale (p, 1000).getFinStatus ());
	}

	@Test
	public void refundReversal () throws Exception
	{
		Payments p = connected ();
		// The refund's result is not checked; only its transaction ID is needed for the reversal.
		p.hapi.refund (BigInteger.valueOf (1000), Currency.EUR, new RefundOptions ());
		TransactionResult refund = p.next ();
		assertTrue (p.hapi.refundReversal (BigInteger.valueOf (1000), Currency.EUR, refund.getTransactionID (), new RefundReversalOptions ()).getOperationStarted ());
		TransactionResult r = p.next ();
		assertEquals (TransactionType.VOID_REFUND, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
	}

	/** The simulator answers a sale with tokenization as a sale (its SaleRequest path). */
	@Test
	public void saleWithTokenization () throws Exception
	{
		Payments p = connected ();
		// SaleAndTokenizeOptions goes through the same sale() call as a plain sale.
		assertTrue (p.hapi.sale (BigInteger.valueOf (1000), Currency.EUR, new SaleAndTokenizeOptions ()).getOperationStarted ());
		assertEquals (FinancialStatus.AUTHORISED, p.next ().getFinStatus ());
	}

	/** The device jobs the simulator answers: log level, device logs, update, EMV report, parameter, configuration delete. */
	@Test
	public void deviceJobs () throws Exception
	{
		Payments p = connected ();
		// The simulator reports a fixed manufacturer.
		assertEquals (Manufacturer.DATECS, p.hapi.getDeviceManufacturer ());
		assertTrue (p.hapi.setLogLevel (LogLevel.Debug));
		// The test waits on nothing after setLogLevel, getEMVConfiguration and setParameter, so
		// fixed pauses let each job finish before the next one is sent.
		Thread.sleep (1000);
		assertTrue (p.hapi.getDeviceLogs ());
		// Logs arrive through deviceLogsReady into the logs queue; this waits up to 10 s for the
		// first.
		assertNotNull (p.logs.poll (10, TimeUnit.SECONDS));
		assertTrue (p.hapi.update ());
		// Unlike the other device jobs here, update ends with an end of transaction.
		assertNotNull ("update's end of transaction", p.next ());
		assertTrue (p.hapi.getEMVConfiguration ());
		Thread.sleep (1500);
		assertTrue (p.hapi.setParameter (DeviceParameter.SystemTimeout, "60"));
		Thread.sleep (1500);
		assertTrue (p.hapi.deleteDeviceConfig ());
	}

	@Test
	public void stopRefusedWithNoTransactionRunning () throws Exception
	{
		// With no job in progress, stopCurrentTransaction answers false.
		assertFalse (connected ().hapi.stopCurrentTransaction ());
	}
}
