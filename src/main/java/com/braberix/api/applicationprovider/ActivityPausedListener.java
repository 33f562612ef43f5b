package com.braberix.api.applicationprovider;

import android.app.Activity;

/**
 * Told by ActivityProvider when an activity of the application is paused.
 */
public interface ActivityPausedListener {
    void onActivityPaused(Activity activity);
}
