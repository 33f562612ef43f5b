package com.braberix;

import com.braberix.api.Hapi;
import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.SignatureRequest;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.TransactionResult;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The events delegate that stands where the app's managed code would: it keeps each end of
 * transaction and connection status, and accepts each signature request. Each kind of device's
 * delegate starts the SDK with it and adds what its jobs report.
 */
public abstract class EventsDelegate implements Events.MposRequired
{
	public final BlockingQueue<TransactionResult> results = new LinkedBlockingQueue<> ();
	public final BlockingQueue<ConnectionStatus> statuses = new LinkedBlockingQueue<> ();
	public Hapi hapi;
	/** How long [next] waits for an end of transaction on this kind of device. */
	private final int resultSeconds;

	protected EventsDelegate (int resultSeconds)
	{
		this.resultSeconds = resultSeconds;
	}

	/**
	 * Under Robolectric each test has its own Application, while the SDK keeps the first one it finds
	 * (ApplicationProvider: one per process on a device): it is forgotten, so that the SDK follows
	 * this test's application and activities.
	 */
	public static void forgetApplication () throws ReflectiveOperationException
	{
		Field application = ApplicationProvider.class.getDeclaredField ("application");
		application.setAccessible (true);
		application.set (null, null);
	}

	/** The next end of transaction; null if none comes in time. */
	public TransactionResult next () throws InterruptedException
	{
		return results.poll (resultSeconds, TimeUnit.SECONDS);
	}

	/**
	 * Drops the ends of transaction reported so far, after 600 ms: a refused job reports its end of
	 * transaction 500 ms later (Verifier.endTransaction), to whichever delegate is registered then.
	 */
	public void settle () throws InterruptedException
	{
		Thread.sleep (600);
		results.clear ();
	}

	/** Connects [device] and waits until it reports Connected; then [settle]s, so that no earlier end of transaction counts. */
	public boolean connect (Device device) throws InterruptedException
	{
		boolean connected = hapi.connect (device) && await (ConnectionStatus.Connected);
		settle ();
		return connected;
	}

	/** Disconnects, and leaves the SDK: it is one per process, so this delegate must not answer the next test's events. */
	public void disconnectAndUnregister ()
	{
		hapi.disconnect ();
		hapi.unregisterEventsDelegate (this);
	}

	/** Waits until the device reports [status], 20 s at most. */
	public boolean await (ConnectionStatus status) throws InterruptedException
	{
		for (ConnectionStatus s; (s = statuses.poll (20, TimeUnit.SECONDS)) != null; )
			if (s == status)
				return true;
		return false;
	}

	@Override public void endOfTransaction (TransactionResult result, Device device) { results.add (result); }
	@Override public void transactionResultReady (TransactionResult result, Device device) { }
	@Override public void connectionStatusChanged (ConnectionStatus status, Device device) { statuses.add (status); }
	@Override public void currentTransactionStatus (StatusInfo statusInfo, Device device) { }
	@Override public void deviceDiscoveryFinished (List<Device> devices) { }
	@Override public void signatureRequired (SignatureRequest request, Device device) { hapi.signatureResult (true); }

	public static String describe (TransactionResult r)
	{
		return r.getType () + " " + r.getFinStatus () + " requested=" + r.getRequestedAmount () + " total=" + r.getTotalAmount () + " " + r.getCurrency ()
			+ (r.getMaskedCardNumber ().isEmpty () ? "" : " card=" + r.getMaskedCardNumber ()) + (r.getCardToken ().isEmpty () ? "" : " token=" + r.getCardToken ())
			+ " verification=" + r.getVerificationMethod () + " transactionID=" + r.getTransactionID () + " customerReference=" + r.getCustomerReference ()
			+ (r.getErrorMessage ().isEmpty () ? "" : " error=" + r.getErrorMessage ());
	}
}
