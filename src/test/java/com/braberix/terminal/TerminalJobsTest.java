package com.braberix.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.FinancialStatus;
import com.braberix.api.shared.Manufacturer;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.VerificationMethod;
import com.braberix.api.shared.PrintError;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.RefundReversalOptions;
import com.braberix.api.shared.options.SaleOptions;
import com.braberix.api.shared.options.SaleReversalOptions;
import android.graphics.Bitmap;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The terminal's card jobs from Hapi, on the PAX stand-ins, against the gateway stand-in. */
@RunWith (RobolectricTestRunner.class)
public class TerminalJobsTest
{
	private Terminal terminal;

	private Terminal connected (String secret) throws Exception
	{
		terminal = Terminal.start (RuntimeEnvironment.getApplication (), secret);
		assertTrue (terminal.hapi.connect (terminal.terminal ()));
		assertEquals (ConnectionStatus.Connected, terminal.connected ());
		Terminal.card ("4761739001010010=29121010000000000000", null);
		return terminal;
	}

	@After
	public void disconnect ()
	{
		if (terminal != null) {
			terminal.hapi.disconnect ();
			terminal.hapi.unregisterEventsDelegate (terminal);
		}
	}

	@Test
	public void saleWithSignatureBypass () throws Exception
	{
		TransactionResult r = connected (Terminal.SECRET).sale (1000);
		assertEquals (Terminal.describe (r), TransactionType.SALE, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
		assertEquals (BigInteger.valueOf (1000), r.getTotalAmount ());
		assertEquals (Currency.EUR, r.getCurrency ());
	}

	@Test
	public void refund () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		RefundOptions options = new RefundOptions ();
		options.setSignatureBypass (true);
		assertTrue (t.hapi.refund (BigInteger.valueOf (700), Currency.EUR, options).getOperationStarted ());
		TransactionResult r = t.next ();
		assertEquals (Terminal.describe (r), TransactionType.REFUND, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
	}

	/** A sale is reversed once: the gateway declines a second reversal of it. */
	@Test
	public void saleReversal () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		TransactionResult sale = t.sale (1000);
		for (FinancialStatus expected : new FinancialStatus[] { FinancialStatus.AUTHORISED, FinancialStatus.DECLINED }) {
			assertTrue (t.hapi.saleReversal (BigInteger.valueOf (1000), Currency.EUR, sale.getTransactionID (), new SaleReversalOptions ()).getOperationStarted ());
			TransactionResult r = t.next ();
			assertEquals (Terminal.describe (r), TransactionType.VOID_SALE, r.getType ());
			assertEquals (expected, r.getFinStatus ());
		}
	}

	/** The gateway declines an amount whose minor units end in 51, and a card that has expired. */
	@Test
	public void declined () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		assertEquals (FinancialStatus.DECLINED, t.sale (1051).getFinStatus ());
		Terminal.card ("4761739001010010=20121010000000000000", null);
		assertEquals (FinancialStatus.DECLINED, t.sale (1000).getFinStatus ());
	}

	/** The configuration's payment code asks for a PIN: the PED takes it and the gateway checks its block; without a PIN the entry is cancelled. */
	@Test
	public void pinInsteadOfSignature () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		System.setProperty ("gateway.msr.pin", "1");
		try {
			assertTrue (t.hapi.update ());
			Thread.sleep (2000);
			Terminal.card ("4761739001010010=29121010000000000000", "1234");
			TransactionResult pin = t.sale (1000);
			assertEquals (Terminal.describe (pin), FinancialStatus.AUTHORISED, pin.getFinStatus ());
			assertEquals (VerificationMethod.PIN, pin.getVerificationMethod ());
			Terminal.card ("4761739001010010=29121010000000000000", null);
			assertFalse (FinancialStatus.AUTHORISED == t.sale (1000).getFinStatus ());
		} finally {
			System.clearProperty ("gateway.msr.pin");
			t.hapi.update ();
			Thread.sleep (2000);
		}
	}

	/** A terminal whose configuration names another merchant's secret refuses operations. */
	@Test
	public void unprovisionedTerminalRefused () throws Exception
	{
		terminal = Terminal.start (RuntimeEnvironment.getApplication (), "another merchant");
		terminal.hapi.connect (terminal.terminal ());
		terminal.connected ();
		SaleOptions options = new SaleOptions ();
		options.setSignatureBypass (true);
		assertFalse (terminal.hapi.sale (BigInteger.valueOf (1000), Currency.EUR, options).getOperationStarted ());
		TransactionResult r = terminal.next ();
		assertNotNull (r);
		assertEquals (FinancialStatus.FAILED, r.getFinStatus ());
		assertEquals ("Invalid shared secret", r.getErrorMessage ());
	}

	@Test
	public void currencyNotInTheConfiguration () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		SaleOptions options = new SaleOptions ();
		options.setSignatureBypass (true);
		assertFalse (t.hapi.sale (BigInteger.valueOf (1000), Currency.USD, options).getOperationStarted ());
		assertEquals ("Currency not supported", t.next ().getErrorMessage ());
	}

	@Test
	public void tokenizeCardAndCardPan () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		assertEquals (Manufacturer.PAX, t.hapi.getDeviceManufacturer ());
		assertTrue (t.hapi.tokenizeCard ().getOperationStarted ());
		TransactionResult token = t.next ();
		assertEquals (Terminal.describe (token), FinancialStatus.AUTHORISED, token.getFinStatus ());
		assertTrue (t.hapi.cardPan ().getOperationStarted ());
		TransactionResult pan = t.next ();
		assertEquals (Terminal.describe (pan), FinancialStatus.AUTHORISED, pan.getFinStatus ());
	}

	@Test
	public void refundReversal () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		RefundOptions options = new RefundOptions ();
		options.setSignatureBypass (true);
		assertTrue (t.hapi.refund (BigInteger.valueOf (700), Currency.EUR, options).getOperationStarted ());
		TransactionResult refund = t.next ();
		assertTrue (t.hapi.refundReversal (BigInteger.valueOf (700), Currency.EUR, refund.getTransactionID (), new RefundReversalOptions ()).getOperationStarted ());
		TransactionResult r = t.next ();
		assertEquals (Terminal.describe (r), TransactionType.VOID_REFUND, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
	}

	/** The A920's printer prints the receipt rendered to a bitmap, then feeds the paper. */
	@Test
	public void printReceipt () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		BlockingQueue<Object> printed = new LinkedBlockingQueue<> ();
		Events.PrinterEvents events = new Events.PrinterEvents () {
			@Override public void printError (PrintError error) { printed.add (error); }
			@Override public void printSuccess () { printed.add ("success"); }
		};
		t.hapi.registerEventsDelegate (events);
		try {
			assertTrue (t.hapi.printReceipt ("<b>SALE</b><br>10.00 EUR"));
			assertEquals ("success", printed.poll (30, TimeUnit.SECONDS));
			Field paper = InstancesManager.getDal ().getPrinter ().getClass ().getDeclaredField ("paper");
			paper.setAccessible (true);
			List<?> sheet = (List<?>) paper.get (InstancesManager.getDal ().getPrinter ());
			assertEquals (2, sheet.size ());
			assertTrue (sheet.get (0) instanceof Bitmap);
		} finally {
			t.hapi.unregisterEventsDelegate (events);
		}
	}
}
