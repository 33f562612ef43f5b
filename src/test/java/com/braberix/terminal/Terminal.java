package com.braberix.terminal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.braberix.api.BraberixCredentials;
import com.braberix.api.Hapi;
import com.braberix.api.HapiFactory;
import com.braberix.api.Settings;
import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.SignatureRequest;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.options.SaleOptions;
import java.io.IOException;
import java.math.BigInteger;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import server.Gateway;

/**
 * The SDK as the app starts it on a PAX A920 (the terminal is the host device), with the events
 * delegate that stands where the app's managed code would: it keeps each end of transaction,
 * connection status and transaction status.
 */
public final class Terminal implements Events.MposRequired
{
	/** The merchant's shared secret, which the gateway stand-in provisions the terminal for. */
	public static final String SECRET = "terminal-merchant-secret";

	final BlockingQueue<TransactionResult> results = new LinkedBlockingQueue<> ();
	final BlockingQueue<ConnectionStatus> statuses = new LinkedBlockingQueue<> ();
	final BlockingQueue<StatusInfo> transactionStatuses = new LinkedBlockingQueue<> ();
	public Hapi hapi;

	/** The host's part: the device model, a network with internet access, the gateway stand-in, then the SDK with [secret]. */
	public static Terminal start (Context context, String secret) throws IOException
	{
		Gateway.start (SECRET);
		ShadowBuild.setModel ("A920");
		ConnectivityManager connectivity = context.getSystemService (ConnectivityManager.class);
		NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance ();
		shadowOf (capabilities).addCapability (NetworkCapabilities.NET_CAPABILITY_INTERNET);
		shadowOf (connectivity).setNetworkCapabilities (connectivity.getActiveNetwork (), capabilities);
		Terminal events = new Terminal ();
		events.hapi = HapiFactory.getAsyncInterface (events, context, new BraberixCredentials (secret), new Settings ());
		return events;
	}

	/** The terminal as the SDK's discovery lists it. */
	public Device terminal ()
	{
		return hapi.getPairedDevices (ConnectionMethod.ANDROID_PAYMENT).get (0);
	}

	/** The card the terminal's reader presents (track 2, null for none) and the PIN the cardholder enters (null for none). */
	public static void card (String track2, String pin)
	{
		if (track2 == null)
			System.clearProperty ("pax.track2");
		else
			System.setProperty ("pax.track2", track2);
		if (pin == null)
			System.clearProperty ("pax.pin");
		else
			System.setProperty ("pax.pin", pin);
	}

	/** A sale of [amount] (minor units, EUR) with signature bypass, and its end of transaction. */
	TransactionResult sale (long amount) throws InterruptedException
	{
		SaleOptions options = new SaleOptions ();
		options.setSignatureBypass (true);
		if (!hapi.sale (BigInteger.valueOf (amount), Currency.EUR, options).getOperationStarted ())
			throw new AssertionError ("sale not started");
		TransactionResult result = next ();
		if (result == null)
			throw new AssertionError ("no end of transaction");
		return result;
	}

	/** The next end of transaction, 30 s at most. */
	TransactionResult next () throws InterruptedException
	{
		return results.poll (30, TimeUnit.SECONDS);
	}

	/** Waits until the terminal reports Connected or NotConfigured, 30 s at most; null if neither. */
	public ConnectionStatus connected () throws InterruptedException
	{
		for (ConnectionStatus s; (s = statuses.poll (30, TimeUnit.SECONDS)) != null; )
			if (s == ConnectionStatus.Connected || s == ConnectionStatus.NotConfigured)
				return s;
		return null;
	}

	@Override public void endOfTransaction (TransactionResult result, Device device) { results.add (result); }
	@Override public void transactionResultReady (TransactionResult result, Device device) { }
	@Override public void connectionStatusChanged (ConnectionStatus status, Device device) { statuses.add (status); }
	@Override public void currentTransactionStatus (StatusInfo statusInfo, Device device) { transactionStatuses.add (statusInfo); }
	@Override public void deviceDiscoveryFinished (List<Device> devices) { }
	@Override public void signatureRequired (SignatureRequest request, Device device) { hapi.signatureResult (true); }

	static String describe (TransactionResult r)
	{
		return r.getType () + " " + r.getFinStatus () + " requested=" + r.getRequestedAmount () + " total=" + r.getTotalAmount ()
			+ " " + r.getCurrency () + " card=" + r.getMaskedCardNumber () + " verification=" + r.getVerificationMethod () + " transactionID=" + r.getTransactionID ()
			+ " customerReference=" + r.getCustomerReference () + (r.getErrorMessage ().isEmpty () ? "" : " error=" + r.getErrorMessage ());
	}
}
