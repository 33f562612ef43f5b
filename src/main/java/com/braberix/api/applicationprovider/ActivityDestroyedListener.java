package com.braberix.api.applicationprovider;

import android.app.Activity;

/**
 * Told by ActivityProvider when an activity of the application is destroyed.
 */
public interface ActivityDestroyedListener {
    void onActivityDestroyed(Activity activity);
}
