/*
 * Tracks the device location through shared static state. start binds to
 * ForegroundOnlyLocationService and registers a receiver for its location broadcasts; when the
 * bind completes, the connection stores the service and, if settings is set, subscribes to
 * updates. Each broadcast fix is stored in lastLocation, rated Available or Outdated by its age,
 * and published to locationState. When it is Available, it is also passed to
 * BellController.listener. The disconnect callback clears the bound state so that a later start
 * binds again.
 */
package app.scanner;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import ca.albevo.elmetor.scanner.BellSDKListener;
import ca.albevo.elmetor.scanner.location.ForegroundOnlyLocationService;
import ca.albevo.elmetor.scanner.models.BellLocationState;

import beacon.decode.BellDeviceMapper;

import java.util.Date;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LocationScanner {

    public static Context context;
    public static ForegroundOnlyLocationService locationService;
    public static final LocationScanner INSTANCE = new LocationScanner();
    public static boolean isBound;
    public static LocationConfig settings;
    public static Location lastLocation;
    /** Cleared with the settings when the SDK is disposed. */
    public static BellSDKListener callback;

    public static final MutableStateFlow locationState;

    public static final LocationReceiver locationReceiver;

    public static final LocationServiceConnection serviceConnection;

    public static Location getLastLocation() {
        return lastLocation;
    }

    public final LocationScanner start(Context context) {
        BellDeviceMapper.callerMethodName();
        // The newest context always replaces the stored one, even when the service is already
        // bound and nothing else is done.
        this.context = context;

        // isBound turns true only in onServiceConnected, so a second start before that callback
        // arrives binds and registers again.
        if (!isBound) {
            BellDeviceMapper.callerMethodName();
            Intent locationServiceIntent = new Intent(context,
                    ForegroundOnlyLocationService.class);
            // BIND_AUTO_CREATE creates the service for this binding if it is not already running.
            context.bindService(locationServiceIntent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
            // From API 33 the flags overload is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // RECEIVER_NOT_EXPORTED makes the receiver accept only broadcasts sent from within
                // the app.
                context.registerReceiver(locationReceiver,
                        new IntentFilter(ForegroundOnlyLocationService.ACTION_LOCATION_BROADCAST),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(locationReceiver,
                        new IntentFilter(ForegroundOnlyLocationService.ACTION_LOCATION_BROADCAST));
            }
        }
        return this;
    }

    static {
        // Starts as Unavailable and stays so until the first non-null fix arrives.
        locationState = StateFlowKt.MutableStateFlow(BellLocationState.Unavailable);
        locationReceiver = new LocationReceiver();
        serviceConnection = new LocationServiceConnection();
    }

    private static final class LocationReceiver extends BroadcastReceiver {

        public LocationReceiver() {
            super();
        }

        public final void onReceive(Context context, Intent intent) {
            // Broadcasts without a location extra are ignored and leave the previous state in
            // place.
            Location location = (Location) intent.getParcelableExtra(ForegroundOnlyLocationService.EXTRA_LOCATION);
            if (location != null) {
                lastLocation = location;
                // Age is now minus the fix time, compared strictly with 900,000 ms: a fix taken 20
                // minutes ago (1,200,000 ms) is Outdated, and one exactly 15 minutes old is
                // Available. lastLocation was just set, so the Unavailable branch cannot be taken
                // here.
                BellLocationState locationState = lastLocation == null ? BellLocationState.Unavailable
                        : ((new Date().getTime()) - ((lastLocation != null ? lastLocation.getTime() : 0)) > LocationConfig.INSTANCE.outdatedAgeMs
                                ? BellLocationState.Outdated
                                : BellLocationState.Available);
                LocationScanner.locationState.setValue(locationState);
                // Only an Available state reaches the listener; an Outdated fix only updates the
                // state flow.
                if (locationState == BellLocationState.Available) {
                    BellSDKListener listener = BellController.listener;
                    if (listener != null) {
                        listener.onLocationStateAvailable(locationState);
                    }
                }
            }

        }

    }

    private static final class LocationServiceConnection implements ServiceConnection {

        public LocationServiceConnection() {
            super();
        }

        public final void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("ElmeTor.Scanner", "Initializing Location controller...");

            ForegroundOnlyLocationService.LocalBinder binder = (ForegroundOnlyLocationService.LocalBinder) service;
            INSTANCE.locationService = binder.service;
            INSTANCE.isBound = true;
            // Without settings the service stays bound but no update subscription is made.
            if (settings != null) {
                ForegroundOnlyLocationService currentLocationService = locationService;
                if (currentLocationService != null) {
                    currentLocationService.subscribeToLocationUpdates(LocationConfig.updateIntervalMs);
                }
            }
        }

        public final void onServiceDisconnected(ComponentName name) {
            INSTANCE.locationService = null;
            INSTANCE.isBound = false;
        }

    }

}
