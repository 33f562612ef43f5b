package com.braberix.cloud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braberix.api.shared.ConnectionMethod;
import com.braberix.api.shared.ConnectionStatus;
import com.braberix.api.shared.Device;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A POS whose cloud API key the cloud refuses (its own JVM: the SDK is one per process). */
@RunWith (RobolectricTestRunner.class)
public class CloudKeyTest
{
	@Test
	public void wrongKeyEndsInCloudUnavailable () throws Exception
	{
		Cloud.standIns (Arrays.asList ("1850012345:PAXA920"), "4761739001010010");
		Cloud cloud = Cloud.start (RuntimeEnvironment.getApplication (), "not-the-merchants-key");
		assertTrue (cloud.statuses.contains (ConnectionStatus.CloudUnavailable));
		assertTrue (cloud.hapi.getPairedDevices (ConnectionMethod.CLOUD).isEmpty ());
		// The name joins serial and type with a hyphen, as the cloud lists its terminals. Connect
		// still returns false, although the cloud has this terminal registered.
		assertFalse (cloud.hapi.connect (new Device ("1850012345-PAXA920", "", "", ConnectionMethod.CLOUD)));
	}
}
