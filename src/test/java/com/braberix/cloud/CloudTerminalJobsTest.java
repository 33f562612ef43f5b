package com.braberix.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braberix.api.paymentsdk.InstancesManager;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.FinancialStatus;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.options.SaleOptions;
import com.braberix.terminal.Terminal;
import java.math.BigInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.CloudPos;

/**
 * The terminal side of cloud mode: the SDK on a PAX A920 answers a stand-in POS on its Pusher
 * channel and runs each financialRequest through its own PaymentEngine (swiped card, gateway
 * stand-in) to an endOfTransactionResult. As in terminal mode, Robolectric instruments
 * BraberixApplication so that it handles its System.loadLibrary calls.
 */
@RunWith (RobolectricTestRunner.class)
@Config (instrumentedPackages = "com.braberix.api.paymentsdk.BraberixApplication")
public class CloudTerminalJobsTest
{
	/** The SDK is one per process: started once, by the first test. */
	private static TerminalSide side;
	/** The answer to anyDeviceListening before the terminal had its configuration. */
	private static String beforeConfiguration;

	@Before
	public void start () throws Exception
	{
		if (side == null) {
			side = new TerminalSide (RuntimeEnvironment.getApplication (), "1240012345");
			beforeConfiguration = side.pos.anyDeviceListening ();
			assertTrue (side.connect ());
		}
		TerminalSide.host ();
		side.events.results.clear ();
	}

	private static CloudPos.Exchange authorised (CloudPos.Exchange e, String type, String amount)
	{
		assertEquals (e.toString (), "success", e.outcome);
		assertEquals (type, e.get ("type"));
		assertEquals ("AUTHORISED", e.get ("finStatus"));
		assertEquals (amount, e.get ("totalAmount"));
		assertEquals ("EUR", e.get ("currency"));
		return e;
	}

	@Test
	public void sale () throws Exception
	{
		CloudPos.Exchange e = authorised (side.pos.request ("sale", "1000", "EUR", ""), "SALE", "1000");
		assertTrue (e.deviceListening, e.deviceListening.contains ("\"SerialNumber\":\"1240012345\""));
		assertEquals ("476173******0010", e.get ("maskedCardNumber"));
	}

	@Test
	public void refund () throws Exception
	{
		authorised (side.pos.request ("refund", "700", "EUR", ""), "REFUND", "700");
	}

	@Test
	public void saleReversal () throws Exception
	{
		CloudPos.Exchange sale = authorised (side.pos.request ("sale", "1200", "EUR", ""), "SALE", "1200");
		authorised (side.pos.request ("saleReversal", "1200", "EUR", sale.get ("transactionID")), "VOID_SALE", "1200");
	}

	@Test
	public void refundReversal () throws Exception
	{
		CloudPos.Exchange refund = authorised (side.pos.request ("refund", "800", "EUR", ""), "REFUND", "800");
		authorised (side.pos.request ("refundReversal", "800", "EUR", refund.get ("transactionID")), "VOID_REFUND", "800");
	}

	@Test
	public void tokenizeCardAndCardPan () throws Exception
	{
		CloudPos.Exchange token = side.pos.request ("tokenizeCard", "", "", "");
		assertEquals (token.toString (), "TOKENIZE_CARD", token.get ("type"));
		assertFalse (token.toString (), token.get ("cardToken").isEmpty ());
		CloudPos.Exchange pan = side.pos.request ("cardPan", "", "", "");
		assertEquals (pan.toString (), "CARD_PAN", pan.get ("type"));
	}

	/** The cloud service starts only once the terminal has its configuration (InitialisationComplete / UpdateConfigFinished). */
	@Test
	public void noDeviceListensBeforeTheConfiguration () throws Exception
	{
		assertNull (beforeConfiguration);
		assertTrue (side.pos.anyDeviceListening ().contains ("\"OperationTimeout\":\"30000\""));
	}

	@Test
	public void amountOrCurrencyThatDoesNotParseEndsInAnError () throws Exception
	{
		CloudPos.Exchange amount = side.pos.request ("sale", "10.00", "EUR", "");
		assertEquals (amount.toString (), "error", amount.outcome);
		assertEquals ("AmountError", amount.get ("code"));
		CloudPos.Exchange currency = side.pos.request ("sale", "1000", "EURO", "");
		assertEquals (currency.toString (), "error", currency.outcome);
		assertEquals ("CurrencyError", currency.get ("code"));
	}

	/** A request while the terminal runs a sale of its own (waiting for a card). */
	@Test
	public void aRequestWhileBusyEndsInAnError () throws Exception
	{
		Terminal.card (null, null);
		SaleOptions options = new SaleOptions ();
		options.setSignatureBypass (true);
		assertTrue (side.terminal.hapi.sale (BigInteger.valueOf (1300), Currency.EUR, options).getOperationStarted ());
		for (long end = System.currentTimeMillis () + 10000; InstancesManager.transactionData.getCurrentOperation () == null && System.currentTimeMillis () < end; )
			Thread.sleep (50);
		CloudPos.Exchange e = side.pos.request ("sale", "1400", "EUR", "");
		assertEquals (e.toString (), "error", e.outcome);
		assertEquals ("DeviceIsBusy", e.get ("code"));
		Terminal.card (TerminalSide.CARD, null);
		TransactionResult own = side.events.next ();
		assertEquals (BigInteger.valueOf (1300), own.getTotalAmount ());
		assertEquals (FinancialStatus.AUTHORISED, own.getFinStatus ());
	}

	/** The result is sent again every 3 s until the POS's EotAck, then no more. */
	@Test
	public void resultIsResentUntilEotAck () throws Exception
	{
		CloudPos.Exchange e = side.pos.send ("sale", "1500", "EUR", "", false).await (40);
		authorised (e, "SALE", "1500");
		for (long end = System.currentTimeMillis () + 10000; e.results.get () < 2 && System.currentTimeMillis () < end; )
			Thread.sleep (100);
		assertTrue (e.results.get () >= 2);
		side.pos.ack (e);
		Thread.sleep (500);
		int acknowledged = e.results.get ();
		Thread.sleep (4000);
		assertEquals (acknowledged, e.results.get ());
	}
}
