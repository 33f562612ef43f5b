package com.braberix.api.applicationprovider;

import android.app.Activity;

/**
 * Told by ActivityProvider when an activity of the application is resumed.
 */
public interface ActivityResumedListener {
    void onActivityResumed(Activity activity);
}
