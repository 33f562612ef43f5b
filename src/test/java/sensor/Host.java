package sensor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import app.scanner.BellController;
import app.scanner.LocationScanner;
import ca.albevo.elmetor.scanner.bluetooth.BluetoothLeService;
import ca.albevo.elmetor.scanner.location.ForegroundOnlyLocationService;
import ca.albevo.elmetor.scanner.models.BellLocationState;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Android side the SDK runs on under Robolectric: Bluetooth on, permissions granted, its two bound services. */
final class Host
{
	static void start ()
	{
		// The controller and the location scanner are process-wide; each run is a fresh start.
		BellController.INSTANCE.setBound (false);
		BellController.bluetoothService = null;
		LocationScanner.isBound = false;
		LocationScanner.locationState.setValue (BellLocationState.Unavailable);
		Application app = RuntimeEnvironment.getApplication ();
		shadowOf (BluetoothAdapter.getDefaultAdapter ()).setEnabled (true);
		shadowOf (app).grantPermissions (Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BluetoothLeService service = Robolectric.setupService (BluetoothLeService.class);
		shadowOf (app).setComponentNameAndServiceForBindServiceForIntent (new Intent (app, BluetoothLeService.class), new ComponentName (app, BluetoothLeService.class), service.getBinder ());
		ForegroundOnlyLocationService location = Robolectric.setupService (ForegroundOnlyLocationService.class);
		shadowOf (app).setComponentNameAndServiceForBindServiceForIntent (new Intent (app, ForegroundOnlyLocationService.class), new ComponentName (app, ForegroundOnlyLocationService.class), location.onBind (null));
	}

	/** Runs the main looper (the radio's answers, the SDK's coroutines) in 50 ms steps until [done], 20 s at most. */
	static boolean runUntil (BooleanSupplier done)
	{
		for (int i = 0; i < 400 && !done.getAsBoolean (); i++)
			shadowOf (Looper.getMainLooper ()).idleFor (Duration.ofMillis (50));
		return done.getAsBoolean ();
	}
}
