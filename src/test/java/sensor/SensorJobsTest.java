/*
 * Tests each job BellSDK offers against Sensor through a silent Listener. Host.start resets the
 * shared controller and location state before every test. Most tests then scan to obtain a
 * BellDevice, start one job and run the main looper until a named callback is heard. They check
 * the order of the calls, what the sensor was written, the decoded statuses, and the static state
 * BellController and LocationScanner hold.
 */
package sensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import app.ble.BleUuids;
import app.scanner.BellController;
import app.scanner.LocationScanner;
import beacon.decode.PayloadUtils;
import ca.albevo.elmetor.scanner.BellSDK;
import ca.albevo.elmetor.scanner.models.BellBLEState;
import ca.albevo.elmetor.scanner.models.BellDevice;
import ca.albevo.elmetor.scanner.models.BellLocationState;
import ca.albevo.elmetor.scanner.models.LoRaSignalStatus;
import ca.albevo.elmetor.scanner.models.LoRaStatus;
import elmetor.BellDeviceImpl;
import elmetor.DeviceTag;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sensor SDK's jobs, each from BellSDK with a listener, against the stand-in sensor. */
@RunWith (RobolectricTestRunner.class)
public class SensorJobsTest
{
	// Also the source of the scanned device's serial.
	static final String ADDRESS = "C0:11:22:33:44:55";
	/** Status frame: header, device mode 00, battery 0x50, signal 0xE1 (strong), checks 00 00. */
	static final String STATUS = "820000" + "030100" + "050150" + "0801E1" + "190100" + "1A0100" + "AF";

	// JUnit creates a new test instance per test method, so each test starts with empty lists.
	final Listener listener = new Listener (false);
	// Aliases of the listener's own lists, so clearing them resets what the listener holds.
	final List<String> calls = listener.calls;
	final List<BellDevice> found = listener.found;
	final List<LoRaStatus> statuses = listener.statuses;

	@Before
	public void host ()
	{
		// Runs before every test, so no connection or bound service leaks from one test into the
		// next.
		Host.start ();
	}

	// Shorthand used for every answer, frame and expected value below.
	static byte[] hex (String hex)
	{
		return PayloadUtils.INSTANCE.hexToBytes (hex);
	}

	/** A LoRa sensor (type 0x51, firmware 153.0) holding two events, that accepts its activation with [activation]. */
	static Sensor sensor (String activation)
	{
		// Battery 80 and two events are advertised, and the event characteristic notifies two
		// matching records, so download counts agree.
		return new Sensor (ADDRESS, 0x51, 80, 2)
			.answer (BleUuids.firmwareVersionUuid, "153.0".getBytes ())
			.answer (BleUuids.deviceTypeUuid, hex ("51"))
			.answer (BleUuids.authStatusUuid, hex (activation))
			.answer (BleUuids.deviceIdUuid, hex ("11223344556677881122334455667788"))
			.notify (BleUuids.loRaStatusUuid, hex (STATUS))
			.notify (BleUuids.eventsUuid, hex ("0000003C01"), hex ("0000007802"));
	}

	private BellSDK sdk ()
	{
		// The listener is attached before the looper runs, so no early callback is missed.
		BellSDK sdk = new BellSDK (RuntimeEnvironment.getApplication ());
		sdk.setListener (listener);
		// Lets the SDK finish its startup work first.
		shadowOf (Looper.getMainLooper ()).idle ();
		return sdk;
	}

	/** Runs the main looper until the listener hears [call]. */
	private void until (String call)
	{
		// Waits at most 20 s and fails with every call heard so far.
		assertTrue (call + " not heard, only " + calls, Host.runUntil (() -> calls.contains (call)));
	}

	/** Scans until the sensor advertises, as the app does before any device job. */
	private BellDevice scanned (BellSDK sdk, Sensor sensor) throws Exception
	{
		// An empty list is passed, as the example does.
		sdk.startScan (Collections.emptyList ());
		shadowOf (Looper.getMainLooper ()).idle ();
		sensor.advertise (-60);
		shadowOf (Looper.getMainLooper ()).idle ();
		sdk.stopScan ();
		// advertise sends one result per registered scan callback, so more than one means a second
		// scan was still registered; tests that scan again clear found first.
		assertEquals (1, found.size ());
		return found.get (0);
	}

