package com.braberix.api.applicationprovider;

import android.app.Activity;

/**
 * Told by ActivityProvider when an activity of the application is created.
 */
public interface ActivityCreatedListener {
    void onActivityCreated(Activity activity);
}
