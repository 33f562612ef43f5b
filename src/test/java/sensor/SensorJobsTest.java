package sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import ca.albevo.elmetor.scanner.location.ForegroundOnlyLocationService;
import android.os.Looper;
import app.scanner.BellController;
import beacon.decode.ActivationCodes;
import beacon.decode.PayloadUtils;
import ca.albevo.elmetor.scanner.BellSDK;
import ca.albevo.elmetor.scanner.BellSDKListener;
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService;
import ca.albevo.elmetor.scanner.models.BellBLEState;
import ca.albevo.elmetor.scanner.models.BellDevice;
import ca.albevo.elmetor.scanner.models.BellError;
import ca.albevo.elmetor.scanner.models.BellLocationState;
import ca.albevo.elmetor.scanner.models.DeviceType;
import ca.albevo.elmetor.scanner.models.LoRaStatus;
import elmetor.BellDeviceImpl;
import elmetor.DeviceTag;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith (RobolectricTestRunner.class)
public class SensorJobsTest
{
	final List<String> calls = new ArrayList<> ();
	final List<BellDevice> found = new ArrayList<> ();

	@Before
	public void host ()
	{
		Application app = RuntimeEnvironment.getApplication ();
		shadowOf (BluetoothAdapter.getDefaultAdapter ()).setEnabled (true);
		shadowOf (app).grantPermissions (Manifest.permission.ACCESS_FINE_LOCATION);
		BluetoothLeService service = Robolectric.setupService (BluetoothLeService.class);
		shadowOf (app).setComponentNameAndServiceForBindServiceForIntent (new Intent (app, BluetoothLeService.class), new ComponentName (app, BluetoothLeService.class), service.getBinder ());
		ForegroundOnlyLocationService location = Robolectric.setupService (ForegroundOnlyLocationService.class);
		shadowOf (app).setComponentNameAndServiceForBindServiceForIntent (new Intent (app, ForegroundOnlyLocationService.class), new ComponentName (app, ForegroundOnlyLocationService.class), location.onBind (null));
	}

	private BellSDK sdk ()
	{
		BellSDK sdk = new BellSDK (RuntimeEnvironment.getApplication ());
		sdk.setListener (new Recorder ());
		shadowOf (Looper.getMainLooper ()).idle ();
		return sdk;
	}

	@Test
	public void scanRunsUntilStopped () throws Exception
	{
		BellSDK sdk = sdk ();
		sdk.startScan (Collections.emptyList ());
		shadowOf (Looper.getMainLooper ()).idle ();
		assertTrue (sdk.getBLEState ().contains (BellBLEState.Scanning));
		sdk.stopScan ();
		assertTrue (sdk.getBLEState ().isEmpty ());
	}

	@Test
	public void locationStateIsUnavailableWithoutAFixAndDisposeDropsTheController ()
	{
		BellSDK sdk = sdk ();
		assertEquals (BellLocationState.Unavailable, sdk.getLocationState ());
		sdk.dispose ();
		assertTrue (sdk.getBLEState ().isEmpty ());
	}

	@Test
	public void metadataFrameIsBuiltAndParsedBack ()
	{
		BellDeviceImpl device = new BellDeviceImpl ();
		device.fieldValues.put (DeviceTag.DEVICE_MODE, "81");
		device.fieldValues.put (DeviceTag.BATTERY, "50");
		device.buildPayload ();
		assertEquals ("8C0301810501" + "50EF", PayloadUtils.base64ToHex (device.getMetadata1 ()));
		device.parseValues ();
		assertEquals (Integer.valueOf (0x81), device.getSignalCode ());
	}

	@Test
	public void activationCodesKeepSuccessThirdAndExpiredFourth ()
	{
		assertEquals (2, ActivationCodes.SUCCESS.ordinal ());
		assertEquals (3, ActivationCodes.EXPIRED.ordinal ());
		assertEquals ("02", ActivationCodes.Companion.toCodeString (ActivationCodes.SUCCESS));
	}

	final class Recorder implements BellSDKListener
	{
		public void onDeviceAdded (BellDevice d) { calls.add ("onDeviceAdded"); }
		public void onDeviceDisconnected (BellDevice d) { calls.add ("onDeviceDisconnected"); }
		public void onDeviceFound (BellDevice d) { calls.add ("onDeviceFound"); found.add (d); }
		public void onDeviceRecovered (BellDevice d) { calls.add ("onDeviceRecovered"); }
		public void onDeviceRejoinStatusResponse (BellDevice d, LoRaStatus s) { calls.add ("onDeviceRejoinStatusResponse"); }
		public void onDeviceRemoved (BellDevice d) { calls.add ("onDeviceRemoved"); }
		public void onError (BellError e) { calls.add ("onError " + e.getClass ().getSimpleName ()); }
		public void onEventsDownloaded (BellDevice d) { calls.add ("onEventsDownloaded"); }
		public void onInstallationKitNetworkStatus (BellDevice d, LoRaStatus s) { calls.add ("onInstallationKitNetworkStatus"); }
		public void onInstallationKitPrepared (BellDevice d) { calls.add ("onInstallationKitPrepared"); }
		public void onLocationStateAvailable (BellLocationState s) { calls.add ("onLocationStateAvailable"); }
		public void onNetworkStatusPrepared (BellDevice d) { calls.add ("onNetworkStatusPrepared"); }
		public void onNetworkStatusResponse (BellDevice d, LoRaStatus s) { calls.add ("onNetworkStatusResponse"); }
		public void onScanFailed () { calls.add ("onScanFailed"); }
	}
}
