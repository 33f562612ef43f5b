package com.braberix.cloud;

import android.content.Context;
import com.braberix.api.applicationprovider.ApplicationProvider;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.terminal.Terminal;
import java.util.List;
import org.robolectric.shadows.ShadowSystemProperties;
import server.CloudApi;
import server.CloudPos;

/**
 * The terminal side of cloud mode: the cloud API stand-in (this terminal registered with the
 * merchant's shared secret) and the Pusher stand-in, the SDK started as on a PAX A920 (terminal
 * mode's start, the serial in the system property the SDK reads first), and a stand-in POS
 * subscribed to the terminal's channel "private-{serial}-PAXA920".
 */
final class TerminalSide
{
	static final String TYPE = "PAXA920", CARD = "4761739001010010=29121010000000000000";

	final Terminal terminal;
	/** Also an events delegate of the terminal's SDK: it sees the cloud statuses. */
	final Cloud events = new Cloud ();
	final CloudPos pos;

	TerminalSide (Context context, String serial) throws Exception
	{
		this (context, serial, Terminal.SECRET);
	}

	/** [cloudSecret]: the shared secret the cloud holds for this terminal. */
	TerminalSide (Context context, String serial, String cloudSecret) throws Exception
	{
		Cloud.serve (List.of (new CloudApi.Terminal (serial, TYPE, cloudSecret, "MERCHANT1")));
		ShadowSystemProperties.override ("gsm.sn1", serial);
		terminal = Terminal.start (context, Terminal.SECRET);
		terminal.hapi.registerEventsDelegate (events);
		Terminal.card (CARD, null);
		pos = new CloudPos ("https://cloud.payments.example", Cloud.API_KEY, serial, TYPE);
	}

	/**
	 * Robolectric resets the host between tests: the device stays the A920 the SDK started on, with
	 * its network, as the SDK's own application context sees it (the first test's).
	 */
	static void host ()
	{
		Terminal.host (ApplicationProvider.getApplicationContext ());
	}

	/** Connects the terminal (which downloads its configuration): true once its cloud channel is subscribed. */
	boolean connect () throws InterruptedException
	{
		return terminal.hapi.connect (terminal.terminal ()) && terminal.connected () == ConnectionStatus.Connected
			&& events.await (ConnectionStatus.CloudAvailable);
	}
}
