package sensor;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import app.ble.BleUuids;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for a sensor (a device, not rebuilt), through Robolectric's Bluetooth shadows. On air it
 * advertises the manufacturer data of id 0xCD07 the scanner filters on, built from the values it is
 * given. Connected, it offers the services and characteristics BleUuids names, answers reads with
 * the values it is given ({@link #answer}; one zero byte where none is given), keeps what is written ({@link #written}) and, when the
 * app enables notifications on a characteristic, sends the frames it is given for it
 * ({@link #notify}). Like a radio, it answers each GATT request later on the main looper, not
 * inside the call.
 */
final class Sensor
{
	static final UUID CCC = UUID.fromString ("00002902-0000-1000-8000-00805f9b34fb");

	/** Services and their characteristics as the SDK reads them; the notifying ones are marked. */
	static final Object[][] LAYOUT = {
		{ BleUuids.vendorUuid1, BleUuids.manufactureDateUuid, BleUuids.hardwareVersionUuid, BleUuids.firmwareVersionUuid, BleUuids.deviceTypeUuid, BleUuids.loRaStatusUuid },
		{ BleUuids.vendorUuid2, BleUuids.vendorUuid13, BleUuids.advertisingPeriodUuid },
		{ BleUuids.vendorUuid3, BleUuids.maxTemperatureUuid, BleUuids.minTemperatureUuid, BleUuids.vendorUuid2 },
		{ BleUuids.vendorUuid4, BleUuids.vendorUuid15, BleUuids.eventsUuid, BleUuids.numOfEventsToTransferUuid, BleUuids.numOfDetectionsSinceResetUuid },
		{ BleUuids.authServiceUuid, BleUuids.authCommandUuid, BleUuids.deviceIdUuid, BleUuids.siteIdUuid, BleUuids.authStatusUuid },
		{ BleUuids.timeServiceUuid, BleUuids.currentTimeUuid },
		{ BleUuids.deviceInfoServiceUuid, BleUuids.manufacturerNameUuid },
	};
	static final List<UUID> NOTIFYING = Arrays.asList (BleUuids.loRaStatusUuid, BleUuids.eventsUuid);

	final String address;
	final int typeCode;
	final int battery;
	final int events;
	final Map<UUID, byte[]> answers = new HashMap<> ();
	final Map<UUID, List<byte[]>> notifications = new HashMap<> ();
	final Map<UUID, byte[]> written = new HashMap<> ();
	final Handler air = new Handler (Looper.getMainLooper ());
	/** Whether the link drops right after it comes up, before the services are discovered. */
	boolean dropsLink;

	/** A sensor of this address and type code, advertising its battery and the number of events it holds. */
	Sensor (String address, int typeCode, int battery, int events)
	{
		this.address = address;
		this.typeCode = typeCode;
		this.battery = battery;
		this.events = events;
		shadowOf (device ()).setGattConnectionInterceptor (this::attach);
	}

	/** The value a read of this characteristic returns. */
	Sensor answer (UUID characteristic, byte[] value)
	{
		answers.put (characteristic, value);
		return this;
	}

	/** The frames sent, one after another, once notifications of this characteristic are enabled. */
	Sensor notify (UUID characteristic, byte[]... frames)
	{
		notifications.put (characteristic, Arrays.asList (frames));
		return this;
	}

	BluetoothDevice device ()
	{
		return BluetoothAdapter.getDefaultAdapter ().getRemoteDevice (address);
	}

	/** Manufacturer data: id 07 CD, schema, type, status bytes (battery at byte 13, events at 15-16). */
	byte[] scanRecord ()
	{
		byte[] data = new byte [21];
		data [0] = 0x07; data [1] = (byte) 0xCD; data [2] = 1; data [3] = (byte) typeCode; data [13] = (byte) battery;
		data [15] = (byte) (events >> 8); data [16] = (byte) events;
		ByteArrayOutputStream out = new ByteArrayOutputStream ();
		out.write (data.length + 1);
		out.write (0xFF);
		out.write (data, 0, data.length);
		return out.toByteArray ();
	}

	/** Sends one advertisement to each scan the adapter runs. */
	void advertise (int rssi) throws Exception
	{
		BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter ().getBluetoothLeScanner ();
		Method parse = ScanRecord.class.getDeclaredMethod ("parseFromBytes", byte[].class);
		ScanRecord record = (ScanRecord) parse.invoke (null, (Object) scanRecord ());
		for (ScanCallback callback : shadowOf (scanner).getScanCallbacks ())
			callback.onScanResult (1, new ScanResult (device (), record, rssi, 0));
	}

	/** A new connection: offers the services and reports the link up. */
	void attach (BluetoothGatt gatt)
	{
		ShadowBluetoothGatt shadow = shadowOf (gatt);
		shadow.setGattCallback (new Radio (shadow.getGattCallback ()));
		for (Object[] entry : LAYOUT) {
			BluetoothGattService service = new BluetoothGattService ((UUID) entry [0], BluetoothGattService.SERVICE_TYPE_PRIMARY);
			for (int i = 1; i < entry.length; i++) {
				UUID uuid = (UUID) entry [i];
				// Each characteristic takes writes; the notifying ones notify and the others answer reads.
				int properties = BluetoothGattCharacteristic.PROPERTY_WRITE | (NOTIFYING.contains (uuid)
					? BluetoothGattCharacteristic.PROPERTY_NOTIFY
					: BluetoothGattCharacteristic.PROPERTY_READ);
				BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic (uuid, properties, 0);
				characteristic.addDescriptor (new BluetoothGattDescriptor (CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
				characteristic.setValue (answers.getOrDefault (uuid, new byte[] { 0 }));
				service.addCharacteristic (characteristic);
			}
			shadow.addDiscoverableService (service);
		}
		air.post (() -> shadow.notifyConnection (address));
		if (dropsLink)
			air.post (() -> shadow.notifyDisconnection (address));
	}

	/** Hands each GATT answer to the app's callback later on the main looper, as a radio link does. */
	final class Radio extends BluetoothGattCallback
	{
		final BluetoothGattCallback app;

		Radio (BluetoothGattCallback app)
		{
			this.app = app;
		}

		@Override public void onConnectionStateChange (BluetoothGatt gatt, int status, int state) { air.post (() -> app.onConnectionStateChange (gatt, status, state)); }
		@Override public void onServicesDiscovered (BluetoothGatt gatt, int status) { air.post (() -> app.onServicesDiscovered (gatt, status)); }
		@Override public void onCharacteristicRead (BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) { air.post (() -> app.onCharacteristicRead (gatt, c, value, status)); }
		@Override public void onCharacteristicRead (BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) { air.post (() -> app.onCharacteristicRead (gatt, c, status)); }

		@Override public void onCharacteristicWrite (BluetoothGatt gatt, BluetoothGattCharacteristic c, int status)
		{
			written.put (c.getUuid (), c.getValue ());
			air.post (() -> app.onCharacteristicWrite (gatt, c, status));
		}

		@Override public void onDescriptorWrite (BluetoothGatt gatt, BluetoothGattDescriptor d, int status)
		{
			air.post (() -> app.onDescriptorWrite (gatt, d, status));
			if (!Arrays.equals (d.getValue (), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE))
				return;
			BluetoothGattCharacteristic c = d.getCharacteristic ();
			List<byte[]> frames = notifications.getOrDefault (c.getUuid (), new ArrayList<> ());
			for (int i = 0; i < frames.size (); i++) {
				byte[] frame = frames.get (i);
				air.postDelayed (() -> { c.setValue (frame); app.onCharacteristicChanged (gatt, c); }, 50L * (i + 1));
			}
		}
	}
}
