package com.braberix.simulator;

import android.content.Context;
import com.braberix.api.BraberixCredentials;
import com.braberix.api.Hapi;
import com.braberix.api.HapiFactory;
import com.braberix.api.Settings;
import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.DeviceStatus;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.SignatureRequest;
import com.braberix.api.shared.StatusInfo;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TypeOfResult;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The SDK as the app starts it, with the events delegate that stands where the app's managed code
 * would: it keeps each end of transaction and device status, and accepts each signature request.
 */
final class Payments implements Events.MposRequired, Events.DeviceLogsReady, Events.ReportResult
{
	/** The simulator checks the host's answers to its challenges with this fixed secret (FrameHandler). */
	static final String SIMULATOR_SECRET = com.braberix.api.SimulationConnection.ss;

	final BlockingQueue<TransactionResult> results = new LinkedBlockingQueue<> ();
	final BlockingQueue<ConnectionStatus> statuses = new LinkedBlockingQueue<> ();
	final BlockingQueue<String> logs = new LinkedBlockingQueue<> ();
	/** The results of transaction status lookups (transactionResultReady) and the reports. */
	final BlockingQueue<TransactionResult> ready = new LinkedBlockingQueue<> ();
	final BlockingQueue<String> reports = new LinkedBlockingQueue<> ();
	volatile boolean acceptSignature = true;
	Hapi hapi;

	static Payments start (Context context)
	{
		return start (context, new BraberixCredentials (SIMULATOR_SECRET), new Settings ());
	}

	static Payments start (Context context, BraberixCredentials credentials, Settings settings)
	{
		Payments events = new Payments ();
		events.hapi = HapiFactory.getAsyncInterface (events, context, credentials, settings);
		return events;
	}

	/** The simulator as the SDK's device discovery lists it. */
	Device simulator ()
	{
		return hapi.getPairedDevices (ConnectionMethod.SIMULATOR).get (0);
	}

	/** The next end of transaction, 8 s at most. */
	TransactionResult next () throws InterruptedException
	{
		return results.poll (8, TimeUnit.SECONDS);
	}

	/** Waits until the device reports [status], 20 s at most. */
	boolean await (ConnectionStatus status) throws InterruptedException
	{
		for (ConnectionStatus s; (s = statuses.poll (20, TimeUnit.SECONDS)) != null; )
			if (s == status)
				return true;
		return false;
	}

	@Override public void endOfTransaction (TransactionResult result, Device device) { results.add (result); }
	@Override public void transactionResultReady (TransactionResult result, Device device) { ready.add (result); }
	@Override public void reportResult (TypeOfResult type, String text, DeviceStatus status, Device device) { reports.add (type + " " + text); }
	@Override public void connectionStatusChanged (ConnectionStatus status, Device device) { statuses.add (status); }
	@Override public void currentTransactionStatus (StatusInfo statusInfo, Device device) { }
	@Override public void deviceLogsReady (String log, Device device) { logs.add (log); }
	@Override public void deviceDiscoveryFinished (List<Device> devices) { }
	@Override public void signatureRequired (SignatureRequest request, Device device) { hapi.signatureResult (acceptSignature); }

	static String describe (TransactionResult r)
	{
		return r.getType () + " " + r.getFinStatus () + " requested=" + r.getRequestedAmount () + " total=" + r.getTotalAmount ()
			+ " " + r.getCurrency () + " verification=" + r.getVerificationMethod () + " transactionID=" + r.getTransactionID ()
			+ " customerReference=" + r.getCustomerReference () + (r.getErrorMessage ().isEmpty () ? "" : " error=" + r.getErrorMessage ());
	}
}
