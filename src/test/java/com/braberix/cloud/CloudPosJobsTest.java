package com.braberix.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.FinancialStatus;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TransactionType;
import com.braberix.api.shared.options.Options;
import com.braberix.api.shared.options.RefundOptions;
import com.braberix.api.shared.options.RefundReversalOptions;
import com.braberix.api.shared.options.SaleOptions;
import com.braberix.api.shared.options.SaleReversalOptions;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The POS side of cloud mode, from Hapi with CLOUD credentials, against the cloud API, Pusher and terminal stand-ins. */
@RunWith (RobolectricTestRunner.class)
public class CloudPosJobsTest
{
	// Each entry is serial:type. The cloud lists them in this order, named serial-type, each with
	// the secret secret-serial.
	private static final List<String> TERMINALS = Arrays.asList ("1850012345:PAXA920", "1850012346:PAXA80");
	private static final String CARD = "4761739001010010";
	/** The SDK is one per process: started once, by the first test. */
	private static Cloud cloud;

	@Before
	public void start () throws Exception
	{
		if (cloud == null) {
			Cloud.standIns (TERMINALS, CARD);
			cloud = Cloud.start (RuntimeEnvironment.getApplication (), Cloud.API_KEY);
		}
		// Drops ends of transaction left over from an earlier test, so that next returns this
		// test's own result.
		cloud.results.clear ();
	}

	// Every test calls this, so connect must also succeed when an earlier test has already
	// connected.
	private Cloud connected () throws InterruptedException
	{
		Device terminal = cloud.hapi.getPairedDevices (ConnectionMethod.CLOUD).get (0);
		assertTrue (cloud.hapi.connect (terminal));
		assertTrue (cloud.await (ConnectionStatus.CloudConnected));
		return cloud;
	}

	@Test
	public void listsTheCloudsTerminals () throws Exception
	{
		List<Device> paired = cloud.hapi.getPairedDevices (ConnectionMethod.CLOUD);
		assertEquals ("1850012345-PAXA920", paired.get (0).getName ());
		assertEquals ("1850012346-PAXA80", paired.get (1).getName ());
		// The terminal's secret, registered as secret-1850012346, reaches the device as its
		// encrypted shared secret.
		assertEquals ("secret-1850012346", paired.get (1).getEncryptedSharedSecret ());
		cloud.hapi.searchDevices (ConnectionMethod.CLOUD);
		// Discovery ends later in deviceDiscoveryFinished; poll gives null after 10 s, which
		// assertNotNull then reports.
		List<Device> found = cloud.discoveries.poll (10, TimeUnit.SECONDS);
		assertNotNull (found);
		assertEquals (2, found.size ());
		assertEquals (ConnectionMethod.CLOUD, found.get (1).getConnectionMethod ());
	}

	@Test
	public void connectsThroughTheTerminalsChannel () throws Exception
	{
		connected ();
		assertEquals (ConnectionStatus.Connected, cloud.hapi.getConnectionStatus ());
	}

	/** Sale, refund and both reversals reach the terminal: each ends with its result, a reversal names its original. */
	@Test
	public void amountJobsReachTheTerminal () throws Exception
	{
		Cloud c = connected ();
		// One amount is used for all four jobs, so each result's total can be checked against it.
		BigInteger amount = BigInteger.valueOf (1875);
		assertTrue (c.hapi.sale (amount, Currency.EUR, new SaleOptions ()).getOperationStarted ());
		TransactionResult sale = approved (c, TransactionType.SALE, amount);
		assertTrue (c.hapi.refund (amount, Currency.EUR, new RefundOptions ()).getOperationStarted ());
		TransactionResult refund = approved (c, TransactionType.REFUND, amount);
		// Each reversal passes the original's transaction ID, and the result carries that ID back
		// as its original EFT transaction ID.
		assertTrue (c.hapi.saleReversal (amount, Currency.EUR, sale.getTransactionID (), new SaleReversalOptions ()).getOperationStarted ());
		assertEquals (sale.getTransactionID (), approved (c, TransactionType.VOID_SALE, amount).getOriginalEFTTransactionID ());
		assertTrue (c.hapi.refundReversal (amount, Currency.EUR, refund.getTransactionID (), new RefundReversalOptions ()).getOperationStarted ());
		assertEquals (refund.getTransactionID (), approved (c, TransactionType.VOID_REFUND, amount).getOriginalEFTTransactionID ());
	}

	private static TransactionResult approved (Cloud c, TransactionType type, BigInteger amount) throws InterruptedException
	{
		// next gives null when no end of transaction comes within the 10 s set in Cloud's
		// constructor; getType then throws.
		TransactionResult r = c.next ();
		assertEquals (type, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
		assertEquals (amount, r.getTotalAmount ());
		// The connected terminal is the first listed one, serial 1850012345; the ID is the failure
		// message.
		assertTrue (r.getTransactionID (), r.getTransactionID ().startsWith ("1850012345-"));
		return r;
	}

	@Test
	public void tokenizeCard () throws Exception
	{
		Cloud c = connected ();
		// Cleared so that index 0 holds this job's first status rather than one left over from an
		// earlier test.
		c.transactionStatuses.clear ();
		assertTrue (c.hapi.tokenizeCard (new Options ()).getOperationStarted ());
		TransactionResult r = c.next ();
		assertEquals (TransactionType.TOKENIZE_CARD, r.getType ());
		assertEquals (FinancialStatus.AUTHORISED, r.getFinStatus ());
		// The expected token is the first 16 characters of StandInServer.hmacHex over the
		// terminal's serial and CARD.
		assertEquals (server.StandInServer.hmacHex ("1850012345", CARD).substring (0, 16), r.getCardToken ());
		assertEquals (StatusInfo.Status.WaitingForCard, c.transactionStatuses.get (0).getStatus ());
	}

	@Test
	public void cardPan () throws Exception
	{
		Cloud c = connected ();
		assertTrue (c.hapi.cardPan (new Options ()).getOperationStarted ());
		TransactionResult r = c.next ();
		assertEquals (TransactionType.CARD_PAN, r.getType ());
		// Only the first six and last four digits stay: 4761739001010010 becomes 476173******0010.
		assertEquals ("476173******0010", r.getMaskedCardNumber ());
	}

	@Test
	public void preAuthorizationIsNoCloudOperation () throws Exception
	{
		Cloud c = connected ();
		// The job starts, but its end of transaction carries only the error that cloud mode has no
		// such operation.
		assertTrue (c.hapi.preAuthorizationReversal ("1850012345-1", new Options ()).getOperationStarted ());
		assertEquals ("Unknown operation type for Cloud", c.next ().getErrorMessage ());
	}

	@Test
	public void noDeviceListening () throws Exception
	{
		Cloud c = connected ();
		Cloud.terminals.get (0).stop ();
		try {
			assertTrue (c.hapi.cardPan (new Options ()).getOperationStarted ());
			TransactionResult r = c.next ();
			assertEquals (FinancialStatus.FAILED, r.getFinStatus ());
			assertEquals ("No device listening at the other end of the secure channel", r.getErrorMessage ());
		} finally {
			// Runs even when an assertion fails, because the static terminals list is shared with
			// the other tests.
			Cloud.terminals.get (0).start ();
		}
	}
}
