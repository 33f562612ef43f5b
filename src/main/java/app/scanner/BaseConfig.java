package app.scanner;

import android.location.LocationRequest;

/** Location settings: the request the location service is started with (one fix a second). */
public abstract class BaseConfig {
    public final LocationRequest request = new LocationRequest.Builder(LocationConfig.updateIntervalMs).build();
}
