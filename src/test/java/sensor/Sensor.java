package sensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a sensor on air (a device, not rebuilt): advertises the manufacturer data of id
 * 0xCD07 the scanner filters on, built from the values it is given, to every running LE scan.
 */
final class Sensor
{
	final String address;
	final int typeCode;
	final int battery;

	Sensor (String address, int typeCode, int battery)
	{
		this.address = address;
		this.typeCode = typeCode;
		this.battery = battery;
	}

	/** Manufacturer data: id 07 CD, schema, type, then the status bytes the SDK reads (battery at byte 13). */
	byte[] scanRecord ()
	{
		byte[] data = new byte [21];
		data [0] = 0x07; data [1] = (byte) 0xCD; data [2] = 1; data [3] = (byte) typeCode; data [13] = (byte) battery;
		ByteArrayOutputStream out = new ByteArrayOutputStream ();
		out.write (data.length + 1);
		out.write (0xFF);
		out.write (data, 0, data.length);
		return out.toByteArray ();
	}

	/** Sends one advertisement to each scan the adapter runs. */
	void advertise (int rssi) throws Exception
	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter ();
		BluetoothLeScanner scanner = adapter.getBluetoothLeScanner ();
		BluetoothDevice device = adapter.getRemoteDevice (address);
		Method parse = ScanRecord.class.getDeclaredMethod ("parseFromBytes", byte[].class);
		ScanRecord record = (ScanRecord) parse.invoke (null, (Object) scanRecord ());
		for (ScanCallback callback : shadowOf (scanner).getScanCallbacks ())
			callback.onScanResult (1, new ScanResult (device, record, rssi, 0));
	}
}
