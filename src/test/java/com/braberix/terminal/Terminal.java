package com.braberix.terminal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.braberix.EventsDelegate;
import com.braberix.api.BraberixCredentials;
import com.braberix.api.HapiFactory;
import com.braberix.api.Settings;
import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.paymentsdk.R;
import com.braberix.api.shared.CardTokenizationData;
import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.Currency;
import com.braberix.api.shared.operations.OperationDto;
import com.braberix.api.shared.options.SaleOptions;
import com.braberix.api.shared.resumeoperation.ResumeCallback;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import server.Gateway;
import server.PaymentRoutes;
import server.StandInServer;

/**
 * The SDK as the app starts it on a PAX A920 (the terminal is the host device), with the events
 * delegate that also keeps each transaction status and tokenized card, and resumes a tokenized
 * operation as the test says.
 */
public final class Terminal extends EventsDelegate implements Events.CardTokenization
{
	/** The merchant's shared secret, which the gateway stand-in provisions the terminal for. */
	public static final String SECRET = "terminal-merchant-secret";

	final BlockingQueue<StatusInfo> transactionStatuses = new LinkedBlockingQueue<> ();
	final BlockingQueue<CardTokenizationData> tokenized = new LinkedBlockingQueue<> ();
	/** What the app resumes a tokenized operation with once the card is tokenized (null: it cancels). */
	volatile OperationDto onCardTokenized;

	private Terminal ()
	{
		super (30);
	}

	/** The host's part: the app's screen, the device model, a network with internet access, the gateway stand-in, then the SDK with [secret]. */
	public static Terminal start (Context context, String secret) throws IOException, ReflectiveOperationException
	{
		forgetApplication ();
		ApplicationProvider.getApplication ();
		screen ();
		Gateway.start (SECRET);
		new PaymentRoutes (StandInServer.start (), SECRET, "", "", "");
		host (context);
		Terminal events = new Terminal ();
		events.hapi = HapiFactory.getAsyncInterface (events, context, new BraberixCredentials (secret), new Settings ());
		return events;
	}

	/** The host device as [context] sees it: a PAX A920 with a network that has internet access. */
	public static void host (Context context)
	{
		ShadowBuild.setModel ("A920");
		ConnectivityManager connectivity = context.getSystemService (ConnectivityManager.class);
		NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance ();
		shadowOf (capabilities).addCapability (NetworkCapabilities.NET_CAPABILITY_INTERNET);
		shadowOf (connectivity).setNetworkCapabilities (connectivity.getActiveNetwork (), capabilities);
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

	/** A pre-authorization of [amount] (minor units, EUR), signed for on the SDK's screen, and its end of transaction. */
	TransactionResult preAuthorization (long amount) throws InterruptedException
	{
		if (!hapi.preAuthorization (BigInteger.valueOf (amount), Currency.EUR).getOperationStarted ())
			throw new AssertionError ("pre-authorization not started");
		sign ();
		TransactionResult result = next ();
		if (result == null)
			throw new AssertionError ("no end of transaction");
		return result;
	}

	/** The next end of transaction, 30 s at most; the main thread (the test's) runs what the SDK posts to it meanwhile. */
	@Override public TransactionResult next () throws InterruptedException
	{
		TransactionResult result = null;
		for (int i = 0; i < 300 && result == null; i++) {
			shadowOf (Looper.getMainLooper ()).idle ();
			result = results.poll (100, TimeUnit.MILLISECONDS);
		}
		return result;
	}

	/** Waits for the transaction status [status], 30 s at most; null if it does not come. */
	StatusInfo status (StatusInfo.Status status) throws InterruptedException
	{
		for (int i = 0; i < 300; i++) {
			shadowOf (Looper.getMainLooper ()).idle ();
			StatusInfo s = transactionStatuses.poll (100, TimeUnit.MILLISECONDS);
			if (s != null && s.getStatus () == status)
				return s;
		}
		return null;
	}

	/** The number of files under [dir] (not counting the app's native libraries). */
	static int files (File dir)
	{
		int n = 0;
		File[] entries = dir.listFiles ();
		for (File f : entries == null ? new File[0] : entries)
			n += f.getName ().equals ("lib") ? 0 : f.isDirectory () ? files (f) : 1;
		return n;
	}

	/** The app's screen: a plain activity, resumed, which the SDK takes as its current activity. */
	static Activity screen ()
	{
		return Robolectric.buildActivity (Activity.class).setup ().get ();
	}

	/** Signs on the SDK's signature screen as a person would: a stroke across its canvas, then its accept button. */
	static void sign () throws InterruptedException
	{
		Dialog dialog = null;
		for (int i = 0; i < 300 && dialog == null; i++) {
			shadowOf (Looper.getMainLooper ()).idle ();
			Dialog latest = ShadowDialog.getLatestDialog ();
			if (latest != null && latest.isShowing () && latest.findViewById (R.id.signature_canvas) != null)
				dialog = latest;
			else
				Thread.sleep (100);
		}
		if (dialog == null)
			throw new AssertionError ("no signature screen");
		View canvas = dialog.findViewById (R.id.signature_canvas);
		// A finger's stroke: down, then moves that each batch the points passed since the last one, then up.
		long down = SystemClock.uptimeMillis ();
		canvas.dispatchTouchEvent (MotionEvent.obtain (down, down, MotionEvent.ACTION_DOWN, 10, 20, 0));
		for (int i = 1; i <= 3; i++) {
			MotionEvent move = MotionEvent.obtain (down, down + 20 * i, i < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 10 + 40 * i - 20, 20 + 5 * i, 0);
			move.addBatch (down + 20 * i + 10, 10 + 40 * i, 30 - 5 * i, 1, 1, 0);
			canvas.dispatchTouchEvent (move);
		}
		dialog.findViewById (R.id.ok_button).performClick ();
		shadowOf (Looper.getMainLooper ()).idle ();
	}

	/** Waits until the terminal reports Connected or NotConfigured, 30 s at most; null if neither. */
	public ConnectionStatus connected () throws InterruptedException
	{
		for (ConnectionStatus s; (s = statuses.poll (30, TimeUnit.SECONDS)) != null; )
			if (s == ConnectionStatus.Connected || s == ConnectionStatus.NotConfigured)
				return s;
		return null;
	}

	@Override public void currentTransactionStatus (StatusInfo statusInfo, Device device) { transactionStatuses.add (statusInfo); }
	@Override public void cardTokenized (ResumeCallback resume, CardTokenizationData data)
	{
		tokenized.add (data);
		try {
			if (onCardTokenized == null)
				resume.cancel ();
			else
				resume.resume (onCardTokenized);
		} catch (Exception answeredAlready) {
			throw new AssertionError (answeredAlready);
		}
	}
}
