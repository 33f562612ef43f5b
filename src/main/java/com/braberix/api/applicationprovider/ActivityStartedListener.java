package com.braberix.api.applicationprovider;

import android.app.Activity;

/**
 * Told by ActivityProvider when an activity of the application is started.
 */
public interface ActivityStartedListener {
    void onActivityStarted(Activity activity);
}
