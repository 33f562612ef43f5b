package com.braberix.api.applicationprovider;

import android.app.Activity;

/**
 * Told by ActivityProvider when an activity of the application is stopped.
 */
public interface ActivityStoppedListener {
    void onActivityStopped(Activity activity);
}
