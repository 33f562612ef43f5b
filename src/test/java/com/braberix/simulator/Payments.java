package com.braberix.simulator;

import android.content.Context;
import com.braberix.EventsDelegate;
import com.braberix.api.BraberixCredentials;
import com.braberix.api.HapiFactory;
import com.braberix.api.Settings;
import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.Device;
import com.braberix.api.shared.DeviceStatus;
import com.braberix.api.shared.Events;
import com.braberix.api.shared.SignatureRequest;
import com.braberix.api.shared.TransactionResult;
import com.braberix.api.shared.TypeOfResult;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The SDK as the app starts it on the simulator, with the events delegate that also keeps the
 * device's logs, reports and looked-up results, and answers each signature request as the test says.
 */
final class Payments extends EventsDelegate implements Events.DeviceLogsReady, Events.ReportResult
{
	/** The simulator checks the host's answers to its challenges with this fixed secret (FrameHandler). */
	static final String SIMULATOR_SECRET = com.braberix.api.SimulationConnection.ss;

	final BlockingQueue<String> logs = new LinkedBlockingQueue<> ();
	/** The results of transaction status lookups (transactionResultReady) and the reports. */
	final BlockingQueue<TransactionResult> ready = new LinkedBlockingQueue<> ();
	final BlockingQueue<String> reports = new LinkedBlockingQueue<> ();
	volatile boolean acceptSignature = true;

	/** Ends of transaction come within 8 s. */
	private Payments ()
	{
		super (8);
	}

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

	@Override public void transactionResultReady (TransactionResult result, Device device) { ready.add (result); }
	@Override public void reportResult (TypeOfResult type, String text, DeviceStatus status, Device device) { reports.add (type + " " + text); }
	@Override public void deviceLogsReady (String log, Device device) { logs.add (log); }
	@Override public void signatureRequired (SignatureRequest request, Device device) { hapi.signatureResult (acceptSignature); }
}
