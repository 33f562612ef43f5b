/*
 * Starts the terminal with a cloud record whose secret differs from the one the terminal signs
 * with, then connects it. The device link still reaches Connected, but no POS finds the terminal
 * listening and neither cloud status is ever reported.
 */
package com.braberix.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braberix.api.shared.ConnectionStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The terminal's CrKeyCloud signed with a secret other than the cloud's: /init refuses it (403) and the terminal never listens. Its own JVM. */
@RunWith (RobolectricTestRunner.class)
@Config (instrumentedPackages = "com.braberix.api.paymentsdk.BraberixApplication")
public class CloudTerminalKeyTest
{
	@Test
	public void aCrKeyCloudFromAnotherSecretIsRefused () throws Exception
	{
		TerminalSide side = new TerminalSide (RuntimeEnvironment.getApplication (), "1240012345", "cloud-holds-another-secret");
		assertTrue (side.terminal.hapi.connect (side.terminal.terminal ()));
		assertEquals (ConnectionStatus.Connected, side.terminal.connected ());
		// Null means the POS found no terminal listening on its channel.
		assertNull (side.pos.anyDeviceListening ());
		assertFalse (side.events.statuses.contains (ConnectionStatus.CloudInitialized));
		assertFalse (side.events.statuses.contains (ConnectionStatus.CloudAvailable));
	}
}
