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
import com.braberix.api.shared.transactionresult.PreAuthIncreaseTransactionResult;
import com.braberix.api.shared.operations.OperationDto;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.RefundReversalOptions;
import com.braberix.api.shared.options.SaleOptions;
import com.braberix.api.shared.options.SaleReversalOptions;
import android.graphics.Bitmap;
import com.braberix.api.paymentsdk.softwareupdates.SoftwareUpgradeUtils;
import com.braberix.api.paymentsdk.store.util.TransactionCounterHelper;
import com.braberix.api.shared.StatusInfo;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
		if (terminal != null)
			terminal.disconnectAndUnregister ();
	}

	@Test
	public void saleWithSignatureBypass () throws Exception
	{
		TransactionResult r = connected (Terminal.SECRET).sale (1000);
		assertEquals (Terminal.describe (r), TransactionType.SALE, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
		assertEquals (BigInteger.valueOf (1000), r.getTotalAmount ());
		assertEquals (Currency.EUR, r.getCurrency ());
		assertEquals ("VISA", r.getCardTypeId ());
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

	/** The eight-digit transaction counter a sale draws wraps from 99999999 to 1. */
	@Test
	public void transactionCounterWraps () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		TransactionCounterHelper.saveCounter ("99999999");
		TransactionResult r = t.sale (1000);
		assertEquals (Terminal.describe (r), FinancialStatus.AUTHORISED, r.getFinStatus ());
		assertEquals ("1", TransactionCounterHelper.loadCounter ());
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
			assertNotNull (t.status (StatusInfo.Status.UpdateFinished));
			Terminal.card ("4761739001010010=29121010000000000000", "1234");
			TransactionResult pin = t.sale (1000);
			assertEquals (Terminal.describe (pin), FinancialStatus.AUTHORISED, pin.getFinStatus ());
			assertEquals (VerificationMethod.PIN, pin.getVerificationMethod ());
			Terminal.card ("4761739001010010=29121010000000000000", null);
			assertFalse (FinancialStatus.AUTHORISED == t.sale (1000).getFinStatus ());
		} finally {
			System.clearProperty ("gateway.msr.pin");
			t.hapi.update ();
			t.status (StatusInfo.Status.UpdateFinished);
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
	public void negativeAmount () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		SaleOptions options = new SaleOptions ();
		options.setSignatureBypass (true);
		assertFalse (t.hapi.sale (BigInteger.valueOf (-1000), Currency.EUR, options).getOperationStarted ());
		assertEquals ("Error amount", t.next ().getErrorMessage ());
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
		assertEquals ("success", print (t, "<b>SALE</b><br>10.00 EUR"));
		Field paper = InstancesManager.getDal ().getPrinter ().getClass ().getDeclaredField ("paper");
		paper.setAccessible (true);
		List<?> sheet = (List<?>) paper.get (InstancesManager.getDal ().getPrinter ());
		assertEquals (2, sheet.size ());
		assertTrue (sheet.get (0) instanceof Bitmap);
	}

	/** A receipt URL the server answers with an error page prints nothing: the error page is no receipt. */
	@Test
	public void printReceiptErrorPage () throws Exception
	{
		assertEquals (PrintError.EmptyReceipt, print (connected (Terminal.SECRET), "https://files.example/receipts/none"));
	}

	/** Prints [receipt] and returns what the printer events report first: "success" or the PrintError. */
	private static Object print (Terminal t, String receipt) throws Exception
	{
		BlockingQueue<Object> printed = new LinkedBlockingQueue<> ();
		Events.PrinterEvents events = new Events.PrinterEvents () {
			@Override public void printError (PrintError error) { printed.add (error); }
			@Override public void printSuccess () { printed.add ("success"); }
		};
		t.hapi.registerEventsDelegate (events);
		try {
			assertTrue (t.hapi.printReceipt (receipt));
			return printed.poll (30, TimeUnit.SECONDS);
		} finally {
			t.hapi.unregisterEventsDelegate (events);
		}
	}

	/**
	 * A pre-authorization with the cardholder's signature on the SDK's screen, its increase and
	 * capture; a second one is reversed, and its hold is gone: an increase of it is declined.
	 */
	@Test
	public void preAuthorizationIncreaseCaptureAndReversal () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		TransactionResult preauth = t.preAuthorization (5000);
		assertEquals (Terminal.describe (preauth), TransactionType.PRE_AUTHORIZATION, preauth.getType ());
		assertEquals (FinancialStatus.AUTHORISED, preauth.getFinStatus ());
		assertTrue (t.hapi.preAuthorizationIncrease (BigInteger.valueOf (1500), Currency.EUR, preauth.getTransactionID ()).getOperationStarted ());
		PreAuthIncreaseTransactionResult increase = (PreAuthIncreaseTransactionResult) t.next ();
		assertEquals (Terminal.describe (increase), FinancialStatus.AUTHORISED, increase.getFinStatus ());
		assertEquals (BigInteger.valueOf (6500), increase.getHoldAmount ());
		assertTrue (t.hapi.preAuthorizationCapture (BigInteger.valueOf (6000), Currency.EUR, preauth.getTransactionID ()).getOperationStarted ());
		TransactionResult capture = t.next ();
		assertEquals (Terminal.describe (capture), TransactionType.PRE_AUTHORIZATION_CAPTURE, capture.getType ());
		assertEquals (FinancialStatus.AUTHORISED, capture.getFinStatus ());
		assertEquals (BigInteger.valueOf (6000), capture.getTotalAmount ());

		TransactionResult second = t.preAuthorization (3000);
		assertTrue (t.hapi.preAuthorizationReversal (second.getTransactionID ()).getOperationStarted ());
		TransactionResult reversal = t.next ();
		assertEquals (Terminal.describe (reversal), FinancialStatus.AUTHORISED, reversal.getFinStatus ());
		assertTrue (t.hapi.preAuthorizationIncrease (BigInteger.valueOf (100), Currency.EUR, second.getTransactionID ()).getOperationStarted ());
		assertEquals (FinancialStatus.DECLINED, t.next ().getFinStatus ());
	}

	/**
	 * A tokenized operation: the card read is tokenized (the token tokenizeCard gives for it) and the
	 * app resumes it as a sale on that card; the sale is then reversed by a tokenized operation,
	 * which takes the card's token from the microservices with no card.
	 */
	@Test
	public void tokenizedOperation () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		assertTrue (t.hapi.tokenizeCard ().getOperationStarted ());
		TransactionResult token = t.next ();
		SaleOptions options = new SaleOptions ();
		options.setSignatureBypass (true);
		t.onCardTokenized = new OperationDto.Sale (BigInteger.valueOf (1200), Currency.EUR, options);
		assertTrue (t.hapi.tokenizedOperation (Currency.EUR).getOperationStarted ());
		TransactionResult sale = t.next ();
		assertEquals (Terminal.describe (token), token.getCardToken (), t.tokenized.poll ().getToken ());
		assertEquals (Terminal.describe (sale), TransactionType.SALE, sale.getType ());
		assertEquals (FinancialStatus.AUTHORISED, sale.getFinStatus ());
		assertEquals (BigInteger.valueOf (1200), sale.getTotalAmount ());
		Terminal.card (null, null);
		OperationDto reversal = new OperationDto.SaleReversal (BigInteger.valueOf (1200), Currency.EUR, sale.getTransactionID (), new SaleReversalOptions ());
		assertTrue (t.hapi.tokenizedOperation (Currency.EUR, reversal).getOperationStarted ());
		TransactionResult reversed = t.next ();
		assertEquals (Terminal.describe (reversed), TransactionType.VOID_SALE, reversed.getType ());
		assertEquals (FinancialStatus.AUTHORISED, reversed.getFinStatus ());
	}

	/** Without signature bypass the cardholder signs on the SDK's screen over the app's activity; the signature is uploaded and verifies the sale. */
	@Test
	public void saleWithSignatureScreen () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		assertTrue (t.hapi.sale (BigInteger.valueOf (1000), Currency.EUR, new SaleOptions ()).getOperationStarted ());
		Terminal.sign ();
		TransactionResult r = t.next ();
		assertEquals (Terminal.describe (r), FinancialStatus.AUTHORISED, r.getFinStatus ());
		assertEquals (VerificationMethod.SIGNATURE, r.getVerificationMethod ());
	}

	/** Nothing waits for a card: stop is refused; a sale with no card presented waits for one, and stopping it ends it as cancelled. */
	@Test
	public void stopWhileWaitingForCard () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		assertFalse (t.hapi.stopCurrentTransaction ());
		Terminal.card (null, null);
		SaleOptions options = new SaleOptions ();
		options.setSignatureBypass (true);
		assertTrue (t.hapi.sale (BigInteger.valueOf (1000), Currency.EUR, options).getOperationStarted ());
		assertNotNull (t.status (StatusInfo.Status.WaitingForCard));
		assertTrue (t.hapi.stopCurrentTransaction ());
		TransactionResult r = t.next ();
		assertEquals (Terminal.describe (r), FinancialStatus.CANCELLED, r.getFinStatus ());
	}

	/** The update downloads the configuration and the software the gateway names; the package is kept for installing at the next start. */
	@Test
	public void softwareUpdate () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		assertTrue (t.hapi.update ());
		assertNotNull (t.status (StatusInfo.Status.UpdateSoftwareFinished));
		assertNotNull (t.status (StatusInfo.Status.UpdateFinished));
		File download = new File (SoftwareUpgradeUtils.getPendingUpdateFilePathForUrl ("https://api.example/software/2.0.0.apk"));
		assertEquals ("software 2.0.0", new String (Files.readAllBytes (download.toPath ()), StandardCharsets.UTF_8));
	}

	/** A software download that cannot be saved (a file stands where its folder goes) fails the update. */
	@Test
	public void softwareUpdateThatCannotBeSavedFails () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		File pending = new File (SoftwareUpgradeUtils.getPendingUpdateFilesPath ());
		File[] kept = pending.listFiles ();
		for (File file : kept == null ? new File[0] : kept)
			file.delete ();
		pending.delete ();
		assertTrue (pending.createNewFile ());
		try {
			assertTrue (t.hapi.update ());
			assertNotNull (t.status (StatusInfo.Status.UpdateFailed));
		} finally {
			pending.delete ();
		}
	}

	/** Deleting the device configuration clears the app's stored data (the configuration the connection downloaded). */
	@Test
	public void deleteDeviceConfig () throws Exception
	{
		Terminal t = connected (Terminal.SECRET);
		File data = RuntimeEnvironment.getApplication ().getCacheDir ().getParentFile ();
		assertTrue (Terminal.files (data) > 0);
		assertTrue (t.hapi.deleteDeviceConfig ());
		assertEquals (0, Terminal.files (data));
	}
}