	@Test
	public void scanFindsTheAdvertisingSensorUntilStopped () throws Exception
	{
		BellSDK sdk = sdk ();
		sdk.startScan (Collections.emptyList ());
		shadowOf (Looper.getMainLooper ()).idle ();
		// The state reports scanning as soon as the scan starts.
		assertTrue (sdk.getBLEState ().contains (BellBLEState.Scanning));
		sensor ("02").advertise (-60);
		shadowOf (Looper.getMainLooper ()).idle ();
		// The serial is the Base64 of the address's hex digits without colons.
		assertEquals (PayloadUtils.INSTANCE.hexToBase64 ("C01122334455"), found.get (0).getSerial ());
		// The counter comes from the events field of the advertisement: 2 for this sensor.
		assertEquals (Integer.valueOf (2), found.get (0).getCounter ());
		sdk.stopScan ();
		// Stopping clears every BLE state.
		assertTrue (sdk.getBLEState ().isEmpty ());
	}

	@Test
	public void scanWithoutASensorFindsNothing ()
	{
		BellSDK sdk = sdk ();
		sdk.startScan (Collections.emptyList ());
		// Ten seconds of looper time with nothing advertising: no callback at all may arrive, not
		// even onScanFailed.
		for (int i = 0; i < 10; i++)
			shadowOf (Looper.getMainLooper ()).idleFor (Duration.ofSeconds (1));
		sdk.stopScan ();
		assertTrue (calls.toString (), calls.isEmpty ());
	}

	@Test
	public void aFailedScanIsReportedToTheListener ()
	{
		BellSDK sdk = sdk ();
		sdk.startScan (Collections.emptyList ());
		shadowOf (Looper.getMainLooper ()).idle ();
		for (ScanCallback callback : shadowOf (BluetoothAdapter.getDefaultAdapter ().getBluetoothLeScanner ()).getScanCallbacks ())
			callback.onScanFailed (ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
		// An internal scan error surfaces as ConnectionDisrupted.
		until ("onError ConnectionDisrupted");
		sdk.stopScan ();
	}

	@Test
	public void addDeviceActivatesItAndContinueAddActivatesItAgain () throws Exception
	{
		BellSDK sdk = sdk ();
		Sensor sensor = sensor ("02");
		sdk.addDevice (scanned (sdk, sensor), "site", new ArrayList<> ());
		until ("onDeviceAdded");
		until ("onDeviceDisconnected");
		// The add wrote the activation command to the sensor.
		assertNotNull (sensor.written.get (BleUuids.authCommandUuid));
		// Cleared so the next wait needs a fresh onDeviceAdded.
		calls.clear ();
		// Continues with the device already held, without a new scan.
		sdk.continueAdd ("site");
		until ("onDeviceAdded");
	}

	@Test
	public void aScanStartedWhileADeviceIsBeingAddedIsRefused () throws Exception
	{
		BellSDK sdk = sdk ();
		BellDevice device = scanned (sdk, sensor ("02"));
		shadowOf (Looper.getMainLooper ()).idle ();
		sdk.addDevice (device, "site", new ArrayList<> ());
		// The add's launcher runs: its session holds the service until it connects.
		shadowOf (Looper.getMainLooper ()).runOneTask ();
		// Started while the add holds the service, so it is refused with an error.
		sdk.startScan (Collections.emptyList ());
		until ("onError InAddingDevice");
		// The refused scan does not disturb the add, which still completes.
		until ("onDeviceAdded");
	}

	@Test
	public void aDeviceThatRefusesTheActivationIsNotAdded () throws Exception
	{
		BellSDK sdk = sdk ();
		// "01" as the activation status makes the sensor refuse.
		sdk.addDevice (scanned (sdk, sensor ("01")), "site", new ArrayList<> ());
		until ("onDeviceDisconnected");
		// The error comes right before the final disconnect, so the session ends only after
		// reporting it.
		assertEquals ("onError AuthorizationFailed", calls.get (calls.size () - 2));
		assertFalse (calls.contains ("onDeviceAdded"));
	}

	@Test
	public void removeDeviceSendsTheRemoveCommandAndConfirmsTheIdleMode () throws Exception
	{
		BellSDK sdk = sdk ();
		Sensor sensor = sensor ("02");
		sdk.removeDevice (scanned (sdk, sensor), "site");
		until ("onDeviceRemoved");
		// The exact bytes of the remove command.
		assertArrayEquals (hex ("C0112233445500"), sensor.written.get (BleUuids.authCommandUuid));
	}

	@Test
	public void rejoinDeviceReportsTheStatusFrame () throws Exception
	{
		BellSDK sdk = sdk ();
		sdk.rejoinDevice (scanned (sdk, sensor ("02")), "site");
		until ("onDeviceRejoinStatusResponse");
		// Decoded from the signal byte of the STATUS frame.
		assertEquals (LoRaSignalStatus.StrongSignal, statuses.get (0).getSignalStrength ());
		assertTrue (statuses.get (0).getStatusCheckSuccess ());
	}

	@Test
	public void rejoinAndNetworkStatusGateOnFirmwareAndModel () throws Exception
	{
		BellSDK sdk = sdk ();
		// Below firmware 152.9 the status frame is not read into the status.
		sdk.rejoinDevice (scanned (sdk, sensor ("02").answer (BleUuids.firmwareVersionUuid, "152.0".getBytes ())), "site");
		until ("onDeviceRejoinStatusResponse");
		// The frame still arrives, but the status stays Invalid.
		assertEquals (LoRaSignalStatus.Invalid, statuses.get (0).getSignalStrength ());
		// A defective trap (0xFE) and the installation kit (0xFF) cannot rejoin.
		for (int type : new int[] { 0xFE, 0xFF }) {
			// Both lists are cleared so scanned sees a single result and until waits for this
			// round's error.
			calls.clear ();
			found.clear ();
			// A bare sensor: every read answers one zero byte and nothing notifies.
			sdk.rejoinDevice (scanned (sdk, new Sensor (ADDRESS, type, 80, 0)), "site");
			until ("onError InvalidModel");
		}
		// A sensor outside the LoRa families (5, 6, 15) has no network status to read.
		calls.clear ();
		found.clear ();
		// Type 0x01 is outside those families.
		sdk.prepareNetworkStatus (scanned (sdk, new Sensor (ADDRESS, 0x01, 80, 0)), "site");
		until ("onNetworkStatusPrepared");
		// Preparing succeeded; only the read is refused.
		sdk.readNetworkStatus ();
		until ("onError InvalidModel");
	}

	@Test
	public void metadataRecoveryReadsTheDeviceId () throws Exception
	{
		BellSDK sdk = sdk ();
		sdk.metadataRecovery (scanned (sdk, sensor ("02")), "site");
		until ("onDeviceRecovered");
		// The job leaves the device in BellController's static field; its second metadata is the
		// Base64 of the device id answer.
		assertEquals (PayloadUtils.INSTANCE.hexToBase64 ("11223344556677881122334455667788"), ((BellDeviceImpl) BellController.deviceInfo).getMetadata2 ());
	}

	@Test
	public void downloadEventsTakesTheNotifiedRecords () throws Exception
	{
		BellSDK sdk = sdk ();
		sdk.downloadEvents (scanned (sdk, sensor ("02")), "site", 0);
		until ("onEventsDownloaded");
		// Both notified records are taken.
		assertEquals (2, BellController.deviceInfo.getEvents ().size ());
	}

	@Test
	public void downloadEventsEndsWhenACharacteristicReadsEmpty () throws Exception
	{
		BellSDK sdk = sdk ();
		// The count of events to transfer reads as an empty value.
		sdk.downloadEvents (scanned (sdk, sensor ("02").answer (BleUuids.numOfEventsToTransferUuid, new byte[0])), "site", 0);
		until ("onEventsDownloaded");
		assertEquals (2, BellController.deviceInfo.getEvents ().size ());
	}

	@Test
	public void networkStatusIsPreparedReadAndFinished () throws Exception
	{
		// Three frames: a zero value, then a strong signal byte twice.
		BellSDK sdk = readNetworkStatus (hex ("00"), hex ("E1"), hex ("E1"));
		assertEquals (LoRaSignalStatus.StrongSignal, statuses.get (0).getSignalStrength ());
		sdk.finishReadNetwork ();
		until ("onDeviceDisconnected");
	}

	@Test
	public void installationKitIsPreparedReadAndFinished () throws Exception
	{
		// D1 decodes as a medium signal.
		BellSDK sdk = readInstallationKit (hex ("00"), hex ("D1"), hex ("D1"));
		assertEquals (LoRaSignalStatus.MediumSignal, statuses.get (0).getSignalStrength ());
		sdk.finishReadInstallationKit ();
		until ("onDeviceDisconnected");
	}

	@Test
	public void networkStatusReadEndsOnTheOnlyStatusAfterZero () throws Exception
	{
		// Returning at all proves the response came from the single status after the zero.
		readNetworkStatus (hex ("00"), hex ("E1"));
	}

	@Test
	public void installationKitReadEndsOnTheOnlyStatusAfterZero () throws Exception
	{
		readInstallationKit (hex ("00"), hex ("D1"));
	}

	/** Prepares and reads the network status of a sensor that notifies [statuses]; returns once the response is heard. */
	private BellSDK readNetworkStatus (byte[]... statuses) throws Exception
	{
		BellSDK sdk = sdk ();
		// The second notify replaces the STATUS frame sensor("02") set, since each characteristic
		// keeps one list.
		sdk.prepareNetworkStatus (scanned (sdk, sensor ("02").notify (BleUuids.loRaStatusUuid, statuses)), "site");
		until ("onNetworkStatusPrepared");
		sdk.readNetworkStatus ();
		until ("onNetworkStatusResponse");
		return sdk;
	}

	/** Prepares and reads an installation kit that notifies [statuses]; returns once its status is heard. */
	private BellSDK readInstallationKit (byte[]... statuses) throws Exception
	{
		BellSDK sdk = sdk ();
		// A kit answers only its activation status; every other read answers one zero byte.
		Sensor kit = new Sensor (ADDRESS, 0xFF, 80, 0)
			.answer (BleUuids.authStatusUuid, hex ("02"))
			.notify (BleUuids.loRaStatusUuid, statuses);
		sdk.prepareInstallationKit (scanned (sdk, kit));
		until ("onInstallationKitPrepared");
		sdk.readInstallationKitSignal ();
		until ("onInstallationKitNetworkStatus");
		return sdk;
	}

	@Test
	public void linkLostBeforeDiscoveryFailsTheConnection () throws Exception
	{
		BellSDK sdk = sdk ();
		Sensor sensor = sensor ("02");
		// The link comes up and drops at once, before services are discovered.
		sensor.dropsLink = true;
		sdk.prepareInstallationKit (scanned (sdk, sensor));
		until ("onError ConnectionFailed");
	}

	@Test
	public void cancelActionDropsTheConnection () throws Exception
	{
		BellSDK sdk = sdk ();
		sdk.prepareInstallationKit (scanned (sdk, sensor ("02")));
		until ("onInstallationKitPrepared");
		// Cancelling while prepared closes the link.
		sdk.cancelAction ();
		until ("onDeviceDisconnected");
		// No connection state is left afterwards.
		assertTrue (sdk.getBLEState ().isEmpty ());
	}

	@Test
	public void locationUpdatesReportAFreshFixUntilStopped ()
	{
		BellSDK sdk = sdk ();
		// Host.start set the location state to Unavailable.
		assertEquals (BellLocationState.Unavailable, sdk.getLocationState ());
		sdk.startUpdatingLocation ();
		Location fix = new Location (LocationManager.GPS_PROVIDER);
		// Stamped now, so the fix counts as fresh.
		fix.setTime (System.currentTimeMillis ());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication ().getSystemService (Context.LOCATION_SERVICE);
		shadowOf (manager).simulateLocation (fix);
		until ("onLocationStateAvailable");
		assertEquals (BellLocationState.Available, sdk.getLocationState ());
		sdk.stopUpdatingLocation ();
		// Stopping ends the location service's update requests.
		assertFalse (LocationScanner.locationService.getRequestingUpdates ());
	}

	@Test
	public void disposeDropsTheConnectionAndTheLocationService () throws Exception
	{
		BellSDK sdk = sdk ();
		sdk.prepareInstallationKit (scanned (sdk, sensor ("02")));
		until ("onInstallationKitPrepared");
		// Before dispose there is a connection and the location service is bound.
		assertTrue (BellController.INSTANCE.bleStates ().contains (BellBLEState.Connected));
		assertTrue (LocationScanner.isBound);
		sdk.dispose ();
		until ("onDeviceDisconnected");
		assertTrue (BellController.INSTANCE.bleStates ().isEmpty ());
		// dispose unbinds the location service as well.
		assertFalse (LocationScanner.isBound);
	}

	@Test
	public void metadataFrameIsBuiltAndParsedBack ()
	{
		// Built directly, with no Bluetooth involved.
		BellDeviceImpl device = new BellDeviceImpl ();
		device.fieldValues.put (DeviceTag.DEVICE_MODE, "81");
		device.fieldValues.put (DeviceTag.BATTERY, "50");
		device.buildPayload ();
		// The built first metadata, compared as hex.
		assertEquals ("8C0301810501" + "50EF", PayloadUtils.INSTANCE.base64ToHex (device.getMetadata1 ()));
		device.parseValues ();
		// Parsing reads the device mode back as the signal code, 0x81.
		assertEquals (Integer.valueOf (0x81), device.getSignalCode ());
	}
}
